/*
 * Runs each countdown on its own daemon thread, which sleeps for delay and then sends one
 * ActionEvent to a snapshot of the listeners. Each start replaces any running thread. The field
 * thread names the one live thread, and a thread that finds it no longer owns that field stops
 * without firing. The properties are set through their setters, so start also notifies property
 * listeners.
 */
package symantec.itools.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * An invisible bean that sends an ActionEvent to its listeners after a delay
 * (in milliseconds), once or, if repeat is set, again and again until stopped.
 * Written from its users (TimerBeanInfo): start, stop and the bound
 * properties delay, repeat and actionCommand.
 */
public class Timer implements java.io.Serializable
{
	public Timer()
	{
	}

	public void start()
	{
		start(delay, repeat);
	}

	public void start(boolean repeat)
	{
		start(delay, repeat);
	}

	public synchronized void start(int delay, boolean repeat)
	{
		// The properties are stored before the new thread exists, so its first sleep already uses
		// the new delay.
		setDelay(delay);
		setRepeat(repeat);
		// Interrupts any previous thread, so at most one thread keeps firing.
		stop();
		thread = new Thread("Timer")
		{
			public void run()
			{
				tick(this);
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop()
	{
		if (thread != null)
		{
			thread.interrupt();
			thread = null;
		}
	}

	/**
	 * Re-reads delay on every pass, so setDelay on a running timer changes the next wait.
	 */
	void tick(Thread me)
	{
		do
		{
			try
			{
				Thread.sleep(delay);
			}
			catch (InterruptedException e)
			{
				return;
			}
			synchronized (this)
			{
				// Checking identity under the lock lets a thread that woke just as stop or start
				// ran exit without firing.
				if (thread != me)
					return;
				if (!repeat)
					thread = null;
			}
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
			// Iterating over a copy lets a listener add or remove listeners during dispatch.
			Vector targets = (Vector)actionListeners.clone();
			for (int i = 0; i < targets.size(); i++)
				((ActionListener)targets.elementAt(i)).actionPerformed(event);
		} while (thread == me);
	}

	public int getDelay()
	{
		return delay;
	}

	public void setDelay(int delay)
	{
		int old = this.delay;
		this.delay = delay;
		changes.firePropertyChange("delay", new Integer(old), new Integer(delay));
	}

	public boolean isRepeat()
	{
		return repeat;
	}

	public void setRepeat(boolean repeat)
	{
		boolean old = this.repeat;
		this.repeat = repeat;
		changes.firePropertyChange("repeat", new Boolean(old), new Boolean(repeat));
	}

	public String getActionCommand()
	{
		return actionCommand;
	}

	public void setActionCommand(String actionCommand)
	{
		String old = this.actionCommand;
		this.actionCommand = actionCommand;
		changes.firePropertyChange("actionCommand", old, actionCommand);
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.addElement(l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListeners.removeElement(l);
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changes.removePropertyChangeListener(l);
	}

	private int delay = 1000;
	private boolean repeat = false;
	private String actionCommand = "Timer";
	private Vector actionListeners = new Vector();
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	/**
	 * Transient, so a deserialized timer is not running until start is called.
	 */
	private transient Thread thread;
}

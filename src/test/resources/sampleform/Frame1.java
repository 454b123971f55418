package forms;

import java.awt.*;

// A form as Visual Cafe keeps it: its controls declared in the
// DECLARE_CONTROLS block, one interaction (closing the window disposes
// of it) with its listener hookup.
public class Frame1 extends Frame
{
	public Frame1()
	{
		//{{INIT_CONTROLS
		setLayout(null);
		setSize(300,200);
		button1.setLabel("Say Hi");
		add(button1);
		button1.setBounds(24,48,100,30);
		add(label1);
		label1.setBounds(24,96,200,30);
		//}}
	}

	//{{DECLARE_CONTROLS
	java.awt.Button button1 = new java.awt.Button();
	java.awt.Label label1 = new java.awt.Label();
	//}}

	{
		// Instance initializer, run before the constructor body. All seven methods are needed for
		// the interface, and only windowClosing is forwarded.
		this.addWindowListener(new java.awt.event.WindowListener() {
			public void windowActivated(java.awt.event.WindowEvent event) {}
			public void windowClosed(java.awt.event.WindowEvent event) {}
			public void windowClosing(java.awt.event.WindowEvent event) { Frame1_windowClosing(event); }
			public void windowDeactivated(java.awt.event.WindowEvent event) {}
			public void windowDeiconified(java.awt.event.WindowEvent event) {}
			public void windowIconified(java.awt.event.WindowEvent event) {}
			public void windowOpened(java.awt.event.WindowEvent event) {}
		});
	}

	void Frame1_windowClosing(java.awt.event.WindowEvent event)
	{
		Frame1_windowClosing_Interaction1(event);
	}

	void Frame1_windowClosing_Interaction1(java.awt.event.WindowEvent event)
	{
		// Any exception from dispose is swallowed, so closing the window raises nothing.
		try {
			dispose();
		} catch (java.lang.Exception e) {
		}
	}
}

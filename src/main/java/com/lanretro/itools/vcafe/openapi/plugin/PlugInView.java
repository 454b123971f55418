package com.lanretro.itools.vcafe.openapi.plugin;

import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.qa.QapLocation;

public abstract class PlugInView {
    private int pPIV;
    private String myTitle;
    /**
     * Shared by all views and only ever incremented, so each new view gets a different default
     * title.
     */
    private static int nCount;

    public PlugInView() {
        pPIV = 0;
	// The default title is "PlugInView" plus the creation count, e.g. the third view built is
	// titled "PlugInView2".
	myTitle = new StringBuffer("PlugInView").append(nCount).toString();
	++nCount;
    }


    private Vector propertyChangeListeners = new Vector();
/**
 * A listener is added using the Java Beans PropertyChangeListener class.
 * The only event fired by this class is a change to the title.
 */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	// Duplicates are not rejected, so a listener added twice is notified twice per change.
	propertyChangeListeners.addElement(listener);
    }
	
/**
 * This method is called to perform automation requests.  You will need to 
 * override this method and implement your own.
 * <br>&nbsp;
 * @see PlugInView
 * <br>&nbsp;
 * @param  requestCode Automation request code
 * @param  requestData Any input data needed in the request
 * @return an automation error by default
 */
    public String automationPerform(int requestCode, String requestData) {
	return "AutomationError:automationPerform() Not implemented.";
    }
	
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Equal values fire nothing. A null old value always fires, even when the new value is
        // null too.
        if (oldValue != null && oldValue.equals(newValue)) {
            return;
        }
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        // Listeners are notified in the order they were added.
        Enumeration e = propertyChangeListeners.elements();
        while (e.hasMoreElements()) {
            ((PropertyChangeListener)e.nextElement()).propertyChange(evt);
        }
    }

    public String getCompLocation(int idLevel, String rootComp) {
    	return new QapLocation(this).getCompLocation(idLevel, rootComp);
    }

/**
 * Returns the UI component of this view; null by default.
 * <br>&nbsp;
 * @see PlugInWindow
 */
    public Component getPlugInUI() {
	return null;
    }
/**
 * This method returns the title of this PlugInView.
 */
    public String getTitle() {
	return myTitle;
    }

    public int getWinHelpId() {
	return 0;
    }

/**
 * Does nothing by default.
 * <br>&nbsp;
 * @see PlugInView
 */
    public void onWindowClosing() {
    }
    
/**
 * Call this to remove a listener that you previously added. 
 */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChangeListeners.removeElement(listener);
    }

/**
 * Does nothing by default.
 * <br>&nbsp;
 * @see PlugInWindow
 */
    public void setParentFrame(Frame parentframe) {
    }

/**
 * Does nothing by default.
 * <br>&nbsp;
 * @see PlugInWindow
 */
    public void setProject(VisualProject project) {
    }

    public void setTitle(String comp) {
	// Fires before storing, so a listener calling getTitle() during the event still sees the old
	// title.
	firePropertyChange("title", myTitle, comp);
	myTitle = comp;
    }

/**
 * Does nothing.
 */
    public void setVisible(boolean visible) {
    }
}

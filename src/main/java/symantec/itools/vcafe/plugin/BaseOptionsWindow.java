/*
 * Collects option tabs and three buttons that act only as event sources. Callers register one
 * action listener for all buttons, and onOk, onCancel and onHelp fire an action event from the
 * matching button to that listener.
 */
package symantec.itools.vcafe.plugin;

import com.lanretro.itools.vcafe.openapi.pluginapi.PluginOptionTab;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

public class BaseOptionsWindow
{
//-----------------------------------------------------------------
// Members
//-----------------------------------------------------------------
    private Vector tabs = new Vector();
    /**
     * No code here adds these buttons to a container; they exist so the on* methods have a source
     * whose registered listeners receive the event.
     */
    private Button okayB = new Button("Okay");
    private Button cancelB = new Button("Cancel");
    private Button helpB = new Button("Help");

//-----------------------------------------------------------------
// Methods
//-----------------------------------------------------------------
    public void add(PluginOptionTab aTab)
    {
        // Null tabs are dropped, so getPages never returns an array holding null.
        if(aTab != null)
        {
            tabs.addElement(aTab);

        }
    }

//-----------------------------------------------------------------
    public void addActionListener(ActionListener l)
    {
        // One listener gets all three buttons' events and must tell them apart by source or by
        // command string, which is the button label, such as "Cancel".
        okayB.addActionListener(l);
        cancelB.addActionListener(l);
        helpB.addActionListener(l);
    }
//-----------------------------------------------------------------
    public PluginOptionTab[] getPages()
    {
        int nTabCount = tabs.size();
        // With no tabs added, callers get null rather than an empty array.
        PluginOptionTab[] returnValue = null;

        if(nTabCount > 0)
        {
            returnValue = new PluginOptionTab[nTabCount];
            int nCount = 0;
            Enumeration elements = tabs.elements();
            while(elements.hasMoreElements())
            {
                // Tabs come back in the order add was called.
                returnValue[nCount++] = (PluginOptionTab)elements.nextElement();
            }
        }
        return returnValue;
    }

//-----------------------------------------------------------------
    public void onCancel()
    {
        // dispatchEvent delivers the event on the calling thread, so listeners have run by the
        // time this returns.
        this.cancelB.dispatchEvent(new ActionEvent(cancelB, ActionEvent.ACTION_PERFORMED, cancelB.getLabel()));
    }

//-----------------------------------------------------------------
    public void onHelp()
    {
        this.helpB.dispatchEvent(new ActionEvent(helpB, ActionEvent.ACTION_PERFORMED, helpB.getLabel()));
    }

//-----------------------------------------------------------------
    public void onOk()
    {
        this.okayB.dispatchEvent(new ActionEvent(okayB, ActionEvent.ACTION_PERFORMED, okayB.getLabel()));

    }

//-----------------------------------------------------------------
    public void removeActionListener(ActionListener l)
    {

        okayB.removeActionListener(l);
        cancelB.removeActionListener(l);
        helpB.removeActionListener(l);
    }

};

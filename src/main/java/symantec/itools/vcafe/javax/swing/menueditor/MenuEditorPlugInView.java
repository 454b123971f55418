/*
 * Adapts the host's plug-in object editor interface to a MenuEditor component that does the actual
 * work. Nearly every callback, including menu commands, window activation and closing, hit
 * testing, sizing and title, is passed straight to the single MenuEditor created when the view is
 * built. getEditObjects names javax.swing.JMenuBar as the class this editor opens.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInObjectEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.Rectangle;

public class MenuEditorPlugInView extends PlugInObjectEditor
{
    /**
     * Field initializers run after the superclass constructor returns, so this field is still null
     * while super(launchObject) is executing.
     */
    protected MenuEditor menuEditor = new MenuEditor(this);

    public MenuEditorPlugInView(VisualObject launchObject)
    {
        super(launchObject);
        // Only after the editor exists can it be given the JMenuBar object that launched the view.
        menuEditor.setSelectedJMenuBar(launchObject);
    }

    public boolean destroyOnClose()
    {
        return true;
    }
    
    /**
     *  Return the JMenuBar class name.
     */
    public static String[] getEditObjects()
    {
        String names[] = new String[1];
        names[0] = "javax.swing.JMenuBar";
        return names;
    }

    public MenuBar getPlugInMenu()
    {
        return menuEditor.getPlugInMenu();
    }

    public Component getPlugInUI() 
    {
        // The MenuEditor is itself the component the host shows as the editor's UI.
        return menuEditor;
    }

    public Point getPreferredLocation() 
    {
        return menuEditor.getPreferredLocation();
    }

    public Dimension getPreferredSize() 
    {
        return menuEditor.getPreferredSize();
    }

    public String getTitle() 
    {
        return menuEditor.getTitle();
    }

    public VisualObject getVisualObjectAt(int x, int y)
    {
        return menuEditor.getVisualObjectAt(x,y);
    }

    public Rectangle getVisualObjectBounds(VisualObject o)
    {
        return menuEditor.getVisualObjectBounds(o);
    }

    public int getWinHelpId()
    {
        return 262145;
    }

    public void onActivateWindow(boolean active) 
    {
        menuEditor.onActivateWindow(active);
    }

    /**
     *  Tell the MenuEditor to process a plug-in menu command.
     */
    public void onPlugInMenuCommand(int command) 
    {
        menuEditor.onPlugInMenuCommand(command);
    }

    public boolean onPlugInMenuCommandUpdate(int command) 
    {
        return menuEditor.onPlugInMenuCommandUpdate(command);
    }

    public void onVisualCafeMenuCommand(int command)
    {
        menuEditor.onVisualCafeMenuCommand(command);
    }

    public boolean onVisualCafeMenuCommandUpdate(int command)
    {
        return menuEditor.onVisualCafeMenuCommandUpdate(command);
    }

    public void onWindowClosing()
    {
        menuEditor.onWindowClosing();
    }

    /**
     *  Pass the parent frame on to the MenuEditor.
     */
    public void setParentFrame(Frame frame)
    {
        menuEditor.setParentFrame(frame);
    }

    public void setVisible(boolean flag)
    {
        // The superclass's visibility is set first, and then the same flag is passed to the
        // editor.
        super.setVisible(flag);
        menuEditor.setVisible(flag);
    }
}

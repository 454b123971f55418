package symantec.itools.vcafe.beanhelp;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.LookAndFeel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.UIResource;

/**
 * Adapter class for Swing 1.1.
 */
final class InternalSwing11Helper {

    /**
	 * Add a PropertyChangeListener to this component.
     * @param jc the component; ignored unless it is a JComponent.
	 */
    static synchronized void addPropertyChangeListener(Object  jc, 
    										 PropertyChangeListener listener){
        // Objects that are not JComponents are skipped; a null jc still throws
        // NullPointerException, which is not caught.
        try {
        	((JComponent) jc).addPropertyChangeListener(listener);
        } catch (ClassCastException cce){
        }
    }

    /**
	 * Convenience method for translating a point in a Component's coordinate
	 * frame to a coordinate frame of another Component.
	 */
    static Point convertPoint(Component c, Point p, Component dest){
		return SwingUtilities.convertPoint(c, p, dest);
    }
    
    /**
     * Call the native function getBoxLayoutAxis.
     * @param lm the box layout.
     */
    static int getBoxLayoutAxis(LayoutManager lm){
        // 0 is returned when lm is not a BoxLayout or is null; 0 is BoxLayout.X_AXIS, so such
        // layouts read as X_AXIS.
        int x = 0;
        try {
            x = ((BoxLayout) lm).getAxis();
        } catch (Throwable t) {System.out.println("e = "+t);}
        return x;
    }
    
    /**
     * get a text representation of the box layout axis
     * @param lm the box layout.
     * @return "Y_AXIS" or "X_AXIS".
     */
    static String getBoxLayoutAxisAstext(LayoutManager lm){
        // Any axis other than Y_AXIS, including the 0 fallback, yields "X_AXIS".
        return getBoxLayoutAxis(lm)==BoxLayout.Y_AXIS ? "Y_AXIS" : "X_AXIS";
    }
    
    /**
     * Returns null for an object of another type, but null input throws NullPointerException. The
     * other cast helpers below follow the same rule.
     */
    static Object getContentPaneContainer(Object o){
        try {
            return ( (RootPaneContainer) o).getContentPane();
        } catch (ClassCastException cce) {
            return null;
        }
    }
    
    
    /**
     * null or any other type yields null.
     */
    static Container getJMenuBar(Object obj){
        if (obj instanceof JFrame)
            return ( (JFrame) obj).getJMenuBar();
        if (obj instanceof JApplet)
            return ( (JApplet) obj).getJMenuBar();
        if (obj instanceof JDialog)
            return ( (JDialog) obj).getJMenuBar();
        return null;
    }
    
    static Object getJMenusJPopupMenu(Object o){
        try {
            return ( (JMenu) o).getPopupMenu();
        } catch (ClassCastException cce) {
            return null;
        }
    }    
    
    static Component getJRootPane(Component c){
		return SwingUtilities.getRootPane(c);
    }
    
    static Object getJRootPaneContentPane(Object o){
        try {
            return ( (JRootPane) o).getContentPane();
        } catch (ClassCastException cce) {
            return null;
        }
    }
    
    static Object getJRootPaneGlassPane(Object o){
        try {
            return ( (JRootPane) o).getGlassPane();
        } catch (ClassCastException cce) {
            return null;
        }
    }
    
    
    static Component[] getMenuComponents(Object o){
        try {
            return ( (JMenu) o).getMenuComponents();
        } catch (ClassCastException cce) {
            return null;
        }
    }
    
    static Object getViewportContainer(Object o){
        try {
            return ( (JScrollPane) o).getViewport();
        } catch (ClassCastException cce) {
            return null;
        }
    }
    

    /**
     * the native implementation of getBoxLayoutAxis.
     * @param lm reference to the box layout.
     * @return the axis value.
     */
    native static int iGetBoxLayoutAxis(BoxLayout lm);

    /**
     * native method to set the box layout axis.
     * 
     * @param lm reference to the box layout
     * @param iValue the new value.
     */
    native static void iSetBoxLayoutAxis(BoxLayout lm, int iValue);   
    
    
    /**
     * run the given task later on the event dispatch thread.
     */
    static void invokeLater(Runnable r) {
        SwingUtilities.invokeLater(r);
    }    

    static boolean isInstanceofBoxLayout(Object o) {
        return o instanceof BoxLayout;
    }

    static boolean isInstanceofJComboBox(Object o) {
        return o instanceof JComboBox;
    }

    static boolean isInstanceofJComponent(Object o) {
        return o instanceof JComponent;
    }

    static boolean isInstanceofJEditorPane(Object o) {
        return o instanceof JEditorPane;
    }


    static boolean isInstanceofJInternalFrame(Object o) {
        return o instanceof JInternalFrame;
    }

    
    static boolean isInstanceofJMenu(Object o) {
        return o instanceof JMenu;
    }    
    
    static boolean isInstanceofJMenuItem(Object o) {
        return o instanceof JMenuItem;
    }    
      

    static boolean isInstanceofJRootPane(Object o) {
        return o instanceof JRootPane;
    }
    
    static boolean isInstanceofJScrollPane(Object o) {
        return o instanceof JScrollPane;
    }    
    
    static boolean isInstanceofRootPaneContainer(Object o) {
        return o instanceof RootPaneContainer;
    }        
    
    static boolean isInstanceofUIResource(Object o) {
        return o instanceof UIResource;
    }

    


    /**
	 * Remove a PropertyChangeListener from this component.
     * @param jc the component; ignored unless it is a JComponent.
	 */
    static synchronized void removePropertyChangeListener(Object  jc, 
    										 PropertyChangeListener listener){
        try {
        	((JComponent) jc).removePropertyChangeListener(listener);
        } catch (ClassCastException cce){
        }
    }     
    
    /**
     * restore the swing 1.1 look and feel.
     * @param lnf the look and feel to restore.
     */
    public static void restoreSwing11LookAndFeel(Object lnf){
        // Reference comparison: the look and feel is set only when a different object is current.
        // An unsupported one is silently ignored, and an argument that is not a LookAndFeel throws
        // ClassCastException.
        if(UIManager.getLookAndFeel()!=lnf){
            try {
                UIManager.setLookAndFeel((LookAndFeel)lnf);
            } catch (UnsupportedLookAndFeelException ulafe) {
            }
        }
    }

    static void setBoxLayoutAxis(LayoutManager lm, int iValue){
        try {
            // Any failure, including an unlinked native method or a layout that is not a
            // BoxLayout, is printed and otherwise ignored.
            iSetBoxLayoutAxis( (BoxLayout) lm,iValue);
        } catch (Throwable t) {System.out.println("e = "+t);}
    }
    /**
     * instantiate the swing 1.1 look and feel.
     * @param lnf
     * @return the current look and feel.
     */
    public static Object setSwing11LookAndFeel(String lnf){
        LookAndFeel current = UIManager.getLookAndFeel();
        
        // Only the simple class name is matched: "javax.swing.plaf.metal.MetalLookAndFeel" becomes
        // "MetalLookAndFeel", and a name without dots is used as is.
        int pos = lnf.lastIndexOf('.');
        String sLnF = pos==-1 ? lnf : lnf.substring(pos+1);
        boolean bSuccessful = false;
       
        
        UIManager.LookAndFeelInfo[] lafis = UIManager.getInstalledLookAndFeels();
        for(int i=0; i<lafis.length; i++){
            String className = lafis[i].getClassName();
            // Suffix match, so any installed class ending with the simple name qualifies, and the
            // first one that loads and is accepted wins.
            if(!className.endsWith(sLnF))
                continue;
            // A candidate that fails to load or is rejected is printed, and the loop tries the
            // next one.
            try {
                Class cls = Class.forName(className);
                LookAndFeel lf = (LookAndFeel)cls.newInstance();
                UIManager.setLookAndFeel(lf);
                bSuccessful = true;
                break;
                } catch (Exception ex) {
                System.err.println("Exception occurred while trying to set the LookAndFeel in swing 1.1:");
                ex.printStackTrace(System.err);
                System.err.println();
                }
        }
        if(!bSuccessful){
            System.err.println("The LookAndFeel "+sLnF+" could not be translated into swing 1.1 LookAndFeel.");
            System.err.println();
        }
        
        // The previous look and feel is returned even on failure, so it can be passed to
        // restoreSwing11LookAndFeel.
        return current;
    }

    
    /**
     * Components that are not JComponents are left unchanged.
     */
    static void updateUI(Component c){
        try {
            ( (JComponent) c).updateUI();
        } catch (ClassCastException cce) {
        }
    }

}

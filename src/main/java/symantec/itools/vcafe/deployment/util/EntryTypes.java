package symantec.itools.vcafe.deployment.util;

import java.util.Vector;

/**
 * This class stores the beans and design-times for a jar file.
 */
public class EntryTypes {
    protected Vector beans = new Vector();
    protected Vector designTimes = new Vector();
    
    /** 
     * Method addBean - Identifies a bean in the jar file.
     */
    public void addBean(String fileString) {
        // Duplicates are not checked, so the same path can be added more than once.
        beans.addElement(fileString);
    }
    
    /** 
     * Method addDesignTime - Identifies a design-time in the jar file.
     */
    public void addDesignTime(String fileString) {
        designTimes.addElement(fileString);
    }
    
    /**
     * Returns the stored Vector itself, so changes made by the caller change this object.
     */
    public Vector getBeans() {
        return beans;
    }
    
    public Vector getDesignTimes() {
        return designTimes;
    }
    
    /**
     * Matches by String equality with the exact path passed to addBean.
     */
    public boolean isBean(String fileString) {
        return beans.contains(fileString);
    }
    
    public boolean isDesignTime(String fileString) {
        return designTimes.contains(fileString);
    }
}

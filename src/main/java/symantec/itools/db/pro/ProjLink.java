package symantec.itools.db.pro;

import java.sql.SQLException;

/**
 * An interface implemented by components that may be "linked" to a 
 * specified field contained in the bound Record.
 */
public interface
ProjLink
{
    // Initializes/reinitializes the link by assigning it to the ProjBinder object
    public void init(ProjBinder from);
    
    /**
     * Notify the dependent components of a data change. 
     */
    void notifyDataChange(ProjBinder from);
    
    /**
     * Asks the link component to set its data; returns false to stop.
     */
    boolean notifySetData(ProjBinder from) throws SQLException;
    
}

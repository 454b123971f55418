package symantec.itools.db.pro;

import java.sql.SQLException;

/**
 * An interface that defines the Record change event for components that
 * may need to be notified of a change of the displayed record.
 */

public interface
RecordLink
{
    /**
     * Takes no arguments. The record arrives through notifyRecordChange.
     */
    void init();

    /**
     * Notify of a new record. 
     */
    void notifyRecordChange(Record rec) throws SQLException;
}

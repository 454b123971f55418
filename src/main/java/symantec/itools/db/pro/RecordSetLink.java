package symantec.itools.db.pro;

import java.sql.SQLException;

/**
 * The RecordSetLink interface provides a set of methods that a
 * master-detail object needs to implement in order to control the
 * detail views. The control mechanisms include getting a detail
 * relation view when the master view changes, moving to the application
 * level to establish master-detail relation between the views in the
 * application etc.
 */
public interface RecordSetLink
{
	/**
	 *
	 *	Sets or resets the state of the object. This method is typically
	 *	called when the master view is closed, or when due to addition or
	 *	removal of master fields, changes its logical hierarchy or position.
	 */
	public void init();

	/**
	 *
	 *	This function gets called by a relation view, when its record position changes.
	 *  The argument is the default master relation view that changed its current record
	 *  position.
	 */
	public void notifyRecordSetChange(RelationView masterView) throws SQLException;
}

/*
 * Holds one record together with the record sets of its detail views, keyed by detail view ID,
 * forming a master-detail tree. getRecordSet walks this tree down the levels of a RelViewPos, and
 * freeRecordBlocks tears it down recursively.
 */
package symantec.itools.db.pro;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import symantec.itools.db.net.NetRecord;

class RecordTree
{
	NetRecord _rec;
	Hashtable _detBlocks;

	RecordTree()
	{
		_rec = null;
		_detBlocks = null;
	}

	RecordTree(NetRecord rec)
	{
		_rec = rec;
		_detBlocks = null;
	}

	NetRecord getRecord()
	{
		return(_rec);
	}

	boolean isValidRec()
	{
		//state 105 marks a record past the end of the data
		if(_rec != null && _rec.getState() != 105) return(true);
		else
		return(false);
						
	}

	synchronized void freeRecordBlocks()
	{
		// Marking the record state 105 means any other holder of this record sees it as past the
		// end of the data.
		if(isValidRec())
			_rec.setState((byte)105);
		_rec = null;
		if(_detBlocks == null) return;

		for(Enumeration e = _detBlocks.elements(); e.hasMoreElements(); )
		{
			RecordSet recSet = (RecordSet)e.nextElement();
			if(recSet != null) recSet.freeRecordTrees();
		}
		_detBlocks.clear();
		_detBlocks = null;
	}

	synchronized RecordSet getRecordSet(RelViewPos relViewPos) throws SQLException
	{
		RecordSet detailRecordSet = getDetailRecordSet(relViewPos);

		// Stops at the detail set when the position has no current level or its record number is
		// 0. Otherwise it descends into the current record, and next() advances the shared
		// position by one level.
		if(relViewPos.over()) return(detailRecordSet);

		RecordTree recordTree = detailRecordSet.getRecordTree(relViewPos);

		if(!recordTree.isValidRec()) return(detailRecordSet);
		else
			return(recordTree.getRecordSet(relViewPos.next()));
	}

	private RecordSet getDetailRecordSet(RelViewPos relViewPos)
	{
		if(_detBlocks == null)
			_detBlocks = new Hashtable();
		Integer detID = new Integer(relViewPos.getID());
		RecordSet detailRecordSet = (RecordSet)_detBlocks.get(detID);
		if(detailRecordSet == null)
		{
			detailRecordSet = new RecordSet(relViewPos.cloneAtCurrentPos());
			_detBlocks.put(detID, detailRecordSet);
		}
		return(detailRecordSet);
	}
}

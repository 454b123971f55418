/*
 * Caches the records of one relation view as RecordTree objects keyed by record number, fetching
 * them from the server in batches on demand. getRecordTree returns a cached tree or fetches more
 * through the RelViewPos. Edits, deletes, undos, new records and stream requests go to that same
 * position. Once freeRecordTrees drops the position, lookups return empty trees.
 */
package symantec.itools.db.pro;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.db.net.BinaryInputStream;
import symantec.itools.db.net.BinaryOutputStream;
import symantec.itools.db.net.NetRecord;

class RecordSet
{
	private RelViewPos _relPos;
	/**
	 * Record number, as an Integer, to its RecordTree.
	 */
	private Hashtable _recTrees;
	/**
	 * Set once a fetched batch holds a record in state 105; after that, missing records are no
	 * longer fetched.
	 */
	private boolean _allDataRead;

	RecordSet(RelViewPos relViewPos)
	{
		_relPos = relViewPos;
		_recTrees = new Hashtable();
		_allDataRead = false;
	}

	synchronized void freeRecordTrees()
	{
		for(Enumeration e = _recTrees.elements(); e.hasMoreElements(); )
		{
			RecordTree recTree = (RecordTree)e.nextElement();
			if(recTree != null) recTree.freeRecordBlocks();
		}
		_recTrees.clear();
		// Dropping _relPos makes later lookups return empty trees, and edits, deletes and undos no
		// longer reach the server.
		_relPos = null;
		_allDataRead = false;
	}

	RecordTree getRecordTree(RelViewPos relViewPos) throws SQLException
	{
		return(getRecordTree(relViewPos.getRecNum()));
	}

	NetRecord getRecord(int recNum) throws SQLException
	{
		return(getRecordTree(recNum).getRecord());
	}

	synchronized void notifyRecChanged(NetRecord rec) throws SQLException
	{
		if(_relPos != null) _relPos.notifyServerOfDataChange(rec);
	}

	synchronized void deleteRecord(NetRecord rec) throws SQLException
	{
		if(_relPos != null) _relPos.deleteServerRecord(rec, rec.getRecordNum());
	}

	boolean isRecordTreeStored(int recNum)
	{
		return(_recTrees.containsKey(new Integer(recNum)));
	}

	void storeRecordTree(RecordTree recTree)
	{
		NetRecord rec = recTree.getRecord();
		if(!isRecordTreeStored(rec.getRecordNum()))
			_recTrees.put(new Integer(rec.getRecordNum()), recTree);
	}

	synchronized NetRecord getNewRecord() throws SQLException
	{
		if(_relPos != null)
		{
			// A server-created record is cached at once, so a later lookup by its number finds it
			// without a fetch.
			NetRecord rec = _relPos.getNewServerRecord();
			storeRecordTree(new RecordTree(rec));
			return(rec);
		}
		return(new NetRecord());
	}

	synchronized void undoRecord(NetRecord rec) throws SQLException
	{
		if(_relPos != null) _relPos.undoServerRecord(rec, rec.getRecordNum());
	}

	synchronized BinaryInputStream getRemoteInputStream(int recNum, int blockNum) throws SQLException
	{
		if(_relPos != null)
			return(_relPos.getRemoteInputStream(recNum, blockNum));
		else
			throw(new SQLException("Invalid Record block."));
	}

	BinaryOutputStream getRemoteOutputStream(int recNum, int blockNum) throws SQLException
	{
		if(_relPos != null)
			return(_relPos.getRemoteOutputStream(recNum, blockNum));
		else
			throw(new SQLException("Invalid Record block."));
	}

	private synchronized RecordTree getRecordTree(int recNum) throws SQLException
	{
		NetRecord rec = null;
		Vector recs = null;
		int numFetchRecs;

		if(_relPos == null) return(new RecordTree());

		if(recNum == 0) return(new RecordTree());
		if(isRecordTreeStored(recNum)) return((RecordTree)_recTrees.get(new Integer(recNum)));
		if(_allDataRead) return(new RecordTree());

		// Fetch at least the innermost view's batch size, or enough to reach recNum from the
		// records already cached. For example, with 10 cached, batch 5 and recNum 20, 10 records
		// are fetched starting at 11.
		numFetchRecs = _relPos.getRowsToRequest();
		if(((recNum - _recTrees.size()) > numFetchRecs))
			numFetchRecs = recNum - _recTrees.size();

		recs = _relPos.fetchRecords(_recTrees.size() + 1, numFetchRecs);
		for(int i = 0; i < recs.size(); i++)
		{
			rec = (NetRecord)recs.elementAt(i);
			storeRecordTree(new RecordTree(rec));
			//state 105 marks a record past the end of the data
			if(rec.getState() == 105)
				_allDataRead = true;
		}
		// A short batch may not reach recNum, and the caller then gets an empty tree.
		if(isRecordTreeStored(recNum))
			return((RecordTree)_recTrees.get(new Integer(recNum)));
		else
			return(new RecordTree());
	}
}

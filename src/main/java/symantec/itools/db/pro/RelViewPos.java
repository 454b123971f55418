/*
 * Describes a position in a chain of nested relation views, outermost first, and sends record
 * requests for that position to the server. reset and next move a cursor over the chain, and the
 * ID, record-number and proxy getters read the level under it, so one of those must run first.
 * Every server call appends the whole chain's proxy IDs and record numbers, and at design time the
 * record calls are skipped or answered with blank records.
 */
package symantec.itools.db.pro;

import java.io.EOFException;
import java.sql.SQLException;
import java.util.Vector;

import symantec.itools.db.net.BinaryInputStream;
import symantec.itools.db.net.BinaryOutputStream;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.NetRecord;
import symantec.itools.db.net.Param;
import symantec.itools.db.net.RemoteObject;

class RelViewPos
{
	/**
	 * Levels from outermost (index 0) to innermost; _offset is the index of the level after
	 * _curInfo.
	 */
	Vector _relInfo;
	RelViewInfo _curInfo;
	int _offset;
	MultiView _mv;

	/**
	 * Remote object that all server calls go through; it is set by setMVRemObj, not by the
	 * constructor.
	 */
	RemoteObject _mvRemObj;

	RelViewPos(MultiView mv)
	{
		_mv = mv;
		_relInfo = new Vector();
		_curInfo = null;
		_offset = 0;
	}

	MultiView getMultiView()
	{
		return(_mv);
	}

	RemoteObject getMVRemObj()
	{
		return(_mvRemObj);
	}

	RelViewPos cloneAtCurrentPos()
	{
		RelViewPos relViewPos = new RelViewPos(getMultiView());
		//add the parent relations as well to the new RelViewPos
		for(int i = _offset; i > 0; i--)
			relViewPos.addParentInfo((RelViewInfo)_relInfo.elementAt(i - 1));
		relViewPos.setMVRemObj(_mvRemObj);
		return(relViewPos);
	}

	RelViewPos next()
	{
		if(!over())
			_curInfo = (RelViewInfo)_relInfo.elementAt(_offset++);
		else
			_curInfo = null;
		return(this);
	}

	RelViewPos reset()
	{
		_offset = 0;
		_curInfo = null;
		if(_relInfo.size() > 0)
			_curInfo = (RelViewInfo)_relInfo.elementAt(_offset++);
		return(this);
	}

	boolean over()
	{
		if(_curInfo == null) return(true);
		
		// A record number of 0 also counts as past the end, matching RecordSet, which gives an
		// empty tree for record 0.
		if(_curInfo.getRecNum() == 0) return(true);

		return(false);
	}

	/**
	 * Returns 1 when the chain is empty.
	 */
	int getRowsToRequest()
	{
		//the innermost relation view decides how many rows to fetch
		if(_relInfo.size() > 0)
			return(((RelViewInfo)_relInfo.elementAt(_relInfo.size() - 1)).getNumRowsToRequest());
		else
			return(1);
	}

	int getID()
	{
		return(_curInfo.getID());
	}

	int getRecNum()
	{
		return(_curInfo.getRecNum());
	}

	int getProxyID()
	{
		return(_curInfo.getProxyID());
	}

	void addParentInfo(RelViewInfo parentInfo)
	{
		// Inserts at the front, so parents added innermost-first end up outermost-first.
		_relInfo.insertElementAt(parentInfo, 0);
	}

	void setMVRemObj(RemoteObject mvRemObj)
	{
		_mvRemObj = mvRemObj;
	}

	private void addPosInfoToParams(Vector params)
	{
		//pos info: <number of pos info items><rv1.proxyID><rv1.curRec><rv2.proxyID><rv2.curRec>...
		params.addElement(new Param(0, _relInfo.size()));
		// For example, two levels append 2, proxy1, rec1, proxy2, rec2 after whatever the caller
		// already added.
		for(int i = 0; i < _relInfo.size(); i++)
		{
			RelViewInfo relInfo = (RelViewInfo)_relInfo.elementAt(i);
			params.addElement(new Param(0, relInfo.getProxyID(), true));
			params.addElement(new Param(0, relInfo.getRecNum()));
		}
	}

	int getRemoteStreamID(int recNum, int blockNum, boolean output) throws SQLException
	{
		RemoteObject mvRemObj = _mvRemObj;
		Vector params = new Vector();
		NetData netDt = null;
		int streamID = 0;
		params.addElement(new Param(0, recNum));
		params.addElement(new Param(0, blockNum));
		params.addElement(new Param(0, output));
		addPosInfoToParams(params);
		// The first element of the reply carries the stream ID; an EOFException while reading it
		// is rethrown as an SQLException with the same message.
		netDt = (NetData)mvRemObj.invokeMethod(9, params).elementAt(0);
		try
		{
			streamID = netDt.getInt();
		}
		catch(EOFException e)
		{
			throw(new SQLException(e.getMessage()));
		}
		return(streamID);
	}

	BinaryInputStream getRemoteInputStream(int recNum, int blockNum) throws SQLException
	{
		BinaryInputStream inStr = null;
		int streamID = getRemoteStreamID(recNum, blockNum, false);
		inStr = new BinaryInputStream(streamID, _mvRemObj.getSession());
		return(inStr);
	}

	BinaryOutputStream getRemoteOutputStream(int recNum, int blockNum) throws SQLException
	{
		BinaryOutputStream outStr = null;
		int streamID = getRemoteStreamID(recNum, blockNum, true);
		outStr = new BinaryOutputStream(streamID, _mvRemObj.getSession());
		return(outStr);
	}

	NetRecord getNewServerRecord() throws SQLException
	{
		if(!getMultiView().getSession().isDesignTime())
		{
			//the returned Vector holds the new record as its first element
			Vector params = new Vector();
			addPosInfoToParams(params);
			return((NetRecord)_mvRemObj.invokeMethod(7, params).elementAt(0));
		}
		else
			return(new NetRecord());
	}

	void deleteServerRecord(NetRecord oldRec, int recNum) throws SQLException
	{
		if(!getMultiView().getSession().isDesignTime())
		{
			Vector params = new Vector();
			params.addElement(new Param(0, recNum));
			addPosInfoToParams(params);
			_mvRemObj.invokeMethod(6, params);
		}
		// The record is marked state 103 even at design time, when no server call is made.
		oldRec.setState((byte)103);
	}

	void undoServerRecord(NetRecord rec, int recNum) throws SQLException
	{
		if(!getMultiView().getSession().isDesignTime())
		{
			Vector params = new Vector();
			params.addElement(new Param(0, recNum));
			addPosInfoToParams(params);
			// The reply record is copied into the caller's own record, so existing references see
			// the undone values.
			rec.copy((NetRecord)_mvRemObj.invokeMethod(5, params).elementAt(0));
		}
	}

	void notifyServerOfDataChange(NetRecord netRec) throws SQLException
	{
		if(!getMultiView().getSession().isDesignTime())
		{
			Vector params = new Vector();
			params.addElement(netRec);
			addPosInfoToParams(params);
			_mvRemObj.invokeMethod(1, params);
		}
	}

	Vector fetchRecords(int start, int count) throws SQLException
	{
		if(!getMultiView().getSession().isDesignTime())
		{
			Vector params = new Vector();
			params.addElement(new Param(0, start));
			params.addElement(new Param(0, count));
			addPosInfoToParams(params);
			return(_mvRemObj.invokeMethod(0, params));
		}
		else
		{
			// At design time one blank record is returned, whatever start and count are.
			Vector params = new Vector();
			params.addElement(new NetRecord());
			return(params);
		}
	}
}

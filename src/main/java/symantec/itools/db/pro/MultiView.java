package symantec.itools.db.pro;

import java.io.EOFException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import symantec.itools.db.net.NetData;
import symantec.itools.db.net.RemoteObject;

/**
 * Client side of one remote MultiView proxy. It owns the record tree and the root RelationView. At
 * design time the RemoteObject is disabled and every server call is skipped, so only local state
 * changes.
 */
public class
MultiView
{
    private RelationView _rootRV;

    // RemoteObject for this MultiView's proxy
    private RemoteObject _messgr;

    /**
     * Level IDs are handed out from 0 upward. The constructor reserves 0 for the root, so the
     * first nested RelationView gets 1. As a byte it wraps from 127 to -128 after 128 IDs.
     */
    private byte _rvCurrentID;  // next level ID for relation view nesting
    private int _proxyID;   // unique ID of the proxy
    RecordTree _rootRecord; // All the records go in here.
    boolean _closed = false;// MultiView has been closed
    private Properties _rootRVCtorProperties;   // for init'ing root RelationView

    Session _session;

    // Method and Fetch Dispatch IDs
    int METHOD_fetchRecords;
    final int METHOD_OnDataChange   = 1;
    final int METHOD_save           = 2;
    final int METHOD_isDataChanged  = 3;
    final int METHOD_undoChanges    = 4;
    final int METHOD_undoRecord     = 5;
    final int METHOD_deleteRecord   = 6;
    final int METHOD_getNewRecord   = 7;
    final int METHOD_close          = 8;
    final int METHOD_getStream      = 9;
    final int METHOD_restart        = 10;

    // The first constructor parameter carries the proxy ID
    MultiView(Session session, Vector ctorParams, ConnectionInfo conn) throws SQLException
    {
        _session = session;

        _rootRecord = new RecordTree();
		
        // The proxy ID must be read before the RemoteObject is built, because the remote object is
        // addressed by it.
        NetData data = (NetData) ctorParams.elementAt(0);
        try
        {
            _proxyID = data.getInt();
        }
        catch (EOFException e)
        {
            // A truncated reply is reported as an SQLException carrying the EOFException message,
            // so callers only handle SQLException.
            throw new SQLException(e.getMessage());
        }
		_messgr = new RemoteObject("CSCLMultiView", _proxyID, session.getClientSession());
        if (_session.isDesignTime()) _messgr.disable();
        // The ID is removed before the Vector is saved, so the stored ctorParams hold only what
        // follows the proxy ID.
        ctorParams.removeElementAt(0);
        
        // Save properties to restore root RelationView as needed
        saveRootRVProperties(session, ctorParams, conn);
    }
	
    /**
     * The saved Vector is the caller's own instance, not a copy. Calling this a second time would
     * reserve another level ID.
     */
    private void saveRootRVProperties(Session session, Vector ctorParams, ConnectionInfo conn)
    {
        _rootRVCtorProperties = new Properties();
        _rootRVCtorProperties.put("session", session);
        _rootRVCtorProperties.put("ctorParams", ctorParams);
        _rootRVCtorProperties.put("conn", conn);
        // Level 0 belongs to the root RelationView
        getNextLevelID();
    }
	
    Properties getRootRVCtorProperties() { return _rootRVCtorProperties; }
	
    void setRootRelView(RelationView rv)
    {
        _rootRV = rv;
    }

    Session getSession() { return _session; }
	
    // Hands out level IDs in sequence; returns the current ID, then advances it.
    byte getNextLevelID() { return _rvCurrentID++; }
    /**
     * Returns the ID the next getNextLevelID() call will hand out. Right after construction this
     * is 1.
     */
    byte getCurrentLevelID() { return _rvCurrentID; }

    private void checkClosed() throws SQLException
    {
        if (_closed)
            throw new SQLException("MultiView has been closed");
    }

    /**
     * The old tree is freed and then replaced by a new empty one. This may create the root
     * RelationView if it does not exist yet. freeRecordsets is true only when called from close().
     */
    void freeRecordBuffer(boolean freeRecordsets) throws SQLException
    {
        checkClosed();

        // Delete record tree
        _rootRecord.freeRecordBlocks();
        _rootRecord = new RecordTree();
        getRootRelView().resetRecordSet(freeRecordsets);
    }

    /**
     * Order matters here. The server is told first, then the messenger is disabled, then local
     * records are freed. _closed is set last because freeRecordBuffer() calls checkClosed() and
     * would throw if it were already set. A second close() throws.
     */
    public synchronized void close() throws SQLException
    {
        checkClosed();

        if (!_session.isDesignTime())
        {
            // Free the records on the server
            _messgr.invokeMethod(METHOD_close);
            _messgr.disable();
        }

        // Free the records on the client
		freeRecordBuffer(true); // items will not longer be used
        _closed = true;
    }

    /**
     * Returns the root RelationView, creating it on first use from the
     * saved constructor properties. The same instance is returned on
     * subsequent calls.
     */
    public RelationView getRootRelView() throws SQLException
    {
        ConnectionInfo info;
        // Created lazily at level 0, using only the saved "conn" property.
        if (_rootRV == null)
        {
			info = (ConnectionInfo) _rootRVCtorProperties.get("conn");
			_rootRV = new RelationView(this, (byte) 0, info);
        }
        return _rootRV;
    }

    /**
     * If the root RelationView's notifySetData() returns false, this reports true without a server
     * call. At design time that local check is the only one made.
     */
    public boolean isDataChanged() throws SQLException
    {
        checkClosed();

        // Any changes on the local layer
        if (!getRootRelView().notifySetData())
            return true;

        if (_session.isDesignTime())
            return false;

        // A truncated reply is reported as an SQLException
        NetData data = (NetData) _messgr.invokeMethod(METHOD_isDataChanged).elementAt(0);
        try
        {
            return data.getBool();
        }
        catch (EOFException e)
        {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * The server save is sent only when the root RelationView's notifySetData() returns true. The
     * local buffer is freed in every case, including at design time.
     */
    public void save() throws SQLException
    {
        checkClosed();

        if (!_session.isDesignTime())
        {
            // Any changes on the local layer
            if (getRootRelView().notifySetData())
                // Save changes registered on local RelationViews
                _messgr.invokeMethod(METHOD_save);
        }

		// Whether changes are made or not the local records will get
		// freed and the RelationView instance will get reset to
		// pre-record chain fetch state. Calling isDataChanged() before
		// calling save() if changes need to be checked.
		freeRecordBuffer(false);
    }
	
	public void restart()throws SQLException
	{
		checkClosed();
		
        if (!_session.isDesignTime())
			_messgr.invokeMethod(METHOD_restart);
		
		freeRecordBuffer(false);
	}
	
    public void restart(String index) throws SQLException
    {
        // A null index is sent to the server as an empty String.
        if (index == null) index = new String();

        checkClosed();

        if (!_session.isDesignTime())
        {
			Vector vIndex = new Vector(1);
            _messgr.invokeMethod(METHOD_restart, index);
        }

        // The local records get freed and the RelationView instance gets
        // reset to pre-record chain fetch state.
        freeRecordBuffer(false);
    }

    public void undoDataChanges() throws SQLException
    {
        checkClosed();

        if (!_session.isDesignTime())
        {
            // Undo changes on the server
            _messgr.invokeMethod(METHOD_undoChanges);
        }

        // The local records get freed and the RelationView instance gets
        // reset to pre-record chain fetch state.
        freeRecordBuffer(false);
    }

    // Hands the remote object to the position and returns the RecordSet
    // at that position in the record tree.
    RecordSet getRecordSet(RelViewPos relViewPos) throws SQLException
    {
        checkClosed();

        relViewPos.setMVRemObj(_messgr);
		return _rootRecord.getRecordSet(relViewPos.reset());
    }
}

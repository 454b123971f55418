package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

//this class represents the error and warnings that
//the server sends across
class NetError extends ServerObject
	{
    int _severity;
    int _errorID;
	int _type;
    Vector _errorStr;
	String _leader;

    /**
     * The severity byte is widened to an int; spLevel is stored as a third string.
     */
    NetError(byte severity, int errorID, String errorStr, String SQLState, String spLevel, String entity)
	{
	_severity = severity;
	_errorID = errorID;
	_errorStr=new Vector();
	_errorStr.addElement(new NetString(errorStr));
	_errorStr.addElement(new NetString(SQLState));
	_errorStr.addElement(new NetString(spLevel));
	_leader = entity;
	}
    int getSeverity()
	{
	return _severity;
	}
    int getID()
	{
	return _errorID;
	}
    String getErrorString(int ndx)
	{
	if (ndx>=_errorStr.size())
	    return(new String(""));  //turn null to ""
	else
	    {
		NetString tmp=(NetString)_errorStr.elementAt(ndx);
		return (new String(tmp.getString()));
	    }
	}

	SQLException toSQLException()
	{
		//type 8 marks a connection error
		if (_type == 8)
			return new SQLConnectionException(getErrorString(0), getErrorString(1), getID());
		else
			return new SQLException(getErrorString(0), getErrorString(1), getID());
	}

	NetError() {}
        int getType() {return(49); }
	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException {
	    ServerObject o;
	    // The size field is read and ignored; the fields are parsed by their fixed layout.
	    is.readShort(); //size
	    _severity = 0;
	    //read 4 bytes of object leader
	    int ii;
	   	byte[] data = new byte[4];
		is.readFully(data,0,4);
		//now we have the byte array, create a string out of it
		_leader = new String(data, 0);
	    _errorID = is.readInt();
		_type = is.readInt();

		_errorStr=new Vector();
		// Exactly two objects follow; anything that is not a NetString goes to onObjectError and
		// is not stored, so its index reads back as "".
		for(ii=0;ii<2;ii++)
			{
		    	o = (ServerObject)NetClass.getNextObject(is);
				if (o.getType() == 52)
				_errorStr.addElement(o);
		 		else
		  			onObjectError(o);
			}
	}

	void write(DataOutputStream os) throws IOException
	{
		int size = 9;
		os.writeByte(getType());
		os.writeShort(size);
        os.writeBytes(_leader);  // don't use writeChars, each char is written out as 2 bytes
		os.writeByte(_severity);
		os.writeInt(_errorID);
		int ii;
		// Only the first two strings are written, so a stored spLevel is not sent.
		for(ii=0; ii <2; ii++)
			((NetString)_errorStr.elementAt(ii)).write(os);
	}
	}

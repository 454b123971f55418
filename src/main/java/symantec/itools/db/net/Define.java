/*
 * Holds the protocol constants used across the package: version numbers, stream IDs, packet and
 * request size limits, one-byte tags for each object kind in a stream, server error codes, field
 * type codes and record states. The tags are what getType methods return, and write methods emit
 * them as the first byte of an object, so changing a tag changes the bytes sent.
 */
package symantec.itools.db.net;

/**
 * Defines Scale constant values for modules.
 *
 */
public class Define
{
/* server version control */
	static final int SERVER_MAJOR_VERSION		= 3;
	static final int SERVER_MINOR_VERSION		= 0;

/* Server (net) object defines. */
	static final short INVALID_STREAM_ID		= (short)0x7fff;

	/**
	 * Together with INVALID_STREAM_ID (0x7fff = 32767), these reserved IDs sit just above
	 * MAX_STREAM_ID (0x7ffd = 32765), so every ordinary ID from SYSTEM_STREAM_ID up to the maximum
	 * differs from both.
	 */
	static final short DISCONNECT_STREAM_ID 	= (short)0x7ffe;
	static final short MAX_STREAM_ID 			= (short)0x7ffd;
	static final short SYSTEM_STREAM_ID			= (short)0x0000;
	/**
	 * 0x1000 is 4096 bytes.
	 */
	public static final int OPTIMAL_PACKET_LENGTH = 0x1000;
   public static final int APPX_FIELD_SIZE = 20;
	static final short NUM_SERVER_OBJECTS		= 0x00ff;

/* TRANSACTION ID's */
	static final int INVALID_SERVER_TYPE		= 0x00ff;
	/**
	 * Same value as INVALID_SERVER_TYPE, 0xff or 255.
	 */
	static final int INVALID_TRANS_ID			= 0x00ff;

	static final short STREAM_PACKET_SIZE		= 5;
	static final byte STREAM_PACKET			= (byte)0xbb;

/* object streams and buffers will be limited to this constant */
	static final int MAX_REQUEST_BYTES			= 0x8000;

/* object stream defines */
	static final byte SERVER_EOT				= 50;
	/**
	 * Object tags run from SERVER_ERROR at 49 through SERVER_SQLWARNING at 88, and each one fits
	 * in the single byte that writeByte emits.
	 */
	static final byte SERVER_DATA				= 51;
	static final byte SERVER_STRING				= 52;
	static final byte SERVER_CALLBACK			= 53;
   static final byte SERVER_LIST       		= 54;
   static final byte SERVER_ROWSHANGED		= 55;
   static final byte SERVER_REQUEST			   = 56;
	static final byte SERVER_PARAM             = 57;
	static final byte SERVER_FIELD             = 57;  // Same as SERVER_PARAM
	static final byte SERVER_TEXTPARAM			= 58;
	static final byte SERVER_RECORD        = 59;
	static final byte SERVER_POSITION      = 60;
	static final byte SERVER_ROWSET        = 61;
	static final byte SERVER_ATTRIBUTE     = 62;
	static final byte SERVER_RELATIONSHIP  = 63;
	static final byte SERVER_ENTITY        = 64;
	static final byte SERVER_ROWSETDEF     = 65;
	static final byte SERVER_TRANSDEF      = 66;
	static final byte SERVER_EXECUTE       = 67;
	static final byte SERVER_EXCEPTIONLIST = 68;
	static final byte SERVER_CHAR          = 69;
	static final byte SERVER_BINARY        = 70;
	static final byte SERVER_VARBINARY     = 71;
	static final byte SERVER_LONGVARBINARY = 72;
	static final byte SERVER_VARCHAR       = 73;
	static final byte SERVER_LONGVARCHAR   = 74;
	static final byte SERVER_DATE          = 75;
	static final byte SERVER_TIME          = 76;
	static final byte SERVER_TIMESTAMP     = 77;
	static final byte SERVER_BIGINT        = 78;
	static final byte SERVER_DATA_COMPRESSED   = 79;
	static final byte SERVER_DOUBLE        = 80;
	static final byte SERVER_FLOAT         = 81;
	static final byte SERVER_INTEGER       = 82;
	static final byte SERVER_BIGDECIMAL    = 83;
	static final byte SERVER_REAL          = 84;
	static final byte SERVER_SMALLINT      = 85;
	static final byte SERVER_TINYINT       = 86;
	static final byte SERVER_BIT           = 87;
	static final byte SERVER_SQLWARNING    = 88;

	/**
	 * The error tag is one below SERVER_EOT and outside the 50 to 88 run above.
	 */
	static final byte SERVER_ERROR 			= 49;
/*
 * define all the server error codes
 */
	static final int SERVER_X_GENERAL			= 0;
	/**
	 * Error codes are ints from 0 to 19.
	 */
	static final int SERVER_X_APPLICATION		= 1;
	static final int SERVER_X_NOSUPPORT			= 2;
	static final int SERVER_X_MEMORY			= 3;
	static final int SERVER_X_COMMUNICATION		= 4;
	static final int SERVER_X_PROTOCOL			= 5;
	static final int SERVER_X_IO				= 6;
	static final int SERVER_X_JDBC_SQLWARNING	= 7;
	static final int SERVER_X_CONNECTION_FAILED = 8;
	static final int SERVER_X_DIAGNOSTIC		= 9;
	static final int SERVER_X_RANGE				= 10;
	static final int SERVER_X_INVALIDARG		= 11;
	static final int SERVER_X_ASSERTION			= 12;
	static final int SERVER_X_VERIFICATION		= 13;
	static final int SERVER_X_APPMISC			= 14;
	static final int SERVER_X_SQL				= 15;

	static final int SERVER_X_STATEMENT			= 16;
	static final int SERVER_X_RESULTSET			= 17;
	static final int SERVER_X_METADATA			= 18;
	static final int SERVER_X_SQLMISC			= 19;

/* field type defines */
	static final int SERVER_TYPE_SHORT         = 100;
	/**
	 * Field type codes 100 to 108 reuse the numbers of the record states below, so a value means
	 * something only together with its kind.
	 */
	static final int SERVER_TYPE_INT           = 101;
	static final int SERVER_TYPE_STR           = 102;
	static final int SERVER_TYPE_LONG          = 103;
  	static final int SERVER_TYPE_BOOL          = 104;
	static final int SERVER_TYPE_FLOAT         = 105;
	static final int SERVER_TYPE_DOUBLE        = 106;
	static final int SERVER_TYPE_REFERENCE     = 107;
	static final int SERVER_TYPE_BYTEARRAY     = 108;

    /*
	 * Record states.
	 */
	public static final byte RECSTATE_EXISTING = 100;
	/**
	 * Record states are bytes from 100 to 106 and are public, so callers outside the package can
	 * compare against them.
	 */
	public static final byte RECSTATE_MODIFIED = 101;
	public static final byte RECSTATE_NEW 	   = 102;
	public static final byte RECSTATE_DELETED  = 103;
	public static final byte RECSTATE_DB_DELETED = 104;
	public static final byte RECSTATE_INVALID = 105;
	public static final byte RECSTATE_NEW_MODIFIED   = 106;

	/**
	 * Zero marks the absence of a valid record number.
	 */
	public static final int INVALID_RECORDNUM  = 0;

	/**
	 * Equals this package's name followed by a dot.
	 */
	static final String SCALE_PACKAGE = "symantec.itools.db.net.";
} // Define

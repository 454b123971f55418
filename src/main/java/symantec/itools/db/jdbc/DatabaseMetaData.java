/*
 * Client-side proxy for JDBC database metadata. Almost every answer comes from calling
 * invokeMethod, inherited from ProxyObject, with an integer method id and an optional parameter
 * list, then reading element 0 of the returned Vector as a boolean, an int or a string. Catalog
 * and table queries send lists of TextParam and Param objects and wrap the whole reply Vector in a
 * ResultSet bound to the same session. Each such ResultSet is kept in a list so that close() can
 * close them all before the proxy is disabled. Queries that take a catalog or schema first ask the
 * server for its catalog and schema terms, and send an empty string in place of the caller's value
 * when that term is empty. The URL, the driver version numbers, the JDBC version and the later
 * JDBC features are answered locally, without a request.
 */
package symantec.itools.db.jdbc;

import java.sql.SQLException;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.NetString;
import symantec.itools.db.net.Param;
import symantec.itools.db.net.TextParam;

/**
 * Each instance stands for one remote metadata object, selected by the proxy id given at
 * construction. The superclass supplies invokeMethod and getSession, and this class only turns
 * their replies into JDBC return values. Inside this package the simple names DatabaseMetaData and
 * ResultSet refer to this package's classes, which is why the JDBC interface and
 * java.sql.ResultSet are written with full names throughout.
 */
public final class DatabaseMetaData extends symantec.itools.db.jdbc.ProxyObject implements java.sql.DatabaseMetaData {

	/**
	 * Method ids, one per remote request, numbered 0 to 134 in declaration order. The integer
	 * value, not the constant's name, is what invokeMethod receives, so renumbering any of them
	 * changes the id sent for that request. They are instance fields, so every object carries its
	 * own copy of the same values.
	 */
	private final int METHOD_allProceduresAreCallable    = 0;
	private final int METHOD_allTablesAreSelectable       = 1;
	private final int METHOD_getURL						= 2;
	private final int METHOD_getUserName					= 3;
	private final int METHOD_isReadOnly					= 4;
	private final int METHOD_nullsAreSortedHigh			= 5;
	private final int METHOD_nullsAreSortedLow			= 6;
	private final int METHOD_nullsAreSortedAtStart		= 7;
	private final int METHOD_nullsAreSortedAtEnd			= 8;
	private final int METHOD_getDatabaseProductName		= 9;
	private final int METHOD_getDatabaseProductVersion	= 10;
	private final int METHOD_getDriverName				= 11;
	private final int METHOD_getDriverVersion			= 12;
	private final int METHOD_getDriverMajorVersion		= 13;
	private final int METHOD_getDriverMinorVersion		= 14;
	private final int METHOD_usesLocalFiles				= 15;
	private final int METHOD_usesLocalFilePerTable		= 16;
	private final int METHOD_supportsMixedCaseIdentifiers		= 17;
	private final int METHOD_storesUpperCaseIdentifiers		= 18;
	private final int METHOD_storesLowerCaseIdentifiers		= 19;
	private final int METHOD_storesMixedCaseIdentifiers		= 20;
	private final int METHOD_supportsMixedCaseQuotedIdentifiers = 21;
	private final int METHOD_storesUpperCaseQuotedIdentifiers = 22;
	private final int METHOD_storesLowerCaseQuotedIdentifiers = 23;
	/**
	 * Id for the two-argument supportsConvert overload; the no-argument form uses 37. The two
	 * overloads share one Java name but send different ids.
	 */
	private final int METHOD_storesMixedCaseQuotedIdentifiers = 24;
	private final int METHOD_getIdentifierQuoteString	    = 25;
	private final int METHOD_getSQLKeywords				= 26;
	private final int METHOD_getNumericFunctions			= 27;
	private final int METHOD_getStringFunctions			= 28;
	private final int METHOD_getSystemFunctions			= 29;
	private final int METHOD_getTimeDateFunctions		= 30;
	private final int METHOD_getSearchStringEscape		= 31;
	private final int METHOD_getExtraNameCharacters		= 32;
	private final int METHOD_supportsAlterTableWithAddColumn		= 33;
	private final int METHOD_supportsAlterTableWithDropColumn		= 34;
	private final int METHOD_supportsColumnAliasing		= 35;
	private final int METHOD_nullPlusNonNullIsNull		= 36;
	private final int METHOD_supportsConvert				= 37;
	private final int METHOD_supportsConvert2				= 38;
	private final int METHOD_supportsTableCorrelationNames		= 39;
	private final int METHOD_supportsDifferentTableCorrelationNames	= 40;
	private final int METHOD_supportsExpressionsInOrderBy		= 41;
	private final int METHOD_supportsOrderByUnrelated	= 42;
	private final int METHOD_supportsGroupBy				= 43;
	private final int METHOD_supportsGroupByUnrelated		= 44;
	private final int METHOD_supportsGroupByBeyondSelect		= 45;
	private final int METHOD_supportsLikeEscapeClause		= 46;
	private final int METHOD_supportsMultipleResultSets		= 47;
	/**
	 * This id and its catalog counterpart at 67 serve supportsSchemasInDataManipulation and
	 * supportsCatalogsInDataManipulation. The method names do not match these constants, so search
	 * by constant, not by method name, when tracing them.
	 */
	private final int METHOD_supportsMultipleTransactions	= 48;
	private final int METHOD_supportsNonNullableColumns		= 49;
	private final int METHOD_supportsMinimumSQLGrammar	= 50;
	private final int METHOD_supportsCoreSQLGrammar		= 51;
	private final int METHOD_supportsExtendedSQLGrammar	= 52;
	private final int METHOD_supportsIntegrityEnhancementFacility	= 53;
	private final int METHOD_supportsOuterJoins			= 54;
	private final int METHOD_supportsFullOuterJoins		= 55;
	private final int METHOD_supportsLimitedOuterJoins	= 56;
	private final int METHOD_getSchemaTerm				= 57;
	private final int METHOD_getProcedureTerm			= 58;
	private final int METHOD_getCatalogTerm				= 59;
	private final int METHOD_isCatalogAtStart			= 60;
	private final int METHOD_getCatalogSeparator			= 61;
	private final int METHOD_supportsSchemasInDML		= 62;
	private final int METHOD_supportsSchemasInProcedureCalls		= 63;
	private final int METHOD_supportsSchemasInTableDefinitions		= 64;
	private final int METHOD_supportsSchemasInIndexDefinitions		= 65;
	private final int METHOD_supportsSchemasInPrivilegeDefinitions	= 66;
	private final int METHOD_supportsCatalogsInDML		= 67;
	private final int METHOD_supportsCatalogsInProcedureCalls		= 68;
	private final int METHOD_supportsCatalogsInTableDefinitions		= 69;
	private final int METHOD_supportsCatalogsInIndexDefinitions		= 70;
	private final int METHOD_supportsCatalogsInPrivilegeDefinitions	= 71;
	private final int METHOD_supportsPositionedDelete			= 72;
	private final int METHOD_supportsPositionedUpdate			= 73;
	private final int METHOD_supportsSelectForUpdate				= 74;
	private final int METHOD_supportsStoredProcedures			= 75;
	private final int METHOD_supportsSubqueriesInComparisons		= 76;
	private final int METHOD_supportsSubqueriesInExists			= 77;
	private final int METHOD_supportsSubqueriesInIns				= 78;
	private final int METHOD_supportsSubqueriesInQuantifieds		= 79;
	private final int METHOD_supportsCorrelatedSubqueries			= 80;
	private final int METHOD_supportsUnion						= 81;
	private final int METHOD_supportsUnionAll					= 82;
	private final int METHOD_supportsOpenCursorsAcrossCommit		= 83;
	private final int METHOD_supportsOpenCursorsAcrossRollback	= 84;
	private final int METHOD_supportsOpenStatementsAcrossCommit	= 85;
	private final int METHOD_supportsOpenStatementsAcrossRollback = 86;
	private final int METHOD_getMaxBinaryLiteralLength			= 87;
	private final int METHOD_getMaxCharLiteralLength				= 88;
	private final int METHOD_getMaxColumnNameLength				= 89;
	private final int METHOD_getMaxColumnsInGroupBy				= 90;
	private final int METHOD_getMaxColumnsInIndex				= 91;
	private final int METHOD_getMaxColumnsInOrderBy				= 92;
	private final int METHOD_getMaxColumnsInSelect				= 93;
	private final int METHOD_getMaxColumnsInTable				= 94;
	private final int METHOD_getMaxConnections					= 95;
	private final int METHOD_getMaxCursorNameLength				= 96;
	/**
	 * Serves supportsDataDefinitionAndDataManipulationTransactions. The next id serves
	 * supportsDataManipulationTransactionsOnly.
	 */
	private final int METHOD_getMaxIndexLength				= 97;
	private final int METHOD_getMaxSchemaNameLength				= 98;
	private final int METHOD_getMaxProcedureNameLength			= 99;
	private final int METHOD_getMaxCatalogNameLength				= 100;
	private final int METHOD_getMaxRowSize						= 101;
	private final int METHOD_doesMaxRowSizeIncludeBlobs			= 102;
	private final int METHOD_getMaxStatementLength				= 103;
	private final int METHOD_getMaxStatements					= 104;
	private final int METHOD_getMaxTableNameLength				= 105;
	private final int METHOD_getMaxTablesInSelect				= 106;
	private final int METHOD_getMaxUserNameLength				= 107;
	private final int METHOD_getDefaultTransactionIsolation		= 108;
	private final int METHOD_supportsTransactions				= 109;
	private final int METHOD_supportsTransactionIsolationLevel	= 110;
	private final int METHOD_supportsDDLAndDMLTransactions		= 111;
	private final int METHOD_supportsDMLTransactionsOnly			= 112;
	private final int METHOD_dataDefinitionCausesTransactionCommit = 113;
	private final int METHOD_dataDefinitionIgnoredInTransactions	= 114;
	private final int METHOD_getProcedures						= 115;
	private final int METHOD_getProcedureColumns					= 116;
	private final int METHOD_getTables							= 117;
	private final int METHOD_getSchemas							= 118;
	private final int METHOD_getCatalogs							= 119;
	private final int METHOD_getTableTypes						= 120;
	private final int METHOD_getColumns							= 121;
	private final int METHOD_getColumnPrivileges					= 122;
	private final int METHOD_getTablePrivileges					= 123;
	private final int METHOD_getBestRowIdentifier				= 124;
	private final int METHOD_getVersionColumns					= 125;
	private final int METHOD_getPrimaryKeys						= 126;
	private final int METHOD_getImportedKeys						= 127;
	private final int METHOD_getExportedKeys						= 128;
	private final int METHOD_getCrossReference					= 129;
	private final int METHOD_getTypeInfo							= 130;
	private final int METHOD_getIndexInfo						= 131;
	/**
	 * The three ANSI92 ids are numbered after the catalog queries, although the methods that use
	 * them appear earlier in the class. supportsANSI92IntermediateSQL and supportsANSI92FullSQL
	 * send 133 and 134 under constant names that add the word Level.
	 */
	private final int METHOD_supportsANSI92EntryLevelSQL			= 132;
	private final int METHOD_supportsANSI92IntermediateLevelSQL	= 133;
	private final int METHOD_supportsANSI92FullLevelSQL			= 134;

	/**
	 * URL handed in by the creator and returned unchanged by getURL. This class never sends it to
	 * the server.
	 */
	private String _url;
	/**
	 * Every ResultSet returned by the catalog query methods, in creation order; close() closes and
	 * empties it. The field is private, so nothing outside this class removes an entry when a
	 * caller closes a result set itself. The list therefore grows by one per query until close()
	 * runs.
	 */
	private Vector _resultsets;
	/**
	 * Becomes true only once close() has finished every step, and makes later close() calls do
	 * nothing. No query or property method reads it.
	 */
	private boolean _isClosed = false;

	/**
	 * Package-private, so only code in this package can create an instance. The string passed up
	 * names the proxy type and proxyId selects the remote object; the URL is only stored. The
	 * result-set list starts empty here, which close() relies on when it iterates.
	 */
	DatabaseMetaData(int proxyId, ClientSession session, String url) throws SQLException {
		super("DatabaseMetaData", proxyId, session);
		_url = url;
		_resultsets = new Vector();
	}

	/**
	 * Not part of the JDBC interface and package-private, so only code in this package can call
	 * it. Steps run in this order: close every tracked result set, clear the list, disable the
	 * proxy, then set the flag.
	 */
	void close() throws SQLException {
		// This guard turns repeated calls into no-ops; a second call skips every step.
		if (_isClosed == false) {
			// If any rs.close() throws, the loop stops there and the remaining steps are skipped.
			// The list keeps all its entries, disable() is not called and the flag stays false. A
			// later close() therefore starts again from the first entry, including those already
			// closed.
			for (int i=0; i<_resultsets.size(); i++) {
				ResultSet rs = (ResultSet)_resultsets.elementAt(i);
				rs.close();
			}
			// The list is cleared after the loop rather than during it, so the indices stay valid
			// while iterating.
			_resultsets.removeAllElements();
			// Result sets are closed before disable(), that is, while the proxy is still enabled.
			disable();
			// Set last, and reached only when every step above returned normally.
			_isClosed = true;
		}
	}

	/**
	 * Pattern shared by every boolean query in this class. invokeMethod with the id and no
	 * parameters returns a Vector; element 0 is cast to NetData and decoded with getBool. An
	 * EOFException from decoding is rethrown as an SQLException with the same message text, and
	 * the original exception is not attached as its cause. An empty reply Vector throws
	 * ArrayIndexOutOfBoundsException from elementAt instead, and a non-NetData element throws
	 * ClassCastException; neither is wrapped.
	 */
	public boolean allProceduresAreCallable() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_allProceduresAreCallable).elementAt(0);
		try {
			// Only EOFException is caught here, so any unchecked exception raised while decoding
			// propagates unchanged.
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Each call is a fresh request, because no answer is cached. Asking twice sends two requests
	 * and can return two different values if the server's answer changes.
	 */
	public boolean allTablesAreSelectable() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_allTablesAreSelectable).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Answered from the stored field without calling invokeMethod. It costs no request and returns
	 * exactly the string given to the constructor, null included.
	 */
	public String getURL() throws SQLException {
		return _url;
	}

	/**
	 * Pattern for string queries. Element 0 is cast to NetString and read with getString, and
	 * there is no EOFException handling. A reply whose first element is of another type fails with
	 * ClassCastException, and an empty reply fails with ArrayIndexOutOfBoundsException from
	 * Vector.elementAt; neither is wrapped in SQLException.
	 */
	public String getUserName() throws SQLException {
		// Only element 0 is read; any further elements in the reply are ignored.
		return ((NetString)invokeMethod(METHOD_getUserName).elementAt(0)).getString();
	}

	/**
	 * Reports the server's answer. Nothing in this class changes its behaviour based on the value.
	 */
	public boolean isReadOnly() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_isReadOnly).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The four null-sorting queries, ids 5 to 8, are separate requests. Nothing here checks that
	 * at most one of them is true; each returns whatever the server sends.
	 */
	public boolean nullsAreSortedHigh() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_nullsAreSortedHigh).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean nullsAreSortedLow() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_nullsAreSortedLow).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean nullsAreSortedAtStart() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_nullsAreSortedAtStart).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean nullsAreSortedAtEnd() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_nullsAreSortedAtEnd).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Product name and product version are separate requests with ids 9 and 10. Each string is
	 * passed on exactly as getString returns it.
	 */
	public String getDatabaseProductName() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getDatabaseProductName).elementAt(0)).getString();
	}

	public String getDatabaseProductVersion() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getDatabaseProductVersion).elementAt(0)).getString();
	}

	/**
	 * The driver name and version string come from the server, while the numeric major and minor
	 * versions below are fixed in this class. The two sources are independent of each other.
	 */
	public String getDriverName() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getDriverName).elementAt(0)).getString();
	}

	public String getDriverVersion() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getDriverVersion).elementAt(0)).getString();
	}

	/**
	 * Fixed at 1, with no request and no SQLException possible. Together with the next method, a
	 * caller sees major version 1 and minor version 21.
	 */
	public int getDriverMajorVersion() {
		return 1;
	}

	public int getDriverMinorVersion() {
		return 21;
	}

	/**
	 * Describes the database as the server reports it. The code in this class opens no files.
	 */
	public boolean usesLocalFiles() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_usesLocalFiles).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_usesLocalFilePerTable).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The four identifier-case answers (ids 17 to 20) and the four quoted-identifier answers (ids
	 * 21 to 24) are eight independent requests. No cross-check is made between them, so whatever
	 * combination the server returns is passed on.
	 */
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsMixedCaseIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_storesUpperCaseIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_storesLowerCaseIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_storesMixedCaseIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsMixedCaseQuotedIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_storesUpperCaseQuotedIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_storesLowerCaseQuotedIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_storesMixedCaseQuotedIdentifiers).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Returned exactly as received, so the caller must be ready for any string, including an empty
	 * one.
	 */
	public String getIdentifierQuoteString() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getIdentifierQuoteString).elementAt(0)).getString();
	}

	/**
	 * The keyword list and the function lists below each arrive as a single string. This class
	 * does no splitting, so the separator format is whatever the server uses.
	 */
	public String getSQLKeywords() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getSQLKeywords).elementAt(0)).getString();
	}

	public String getNumericFunctions() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getNumericFunctions).elementAt(0)).getString();
	}

	public String getStringFunctions() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getStringFunctions).elementAt(0)).getString();
	}

	public String getSystemFunctions() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getSystemFunctions).elementAt(0)).getString();
	}

	public String getTimeDateFunctions() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getTimeDateFunctions).elementAt(0)).getString();
	}

	/**
	 * This method only fetches the escape string. The catalog queries below send their pattern
	 * arguments untouched and never apply it.
	 */
	public String getSearchStringEscape() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getSearchStringEscape).elementAt(0)).getString();
	}

	public String getExtraNameCharacters() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getExtraNameCharacters).elementAt(0)).getString();
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsAlterTableWithAddColumn).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsAlterTableWithDropColumn).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsColumnAliasing() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsColumnAliasing).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_nullPlusNonNullIsNull).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * No-argument form with id 37; the overload below asks the per-type question.
	 */
	public boolean supportsConvert() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsConvert).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Unlike the single-id queries, this builds a parameter Vector: two Param entries, fromType
	 * then toType, each with first argument 0, sent with id 38. Example:
	 * supportsConvert(java.sql.Types.INTEGER, java.sql.Types.VARCHAR) sends the ints 4 and 12 in
	 * that order. Swapping the arguments asks about the reverse conversion.
	 */
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		Vector params = new Vector();
		params.addElement(new Param(0, fromType));
		params.addElement(new Param(0, toType));
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsConvert2, params).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsTableCorrelationNames() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsTableCorrelationNames).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsDifferentTableCorrelationNames).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsExpressionsInOrderBy).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsOrderByUnrelated() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsOrderByUnrelated).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsGroupBy() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsGroupBy).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsGroupByUnrelated() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsGroupByUnrelated).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsGroupByBeyondSelect).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsLikeEscapeClause() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsLikeEscapeClause).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * This is the server's answer. It does not change how this class builds its own result sets,
	 * which always come from a single reply Vector.
	 */
	public boolean supportsMultipleResultSets() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsMultipleResultSets).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsMultipleTransactions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsMultipleTransactions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsNonNullableColumns() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsNonNullableColumns).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The minimum, core and extended grammar flags, ids 50 to 52, are fetched separately. No rule
	 * here makes a true extended answer imply the other two.
	 */
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsMinimumSQLGrammar).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCoreSQLGrammar).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsExtendedSQLGrammar).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sends id 132, the first of the three ANSI92 ids declared at the end of the id list.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsANSI92EntryLevelSQL).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The method name omits the word Level while the constant keeps it. This sends 133, and the
	 * full-level method below sends 134.
	 */
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsANSI92IntermediateLevelSQL).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsANSI92FullSQL() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsANSI92FullLevelSQL).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsIntegrityEnhancementFacility).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Plain, full and limited outer joins are three separate requests, and nothing is derived
	 * locally. For example, a true answer from supportsFullOuterJoins does not make this method
	 * return true.
	 */
	public boolean supportsOuterJoins() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsOuterJoins).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsFullOuterJoins() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsFullOuterJoins).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsLimitedOuterJoins).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Also called by most catalog queries below before their own request. If it returns an empty
	 * string, they send an empty schema in place of the caller's argument, so this value changes
	 * what those queries ask for.
	 */
	public String getSchemaTerm() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getSchemaTerm).elementAt(0)).getString();
	}

	public String getProcedureTerm() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getProcedureTerm).elementAt(0)).getString();
	}

	/**
	 * Plays the same role for the catalog argument of the catalog queries. It costs one extra
	 * request for every such query.
	 */
	public String getCatalogTerm() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getCatalogTerm).elementAt(0)).getString();
	}

	public boolean isCatalogAtStart() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_isCatalogAtStart).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The catalog queries in this class never call this. They send catalog names as separate
	 * parameters and never join them into qualified names.
	 */
	public String getCatalogSeparator() throws SQLException {
		return ((NetString)invokeMethod(METHOD_getCatalogSeparator).elementAt(0)).getString();
	}

	/**
	 * Sends id 62, the schemas-in-DML constant.
	 */
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSchemasInDML).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSchemasInProcedureCalls).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSchemasInTableDefinitions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSchemasInIndexDefinitions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSchemasInPrivilegeDefinitions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sends id 67, the catalogs-in-DML constant.
	 */
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCatalogsInDML).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCatalogsInProcedureCalls).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCatalogsInTableDefinitions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCatalogsInIndexDefinitions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCatalogsInPrivilegeDefinitions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsPositionedDelete() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsPositionedDelete).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsPositionedUpdate() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsPositionedUpdate).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSelectForUpdate() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSelectForUpdate).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Only the server's answer. getProcedures below sends its request whatever this returns.
	 */
	public boolean supportsStoredProcedures() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsStoredProcedures).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSubqueriesInComparisons).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSubqueriesInExists() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSubqueriesInExists).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSubqueriesInIns() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSubqueriesInIns).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsSubqueriesInQuantifieds).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsCorrelatedSubqueries).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsUnion() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsUnion).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsUnionAll() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsUnionAll).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The four open-cursor and open-statement answers, ids 83 to 86, only report server behaviour.
	 * This class keeps its result sets open until close() whatever they say.
	 */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsOpenCursorsAcrossCommit).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsOpenCursorsAcrossRollback).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsOpenStatementsAcrossCommit).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsOpenStatementsAcrossRollback).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Pattern for the limit queries below. Element 0 is decoded with getInt, and an EOFException
	 * is rethrown as SQLException with the same message. The value is passed on unchanged, zero
	 * and negative values included; nothing is clamped.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxBinaryLiteralLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxCharLiteralLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxCharLiteralLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxColumnNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxColumnNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxColumnsInGroupBy() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxColumnsInGroupBy).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxColumnsInIndex() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxColumnsInIndex).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxColumnsInOrderBy() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxColumnsInOrderBy).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxColumnsInSelect() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxColumnsInSelect).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxColumnsInTable() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxColumnsInTable).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxConnections() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxConnections).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxCursorNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxCursorNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxIndexLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxIndexLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxSchemaNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxSchemaNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxProcedureNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxProcedureNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxCatalogNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxCatalogNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Read together with doesMaxRowSizeIncludeBlobs below. The two are separate requests, so the
	 * pair can come from two different replies.
	 */
	public int getMaxRowSize() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxRowSize).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_doesMaxRowSizeIncludeBlobs).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxStatementLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxStatementLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxStatements() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxStatements).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxTableNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxTableNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxTablesInSelect() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxTablesInSelect).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public int getMaxUserNameLength() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getMaxUserNameLength).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Returned as the raw int. For example, a reply of 2 equals
	 * Connection.TRANSACTION_READ_COMMITTED. Nothing checks that the value is one of the
	 * Connection constants.
	 */
	public int getDefaultTransactionIsolation() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_getDefaultTransactionIsolation).elementAt(0);
		try {
			return data.getInt();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Server answer only. This class never commits or rolls back anything itself.
	 */
	public boolean supportsTransactions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsTransactions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The level is passed to invokeMethod as a plain int, not inside a Param Vector as
	 * supportsConvert does. For example, level 8, Connection.TRANSACTION_SERIALIZABLE, goes out as
	 * 8 with id 110.
	 */
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsTransactionIsolationLevel, level).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsDDLAndDMLTransactions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_supportsDMLTransactionsOnly).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * This and dataDefinitionIgnoredInTransactions below are independent requests. No local rule
	 * ties their answers together.
	 */
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_dataDefinitionCausesTransactionCommit).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		symantec.itools.db.net.NetData data = (symantec.itools.db.net.NetData)invokeMethod(METHOD_dataDefinitionIgnoredInTransactions).elementAt(0);
		try {
			return data.getBool();
		} catch (java.io.EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Costs three requests: getCatalogTerm, getSchemaTerm, then id 115 with three TextParams. The
	 * whole reply Vector, not just element 0, becomes the returned ResultSet, which shares this
	 * proxy's session and is recorded for close().
	 */
	public java.sql.ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		// Defaults to the empty string, so when the server reports no catalog term the caller's
		// catalog is dropped. For example, getCatalogTerm() returning an empty string turns
		// catalog sales into an empty string.
		String catalogTemp = "";
		// A null term counts as supported, because the empty string's equals(null) is false. The
		// caller's catalog, possibly null, is then sent as it is.
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schemaPattern;
			
		// Parameters are positional and must stay in the order catalog, schema, procedure pattern.
		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, procedureNamePattern));
		Vector data = invokeMethod(METHOD_getProcedures, params);
		// This is this package's ResultSet, built from the raw reply and the shared session.
		ResultSet newSet = new ResultSet(data, getSession());
		// Recorded so that close() can close it; the caller receives the same object.
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Same term checks and bookkeeping as getProcedures, plus a fourth TextParam for the column
	 * pattern, sent with id 116.
	 */
	public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schemaPattern;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, procedureNamePattern));
		params.addElement(new TextParam(0, columnNamePattern));
		Vector data = invokeMethod(METHOD_getProcedureColumns, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Three fixed TextParams are followed by one TextParam per requested type, so the request
	 * length varies. For example, types TABLE and VIEW give five parameters, while an empty array
	 * or null gives three.
	 */
	public java.sql.ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schemaPattern;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, tableNamePattern));
		// A null array adds no type entries and is not turned into an empty-string parameter.
		if (types != null)
			for (int i=0; i<types.length; i++) {
				params.addElement(new TextParam(0, types[i]));
			}

		Vector data = invokeMethod(METHOD_getTables, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * No parameters and no term lookups, so this is a single request; the result is still tracked
	 * for close().
	 */
	public java.sql.ResultSet getSchemas() throws SQLException {
		Vector data = invokeMethod(METHOD_getSchemas);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	public java.sql.ResultSet getCatalogs() throws SQLException {
		Vector data = invokeMethod(METHOD_getCatalogs);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Same single-request shape as getSchemas and getCatalogs, with id 120.
	 */
	public java.sql.ResultSet getTableTypes() throws SQLException {
		Vector data = invokeMethod(METHOD_getTableTypes);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * After the term checks, four text parameters go out: catalog, schema, table pattern, column
	 * pattern. Patterns are passed through untouched, because this class does no matching of its
	 * own.
	 */
	public java.sql.ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schemaPattern;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, tableNamePattern));
		params.addElement(new TextParam(0, columnNamePattern));
		Vector data = invokeMethod(METHOD_getColumns, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * The schema and table arrive as plain names rather than patterns, but they are encoded the
	 * same way, as TextParams in the same positions as getColumns.
	 */
	public java.sql.ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		params.addElement(new TextParam(0, columnNamePattern));
		Vector data = invokeMethod(METHOD_getColumnPrivileges, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Same three-parameter layout as getProcedures, sent with id 123.
	 */
	public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schemaPattern;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, tableNamePattern));
		Vector data = invokeMethod(METHOD_getTablePrivileges, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Mixes parameter kinds: three TextParams, then a Param for the int scope and a Param for the
	 * boolean nullable, in that order. For example, scope 2 with nullable true sends the three
	 * strings followed by 2 and true.
	 */
	public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		params.addElement(new Param(0, scope));
		params.addElement(new Param(0, nullable));
		Vector data = invokeMethod(METHOD_getBestRowIdentifier, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Catalog, schema and table are all sent after the usual term checks, with id 125.
	 */
	public java.sql.ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		Vector data = invokeMethod(METHOD_getVersionColumns, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Same three-parameter shape as getVersionColumns; only the id, 126, differs.
	 */
	public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		Vector data = invokeMethod(METHOD_getPrimaryKeys, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Imported and exported keys take the same three inputs. Which side of the key relationship
	 * the rows describe is decided by the id alone: 127 here, 128 below.
	 */
	public java.sql.ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		Vector data = invokeMethod(METHOD_getImportedKeys, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		Vector data = invokeMethod(METHOD_getExportedKeys, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * The only catalog query that skips the term checks. All six arguments go out as given,
	 * primary side first and nulls included, in one request. A catalog passed to a server with no
	 * catalog term is therefore sent here, although the other queries would blank it.
	 */
	public java.sql.ResultSet getCrossReference(String primaryCatalog, String primarySchema,
								   String primaryTable, String foreignCatalog,
								   String foreignSchema, String foreignTable) throws SQLException {
		Vector params = new Vector();
		params.addElement(new TextParam(0, primaryCatalog));
		params.addElement(new TextParam(0, primarySchema));
		params.addElement(new TextParam(0, primaryTable));
		params.addElement(new TextParam(0, foreignCatalog));
		params.addElement(new TextParam(0, foreignSchema));
		params.addElement(new TextParam(0, foreignTable));
		Vector data = invokeMethod(METHOD_getCrossReference, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * No parameters and a single request, sent with id 130; the result is tracked like the others.
	 */
	public java.sql.ResultSet getTypeInfo() throws SQLException {
		Vector data = invokeMethod(METHOD_getTypeInfo);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Laid out like getBestRowIdentifier: three TextParams, then unique and approximate as boolean
	 * Params, unique first.
	 */
	public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		String catalogTemp = "";
		if (!"".equals(this.getCatalogTerm())) // supports this term
			catalogTemp = catalog;
		String schemaTemp = "";
		if (!"".equals(this.getSchemaTerm())) // supports this term
			schemaTemp = schema;

		Vector params = new Vector();
		params.addElement(new TextParam(0, catalogTemp));
		params.addElement(new TextParam(0, schemaTemp));
		params.addElement(new TextParam(0, table));
		params.addElement(new Param(0, unique));
		params.addElement(new Param(0, approximate));
		Vector data = invokeMethod(METHOD_getIndexInfo, params);
		ResultSet newSet = new ResultSet(data, getSession());
		_resultsets.addElement(newSet);
		return newSet;
	}

	/**
	 * Instance fields, not static constants. Where a name matches a constant of the JDBC
	 * interface, the field hides that constant inside this class. Fields with no initialiser start
	 * at 0, so each series runs 0, 1, 2 and so on; for example, procedureResultUnknown is 0 and
	 * procedureReturnsResult is 2.
	 */
	int procedureResultUnknown;
	int procedureNoResult = 1;
	int procedureReturnsResult = 2;
	int procedureColumnUnknown;
	int procedureColumnIn = 1;
	int procedureColumnInOut = 2;
	int procedureColumnResult = 3;
	int procedureColumnOut = 4;
	int procedureColumnReturn = 5;

	int bestRowTemporary;
	int bestRowTransaction = 1;
	int bestRowSession = 2;

	int bestRowUnknown;
	int bestRowNotPseudo = 1;
	int bestRowPseudo = 2;

	int versionColumnUnknown;
	int versionColumnNotPseudo = 1;
	int versionColumnPseudo = 2;

	/**
	 * importedKeyCascade is 0 by default, restrict is 1 and set-null is 2. Other names of the
	 * importedKey family are not declared here, so they resolve to the interface constants.
	 */
	int importedKeyCascade;
	int importedKeyRestrict = 1;
	int importedKeySetNull = 2;

	int typeUnSearchable;
	int typeSearchLikeOnly = 1;
	int typeSearchNotLike = 2;
	int typeSearchable = 3;

	/**
	 * Declared short rather than int. tableIndexStatistic starts at 0, and the others follow as 1
	 * to 3.
	 */
	short tableIndexStatistic;
	short tableIndexClustered = 1;
	short tableIndexHashed = 2;
	short tableIndexOther = 3;

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public boolean autoCommitFailureClosesAllResultSets() throws java.sql.SQLException {
		// Answered locally as false, with no request.
		return false;
	}

	/**
	 * p1, the result-set type, is ignored, so the answer is false for every type.
	 */
	public boolean deletesAreDetected(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean generatedKeyAlwaysReturned() throws java.sql.SQLException {
		return false;
	}

	/**
	 * Throws SQLFeatureNotSupportedException for any arguments, nulls included, before any request
	 * is made.
	 */
	public java.sql.ResultSet getAttributes(java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSet getClientInfoProperties() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	/**
	 * Throws instead of returning a connection; this object holds a session but no
	 * java.sql.Connection reference.
	 */
	public java.sql.Connection getConnection() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	/**
	 * Numeric database versions are not available here. Only the product version string from
	 * getDatabaseProductVersion is.
	 */
	public int getDatabaseMajorVersion() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getDatabaseMinorVersion() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSet getFunctionColumns(java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSet getFunctions(java.lang.String p1, java.lang.String p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	/**
	 * Fixed values, 1 here and 0 below, answered without a request.
	 */
	public int getJDBCMajorVersion() throws java.sql.SQLException {
		return 1;
	}

	public int getJDBCMinorVersion() throws java.sql.SQLException {
		return 0;
	}

	public java.sql.ResultSet getPseudoColumns(java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	/**
	 * Fixed value answered without a request. supportsResultSetHoldability below returns false for
	 * every argument, whatever this method reports.
	 */
	public int getResultSetHoldability() throws java.sql.SQLException {
		return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	/**
	 * Row ids are reported as unsupported, with a fixed value and no request.
	 */
	public java.sql.RowIdLifetime getRowIdLifetime() throws java.sql.SQLException {
		return java.sql.RowIdLifetime.ROWID_UNSUPPORTED;
	}

	/**
	 * sqlStateSQL is the interface constant, because this class declares no field of that name.
	 */
	public int getSQLStateType() throws java.sql.SQLException {
		return sqlStateSQL;
	}

	/**
	 * This two-argument overload throws, while the no-argument getSchemas above queries the
	 * server.
	 */
	public java.sql.ResultSet getSchemas(java.lang.String p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSet getSuperTables(java.lang.String p1, java.lang.String p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSet getSuperTypes(java.lang.String p1, java.lang.String p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	/**
	 * Like the other unsupported queries, this throws before any argument, including the int
	 * array, is looked at.
	 */
	public java.sql.ResultSet getUDTs(java.lang.String p1, java.lang.String p2, java.lang.String p3, int[] p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean insertsAreDetected(int p1) throws java.sql.SQLException {
		return false;
	}

	/**
	 * True when this object is an instance of p1, for example java.sql.DatabaseMetaData.class or
	 * this class itself. A null p1 throws NullPointerException from the isInstance call.
	 */
	public boolean isWrapperFor(java.lang.Class<?> p1) throws java.sql.SQLException {
		return p1.isInstance(this);
	}

	public boolean locatorsUpdateCopy() throws java.sql.SQLException {
		return false;
	}

	public boolean othersDeletesAreVisible(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean othersInsertsAreVisible(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean othersUpdatesAreVisible(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean ownDeletesAreVisible(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean ownInsertsAreVisible(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean ownUpdatesAreVisible(int p1) throws java.sql.SQLException {
		return false;
	}

	/**
	 * This and every capability answer below are fixed at false with no request.
	 */
	public boolean supportsBatchUpdates() throws java.sql.SQLException {
		return false;
	}

	public boolean supportsGetGeneratedKeys() throws java.sql.SQLException {
		return false;
	}

	public boolean supportsMultipleOpenResults() throws java.sql.SQLException {
		return false;
	}

	public boolean supportsNamedParameters() throws java.sql.SQLException {
		return false;
	}

	/**
	 * Both the type and the concurrency arguments are ignored, so the answer is false for every
	 * pair.
	 */
	public boolean supportsResultSetConcurrency(int p1, int p2) throws java.sql.SQLException {
		return false;
	}

	public boolean supportsResultSetHoldability(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean supportsResultSetType(int p1) throws java.sql.SQLException {
		return false;
	}

	public boolean supportsSavepoints() throws java.sql.SQLException {
		return false;
	}

	public boolean supportsStatementPooling() throws java.sql.SQLException {
		return false;
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws java.sql.SQLException {
		return false;
	}

	/**
	 * Returns this object cast to p1 when it is an instance. Nothing is wrapped, so there is no
	 * inner object to reach.
	 */
	public <T> T unwrap(java.lang.Class<T> p1) throws java.sql.SQLException {
		if (p1.isInstance(this)) return p1.cast(this);
		// The message names the requested class, for example Not a wrapper for java.lang.String.
		throw new java.sql.SQLException("Not a wrapper for " + p1.getName());
	}

	/**
	 * Ignores the result-set type argument, like the other detection answers.
	 */
	public boolean updatesAreDetected(int p1) throws java.sql.SQLException {
		return false;
	}
}

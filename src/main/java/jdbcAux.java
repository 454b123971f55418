/*
 * Exposes JDBC driver loading, connection opening and metadata queries as plain methods that take
 * strings, so a caller can pass an empty string where JDBC expects null. Each metadata method
 * forwards to the matching DatabaseMetaData call and turns an empty schema argument into null,
 * which JDBC reads as "do not narrow by schema". Connections opened here are appended to a list
 * held by the instance.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

class jdbcAux {
	/**
	 * Every Connection handed out by DriverMgrGetConnection, appended in the order opened.
	 */
	private Vector connections;
	
	public jdbcAux() {
		connections=new Vector();
	}
	
	/**
	 * Class.forName also initializes the class, which is how older JDBC drivers register
	 * themselves with DriverManager.
	 */
	public Class ClassForName(String arg) throws Exception {
		return Class.forName(arg);
	}
	
	public Connection DriverMgrGetConnection(String url, String user, String passwd) throws Exception {
		// If getConnection throws, nothing is added to the list.
		Connection conn=DriverManager.getConnection(url,user,passwd);
		connections.addElement(conn);
		return conn;
	}
	
	public ResultSet GetColumns(DatabaseMetaData meta, String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws Exception {
		// schemaPattern must be non-null, since length() on null throws. For example, "" searches
		// all schemas, while "HR" restricts the search to that schema.
		if (schemaPattern.length()==0) {
			return meta.getColumns(catalog,null,tableNamePattern,columnNamePattern);
		} else {
			return meta.getColumns(catalog,schemaPattern,tableNamePattern,columnNamePattern);
		}
	}

	public ResultSet GetCrossReference(DatabaseMetaData meta, String primCat, String primSch, String primTab, String forCat, String forSch, String forTab) throws Exception {
		if (primSch.length()==0) {
			// Only the primary schema goes through length(), so it must be non-null. The foreign
			// schema may be null or empty, and both become null.
			return meta.getCrossReference(primCat,null,primTab,forCat,(forSch==null||forSch.length()==0)?null:forSch,forTab);
		} else {
			return meta.getCrossReference(primCat,primSch,primTab,forCat,(forSch==null||forSch.length()==0)?null:forSch,forTab);
		}
	}

	public ResultSet GetIndexInfo(DatabaseMetaData meta, String catalog, String schema, String table, boolean unique, boolean approximate) throws Exception {
		if (schema.length()==0) {
			return meta.getIndexInfo(catalog,null,table,unique,approximate);
		} else {
			return meta.getIndexInfo(catalog,schema,table,unique,approximate);
		}
	}
	
	public ResultSet GetPrimaryKeys(DatabaseMetaData meta, String catalog, String schema, String table) throws Exception {
		if (schema.length()==0) {
			return meta.getPrimaryKeys(catalog,null,table);
		} else {
			return meta.getPrimaryKeys(catalog,schema,table);
		}
	}

	public ResultSet GetProcedureColumns(DatabaseMetaData meta, String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws Exception {
		if (schemaPattern.length()==0) {
			return meta.getProcedureColumns(catalog,null,procedureNamePattern,columnNamePattern);
		} else {
			return meta.getProcedureColumns(catalog,schemaPattern,procedureNamePattern,columnNamePattern);
		}
	}

	public ResultSet GetProcedures(DatabaseMetaData meta, String schemaPattern, String procedureNamePattern) throws Exception {
		// The catalog is always null here, so it never narrows the search.
		if (schemaPattern.length()==0) {
			return meta.getProcedures(null,null,procedureNamePattern);
		} else {
			return meta.getProcedures(null,schemaPattern,procedureNamePattern);
		}
	}

	public ResultSet GetTables(DatabaseMetaData meta, String schemaPattern, String tableNamePattern, String arg) throws Exception {
		if (schemaPattern.length()==0) {
			// The types argument is null, which returns tables of every type.
			return meta.getTables(null,null,tableNamePattern,null);
		} else {
			return meta.getTables(null,schemaPattern,tableNamePattern,null);
		}
	}

}

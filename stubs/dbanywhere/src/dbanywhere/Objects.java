/*
 * Stand-in for the dbANYWHERE server (stubs/dbanywhere, not part of the product):
 * the remote objects of one session, each mapped one to one onto a real JDBC object
 * of an H2 in-memory database. Methods are called by the numbers the driver uses.
 */
package dbanywhere;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Objects {
    /** DatabaseMetaData methods by the driver's numbers (JDBC 1.0 order). */
    static final String[] META = {
        "allProceduresAreCallable", "allTablesAreSelectable", "getURL", "getUserName", "isReadOnly",
        "nullsAreSortedHigh", "nullsAreSortedLow", "nullsAreSortedAtStart", "nullsAreSortedAtEnd",
        "getDatabaseProductName", "getDatabaseProductVersion", "getDriverName", "getDriverVersion",
        "getDriverMajorVersion", "getDriverMinorVersion", "usesLocalFiles", "usesLocalFilePerTable",
        "supportsMixedCaseIdentifiers", "storesUpperCaseIdentifiers", "storesLowerCaseIdentifiers",
        "storesMixedCaseIdentifiers", "supportsMixedCaseQuotedIdentifiers", "storesUpperCaseQuotedIdentifiers",
        "storesLowerCaseQuotedIdentifiers", "storesMixedCaseQuotedIdentifiers", "getIdentifierQuoteString",
        "getSQLKeywords", "getNumericFunctions", "getStringFunctions", "getSystemFunctions",
        "getTimeDateFunctions", "getSearchStringEscape", "getExtraNameCharacters",
        "supportsAlterTableWithAddColumn", "supportsAlterTableWithDropColumn", "supportsColumnAliasing",
        "nullPlusNonNullIsNull", "supportsConvert", "supportsConvert", "supportsTableCorrelationNames",
        "supportsDifferentTableCorrelationNames", "supportsExpressionsInOrderBy", "supportsOrderByUnrelated",
        "supportsGroupBy", "supportsGroupByUnrelated", "supportsGroupByBeyondSelect", "supportsLikeEscapeClause",
        "supportsMultipleResultSets", "supportsMultipleTransactions", "supportsNonNullableColumns",
        "supportsMinimumSQLGrammar", "supportsCoreSQLGrammar", "supportsExtendedSQLGrammar",
        "supportsIntegrityEnhancementFacility", "supportsOuterJoins", "supportsFullOuterJoins",
        "supportsLimitedOuterJoins", "getSchemaTerm", "getProcedureTerm", "getCatalogTerm", "isCatalogAtStart",
        "getCatalogSeparator", "supportsSchemasInDataManipulation", "supportsSchemasInProcedureCalls",
        "supportsSchemasInTableDefinitions", "supportsSchemasInIndexDefinitions",
        "supportsSchemasInPrivilegeDefinitions", "supportsCatalogsInDataManipulation",
        "supportsCatalogsInProcedureCalls", "supportsCatalogsInTableDefinitions",
        "supportsCatalogsInIndexDefinitions", "supportsCatalogsInPrivilegeDefinitions",
        "supportsPositionedDelete", "supportsPositionedUpdate", "supportsSelectForUpdate",
        "supportsStoredProcedures", "supportsSubqueriesInComparisons", "supportsSubqueriesInExists",
        "supportsSubqueriesInIns", "supportsSubqueriesInQuantifieds", "supportsCorrelatedSubqueries",
        "supportsUnion", "supportsUnionAll", "supportsOpenCursorsAcrossCommit",
        "supportsOpenCursorsAcrossRollback", "supportsOpenStatementsAcrossCommit",
        "supportsOpenStatementsAcrossRollback", "getMaxBinaryLiteralLength", "getMaxCharLiteralLength",
        "getMaxColumnNameLength", "getMaxColumnsInGroupBy", "getMaxColumnsInIndex", "getMaxColumnsInOrderBy",
        "getMaxColumnsInSelect", "getMaxColumnsInTable", "getMaxConnections", "getMaxCursorNameLength",
        "getMaxIndexLength", "getMaxSchemaNameLength", "getMaxProcedureNameLength", "getMaxCatalogNameLength",
        "getMaxRowSize", "doesMaxRowSizeIncludeBlobs", "getMaxStatementLength", "getMaxStatements",
        "getMaxTableNameLength", "getMaxTablesInSelect", "getMaxUserNameLength", "getDefaultTransactionIsolation",
        "supportsTransactions", "supportsTransactionIsolationLevel", "supportsDataDefinitionAndDataManipulationTransactions",
        "supportsDataManipulationTransactionsOnly", "dataDefinitionCausesTransactionCommit",
        "dataDefinitionIgnoredInTransactions", "getProcedures", "getProcedureColumns", "getTables", "getSchemas",
        "getCatalogs", "getTableTypes", "getColumns", "getColumnPrivileges", "getTablePrivileges",
        "getBestRowIdentifier", "getVersionColumns", "getPrimaryKeys", "getImportedKeys", "getExportedKeys",
        "getCrossReference", "getTypeInfo", "getIndexInfo", "supportsANSI92EntryLevelSQL",
        "supportsANSI92IntermediateLevelSQL", "supportsANSI92FullLevelSQL",
    };

    final DbAnywhereServer server;
    final Map<Integer, Object> objects = new HashMap<>();
    int nextOid = 1;

    Objects(DbAnywhereServer server) {
        this.server = server;
    }

    /** A driver object made by the SCALEDriver factory: the connect arguments. */
    static class DriverObject {
        String engine, serverName, database, user, password;
    }

    /** A result set and the rows read from it so far, in the form the client reads. */
    static class Rows {
        ResultSet rs;
        int[] tags, types;
        List<byte[]> rows = new ArrayList<>();
        /** The long data of the rows read, by row and column: it stays here until a stream asks. */
        Map<Integer, Map<Integer, byte[]>> longs = new HashMap<>();
        boolean end;

        boolean has(int rowNum) throws SQLException, IOException {
            while (rows.size() < rowNum && !end) {
                if (rs.next()) {
                    Wire.Out o = new Wire.Out();
                    o.os.writeByte(Wire.RECORD);
                    o.os.writeShort(0);
                    o.os.writeByte(100);
                    o.os.writeInt(rows.size() + 1);
                    o.os.writeShort(tags.length);
                    for (int c = 1; c <= tags.length; c++) {
                        Object v = value(rs, c, tags[c - 1]);
                        if (v != null && (tags[c - 1] == 72 || tags[c - 1] == 74))
                            longs.computeIfAbsent(rows.size() + 1, k -> new HashMap<>()).put(c, (byte[]) v);
                        o.field(tags[c - 1], c, types[c - 1], v);
                    }
                    rows.add(o.toByteArray());
                } else {
                    end = true;
                }
            }
            return rowNum >= 1 && rowNum <= rows.size();
        }
    }

    synchronized int register(Object o) {
        int oid = nextOid++;
        objects.put(oid, o);
        return oid;
    }

    synchronized void closeAll() {
        for (Object o : objects.values()) {
            try {
                if (o instanceof Connection) ((Connection) o).close();
                if (o instanceof MultiViews.View) ((MultiViews.View) o).close();
            } catch (SQLException e) {
            }
        }
        objects.clear();
    }

    static Object arg(List<Object> params, int i) {
        if (i >= params.size()) return null;
        Object p = params.get(i);
        return p instanceof Wire.Arg ? ((Wire.Arg) p).value() : p;
    }

    static String str(List<Object> params, int i) {
        return (String) arg(params, i);
    }

    static int num(List<Object> params, int i) {
        Object v = arg(params, i);
        return v instanceof Boolean ? (((Boolean) v) ? 1 : 0) : (Integer) v;
    }

    static boolean bool(List<Object> params, int i) {
        Object v = arg(params, i);
        return v instanceof Integer ? ((Integer) v) != 0 : (Boolean) v;
    }

    void execute(String cls, int oid, int method, boolean constructor, List<Object> params, Wire.Out o)
            throws IOException {
        Object target;
        synchronized (this) {
            target = objects.get(oid);
        }
        try {
            if (oid == 0 && "CSCLMultiView".equals(cls) && method == 0) {
                MultiViews.create(this, params, o);
            } else if (target instanceof MultiViews.View) {
                MultiViews.call(this, oid, (MultiViews.View) target, method, params, o);
            } else if (oid == 0 && constructor) {
                DriverObject d = new DriverObject();
                d.engine = str(params, 0);
                d.serverName = str(params, 1);
                d.database = str(params, 2);
                d.user = str(params, 3);
                d.password = str(params, 4);
                o.dataInt(register(d));
            } else if (target instanceof DriverObject && method == 0) {
                connect((DriverObject) target, o);
            } else if (target instanceof CallableStatement && method >= 42) {
                callable((CallableStatement) target, method - 42, params, o);
            } else if (target instanceof PreparedStatement && method >= 18) {
                prepared((PreparedStatement) target, method - 18, params, o);
            } else if (target instanceof Statement) {
                statement(oid, (Statement) target, method, params, o);
            } else if (target instanceof Connection) {
                connection(oid, (Connection) target, method, params, o);
            } else if (target instanceof DatabaseMetaData) {
                meta((DatabaseMetaData) target, method, params, o);
            } else if (target instanceof DataStream) {
                stream(oid, (DataStream) target, method, params, o);
            } else if (target instanceof Rows) {
                rows(oid, (Rows) target, method, params, o);
            } else {
                o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No method " + method + " on " + cls + " " + oid, "HY000", 0);
            }
        } catch (SQLException e) {
            o.error(Wire.X_SQL, e);
        } catch (RuntimeException e) {
            o.error(Wire.ERROR, Wire.X_PROTOCOL, "Bad call of " + cls + " method " + method + ": " + e, "08S01", 0);
        }
    }

    void connect(DriverObject d, Wire.Out o) throws IOException {
        if (!"h2".equalsIgnoreCase(d.engine)) {
            o.error(Wire.ERROR, Wire.X_CONNECTION_FAILED, "Unknown engine " + d.engine, "08001", 0);
            return;
        }
        try {
            Connection c = DriverManager.getConnection("jdbc:h2:mem:" + d.database + ";DB_CLOSE_DELAY=-1",
                    d.user, d.password);
            synchronized (server.databases) {
                server.databases.add(d.database);
            }
            o.dataInt(register(c));
        } catch (SQLException e) {
            o.error(Wire.ERROR, Wire.X_CONNECTION_FAILED, e.getMessage(), e.getSQLState(), e.getErrorCode());
        }
    }

    void connection(int oid, Connection c, int method, List<Object> p, Wire.Out o) throws SQLException, IOException {
        switch (method) {
        case 0: o.dataInt(register(c.createStatement())); break;
        case 1: o.dataInt(register(c.prepareStatement(str(p, 0)))); break;
        case 2: o.dataInt(register(c.prepareCall(str(p, 0)))); break;
        case 3: o.string(c.nativeSQL(str(p, 0))); break;
        case 4: c.setAutoCommit(bool(p, 0)); break;
        case 5: c.commit(); break;
        case 6: c.rollback(); break;
        case 7:
            c.close();
            synchronized (this) {
                objects.remove(oid);
            }
            break;
        case 8: o.dataBool(c.isClosed()); break;
        case 9: o.dataInt(register(c.getMetaData())); break;
        case 10: c.setReadOnly(bool(p, 0)); break;
        case 11: o.dataBool(c.isReadOnly()); break;
        case 12: c.setCatalog(str(p, 0)); break;
        case 13: o.string(c.getCatalog()); break;
        case 14: c.setTransactionIsolation(num(p, 0)); break;
        case 15: o.dataInt(c.getTransactionIsolation()); break;
        case 16: o.warnings(c.getWarnings()); break;
        case 17: c.clearWarnings(); break;
        case 18: o.dataBool(c.getAutoCommit()); break;
        default: o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No Connection method " + method, "HY000", 0);
        }
    }

    void statement(int oid, Statement s, int method, List<Object> p, Wire.Out o) throws SQLException, IOException {
        switch (method) {
        case 0: resultSet(s.executeQuery(str(p, 0)), o); break;
        case 1: o.dataInt(s.executeUpdate(str(p, 0))); break;
        case 2:
            s.close();
            synchronized (this) {
                objects.remove(oid);
            }
            break;
        case 3: o.dataInt(s.getMaxFieldSize()); break;
        case 4: s.setMaxFieldSize(num(p, 0)); break;
        case 5: o.dataInt(s.getMaxRows()); break;
        case 6: s.setMaxRows(num(p, 0)); break;
        case 7: s.setEscapeProcessing(bool(p, 0)); break;
        case 8: o.dataInt(s.getQueryTimeout()); break;
        case 9: s.setQueryTimeout(num(p, 0)); break;
        case 10: s.cancel(); break;
        case 11: o.warnings(s.getWarnings()); break;
        case 12: s.clearWarnings(); break;
        case 13: o.dataBool(s.execute(str(p, 0))); break;
        case 14: resultSet(s.getResultSet(), o); break;
        case 15: o.dataInt(s.getUpdateCount()); break;
        case 16: o.dataBool(s.getMoreResults()); break;
        case 17: s.setCursorName(str(p, 0)); break;
        default: o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No Statement method " + method, "HY000", 0);
        }
    }

    void prepared(PreparedStatement s, int method, List<Object> p, Wire.Out o) throws SQLException, IOException {
        switch (method) {
        case 0: resultSet(s.executeQuery(), o); return;
        case 1: o.dataInt(s.executeUpdate()); return;
        case 19: s.clearParameters(); return;
        case 23: o.dataBool(s.execute()); return;
        }
        if (method < 2 || method > 22) {
            o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No PreparedStatement method " + (method + 18), "HY000", 0);
            return;
        }
        int index = num(p, 0), type = num(p, 1);
        Object v = arg(p, 2);
        if (v instanceof byte[] && (method == 16 || method == 17))
            v = new String((byte[]) v, method == 16 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
        if (v == null)
            s.setNull(index, type);
        else if (method == 20)
            s.setObject(index, v, type, num(p, 3));
        else
            s.setObject(index, v, type);
    }

    void callable(CallableStatement s, int method, List<Object> p, Wire.Out o) throws SQLException, IOException {
        int i = method >= 3 ? num(p, 0) : 0;
        switch (method) {
        case 0: s.registerOutParameter(num(p, 0), num(p, 1)); break;
        case 1: s.registerOutParameter(num(p, 0), num(p, 1), num(p, 2)); break;
        case 2: o.dataBool(s.wasNull()); break;
        case 3: o.string(s.getString(i)); break;
        case 4: o.dataBool(s.getBoolean(i)); break;
        case 5: o.dataByte(s.getByte(i)); break;
        case 6: o.dataShort(s.getShort(i)); break;
        case 7: o.dataInt(s.getInt(i)); break;
        case 8: o.dataLong(s.getLong(i)); break;
        case 9: o.dataFloat(s.getFloat(i)); break;
        case 10: o.dataDouble(s.getDouble(i)); break;
        case 11: {
            BigDecimal b = s.getBigDecimal(i);
            o.string(b == null ? null : b.setScale(num(p, 1), java.math.RoundingMode.HALF_UP).toString());
            break;
        }
        case 12: {
            byte[] b = s.getBytes(i);
            o.data(b == null ? new byte[0] : b);
            break;
        }
        case 13: {
            java.sql.Date d = s.getDate(i);
            if (d != null) o.dataInt(d.getYear()).dataInt(d.getMonth() + 1).dataInt(d.getDate());
            break;
        }
        case 14: {
            java.sql.Time t = s.getTime(i);
            if (t != null) o.dataInt(t.getHours()).dataInt(t.getMinutes()).dataInt(t.getSeconds());
            break;
        }
        case 15: {
            java.sql.Timestamp t = s.getTimestamp(i);
            if (t != null)
                o.dataInt(t.getYear()).dataInt(t.getMonth() + 1).dataInt(t.getDate())
                 .dataInt(t.getHours()).dataInt(t.getMinutes()).dataInt(t.getSeconds()).dataInt(t.getNanos());
            break;
        }
        case 16: {
            Object v = s.getObject(i);
            int tag = tagOf(v);
            o.field(tag, i, Types.OTHER, v == null ? null : toTag(v, tag));
            break;
        }
        default: o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No CallableStatement method " + (method + 42), "HY000", 0);
        }
    }

    void meta(DatabaseMetaData m, int method, List<Object> p, Wire.Out o) throws SQLException, IOException {
        if (method < 0 || method >= META.length) {
            o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No DatabaseMetaData method " + method, "HY000", 0);
            return;
        }
        String name = META[method];
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < p.size(); i++) args.add(arg(p, i));
        if (name.equals("getTables")) {
            String[] types = null;
            if (args.size() > 3) types = args.subList(3, args.size()).toArray(new String[0]);
            while (args.size() > 3) args.remove(3);
            args.add(types);
        }
        Method target = null;
        for (Method x : DatabaseMetaData.class.getMethods())
            if (x.getName().equals(name) && x.getParameterCount() == args.size()) target = x;
        if (target == null) {
            o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No DatabaseMetaData method " + name, "HY000", 0);
            return;
        }
        Object r;
        try {
            r = target.invoke(m, args.toArray());
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof SQLException) throw (SQLException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (r instanceof ResultSet) resultSet((ResultSet) r, o);
        else if (r instanceof Boolean) o.dataBool((Boolean) r);
        else if (r instanceof Integer) o.dataInt((Integer) r);
        else o.string((String) r);
    }

    void rows(int oid, Rows r, int method, List<Object> p, Wire.Out o) throws SQLException, IOException {
        switch (method) {
        case 1: { // fetch(count, start): the rows from start, a state 105 record past the end
            int count = num(p, 0), start = num(p, 1);
            for (int n = start; n < start + Math.max(count, 1); n++) {
                if (!r.has(n)) {
                    o.os.writeByte(Wire.RECORD);
                    o.os.writeShort(0);
                    o.os.writeByte(105);
                    o.os.writeInt(n);
                    o.os.writeShort(0);
                    break;
                }
                o.os.write(r.rows.get(n - 1));
            }
            break;
        }
        case 2:
            r.rs.close();
            synchronized (this) {
                objects.remove(oid);
            }
            break;
        case 3: o.warnings(r.rs.getWarnings()); break;
        case 4: r.rs.clearWarnings(); break;
        case 5: o.string(r.rs.getCursorName()); break;
        case 7: { // validateRows(count, start): one bool a row
            int count = num(p, 0), start = num(p, 1);
            for (int n = start; n < start + Math.max(count, 1); n++) o.dataBool(r.has(n));
            break;
        }
        case 0: { // getStream(recNum, col): a stream over the long data of the column
            Map<Integer, byte[]> row = r.longs.get(num(p, 0));
            byte[] data = row == null ? null : row.get(num(p, 1));
            o.dataInt(register(new DataStream(data == null ? new byte[0] : data, null)));
            break;
        }
        default: o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No ProxyJDBCResultSet method " + method, "HY000", 0);
        }
    }

    /**
     * A "Stream" object: long data read in pieces (0 read(max), empty at the end),
     * or written (1 write); 2 close hands written data to its owner.
     */
    static class DataStream {
        byte[] data;
        int pos;
        java.io.ByteArrayOutputStream written;
        java.util.function.Consumer<byte[]> onClose;

        DataStream(byte[] data, java.util.function.Consumer<byte[]> onClose) {
            this.data = data;
            this.onClose = onClose;
        }
    }

    void stream(int oid, DataStream s, int method, List<Object> p, Wire.Out o) throws IOException {
        switch (method) {
        case 0: {
            int n = Math.max(0, Math.min(num(p, 0), s.data.length - s.pos));
            byte[] piece = java.util.Arrays.copyOfRange(s.data, s.pos, s.pos + n);
            if (n > 256) o.dataCompressed(piece); // long pieces travel compressed
            else o.data(piece);
            s.pos += n;
            break;
        }
        case 1:
            if (s.written == null) s.written = new java.io.ByteArrayOutputStream();
            s.written.write((byte[]) arg(p, 0));
            break;
        case 2:
            if (s.onClose != null) s.onClose.accept(s.written == null ? null : s.written.toByteArray());
            remove(oid);
            break;
        default: o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No Stream method " + method, "HY000", 0);
        }
    }

    /** A result set reply: its object id and its columns. */
    void resultSet(ResultSet rs, Wire.Out o) throws SQLException, IOException {
        resultSet(rs, o, null);
    }

    synchronized void remove(int oid) {
        objects.remove(oid);
    }

    /** The object id and the columns of a result set, or of a multi view over it. */
    void resultSet(ResultSet rs, Wire.Out o, MultiViews.View view) throws SQLException, IOException {
        if (rs == null) {
            o.dataInt(-1);
            return;
        }
        Rows r = new Rows();
        r.rs = rs;
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        r.tags = new int[n];
        r.types = new int[n];
        for (int c = 1; c <= n; c++) {
            r.types[c - 1] = md.getColumnType(c);
            r.tags[c - 1] = tagOf(r.types[c - 1]);
        }
        if (view != null) {
            view.tags = r.tags;
            view.types = r.types;
        }
        o.dataInt(register(view != null ? view : r));
        o.os.writeByte(Wire.ENTITY);
        o.os.writeShort(0);
        o.os.writeShort(n);
        if (n == 0) return;
        o.os.writeByte(Wire.LIST);
        o.os.writeShort(n);
        for (int c = 1; c <= n; c++) {
            boolean[] flags = { md.isAutoIncrement(c), md.isCaseSensitive(c), md.isSearchable(c), md.isCurrency(c),
                    md.isSigned(c), md.isReadOnly(c), md.isWritable(c), md.isDefinitelyWritable(c) };
            int f = 0;
            for (int b = 0; b < 8; b++) if (flags[b]) f |= 1 << b;
            o.os.writeByte(Wire.ATTRIBUTE);
            o.os.writeShort(f);
            o.os.writeInt(md.isNullable(c));
            o.os.writeInt(Math.max(0, Math.min(md.getColumnDisplaySize(c), 1024)));
            o.os.writeInt(md.getPrecision(c));
            o.os.writeInt(md.getScale(c));
            o.os.writeInt(r.types[c - 1]);
            o.string(md.getColumnLabel(c)).string(md.getColumnName(c)).string(md.getSchemaName(c))
             .string(md.getTableName(c)).string(md.getCatalogName(c)).string(md.getColumnTypeName(c));
        }
    }

    /** The field tag the client decodes a column of this java.sql.Types code with. */
    static int tagOf(int sqlType) {
        switch (sqlType) {
        case Types.CHAR: return 69;
        case Types.BINARY: return 70;
        case Types.VARBINARY: return 71;
        case Types.LONGVARBINARY: case Types.BLOB: return 72;
        case Types.LONGVARCHAR: case Types.CLOB: case Types.NCLOB: return 74;
        case Types.DATE: return 75;
        case Types.TIME: return 76;
        case Types.TIMESTAMP: return 77;
        case Types.BIGINT: return 78;
        case Types.FLOAT: case Types.DOUBLE: return 80;
        case Types.INTEGER: return 82;
        case Types.DECIMAL: case Types.NUMERIC: return 83;
        case Types.REAL: return 84;
        case Types.SMALLINT: return 85;
        case Types.TINYINT: return 86;
        case Types.BIT: case Types.BOOLEAN: return 87;
        default: return 73;
        }
    }

    static int tagOf(Object v) {
        if (v instanceof Integer) return 82;
        if (v instanceof Long) return 78;
        if (v instanceof Short) return 85;
        if (v instanceof Byte) return 86;
        if (v instanceof Boolean) return 87;
        if (v instanceof Float) return 84;
        if (v instanceof Double) return 80;
        if (v instanceof BigDecimal) return 83;
        if (v instanceof byte[]) return 71;
        if (v instanceof java.sql.Date) return 75;
        if (v instanceof java.sql.Time) return 76;
        if (v instanceof java.sql.Timestamp) return 77;
        return 73;
    }

    static Object toTag(Object v, int tag) {
        return tag == 73 ? v.toString() : v;
    }

    /** Reads a column with the getter that fits its tag; null for SQL NULL. */
    static Object value(ResultSet rs, int c, int tag) throws SQLException {
        Object v;
        switch (tag) {
        case 70: case 71: case 72: v = rs.getBytes(c); break;
        case 74: {
            String x = rs.getString(c);
            v = x == null ? null : x.getBytes(StandardCharsets.ISO_8859_1);
            break;
        }
        case 75: v = rs.getDate(c); break;
        case 76: v = rs.getTime(c); break;
        case 77: v = rs.getTimestamp(c); break;
        case 78: v = rs.getLong(c); break;
        case 80: v = rs.getDouble(c); break;
        case 81: case 84: v = rs.getFloat(c); break;
        case 82: v = rs.getInt(c); break;
        case 83: v = rs.getBigDecimal(c); break;
        case 85: v = rs.getShort(c); break;
        case 86: v = rs.getByte(c); break;
        case 87: v = rs.getBoolean(c); break;
        default: v = rs.getString(c); break;
        }
        return rs.wasNull() ? null : v;
    }
}

/*
 * Stand-in for the dbANYWHERE server (stubs/dbanywhere, not part of the product):
 * the server half of the pro data model's multi view (CSCLMultiView), over an
 * updatable H2 result set of one request. Record changes the client sends are
 * kept until save, which writes them through the result set.
 */
package dbanywhere;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

class MultiViews {
    /** One multi view: its query, the rows' pending changes, deletions and new rows. */
    static class View {
        Connection conn;
        String sql;
        Statement stmt;
        ResultSet rs;
        int[] tags, types;
        Map<Integer, Map<Integer, Object>> changes = new TreeMap<>();
        TreeSet<Integer> deletes = new TreeSet<>();
        Map<Integer, Map<Integer, Object>> inserts = new TreeMap<>();

        void query() throws SQLException {
            if (stmt != null) stmt.close();
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(sql);
            changes.clear();
            deletes.clear();
            inserts.clear();
        }

        int rowCount() throws SQLException {
            return rs.last() ? rs.getRow() : 0;
        }

        /** A record in the form the client reads; false past the end. */
        boolean record(int n, Wire.Out o) throws SQLException, IOException {
            Map<Integer, Object> values = inserts.get(n);
            boolean exists = values != null || (n >= 1 && rs.absolute(n));
            if (!exists) {
                o.os.writeByte(Wire.RECORD);
                o.os.writeShort(0);
                o.os.writeByte(105);
                o.os.writeInt(n);
                o.os.writeShort(0);
                return false;
            }
            Map<Integer, Object> changed = changes.get(n);
            int state = values != null ? (values.isEmpty() ? 102 : 106)
                    : deletes.contains(n) ? 103 : changed != null ? 101 : 100;
            o.os.writeByte(Wire.RECORD);
            o.os.writeShort(0);
            o.os.writeByte(state);
            o.os.writeInt(n);
            o.os.writeShort(tags.length);
            for (int c = 1; c <= tags.length; c++) {
                Object v;
                if (values != null) v = values.get(c);
                else if (changed != null && changed.containsKey(c)) v = changed.get(c);
                else v = Objects.value(rs, c, tags[c - 1]);
                o.field(tags[c - 1], c, types[c - 1], v);
            }
            return true;
        }

        void save() throws SQLException {
            for (Map.Entry<Integer, Map<Integer, Object>> e : changes.entrySet()) {
                if (deletes.contains(e.getKey()) || !rs.absolute(e.getKey())) continue;
                for (Map.Entry<Integer, Object> f : e.getValue().entrySet()) rs.updateObject(f.getKey(), f.getValue());
                rs.updateRow();
            }
            for (Integer n : deletes.descendingSet()) {
                if (rs.absolute(n)) rs.deleteRow();
            }
            for (Map<Integer, Object> values : inserts.values()) {
                if (values.isEmpty()) continue;
                rs.moveToInsertRow();
                for (Map.Entry<Integer, Object> f : values.entrySet()) rs.updateObject(f.getKey(), f.getValue());
                rs.insertRow();
                rs.moveToCurrentRow();
            }
            if (!conn.getAutoCommit()) conn.commit();
            query();
        }

        void close() throws SQLException {
            conn.close();
        }
    }

    /** The value a field the client wrote carries, as a JDBC object. */
    static Object value(Wire.Arg a) {
        if (a.isNull) return null;
        List<Object> v = a.values;
        switch (a.tag) {
        case 75: return new java.sql.Date(Wire.toInt((byte[]) v.get(0)) - 1900, Wire.toInt((byte[]) v.get(1)) - 1,
                Wire.toInt((byte[]) v.get(2)));
        case 76: return new java.sql.Time(Wire.toInt((byte[]) v.get(0)), Wire.toInt((byte[]) v.get(1)),
                Wire.toInt((byte[]) v.get(2)));
        case 77: return new java.sql.Timestamp(Wire.toInt((byte[]) v.get(0)) - 1900, Wire.toInt((byte[]) v.get(1)) - 1,
                Wire.toInt((byte[]) v.get(2)), Wire.toInt((byte[]) v.get(3)), Wire.toInt((byte[]) v.get(4)),
                Wire.toInt((byte[]) v.get(5)), Wire.toInt((byte[]) v.get(6)));
        }
        if (v.isEmpty()) return null;
        Object x = v.get(0);
        if (x instanceof String) return a.tag == 80 || a.tag == 83 ? new BigDecimal((String) x) : x;
        byte[] b = (byte[]) x;
        switch (a.tag) {
        case 78: return java.nio.ByteBuffer.wrap(b).getLong();
        case 81: case 84: return Float.intBitsToFloat(Wire.toInt(b));
        case 87: return b[0] != 0;
        case 70: case 71: return b;
        default: return Wire.toInt(b);
        }
    }

    /** Creates a multi view: [its object id, its columns]. */
    static void create(Objects objects, List<Object> p, Wire.Out o) throws SQLException, IOException {
        Objects.DriverObject d = new Objects.DriverObject();
        d.engine = Objects.str(p, 0);
        d.database = Objects.str(p, 2);
        if (!"h2".equalsIgnoreCase(d.engine)) {
            o.error(Wire.ERROR, Wire.X_CONNECTION_FAILED, "Unknown engine " + d.engine, "08001", 0);
            return;
        }
        View v = new View();
        v.conn = DriverManager.getConnection("jdbc:h2:mem:" + d.database + ";DB_CLOSE_DELAY=-1",
                Objects.str(p, 3), Objects.str(p, 4));
        v.sql = Objects.str(p, 5);
        try {
            v.query();
        } catch (SQLException e) {
            v.conn.close();
            throw e;
        }
        objects.resultSet(v.rs, o, v);
    }

    static void call(Objects objects, int oid, View v, int method, List<Object> p, Wire.Out o)
            throws SQLException, IOException {
        switch (method) {
        case 0: { // fetchRecords(start, count, pos)
            int start = Objects.num(p, 0), count = Objects.num(p, 1);
            for (int n = start; n < start + Math.max(count, 1); n++)
                if (!v.record(n, o)) break;
            break;
        }
        case 1: { // OnDataChange(record, pos)
            Wire.Rec r = (Wire.Rec) p.get(0);
            Map<Integer, Object> values = v.inserts.get(r.rowNum);
            if (values == null) values = v.changes.computeIfAbsent(r.rowNum, k -> new TreeMap<>());
            for (Object f : r.fields) values.put(((Wire.Arg) f).id, value((Wire.Arg) f));
            break;
        }
        case 2: v.save(); break;
        case 3: o.dataBool(!v.changes.isEmpty() || !v.deletes.isEmpty() || !v.inserts.isEmpty()); break;
        case 4: // undoChanges
            v.changes.clear();
            v.deletes.clear();
            v.inserts.clear();
            break;
        case 5: { // undoRecord(recNum, pos)
            int n = Objects.num(p, 0);
            v.changes.remove(n);
            v.deletes.remove(n);
            v.record(n, o);
            break;
        }
        case 6: v.deletes.add(Objects.num(p, 0)); break;
        case 7: { // getNewRecord(pos)
            int n = v.rowCount() + v.inserts.size() + 1;
            v.inserts.put(n, new TreeMap<>());
            v.record(n, o);
            break;
        }
        case 8:
            v.close();
            objects.remove(oid);
            break;
        case 9: { // getStream(recNum, column, output, pos)
            int n = Objects.num(p, 0), col = Objects.num(p, 1);
            int tag = v.tags[col - 1];
            Objects.DataStream s;
            if (Objects.bool(p, 2)) {
                s = new Objects.DataStream(new byte[0], b -> {
                    Map<Integer, Object> values = v.inserts.get(n);
                    if (values == null) values = v.changes.computeIfAbsent(n, k -> new TreeMap<>());
                    values.put(col, b == null ? null : tag == 74 ? Wire.latin1(b) : b);
                });
            } else {
                Object x = null;
                Map<Integer, Object> changed = v.inserts.containsKey(n) ? v.inserts.get(n) : v.changes.get(n);
                if (changed != null && changed.containsKey(col)) x = changed.get(col);
                else if (v.rs.absolute(n)) x = Objects.value(v.rs, col, tag);
                byte[] b = x == null ? new byte[0] : x instanceof byte[] ? (byte[]) x
                        : x.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                s = new Objects.DataStream(b, null);
            }
            o.dataInt(objects.register(s));
            break;
        }
        case 10: v.query(); break;
        default: o.error(Wire.ERROR, Wire.X_NOSUPPORT, "No CSCLMultiView method " + method, "HY000", 0);
        }
    }
}

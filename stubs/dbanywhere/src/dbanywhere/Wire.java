/*
 * Stand-in for the dbANYWHERE server (part of stubs/dbanywhere, not of the product):
 * the codec of the wire protocol that symantec.itools.db.net speaks. It reads the
 * objects the client writes and writes the objects the client reads.
 */
package dbanywhere;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.List;

class Wire {
    static final int EOT = 50, DATA = 51, STRING = 52, LIST = 54, REQUEST = 56, PARAM = 57,
            TEXTPARAM = 58, RECORD = 59, ATTRIBUTE = 62, ENTITY = 64, EXECUTE = 67,
            EXCEPTIONLIST = 68, ERROR = 49, WARNING = 88;
    static final int X_NOSUPPORT = 2, X_PROTOCOL = 5, X_WARNING = 7, X_CONNECTION_FAILED = 8, X_SQL = 15;
    static final int TYPE_INT = 101, TYPE_STR = 102, TYPE_BOOL = 104, TYPE_REFERENCE = 107;

    /** End of a list of objects. */
    static final Object END = new Object();

    /** A Param, TextParam or field as the client writes it: header, then its objects. */
    static class Arg {
        int tag, id, type;
        boolean isNull;
        List<Object> values = new ArrayList<>();

        Object value() {
            if (isNull || values.isEmpty()) return null;
            Object v = values.get(0);
            if (tag == PARAM && v instanceof byte[]) {
                byte[] b = (byte[]) v;
                if (type == TYPE_BOOL) return b.length > 0 && b[0] != 0;
                return toInt(b);
            }
            return v;
        }
    }

    /** A record the client sends back (pro views): state, number and changed fields. */
    static class Rec {
        int state, rowNum;
        List<Object> fields;
    }

    static int toInt(byte[] b) {
        int v = 0;
        for (byte x : b) v = (v << 8) | (x & 0xff);
        return b.length == 2 ? (short) v : b.length == 1 ? (byte) v : v;
    }

    static String latin1(byte[] b) {
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    static Object read(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
        case EOT:
            in.readShort();
            return END;
        case DATA: {
            byte[] b = new byte[in.readUnsignedShort()];
            in.readFully(b);
            return b;
        }
        case STRING: {
            byte[] b = new byte[in.readUnsignedShort()];
            in.readFully(b);
            return latin1(b);
        }
        case LIST: {
            int n = in.readShort();
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < n; i++) l.add(read(in));
            return l;
        }
        case RECORD: {
            in.readShort();
            in.readFully(new byte[4]);
            Rec r = new Rec();
            r.state = in.readByte();
            r.rowNum = in.readInt();
            r.fields = readList(in);
            return r;
        }
        default:
            if (tag == PARAM || tag == TEXTPARAM || (tag >= 69 && tag <= 87 && tag != 79)) {
                Arg a = new Arg();
                a.tag = tag;
                in.readShort();
                a.id = in.readUnsignedByte();
                a.type = in.readShort();
                a.isNull = in.readByte() != 0;
                a.values = readList(in);
                return a;
            }
            throw new IOException("unknown object " + tag);
        }
    }

    static List<Object> readList(DataInputStream in) throws IOException {
        List<Object> l = new ArrayList<>();
        for (Object o = read(in); o != END; o = read(in)) l.add(o);
        return l;
    }

    /** Builds a reply. */
    static class Out {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream os = new DataOutputStream(bytes);

        Out data(byte[] b) throws IOException {
            int n = Math.min(b.length, 0x7fff);
            os.writeByte(DATA);
            os.writeShort(n);
            os.write(b, 0, n);
            return this;
        }
        /** A NetData compressed with raw DEFLATE (RFC 1951): [79][short zipLen][int origLen][zip]. */
        Out dataCompressed(byte[] b) throws IOException {
            java.util.zip.Deflater d = new java.util.zip.Deflater(java.util.zip.Deflater.DEFAULT_COMPRESSION, true);
            d.setInput(b);
            d.finish();
            byte[] zip = new byte[b.length + 64];
            int n = 0;
            while (!d.finished()) n += d.deflate(zip, n, zip.length - n);
            d.end();
            os.writeByte(79);
            os.writeShort(n);
            os.writeInt(b.length);
            os.write(zip, 0, n);
            return this;
        }
        Out dataInt(int v) throws IOException {
            os.writeByte(DATA); os.writeShort(4); os.writeInt(v);
            return this;
        }
        Out dataBool(boolean v) throws IOException {
            os.writeByte(DATA); os.writeShort(1); os.writeByte(v ? 1 : 0);
            return this;
        }
        Out dataShort(int v) throws IOException {
            os.writeByte(DATA); os.writeShort(2); os.writeShort(v);
            return this;
        }
        Out dataByte(int v) throws IOException {
            os.writeByte(DATA); os.writeShort(1); os.writeByte(v);
            return this;
        }
        Out dataLong(long v) throws IOException {
            os.writeByte(DATA); os.writeShort(8); os.writeLong(v);
            return this;
        }
        Out dataFloat(float v) throws IOException {
            return dataInt(Float.floatToIntBits(v));
        }
        Out dataDouble(double v) throws IOException {
            return dataLong(Double.doubleToLongBits(v));
        }
        Out string(String s) throws IOException {
            byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.ISO_8859_1);
            int n = Math.min(b.length, 0x7fff);
            os.writeByte(STRING);
            os.writeShort(n);
            os.write(b, 0, n);
            return this;
        }
        Out eot() throws IOException {
            os.writeByte(EOT);
            os.writeShort(0);
            return this;
        }
        Out error(int tag, int type, String msg, String state, int code) throws IOException {
            os.writeByte(tag);
            os.writeShort(0);
            os.writeBytes("ERR}");
            os.writeInt(code);
            os.writeInt(type);
            string(msg);
            string(state);
            return this;
        }
        Out error(int type, SQLException e) throws IOException {
            if (e.getNextException() == null)
                return error(ERROR, type, e.getMessage(), e.getSQLState(), e.getErrorCode());
            os.writeByte(EXCEPTIONLIST);
            os.writeShort(0);
            os.writeBytes("ERR}");
            for (SQLException x = e; x != null; x = x.getNextException())
                error(ERROR, type, x.getMessage(), x.getSQLState(), x.getErrorCode());
            return eot();
        }
        Out warnings(SQLWarning w) throws IOException {
            for (; w != null; w = w.getNextWarning())
                error(WARNING, X_WARNING, w.getMessage(), w.getSQLState(), w.getErrorCode());
            return this;
        }
        /** A field in the form the client reads: header, then the value when not null. */
        Out field(int tag, int col, int sqlType, Object v) throws IOException {
            os.writeByte(tag);
            os.writeShort(0);
            os.writeByte(col);
            os.writeShort(sqlType);
            os.writeByte(v == null ? 1 : 0);
            if (v == null) return this;
            switch (tag) {
            case 75: {
                java.sql.Date d = (java.sql.Date) v;
                os.writeShort(d.getYear() + 1900); os.writeShort(d.getMonth() + 1); os.writeShort(d.getDate());
                break;
            }
            case 76: {
                java.sql.Time t = (java.sql.Time) v;
                os.writeShort(t.getHours()); os.writeShort(t.getMinutes()); os.writeShort(t.getSeconds());
                break;
            }
            case 77: {
                java.sql.Timestamp t = (java.sql.Timestamp) v;
                os.writeShort(t.getYear() + 1900); os.writeShort(t.getMonth() + 1); os.writeShort(t.getDate());
                os.writeShort(t.getHours()); os.writeShort(t.getMinutes()); os.writeShort(t.getSeconds());
                os.writeInt(t.getNanos());
                break;
            }
            case 72: case 74: break; // long data stays on the server
            case 70: case 71: data((byte[]) v); break;
            case 78: dataLong(((Number) v).longValue()); break;
            case 81: case 84: dataFloat(((Number) v).floatValue()); break;
            case 82: dataInt(((Number) v).intValue()); break;
            case 85: dataShort(((Number) v).shortValue()); break;
            case 86: dataByte(((Number) v).byteValue()); break;
            case 87: dataBool((Boolean) v); break;
            case 80: string(BigDecimal.valueOf(((Number) v).doubleValue()).toString()); break;
            case 83: string(((BigDecimal) v).toString()); break;
            default: string(v.toString()); break;
            }
            return this;
        }
        byte[] toByteArray() throws IOException {
            os.flush();
            return bytes.toByteArray();
        }
    }
}

/*
 * Builds byte streams by hand with DataOutputStream in the layout NetClass.getNextObject reads,
 * then checks the decoded objects: an ExceptionList turned into a chained SQLException, a
 * NetRecord's typed fields, an invalid end record, and two long strings read one after another
 * from one stream. The helpers string and error write the framing the tests reuse: a tag byte, a
 * short, then the body. decode wraps a finished buffer in a fresh DataInputStream, so each call
 * reads from the start of what was written. The long-string test shares one stream instead, to
 * show the reader stops exactly at the end of the first object.
 */
package symantec.itools.db.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** Decoding of the server's error and record objects. */
class NetClassTest {
    /**
     * Writes a string object as a tag byte, the length through writeShort, then one byte per char.
     * writeBytes drops each char's high byte, so only strings whose chars fit in one byte come
     * back unchanged; every string passed here is ASCII.
     */
    static void string(DataOutputStream os, String s) throws IOException {
        os.writeByte(52);
        os.writeShort(s.length());
        os.writeBytes(s);
    }

    /**
     * Writes an error object in this order: tag, a zero short, the four marker bytes, code and
     * type as ints, then message and SQL state as nested string objects.
     */
    static void error(DataOutputStream os, int code, int type, String msg, String state) throws IOException {
        os.writeByte(49);
        os.writeShort(0);
        os.writeBytes("ERR}");
        os.writeInt(code);
        os.writeInt(type);
        string(os, msg);
        string(os, state);
    }

    static Object decode(ByteArrayOutputStream bo) throws Exception {
        return NetClass.getNextObject(new DataInputStream(new ByteArrayInputStream(bo.toByteArray())));
    }

    @Test
    void exceptionListChainsItsErrors() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(bo);
        // The list header has the same shape as an error's header, and its error objects follow
        // directly after it.
        os.writeByte(68);
        os.writeShort(0);
        os.writeBytes("ERR}");
        error(os, 42102, 15, "Table not found", "42S02");
        error(os, 90067, 8, "Connection is broken", "08006");
        os.writeByte(50);
        os.writeShort(0);
        // getSQLException makes the first error written the head of the chain and links the second
        // through getNextException.
        SQLException e = ((ExceptionList) decode(bo)).getSQLException();
        assertEquals("Table not found", e.getMessage());
        assertEquals("42S02", e.getSQLState());
        assertEquals(42102, e.getErrorCode());
        // The two errors come back as different classes: the one with type 15 and state 42S02 is a
        // plain SQLException, and the one with type 8 and state 08006 is an
        // SQLConnectionException.
        assertFalse(e instanceof SQLConnectionException);
        SQLException next = e.getNextException();
        assertTrue(next instanceof SQLConnectionException);
        assertEquals("08006", next.getSQLState());
        // The chain ends after the two errors written.
        assertNull(next.getNextException());
    }

    @Test
    void recordFieldsAndTheEndRecord() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(bo);
        // Record header: tag, zero short, a byte, an int, then the field count 3, which matches
        // the three field objects written next.
        os.writeByte(59);
        os.writeShort(0);
        os.writeByte(100);
        os.writeInt(1);
        os.writeShort(3);
        // Each field is a tag, a zero short, its column number, a short and a flag byte. The first
        // field has flag 0, and its value follows as its own tagged object holding the length 4
        // and the four bytes of -7.
        os.writeByte(82); os.writeShort(0); os.writeByte(1); os.writeShort(4); os.writeByte(0);
        os.writeByte(51); os.writeShort(4); os.writeInt(-7);
        // The second field has flag byte 1 and no value bytes after it; it is read back as null.
        os.writeByte(73); os.writeShort(0); os.writeByte(2); os.writeShort(12); os.writeByte(1);
        // The third field has flag 0 and carries its value inline as three shorts for year, month
        // and day, with no tag of its own.
        os.writeByte(75); os.writeShort(0); os.writeByte(3); os.writeShort(91); os.writeByte(0);
        os.writeShort(2024); os.writeShort(2); os.writeShort(29);
        NetRecord r = (NetRecord) decode(bo);
        assertEquals(-7, r.getInt(1));
        assertNull(r.getString(2));
        // Asked right after the null read of field 2.
        assertTrue(r.wasNull());
        assertEquals(java.sql.Date.valueOf("2024-02-29"), r.getDate(3));

        bo = new ByteArrayOutputStream();
        os = new DataOutputStream(bo);
        os.writeByte(59);
        os.writeShort(0);
        // Byte 105 in place of 100, with zero fields, gives the end record, and getString on it
        // throws rather than returning a value.
        os.writeByte(105);
        os.writeInt(2);
        os.writeShort(0);
        NetRecord end = (NetRecord) decode(bo);
        SQLException e = assertThrows(SQLException.class, () -> end.getString(1));
        assertEquals("Record is invalid.", e.getMessage());
    }

    @Test
    void stringsLongerThan32767KeepTheStreamInStep() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(bo);
        // 40000 does not fit in a signed short, so writeShort stores its low 16 bits, which
        // readShort would give back as 40000 - 65536 = -25536. The decoder has to take the length
        // as unsigned to read the full string.
        string(os, "x".repeat(40000));
        string(os, "next");
        DataInputStream is = new DataInputStream(new ByteArrayInputStream(bo.toByteArray()));
        // The first read must consume exactly 3 + 40000 bytes; otherwise the second object would
        // not decode as "next".
        assertEquals(40000, ((NetString) NetClass.getNextObject(is)).getString().length());
        assertEquals("next", ((NetString) NetClass.getNextObject(is)).getString());
    }

    @Test
    void fieldsKeepWhatIsSet() throws Exception {
        NetBigDecimal n = new NetBigDecimal();
        // 12345678901234567 is above 2^53, so it would not survive a trip through a double; the
        // digits must come back exactly.
        n.setLong(12345678901234567L);
        assertEquals("12345678901234567", n.getString());
        NetTimestamp t = new NetTimestamp();
        // A null timestamp marks the field null, and getString then returns null rather than a
        // text form.
        t.setTimestamp(null);
        assertTrue(t.isNull());
        assertNull(t.getString());
    }
}

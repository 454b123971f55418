/*
 * Drives the jdbc:dbaw driver through DriverManager against a DbAnywhereServer started on a
 * loopback port, with the URL path naming the h2 engine and the testdb repository. Each test opens
 * its own connection and creates and drops its own table, so the tests share only the server and
 * the database. Coverage runs from plain statements, multi-row fetches, long CLOB and BLOB data,
 * prepared and callable statements and NULLs, through transactions and metadata, to ClientSession
 * logins and the messages and SQL states that errors carry to the caller.
 */
package symantec.itools.db.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dbanywhere.DbAnywhereServer;
import symantec.itools.db.net.ClientSession;

/** The dbANYWHERE driver as a JDBC user calls it, against the stand-in server. */
@Timeout(60)
class DbAnywhereDriverTest {
    /**
     * Started once before all tests and closed after them; every connection URL points at it.
     */
    static DbAnywhereServer server;
    static String url;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server choose a port; the URL is built afterwards from getPort.
        server = new DbAnywhereServer(0, InetAddress.getByName("127.0.0.1"));
        server.start();
        url = "jdbc:dbaw://127.0.0.1:" + server.getPort() + "/h2/local/testdb";
        // Loading the driver class runs its registration with DriverManager, which connect and
        // getDriver rely on.
        Class.forName("symantec.itools.db.jdbc.Driver");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    static Connection connect() throws SQLException {
        // Logs in as sa with an empty password on the URL's testdb.
        return DriverManager.getConnection(url, "sa", "");
    }

    /**
     * Returns count(*) for the table and asserts that the query gave a row.
     */
    static int count(Statement st, String table) throws SQLException {
        ResultSet rs = st.executeQuery("select count(*) from " + table);
        assertTrue(rs.next());
        return rs.getInt(1);
    }

    @Test
    void statementsAndResultSets() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            // DDL reports an update count of 0.
            assertEquals(0, st.executeUpdate("create table t(id int, name varchar(20), d date, price decimal(8,2))"));
            assertEquals(1, st.executeUpdate("insert into t values(1, 'one', date '2026-01-02', 1.50)"));
            assertEquals(1, st.executeUpdate("insert into t values(2, 'two', date '1999-12-31', 20.25)"));
            // Row 3 is NULL in every column except id; it is used below for wasNull.
            assertEquals(1, st.executeUpdate("insert into t values(3, null, null, null)"));
            ResultSet rs = st.executeQuery("select * from t order by id");
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            // Column labels match regardless of case: NAME here and name further down.
            assertEquals("one", rs.getString("NAME"));
            assertEquals(Date.valueOf("2026-01-02"), rs.getDate(3));
            // This form of getBigDecimal takes a scale. Scale 2 matches decimal(8,2) and yields
            // 1.50, which BigDecimal.equals tells apart from 1.5.
            assertEquals(new BigDecimal("1.50"), rs.getBigDecimal(4, 2));
            assertTrue(rs.next());
            assertEquals("two", rs.getString("name"));
            assertEquals(Date.valueOf("1999-12-31"), rs.getDate("D"));
            assertTrue(rs.next());
            assertNull(rs.getString(2));
            assertTrue(rs.wasNull());
            assertFalse(rs.next());
            assertEquals(4, rs.getMetaData().getColumnCount());
            assertEquals(Types.DECIMAL, rs.getMetaData().getColumnType(4));

            // execute returns true for a query, whose rows then come from getResultSet.
            assertTrue(st.execute("select name from t where id = 2"));
            ResultSet r2 = st.getResultSet();
            assertTrue(r2.next());
            assertEquals("two", r2.getString(1));
            // An update makes execute return false. Ids 2 and 3 match id > 1, so getUpdateCount
            // gives 2.
            assertFalse(st.execute("update t set name = 'x' where id > 1"));
            assertEquals(2, st.getUpdateCount());
            st.executeUpdate("drop table t");
        }
    }

    @Test
    void manyRowsAreFetchedInBatches() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table big(id int, name varchar(40))");
            // Fills ids 1 to 250. Reading the result twice checks that no row is lost or repeated
            // between fetches: the ids sum to 250*251/2 = 31375, and each name must stay in step
            // with its row number.
            st.executeUpdate("insert into big select x, 'row ' || x from system_range(1, 250)");
            ResultSet rs = st.executeQuery("select * from big order by id");
            int n = 0;
            while (rs.next()) n++;
            assertEquals(250, n);
            rs = st.executeQuery("select * from big order by id");
            long sum = 0;
            n = 0;
            while (rs.next()) {
                n++;
                sum += rs.getInt(1);
                assertEquals("row " + n, rs.getString(2));
            }
            assertEquals(250, n);
            assertEquals(250 * 251 / 2, sum);
            st.executeUpdate("drop table big");
        }
    }

    @Test
    void bigintsAndDoublesReadBackAsWritten() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table nums(b bigint, d double)");
            // 9000000000 is outside int range, so it checks that 64-bit values survive; -0.1
            // checks a double with no exact binary form.
            st.executeUpdate("insert into nums values(9000000000, 2.5), (-5, -0.1)");
            ResultSet rs = st.executeQuery("select * from nums order by b desc");
            assertTrue(rs.next());
            assertEquals(9000000000L, rs.getLong(1));
            assertEquals(2.5, rs.getDouble(2));
            assertTrue(rs.next());
            assertEquals(-5L, rs.getLong(1));
            assertEquals(-0.1, rs.getDouble(2));
            st.executeUpdate("drop table nums");
        }
    }

    @Test
    void longDataThroughRemoteStreams() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table lg(id int, txt clob, bin blob)");
            StringBuilder text = new StringBuilder();
            // 1500 lines of "line i" make 13890 characters, large enough to count as long data.
            for (int i = 0; i < 1500; i++) text.append("line ").append(i).append('\n');
            PreparedStatement ps = c.prepareStatement("insert into lg values(?, ?, ?)");
            ps.setInt(1, 1);
            ps.setString(2, text.toString());
            byte[] bytes = new byte[9000];
            // The cast wraps every 256, so every byte value occurs in the 9000 bytes.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
            ps.setBytes(3, bytes);
            assertEquals(1, ps.executeUpdate());
            ResultSet rs = st.executeQuery("select txt, bin from lg");
            assertTrue(rs.next());
            assertEquals(Types.CLOB, rs.getMetaData().getColumnType(1));
            assertEquals(text.toString(), rs.getString(1));
            assertArrayEquals(bytes, rs.getBytes(2));
            assertFalse(rs.next());
            st.executeUpdate("drop table lg");
        }
    }

    @Test
    void preparedAndCallableStatements() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table p(id int, name varchar(20), d date, price decimal(8,2))");
            PreparedStatement ps = c.prepareStatement("insert into p values(?, ?, ?, ?)");
            ps.setInt(1, 7);
            ps.setString(2, "seven");
            // A leap day; it must come back as the same date.
            ps.setDate(3, Date.valueOf("2020-02-29"));
            ps.setBigDecimal(4, new BigDecimal("12.34"));
            assertEquals(1, ps.executeUpdate());
            // The same prepared statement is reused. Parameter 1 changes and the others become
            // typed NULLs, so row 8 reads back null.
            ps.setInt(1, 8);
            ps.setNull(2, Types.VARCHAR);
            ps.setNull(3, Types.DATE);
            ps.setNull(4, Types.DECIMAL);
            assertEquals(1, ps.executeUpdate());
            PreparedStatement q = c.prepareStatement("select name, d, price from p where id = ?");
            q.setInt(1, 7);
            ResultSet rs = q.executeQuery();
            assertTrue(rs.next());
            assertEquals("seven", rs.getString(1));
            assertEquals(Date.valueOf("2020-02-29"), rs.getDate(2));
            assertEquals(new BigDecimal("12.34"), rs.getBigDecimal(3, 2));
            assertFalse(rs.next());
            q.setInt(1, 8);
            rs = q.executeQuery();
            assertTrue(rs.next());
            assertNull(rs.getString(1));

            // Maps my_abs to Math.abs(int), so the call escape has a function whose result fills
            // out parameter 1: -42 gives 42.
            st.executeUpdate("create alias if not exists my_abs for 'java.lang.Math.abs(int)'");
            CallableStatement cs = c.prepareCall("{? = call my_abs(?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, -42);
            cs.execute();
            assertEquals(42, cs.getInt(1));
            st.executeUpdate("drop table p");
        }
    }

    @Test
    void sqlNullsReadAsNull() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table nn(i int, n decimal(8,2), d double)");
            st.executeUpdate("insert into nn values(null, null, null)");
            ResultSet rs = st.executeQuery("select * from nn");
            assertTrue(rs.next());
            assertNull(rs.getObject(1));
            assertNull(rs.getObject(2));
            assertNull(rs.getObject(3));
            // A NULL numeric out parameter must come back as null from getBigDecimal.
            CallableStatement cs = c.prepareCall("{? = call cast(null as numeric(8,2))}");
            cs.registerOutParameter(1, Types.NUMERIC);
            cs.execute();
            assertNull(cs.getBigDecimal(1, 2));
            st.executeUpdate("drop table nn");
        }
    }

    @Test
    void longDataAfterColumnsOfTheSameName() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table dup(id int, txt clob)");
            st.executeUpdate("insert into dup values(1, 'text')");
            // Two columns named ID come before the CLOB, which is read by its position, 3.
            ResultSet rs = st.executeQuery("select id, id, txt from dup");
            assertTrue(rs.next());
            assertEquals("text", rs.getString(3));
            st.executeUpdate("drop table dup");
        }
    }

    @Test
    void transactionsAndConnectionState() throws Exception {
        // Not in try-with-resources, because the test closes the connection itself and then checks
        // isClosed.
        Connection c = connect();
        Statement st = c.createStatement();
        st.executeUpdate("create table tx(id int)");
        st.executeUpdate("insert into tx values(1)");
        assertTrue(c.getAutoCommit());
        c.setAutoCommit(false);
        assertFalse(c.getAutoCommit());
        st.executeUpdate("insert into tx values(2)");
        // The uncommitted insert of 2 is visible inside its own transaction, so the count is 2;
        // rollback removes it and leaves 1.
        assertEquals(2, count(st, "tx"));
        c.rollback();
        assertEquals(1, count(st, "tx"));
        // Row 3 is committed, then auto-commit is switched back on before the table is dropped.
        st.executeUpdate("insert into tx values(3)");
        c.commit();
        c.setAutoCommit(true);
        assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
        st.executeUpdate("drop table tx");
        assertFalse(c.isClosed());
        c.close();
        assertTrue(c.isClosed());
        // A statement whose connection is closed throws on use.
        assertThrows(SQLException.class, () -> st.executeQuery("select 1"));
    }

    @Test
    void databaseMetaData() throws Exception {
        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table m(id int primary key)");
            java.sql.DatabaseMetaData md = c.getMetaData();
            assertEquals("H2", md.getDatabaseProductName());
            assertTrue(md.supportsTransactions());
            // Unquoted names are stored in upper case, so the table is looked up as M and its key
            // column reads ID.
            ResultSet rs = md.getTables(null, null, "M", null);
            assertTrue(rs.next());
            assertEquals("M", rs.getString("TABLE_NAME"));
            assertFalse(rs.next());
            rs = md.getPrimaryKeys(null, null, "M");
            assertTrue(rs.next());
            assertEquals("ID", rs.getString("COLUMN_NAME"));
            st.executeUpdate("drop table m");
        }
    }

    @Test
    void sessionLoginAndRepositoryList() throws Exception {
        connect().close();
        // With the last argument true, one socket carries the public login, the private login and
        // the repository list request in turn.
        ClientSession s = new ClientSession("127.0.0.1", server.getPort(), "", true);
        try {
            s.loginPublic("guest", "test");
            s.loginPrivate("sa", "", "test");
            // The repository names must include testdb, the name in the test URL.
            Vector names = s.getRepositoryList();
            assertTrue(names.contains("testdb"), names.toString());
        } finally {
            s.close();
        }
        // without a shared socket every request opens its own and joins the session (RECONNECT)
        s = new ClientSession("127.0.0.1", server.getPort(), "", false);
        try {
            assertTrue(s.getRepositoryList().contains("testdb"));
        } finally {
            s.close();
        }
    }

    @Test
    void errorsReachTheCaller() throws Exception {
        // Gets the registered driver for the URL, so connect can be called directly with hand-made
        // URLs.
        java.sql.Driver d = DriverManager.getDriver(url);
        // Nothing follows the host and port, so the engine part is missing and the subname syntax
        // error is raised.
        SQLException e = assertThrows(SQLException.class,
                () -> d.connect("jdbc:dbaw://127.0.0.1:" + server.getPort(), new Properties()));
        assertEquals("Invalid subname syntax near <engine>", e.getMessage());
        // A URL with another subprotocol is not accepted.
        assertFalse(d.acceptsURL("jdbc:odbc:x"));
        Properties login = new Properties();
        login.put("user", "sa");
        e = assertThrows(SQLException.class,
                () -> d.connect("jdbc:dbaw://127.0.0.1:" + server.getPort() + "/nosuch/x", login));
        assertEquals("Unknown engine nosuch", e.getMessage());

        try (Connection c = connect()) {
            Statement st = c.createStatement();
            st.executeUpdate("create table e(id int)");
            e = assertThrows(SQLException.class, () -> st.executeQuery("select * from nosuch"));
            // The database's SQL state and error code for a missing table reach the caller.
            assertEquals("42S02", e.getSQLState());
            assertEquals(42102, e.getErrorCode());
            st.executeUpdate("drop table e");
            // The result is empty: next is false, and reading a column then throws.
            ResultSet rs = st.executeQuery("select 1 from dual where 1 = 0");
            assertFalse(rs.next());
            assertThrows(SQLException.class, () -> rs.getInt(1));
            // dual holds one row, so the statement still works after the errors above.
            assertEquals(1, count(st, "dual"));
        }
    }
}

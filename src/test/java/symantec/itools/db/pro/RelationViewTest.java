/*
 * Starts a DbAnywhereServer on the loopback address and creates and fills tables through the JDBC
 * driver. It then opens the same database through a Session and Request to get a RelationView over
 * the query's rows. Edits go through the view, are saved or undone on its MultiView, and saved
 * values are read back over plain JDBC. The server is closed in finally, so a failed assertion
 * doesn't leave it running, and the class-level timeout stops any test after 60 seconds.
 */
package symantec.itools.db.pro;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dbanywhere.DbAnywhereServer;

/** The pro data model: a request's relation view over the server's multi view. */
@Timeout(60)
class RelationViewTest {
    static DbAnywhereServer started() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back.
        DbAnywhereServer server = new DbAnywhereServer(0, InetAddress.getByName("127.0.0.1"));
        server.start();
        return server;
    }

    // The driver's connection to the server's database of that name.
    static Connection connect(DbAnywhereServer server, String db) throws Exception {
        Class.forName("symantec.itools.db.jdbc.Driver");
        // The path after the port holds h2, local and the database name, and the two server tests
        // use different names.
        return DriverManager.getConnection("jdbc:dbaw://127.0.0.1:" + server.getPort() + "/h2/local/" + db, "sa", "");
    }

    @Test
    void viewEditSaveAndUndo() throws Exception {
        DbAnywhereServer server = started();
        try {
            Connection c = connect(server, "prodb");
            Statement st = c.createStatement();
            st.executeUpdate("create table item(id int primary key, name varchar(20))");
            st.executeUpdate("insert into item values(1, 'a'), (2, 'b'), (3, 'c')");

            Session session = new Session("127.0.0.1:" + server.getPort(), false);
            Request req = new Request(session, new ConnectionInfo("h2", "local", "prodb", "sa", ""));
            req.setSQL("select id, name from item order by id");
            RelationView rv = req.executeRequest();
            assertEquals(2, rv.getMetaData().getColumnCount());
            // The view is already on the first row after executeRequest. Two next calls reach the
            // third row, and a third next returns false.
            assertEquals(1, rv.getInt(1));
            assertEquals("a", rv.getString(2));
            assertTrue(rv.next());
            assertTrue(rv.next());
            assertEquals("c", rv.getString(2));
            assertFalse(rv.next());
            // Record numbers count from 1: record 2 is the row with id 2, which the later select
            // confirms.
            assertTrue(rv.goToRecord(2));
            assertTrue(rv.isCurrentRecordWritable());

            MultiView mv = rv.getMultiView();
            rv.setString(2, "changed");
            assertTrue(mv.isDataChanged());
            // save writes the change to the database and clears the changed flag.
            mv.save();
            assertFalse(mv.isDataChanged());
            ResultSet rs = st.executeQuery("select name from item where id = 2");
            assertTrue(rs.next());
            assertEquals("changed", rs.getString(1));
            assertEquals("changed", rv.getString(2));

            // undoDataChanges drops this unsaved edit, and the view shows the last saved value
            // again.
            rv.setString(2, "dropped");
            mv.undoDataChanges();
            assertFalse(mv.isDataChanged());
            assertEquals("changed", rv.getString(2));
            mv.close();
            session.close();
            c.close();
        } finally {
            server.close();
        }
    }

    // A typed number with more decimals than the column's scale is rounded to it.
    @Test
    void numberTextRoundedToTheScale() throws Exception {
        DbAnywhereServer server = started();
        try {
            Connection c = connect(server, "prodbscale");
            c.createStatement().executeUpdate("create table price(id int primary key, amount decimal(6,2))");
            c.createStatement().executeUpdate("insert into price values(1, 1.00)");
            Session session = new Session("127.0.0.1:" + server.getPort(), false);
            Request req = new Request(session, new ConnectionInfo("h2", "local", "prodbscale", "sa", ""));
            req.setSQL("select id, amount from price");
            RelationView rv = req.executeRequest();
            // With scale 2, the text 2.345 is stored as 2.35, and 3.456 set through the current
            // record becomes 3.46.
            rv.getProjBinder(2).setValueFromString("2.345", java.sql.Types.DECIMAL, 2, ProjBinder.SETBLANKTODEFAULT);
            assertEquals(new java.math.BigDecimal("2.35"), rv.getBigDecimal(2, 2));
            rv.getCurrentRecord().setValueFromString(2, "3.456", java.sql.Types.NUMERIC, 2, 0);
            assertEquals(new java.math.BigDecimal("3.46"), rv.getBigDecimal(2, 2));
            rv.getMultiView().close();
            session.close();
            c.close();
        } finally {
            server.close();
        }
    }

    @Test
    void designTimeViewAsksNoServer() throws Exception {
        // A design-time session with an empty address runs the request without any server. The
        // view has no readable record and no changes.
        Session session = new Session("", true);
        Request req = new Request(session, new ConnectionInfo("h2", "local", "none", "sa", ""));
        req.setSQL("select * from item");
        RelationView rv = req.executeRequest();
        assertFalse(rv.isCurrentRecordReadable());
        assertFalse(rv.getMultiView().isDataChanged());
    }
}

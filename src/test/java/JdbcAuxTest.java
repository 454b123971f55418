/*
 * Starts a dbANYWHERE server on a free loopback port, connects to it through jdbcAux's
 * driver-loading and connection calls, builds two linked tables and an index, then checks each
 * jdbcAux metadata call against that schema. The server is closed in finally, so it is shut down
 * even when an assertion fails.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dbanywhere.DbAnywhereServer;

/** jdbcAux, the IDE's database navigator calls, through the dbANYWHERE driver and its stand-in server. */
@Timeout(60)
class JdbcAuxTest {
    /**
     * Counts rows by moving the cursor to its end, which uses up the result set.
     */
    static int rows(ResultSet rs) throws SQLException {
        int n = 0;
        while (rs.next()) n++;
        return n;
    }

    @Test
    void navigatorCalls() throws Exception {
        // Port 0 lets the server choose a free port; getPort supplies the number for the URL.
        DbAnywhereServer server = new DbAnywhereServer(0, InetAddress.getByName("127.0.0.1"));
        server.start();
        try {
            jdbcAux aux = new jdbcAux();
            aux.ClassForName("symantec.itools.db.jdbc.Driver");
            Connection c = aux.DriverMgrGetConnection(
                    "jdbc:dbaw://127.0.0.1:" + server.getPort() + "/h2/local/auxdb", "sa", "");
            Statement st = c.createStatement();
            st.executeUpdate("create table dept(id int primary key, name varchar(20))");
            st.executeUpdate("create table emp(id int primary key, dept int references dept(id), name varchar(20))");
            st.executeUpdate("create index emp_name on emp(name)");
            DatabaseMetaData meta = c.getMetaData();

            // The checks expect upper-case names, DEPT and EMP, though the tables were created in
            // lower case.
            ResultSet rs = aux.GetTables(meta, "", "%", "");
            java.util.Set<String> tables = new java.util.HashSet<>();
            while (rs.next()) tables.add(rs.getString("TABLE_NAME"));
            assertTrue(tables.contains("DEPT") && tables.contains("EMP"), tables.toString());
            // EMP was created with three columns: id, dept and name.
            assertEquals(3, rows(aux.GetColumns(meta, null, "", "EMP", "%")));
            rs = aux.GetPrimaryKeys(meta, null, "", "DEPT");
            assertTrue(rs.next());
            assertEquals("ID", rs.getString("COLUMN_NAME"));
            // The emp.dept to dept.id reference should give a row whose foreign-key column is
            // DEPT.
            rs = aux.GetCrossReference(meta, null, "", "DEPT", null, "", "EMP");
            assertTrue(rs.next());
            assertEquals("DEPT", rs.getString("FKCOLUMN_NAME"));
            // Passing false for unique asks for all indexes on EMP, not only unique ones; the test
            // expects three rows.
            assertEquals(3, rows(aux.GetIndexInfo(meta, null, "", "EMP", false, false)));
            // A pattern that matches no procedure must yield an empty result, not an error.
            assertEquals(0, rows(aux.GetProcedures(meta, "", "NOSUCH%")));
            c.close();
        } finally {
            server.close();
        }
    }
}

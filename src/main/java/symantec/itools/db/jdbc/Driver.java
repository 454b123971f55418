package symantec.itools.db.jdbc;

import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.RemoteObject;
import symantec.itools.db.net.TextParam;

public final class Driver implements java.sql.Driver
{
   // static intializer to register itself with the driver manager
   static 
   {
      // Loading the class registers one instance; if registration fails, the driver simply stays
      // unregistered.
      try
         { DriverManager.registerDriver(new Driver()); }
      catch (SQLException e) { }  
   } 

   private int METHOD_connect = 0;

   public Driver() throws SQLException {}

   /*
    * Try to make a database connection to the given URL.
    *
    * @param url the URL of the database to which to connect
    * @param info a list of arbitrary string tag/value pairs as
    * connection arguments. Normally at least a "user" and 
    * "password" property should be included.
    * @return a Connection to the URL
    * @exception SQLException if the URL is invalid or a database
    * access error occurs
    */     
   public java.sql.Connection connect(String url, Properties info)
      throws SQLException
   {
      Vector params = new Vector();
      ClientSession session = null;
      StringTokenizer st;
      NetData nd;

      try
         { st = parseURL(url); }
      catch(SQLException e)
         { throw new SQLException(e.getMessage()); }

      Properties props = parseSubname(st);

      try
      {
         // Five text params go out in the order engine, server, database, user, password, with
         // missing entries sent as empty strings. The same list is used for both the remote
         // constructor and connect.
         params.addElement(new TextParam(0, props.getProperty("engine", "")));
         params.addElement(new TextParam(0, props.getProperty("server", "")));
         params.addElement(new TextParam(0, props.getProperty("database", "")));
         params.addElement(new TextParam(0, info.getProperty("user", "")));
         params.addElement(new TextParam(0, info.getProperty("password", "")));
         
         String host = props.getProperty("host", "");
         // A missing port becomes 0. A non-numeric port throws NumberFormatException, which the
         // catch below turns into SQLException.
         int port = Integer.parseInt(props.getProperty("port", "0"));
   
         // create a new Session for the connection
         session = new ClientSession(host, port, "", true);
   
         // create remote ClientDriver object and get the connection oid
         RemoteObject obj = new RemoteObject("SCALEDriver", 0, session);
         // obj starts with oid 0 and is rebound by setObject to the result of remote constructor 1
         // before connect is invoked on it.
         obj.setObject("SCALEDriver",  obj.invokeConstructor(1, params));
         Vector ret = obj.invokeMethod(METHOD_connect, params);
   
         // create the connection object passing in the Session
         nd = (NetData)ret.elementAt(0);
         // The first element of the reply is the connection's oid. The session is handed to the
         // Connection, whose close() shuts it.
         return new Connection(nd.getInt(), session, url);
      }
      catch (Exception e)
      {
         // Any failure after the session opened closes it here. Only the original message survives
         // in the new SQLException.
         if (session != null) session.close();
         throw new SQLException(e.getMessage());
      }
   }

   /**
    * Returns true if the driver thinks that it can open a connection
    * to the given URL.  Typically, drivers will return true if they 
    * understand the subprotocol specified in the URL and false if 
    * they do not.
    * @param url the URL of the database
    * @return true if this driver can connect to the given URL
    * @exception SQLException if a database access error occurs
    */     
   public boolean acceptsURL(String url) throws SQLException
   {
      // A URL is accepted only if the prefix, host, port and engine all parse. Nothing is sent to
      // the server.
      try
      {
         StringTokenizer st = parseURL(url);
         parseSubname(st);
      }
      catch (SQLException e)
         { return false; }
      return true;
   }

   /**
    * The getPropertyInfo method is intended to allow a generic GUI
    * tool to discover what properties it should prompt a user to 
    * fill in in order to connect to a given database. This depends 
    * on the sub protocol in using. Note however that the properties
    * are not dependent on the current connection.
    *
    * @param url the URL of the database to which to connect
    * @param info a proposed list of tag/value pairs that will be 
    * sent on connect open.
    * @return An array of DriverPropertyInfo objects describing 
    * possible properties. This array may be an empty array if
    * no properties are required.
    * @exception SQLException if a database access error occurs
    */     
   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
      throws SQLException
   {
      // This always reports user and password as required, whatever url and info hold.
      DriverPropertyInfo[] props = new DriverPropertyInfo[2];
      DriverPropertyInfo temp[] = new DriverPropertyInfo[2];
      temp[0] = new DriverPropertyInfo("user", null);
      temp[0].required=true;
      props[0] = temp[0];

      temp[1] = new DriverPropertyInfo("password", null);
      temp[1].required=true;
      props[1] = temp[1];
      return props;
   }

   /**
    * Get the driver's major version number
    * @return the drivers major version number
    */     
   public int getMajorVersion()
   { 
      return 1;
   }

   /**
    * Get the driver's minor version number
    * @return the driver's minor version number
    */      
   public int getMinorVersion()
   { 
      return 21;
   }

   /**
    * Report whether the Driver is a genuine JDBC COMPLIANT (tm) driver.
    * A driver may only report true here if it passes the JDBC compliance
    * tests, otherwise it is required to return false
    * @return a boolean indicating whether the driver is COMPLIANT
    */     
   public boolean jdbcCompliant()
   { 
      return true;
   }

   private StringTokenizer parseURL(String url) throws SQLException
   {
      // A URL with too few parts, such as "jdbc:dbaw" alone, ends in NoSuchElementException and is
      // reported as invalid syntax.
      try
      {
         StringTokenizer st = new StringTokenizer(url);
         if (!st.nextToken(":").equals("jdbc"))
            throw new SQLException("Unrecognized protocol.");
         if (!st.nextToken(":").equals("dbaw"))
            throw new SQLException("Unrecognized subprotocol.");
   
         st.nextToken("/");
         // An empty delimiter set returns the whole remainder as one token.
         String subname = st.nextToken("");
         st = new StringTokenizer(subname);
   
         return st;
      }
      catch (NoSuchElementException e)
         { throw new SQLException("Invalid URL syntax."); }
   }

   private Properties parseSubname(StringTokenizer st) throws SQLException
   {
      String host, port, engine;
      String engine_server, engine_database;
      Properties props = new Properties();

      engine_server = engine_database = "";
      
      // The host token starts with "//", which substring(2) drops. A token shorter than two
      // characters throws StringIndexOutOfBoundsException, which is not caught here.
      try
         { host = st.nextToken(":").substring(2); }
      catch (NoSuchElementException e)
         { throw new SQLException("Invalid subname syntax near <host>"); }  
      
      // The port ends at ":" or "/", so "//h:1/e" yields "1".
      try
         { port = st.nextToken(":/"); }
      catch (NoSuchElementException e)
         { throw new SQLException("Invalid subname syntax near <port>"); }
      
      try
         { engine = st.nextToken("/"); }
      catch (NoSuchElementException e)
         { throw new SQLException("Invalid subname syntax near <engine>"); }

      if (st.hasMoreTokens())
      {
         try
            { engine_server = st.nextToken("/"); }
         catch (NoSuchElementException e)
            { throw new SQLException("Invalid subname syntax near <server>"); }  

         // With only a server segment, the database defaults to the server name: .../e/s gives
         // server s and database s. With neither segment, both stay empty strings.
         engine_database = engine_server;

         if (st.hasMoreTokens())
         {
            try
               { engine_database = st.nextToken("/"); }
            catch (NoSuchElementException e)
               { throw new SQLException("Invalid subname syntax near <database>"); }  
         }
     }

      props.put("host", host);
      props.put("port", port);
      props.put("engine", engine);
      props.put("server", engine_server);
      props.put("database", engine_database);

      return props;
   }

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}
}

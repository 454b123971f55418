/*
 * Overrides each SecurityManager check it declares with an empty body, so every such check returns
 * normally and the guarded operation goes ahead. Socket, thread, class loader, file, exec, exit,
 * property, package and clipboard checks are covered, and checkTopLevelWindow answers true. Checks
 * not declared here keep SecurityManager's own behavior.
 */
package symantec.itools.vcafe.htmlviewer;

/**
 * Security manager whose checks all pass, i.e. it allows all access.
 */
public class BrowserSecurityManager extends SecurityManager{

    public BrowserSecurityManager()
    {
    }

    public synchronized void checkAccept( String host, int port )
    {
    }

    public synchronized void checkAccess( Thread thread )
    {
    }

    public synchronized void checkAccess( ThreadGroup thread )
    {
    }

    public void checkAwtEventQueueAccess()
    {
    }

    public synchronized void checkConnect( String host, int port )
    {
    }

    public void checkConnect( String host, int port, Object context )
    {
    }

    private synchronized void checkConnect( String host, String url )
    {
    }

    /**
     * An empty body lets any code create class loaders.
     */
    public synchronized void checkCreateClassLoader()
    {
    }

    public void checkDelete( String file )
    {
    }

    public synchronized void checkExec( String cmd )
    {
    }

    /**
     * An empty body lets System.exit proceed from any caller.
     */
    public synchronized void checkExit( int status )
    {
    }

    public synchronized void checkLink( String lib )
    {
    }

    public synchronized void checkListen( int portNum )
    {
    }

    /**
     * An empty body lets reflection reach non-public members of any class.
     */
    public void checkMemberAccess( Class clazz, int which )
    {
    }

    public void checkMulticast( java.net.InetAddress maddr )
    {
    }

    public void checkMulticast( java.net.InetAddress maddr, byte ttl )
    {
    }

    public synchronized void checkPackageAccess( String pkg )
    {
    }

    public synchronized void checkPackageDefinition( String pkg )
    {
    }

    public void checkPrintJobAccess()
    {
    }

    public synchronized void checkPropertiesAccess()
    {
    }

    public synchronized void checkPropertyAccess( String pName )
    {
    }

    public synchronized void checkRead( java.io.FileDescriptor fd )
    {
    }

    public synchronized void checkRead( String file )
    {
    }

    public void checkRead( String file, Object context )
    {
    }

    public void checkSecurityAccess( String target )
    {
    }

    public synchronized void checkSetFactory()
    {
    }

    public void checkSystemClipboardAccess()
    {
    }

    /**
     * Returning true means AWT adds no warning banner to top-level windows.
     */
    public synchronized boolean checkTopLevelWindow( Object window )
    {
        return true;
    }

    public synchronized void checkWrite( java.io.FileDescriptor fd )
    {
    }

    public synchronized void checkWrite( String file )
    {
    }
}

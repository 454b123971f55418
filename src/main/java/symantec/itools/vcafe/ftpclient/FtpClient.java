package symantec.itools.vcafe.ftpclient;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * The FTP client the deployers use. Apache Commons Net does the protocol work.
 * Remote names use '/'; a leading "~/" names the directory the login leads to.
 */
public class FtpClient {

    protected FTPClient ftp = new FTPClient();
    protected boolean passive;

    public FtpClient(boolean passive) {
        this.passive = passive;
    }

    /**
     * On a negative greeting the connection is closed before throwing, so a failed open leaves no
     * socket behind.
     */
    public void openServer(String host, int port) throws IOException {
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException(reply);
        }
        // Passive mode is set after connecting because connecting resets the data connection mode
        // to active.
        if (passive)
            ftp.enterLocalPassiveMode();
    }

    public void login(String user, String password) throws IOException {
        if (!ftp.login(user, password))
            throw new FtpLoginException(ftp.getReplyString());
    }

    public void binary() throws IOException {
        if (!ftp.setFileType(FTP.BINARY_FILE_TYPE))
            throw new IOException(ftp.getReplyString());
    }

    /**
     * Throws FileNotFoundException if the remote file does not exist.
     * No data connection is left open, so the socket returned is null.
     */
    public Socket openFile(String name) throws IOException {
        // Only existence is checked; the modification time is null when the server gives none,
        // which counts as not found.
        if (ftp.getModificationTime(remoteName(name)) == null)
            throw new FileNotFoundException(name);
        return null;
    }

    /**
     * Stores the stream's bytes under the remote name, making the remote
     * directories it needs; the stream is closed.
     */
    public void put(String name, InputStream in) throws IOException {
        try {
            String remote = remoteName(name);
            // A slash at index 0, as in "/file", needs no directory, so only slash > 0 builds one.
            int slash = remote.lastIndexOf('/');
            if (slash > 0)
                makeDirectories(remote.substring(0, slash));
            if (!ftp.storeFile(remote, in))
                throw new IOException(ftp.getReplyString());
        } finally {
            // The stream is closed on every path, including a failed store or directory step.
            in.close();
        }
    }

    public void closeServer() throws IOException {
        if (ftp.isConnected()) {
            // Logout may throw; disconnect still runs, and a second call does nothing once
            // disconnected.
            try {
                ftp.logout();
            } finally {
                ftp.disconnect();
            }
        }
    }

    /**
     * "~/a\b.html" becomes "a/b.html", a path relative to the login directory.
     */
    protected String remoteName(String name) {
        name = name.replace('\\', '/');
        if (name.startsWith("~/"))
            name = name.substring(2);
        return name;
    }

    protected void makeDirectories(String dir) throws IOException {
        // The leading "/" is kept, so "/x/y" creates "/x" then "/x/y", and "x/y" creates "x" then
        // "x/y".
        String path = dir.startsWith("/") ? "/" : "";
        java.util.StringTokenizer st = new java.util.StringTokenizer(dir, "/");
        while (st.hasMoreTokens()) {
            path += st.nextToken();
            ftp.makeDirectory(path); // fails harmlessly where it exists
            path += "/";
        }
    }
}

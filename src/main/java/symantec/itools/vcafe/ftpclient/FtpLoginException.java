package symantec.itools.vcafe.ftpclient;

import java.io.IOException;

/**
 * The FTP server refused the user name or password.
 */
public class FtpLoginException extends IOException {

    /**
     * Lets callers tell a refused login from other failures; the message is the server's reply.
     */
    public FtpLoginException(String s) {
        super(s);
    }
}

package symantec.itools.vcafe.deployment;

import javax.swing.JOptionPane;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ResourceBundle;

import symantec.itools.vcafe.ftpclient.FtpClient;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * Wraps one FTP connection; subclasses decide what a deploy call sends. A connection is opened on
 * construction, and login must follow before files are put.
 */
abstract class FTPDeployer {

protected FtpClient client;
static ResourceBundle fTPDeployerBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.FTPDeployerBundle");


FTPDeployer(String serverName, int port, boolean passiveMode) throws IOException {

	client = new FtpClient(passiveMode); // If an error occurs here, let the callers handle it
	client.openServer(serverName, port);
}/**
 * close
 */
public void close() throws IOException {


	client.closeServer(); // If an error occurs here, let the callers handle it

}/**
 * deploy
 */
abstract boolean deploy(String remoteEntity, String localDir, boolean overwrite)
throws IOException;
/**
 * login
 */
public void login(String userName, String password) throws IOException {

	client.login(userName, password); // If an error occurs here, let the callers handle it
	// Binary mode comes after login so files go over byte for byte, with no line-ending
	// conversion.
	client.binary();      			// If an error occurs here, let the callers handle it

}/**
 * openFile: returns true if the remote file can be opened, i.e. it already exists
 */
public boolean openFile(String fileName) throws IOException {
	boolean isNewFile = true;
	Socket s = null;
	try {
		try {
      		s = client.openFile(fileName);
		} catch (FileNotFoundException e) {
			Debug.logException(e);
			isNewFile = false;
		}
		
	} finally {
		if (s != null)
			try {
				s.close();
			} catch (IOException e) {
				Debug.logException(e);
			}
	}	
	return isNewFile;
}/**
 * put
 */
void put(String fileName, InputStream in, boolean overwrite) 
throws IOException {

	// An existing file with overwrite off is reported in a dialog and skipped without throwing;
	// the stream is closed here because it will not be sent.
	if (openFile(fileName)) {
		if (!overwrite) {			
	      	JOptionPane.showMessageDialog(
	      			((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(),
	      			new StringBuffer(String.valueOf(fileName)).
	                	append(fTPDeployerBundle.getString("already_exists")).toString(), 
	                 	fTPDeployerBundle.getString("FTP_Error"), 
	                 	JOptionPane.ERROR_MESSAGE);
	      	in.close();        
        	return;        
		} 
	} 
	client.put(fileName, in);
}
}

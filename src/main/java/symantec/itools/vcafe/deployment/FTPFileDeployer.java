/*
 * Uploads one local file to a named remote path over FTP, passing the overwrite flag to put.
 */
package symantec.itools.vcafe.deployment;

import java.io.FileInputStream;
import java.io.IOException;

class FTPFileDeployer extends FTPDeployer {

FTPFileDeployer(String serverName, int port, boolean passiveMode) throws IOException {
	super(serverName, port, passiveMode);
}
boolean deploy(String remoteFile, String localLocation, boolean overwrite) throws IOException {       
	// Create an InputStream object for reading this file.
	put(remoteFile, new FileInputStream(localLocation), overwrite);
	// Reports true whenever put returns; failures arrive as IOException.
	return true;
}
}

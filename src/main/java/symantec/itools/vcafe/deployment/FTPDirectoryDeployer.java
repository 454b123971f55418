/*
 * Copies each file listed from a local directory to the matching path on an FTP server.
 */
package symantec.itools.vcafe.deployment;

import com.lanretro.itools.io.Directory;

import java.io.FileInputStream;
import java.io.IOException;

class FTPDirectoryDeployer extends FTPDeployer {

FTPDirectoryDeployer(String serverName, int port, boolean passiveMode) throws IOException {
	super(serverName, port, passiveMode);

}/**
 * deploy
 */
boolean deploy(String remoteDir, String localDir, boolean overwrite)
throws IOException {
	String[] files = (new Directory(localDir)).listFiles(true);
	int initialLength = localDir.length();    
	for (int i = 0; i < files.length; i++) {
		put(new StringBuffer(String.valueOf(remoteDir)).append(files[i].substring(initialLength)).toString(), new FileInputStream(files[i]), overwrite);
	}	
	return true;    
}
}

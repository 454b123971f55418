/*
 * Starts an Apache FtpServer on the loopback address with one user who can write, whose home is a
 * temporary folder. It then drives an FTPDirectoryDeployer through login, openFile, deploy and
 * close against that server. After the server stops, the files under that home are read from the
 * local disk and compared with the sources, so the result is checked on the file system rather
 * than through FTP. The server is stopped in a finally block so that a failed assertion during the
 * session still closes its listener.
 */
package symantec.itools.vcafe.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * J7: a directory deployed by FTP (the deployment's Directory type) to Apache FtpServer on
 * 127.0.0.1: the tree arrives below the login directory ("~/"), binary files unchanged, and
 * openFile tells an existing remote file from a missing one.
 */
@Timeout(60)
class FTPDeployerTest
{
	@TempDir
	Path dir;

	@Test
	void directoryUpload() throws Exception
	{
		// The user's home is where "~/" paths land; the site/demo folders below it are made by the
		// deploy.
		Path home = Files.createDirectories(dir.resolve("home"));
		Path local = Files.createDirectories(dir.resolve("local/demo"));
		// The bytes include a zero, 0xff and a CR LF pair, which a text-mode transfer or a
		// character decoding would change, so the later comparison shows the upload kept binary
		// content unchanged.
		byte[] data = { 'P', 'K', 0, (byte)0xff, '\r', '\n' };
		Files.write(local.resolve("Gauge.class"), data);
		Files.writeString(local.resolve("readme.txt"), "text");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the port actually bound is read back from the
		// started listener when the deployer is built.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("deploy");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		// Without WritePermission the user could log in but could not store files or make folders.
		user.setAuthorities(List.of(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		try {
			// The listener's real port is only known after start, so the deployer is built inside
			// the try, after server.start.
			FTPDeployer deployer = new FTPDirectoryDeployer("127.0.0.1", ((DefaultFtpServer)server).getListener("default").getPort(), true);
			deployer.login("deploy", "secret");
			// The file does not exist yet, so openFile must answer false here and true after the
			// deploy.
			assertFalse(deployer.openFile("~/site/demo/Gauge.class"));
			// The source given is the parent folder "local" with a trailing separator, so its
			// child folder demo arrives as site/demo under the remote target.
			deployer.deploy("~/site/", dir.resolve("local").toString() + File.separator, true);
			assertTrue(deployer.openFile("~/site/demo/Gauge.class"));
			deployer.close();
		} finally {
			server.stop();
		}
		// Both sides are lists of Byte, so the comparison goes element by element and a failure
		// shows the differing bytes.
		assertEquals(List.of((byte)'P', (byte)'K', (byte)0, (byte)0xff, (byte)'\r', (byte)'\n'), toList(Files.readAllBytes(home.resolve("site/demo/Gauge.class"))));
		assertEquals("text", Files.readString(home.resolve("site/demo/readme.txt")));
	}

	/**
	 * Boxes each byte into a Byte array and wraps it with List.of, so two byte contents compare
	 * with List.equals; an empty array gives an empty list.
	 */
	static List<Byte> toList(byte[] b)
	{
		Byte[] boxed = new Byte[b.length];
		for (int i = 0; i < b.length; i++)
			boxed[i] = b[i];
		return List.of(boxed);
	}
}

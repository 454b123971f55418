package symantec.itools.vcafe.ftpclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The FTP client as deployment.FTPDeployer and its subclasses call it, against
 * Apache FtpServer on 127.0.0.1 (a free port, a user whose home is a temp folder).
 */
@Timeout(60)
class FtpClientTest
{
	@TempDir
	Path home;

	FtpServer server;
	int port;

	@BeforeEach
	void startServer() throws Exception
	{
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("deploy");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		user.setAuthorities(List.of(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
		port = ((DefaultFtpServer)server).getListener("default").getPort();
	}

	@AfterEach
	void stopServer()
	{
		server.stop();
	}

	// FTPDeployer's sequence: open, login, binary; openFile tells a new file from an existing one;
	// put makes the remote folders below the login directory ("~/").
	@Test
	void upload() throws Exception
	{
		FtpClient client = new FtpClient(true);
		client.openServer("127.0.0.1", port);
		client.login("deploy", "secret");
		client.binary();
		assertThrows(FileNotFoundException.class, () -> client.openFile("~/out/demo.jar"));
		byte[] data = { 'P', 'K', 0, (byte)0xff, '\r', '\n' };
		client.put("~/out/demo.jar", new ByteArrayInputStream(data));
		assertNull(client.openFile("~/out/demo.jar"));
		client.put("out/sub/readme.txt", new ByteArrayInputStream("text".getBytes()));
		client.closeServer();
		assertEquals(List.of((byte)'P', (byte)'K', (byte)0, (byte)0xff, (byte)'\r', (byte)'\n'),
			toList(Files.readAllBytes(home.resolve("out/demo.jar"))));
		assertEquals("text", Files.readString(home.resolve("out/sub/readme.txt")));
	}

	// A wrong password is the login error the deployment reports as such.
	@Test
	void wrongPassword() throws Exception
	{
		FtpClient client = new FtpClient(true);
		client.openServer("127.0.0.1", port);
		assertThrows(FtpLoginException.class, () -> client.login("deploy", "wrong"));
		client.closeServer();
	}

	static List<Byte> toList(byte[] b)
	{
		Byte[] boxed = new Byte[b.length];
		for (int i = 0; i < b.length; i++)
			boxed[i] = b[i];
		return List.of(boxed);
	}
}

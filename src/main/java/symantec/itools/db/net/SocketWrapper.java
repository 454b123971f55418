/*
 * Opens the connection to the server, either a plain TCP socket or a TLS socket from the default
 * SSLSocketFactory, and hands out its streams. Close ignores any IOException.
 */
package symantec.itools.db.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * SocketWrapper holds the socket to the dbANYWHERE server: a plain one,
 * or an SSL one on the secure port.
 */
class SocketWrapper
{
	Socket _socket;

	SocketWrapper(InetAddress host, int port, boolean secure)
		throws UnknownHostException, IOException, ClassNotFoundException,
			InstantiationException, IllegalAccessException
	{
		if (secure) {
			javax.net.ssl.SSLSocket ssl = (javax.net.ssl.SSLSocket) javax.net.ssl.SSLSocketFactory.getDefault().createSocket(host, port);
			javax.net.ssl.SSLParameters params = ssl.getSSLParameters();
			// With the HTTPS endpoint identification algorithm, the TLS handshake also checks that
			// the server certificate matches the host name.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(params);
			_socket = ssl;
		} else
			_socket = new Socket(host, port);
		// Turns off Nagle's algorithm so each small flushed packet goes out at once.
		_socket.setTcpNoDelay(true);
	}
	InputStream getInputStream() throws IOException
	{
		return _socket.getInputStream();
	}
	OutputStream getOutputStream() throws IOException
	{
		return _socket.getOutputStream();
	}
	void close()
	{
		try {
			_socket.close();
		} catch (IOException e) {
		}
	}
}

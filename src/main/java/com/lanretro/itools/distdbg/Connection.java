/*
 * Wraps one socket with 4096-byte buffered protocol data streams. Every constructor ends in one of
 * two: one opens a new socket to a HostID, and the other adopts an already accepted socket. When
 * sendHeader is true, DDServices.header is written first so the peer can recognise the stream.
 * Because output is buffered, the header and any request reach the peer only when the caller
 * flushes dos.
 */
package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.comm.DataInputStream;
import com.lanretro.itools.distdbg.agents.comm.DataOutputStream;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.comm.SocketFetch;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Internal socket connections
 *
 */
public class Connection {

	public HostID host;
	public DataInputStream dis;
	public DataOutputStream dos;
	public Socket socket;

	public Connection(HostID h, boolean sendHeader) throws IOException, InterruptedException {

		host = h;

		// Connects using only the address and port of the HostID.
		socket = new SocketFetch(host.address, host.port).getSocket();

		// Fills in a missing name by reverse lookup, which changes the caller's HostID object.
		if (host.name == null) {
			InetAddress hostAddress = socket.getInetAddress();
			host.name   = hostAddress.getHostName();
		}

		OutputStream os = socket.getOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(os, 4096);
		dos = new DataOutputStream(bos);

		if (sendHeader) {
			dos.write(DDServices.header);
		}

		InputStream dis = socket.getInputStream();
		BufferedInputStream bdis = new BufferedInputStream(dis, 4096);
		this.dis = new DataInputStream(bdis);
	}

	public Connection(Socket s, boolean sendHeader) throws IOException, InterruptedException {
		socket = s;
		{
			// Accepted sockets have no known name, so the remote address and port are recorded
			// under "Unknown".
			byte address[] = socket.getInetAddress().getAddress();
	        int port = socket.getPort();
			host = new HostID("Unknown",address,port);
		}

		OutputStream os = socket.getOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(os, 4096);
		dos = new DataOutputStream(bos);

		if (sendHeader)
			dos.write(DDServices.header);

		InputStream dis = socket.getInputStream();
		BufferedInputStream bdis = new BufferedInputStream(dis, 4096);
		this.dis = new DataInputStream(bdis);
	}

	public Connection(InetAddress addr, int port, boolean sendHeader) throws IOException, InterruptedException {
		// The null name makes the HostID constructor look the name up after connecting.
		this(new HostID(null,addr.getAddress(),port), sendHeader);
	}

	public Connection(String host, int port, boolean sendHeader) throws IOException, InterruptedException {
		this(InetAddress.getByName(host), port, sendHeader);
	}

	public Connection(byte address[], int port, boolean sendHeader) throws IOException, InterruptedException {
		this(new HostID(null,address,port), sendHeader);
	}

	/**
	 * Closes the output, then the input, then the socket, each in its own try so that one failure
	 * does not skip the rest.
	 */
	public void close() {
		if (dos != null)
			try {
				dos.close();
			} catch (Exception e) {}
		if (dis != null)
			try {
				dis.close();
			} catch (Exception e) {}
		if (socket != null)
			try {
				socket.close();
			} catch (Exception e) {}
	}
}

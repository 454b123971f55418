/*
 * Sends one value to a server-side "Stream" object. Each write is remote method 1 with a NetData,
 * and close is method 2 followed by disabling the remote object. Each public method closes after
 * sending, so an instance carries one value; numbers and booleans are sent as their text form.
 */
package symantec.itools.db.net;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

/**
 * BinaryOutputStream writes a value of long data to the server's
 * "Stream" object (1 write, 2 close); writing no data sets it null.
 */
public class BinaryOutputStream
{
	RemoteObject _stream;

	public BinaryOutputStream(int streamId, ClientSession session)
	{
		_stream = new RemoteObject("Stream", streamId, session);
	}
	private void write(NetData d) throws SQLException
	{
		Vector params = new Vector(1);
		params.addElement(d);
		_stream.invokeMethod(1, params);
	}
	private void send(NetData d) throws SQLException
	{
		write(d);
		close();
	}
	private void close() throws SQLException
	{
		try {
			_stream.invokeMethod(2);
		} finally {
			// disable runs in finally, so the proxy is disabled even if the close call fails.
			_stream.disable();
		}
	}
	public void setNull() throws SQLException
	{
		// Closing without writing any data is how a null value is sent.
		close();
	}
	public void setBoolean(boolean v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setByte(byte v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setShort(short v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setInt(int v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setLong(long v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setFloat(float v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setDouble(double v) throws SQLException
	{
		send(new NetData(String.valueOf(v)));
	}
	public void setString(String v) throws SQLException
	{
		send(new NetData(v));
	}
	public void setBytes(byte[] v) throws SQLException
	{
		send(new NetData(v));
	}
	public void sendData(InputStream in, int length) throws SQLException
	{
		try {
			byte[] b = new byte[Define.OPTIMAL_PACKET_LENGTH];
			int n, left = length;
			// Sends at most length bytes in chunks of up to OPTIMAL_PACKET_LENGTH, stopping early
			// if the input ends. Each chunk is copied into an array of exactly n bytes before it
			// is wrapped in NetData.
			while (left > 0 && (n = in.read(b, 0, Math.min(b.length, left))) > 0) {
				byte[] chunk = new byte[n];
				System.arraycopy(b, 0, chunk, 0, n);
				write(new NetData(chunk));
				left -= n;
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}
		close();
	}
}

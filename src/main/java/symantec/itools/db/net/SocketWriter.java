package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * SocketWriter cuts the output of all the streams of one socket into
 * packets: [STREAM_PACKET][short stream id][short length][data].
 * A packet is sent when it is full, when another stream writes, or
 * on flush.
 */
class SocketWriter
{
	DataOutputStream _out;
	byte[] _buf = new byte[Define.OPTIMAL_PACKET_LENGTH];
	int _len;
	/**
	 * Starting with an invalid id makes the first write call sendPacket, which sends nothing while
	 * _len is 0.
	 */
	short _id = Define.INVALID_STREAM_ID;

	SocketWriter(OutputStream out)
	{
		_out = new DataOutputStream(out);
	}
	synchronized void write(short id, int b) throws IOException
	{
		// A change of stream sends the buffered bytes first, so a packet never mixes two streams.
		if (id != _id || _len == _buf.length)
			sendPacket();
		_id = id;
		_buf[_len++] = (byte)b;
	}
	synchronized void write(short id, byte[] b, int off, int len) throws IOException
	{
		while (len > 0) {
			if (id != _id || _len == _buf.length)
				sendPacket();
			_id = id;
			// For example, with 100 bytes free and 250 to write, 100 fill this packet and the
			// other 150 go into the next.
			int n = Math.min(len, _buf.length - _len);
			System.arraycopy(b, off, _buf, _len, n);
			_len += n;
			off += n;
			len -= n;
		}
	}
	synchronized void flush() throws IOException
	{
		sendPacket();
		// sendPacket only writes into _out; the bytes reach the socket only here.
		_out.flush();
	}
	// an empty packet on the disconnect stream tells the server we go
	synchronized void close() throws IOException
	{
		flush();
		_id = Define.DISCONNECT_STREAM_ID;
		_out.writeByte(Define.STREAM_PACKET);
		_out.writeShort(_id);
		_out.writeShort(0);
		_out.flush();
		_out.close();
	}
	private void sendPacket() throws IOException
	{
		// An empty buffer sends nothing, so a zero-length packet comes only from close.
		if (_len > 0) {
			_out.writeByte(Define.STREAM_PACKET);
			_out.writeShort(_id);
			_out.writeShort(_len);
			_out.write(_buf, 0, _len);
			_len = 0;
		}
	}
}

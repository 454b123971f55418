/*
 * Stand-in for the dbANYWHERE server (stubs/dbanywhere, not part of the product).
 * The real server cannot be had; this one speaks the wire protocol of the dbANYWHERE
 * JDBC driver (symantec.itools.db.*) on a TCP port and hands the SQL to an in-memory
 * H2 database. A session per connection; packets [0xBB][short stream][short len][data]
 * are put together per stream, and a worker per stream answers the requests on it.
 *
 * Start: java dbanywhere.DbAnywhereServer PORT [ADDRESS]   (address 127.0.0.1 by default)
 */
package dbanywhere;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class DbAnywhereServer extends Thread {
    static final int PACKET = 0xbb, MAX_PACKET = 0x1000, DISCONNECT_STREAM = 0x7ffe;

    final ServerSocket listener;
    /** The databases sessions have opened, for the repository list. */
    final Set<String> databases = new TreeSet<>();
    /** The objects of each connection id, for the sockets a client joins to it (RECONNECT). */
    final Map<Integer, Objects> sessions = new ConcurrentHashMap<>();

    public DbAnywhereServer(int port, InetAddress address) throws IOException {
        super("dbANYWHERE stand-in");
        listener = new ServerSocket(port, 50, address);
        setDaemon(true);
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    public void close() throws IOException {
        listener.close();
    }

    public void run() {
        int next = 1;
        try {
            while (true) {
                Socket s = listener.accept();
                new Session(s, next++).start();
            }
        } catch (IOException e) {
            // listener closed
        }
    }

    static void log(String s) {
        System.out.println("dbANYWHERE stand-in: " + s);
    }

    /** One client connection. */
    class Session extends Thread {
        final Socket socket;
        final int connId;
        final DataOutputStream out;
        final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
        Objects objects;
        boolean joined;
        int servedId;

        Session(Socket socket, int connId) throws IOException {
            super("dbANYWHERE session " + connId);
            setDaemon(true);
            this.socket = socket;
            socket.setTcpNoDelay(true);   // packets go out in several small writes
            this.connId = connId;
            this.servedId = connId;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.objects = new Objects(DbAnywhereServer.this);
            sessions.put(connId, objects);
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    if (in.readUnsignedByte() != PACKET) throw new IOException("bad packet");
                    int id = in.readShort();
                    byte[] b = new byte[in.readUnsignedShort()];
                    in.readFully(b);
                    if (id == DISCONNECT_STREAM) break;
                    Stream s = streams.get(id);
                    if (s == null) {
                        s = new Stream(id);
                        streams.put(id, s);
                        s.start();
                    }
                    s.queue.add(b);
                }
            } catch (IOException e) {
                // client gone
            }
            end();
        }

        synchronized void end() {
            for (Stream s : streams.values()) s.queue.add(new byte[0]);
            streams.clear();
            if (!joined) {
                objects.closeAll();
                sessions.remove(connId);
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        /** Sends a reply on a stream, cut into packets. */
        void send(int id, byte[] b) throws IOException {
            synchronized (out) {
                int off = 0;
                do {
                    int n = Math.min(MAX_PACKET, b.length - off);
                    out.writeByte(PACKET);
                    out.writeShort(id);
                    out.writeShort(n);
                    out.write(b, off, n);
                    off += n;
                } while (off < b.length);
                out.flush();
            }
        }

        /** The requests of one stream, answered in turn. */
        class Stream extends Thread {
            final int id;
            final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();

            Stream(int id) {
                super("dbANYWHERE session " + connId + " stream " + id);
                setDaemon(true);
                this.id = id;
            }

            public void run() {
                DataInputStream in = new DataInputStream(new QueueInputStream(queue));
                try {
                    while (true) {
                        byte[] reply = request(in);
                        if (reply != null) send(id, reply);
                    }
                } catch (IOException e) {
                    // session ended
                }
            }

            byte[] request(DataInputStream in) throws IOException {
                int tag = in.readUnsignedByte();
                Wire.Out o = new Wire.Out();
                if (tag == Wire.REQUEST) {
                    int type = in.readShort();
                    java.util.List<Object> args = Wire.readList(in);
                    if (!session(type, args, o)) return null;
                } else if (tag == Wire.EXECUTE) {
                    int flags = in.readShort();
                    String cls = (String) Wire.read(in);
                    int oid = Wire.toInt((byte[]) Wire.read(in));
                    int method = Wire.toInt((byte[]) Wire.read(in));
                    java.util.List<Object> params = Wire.readList(in);
                    objects.execute(cls, oid, method, (flags & 1) != 0, params, o);
                } else {
                    o.error(Wire.ERROR, Wire.X_PROTOCOL, "Unknown request " + tag, "08S01", 0);
                }
                return o.eot().toByteArray();
            }

            /** Session requests; false when no reply is due. */
            boolean session(int type, java.util.List<Object> args, Wire.Out o) throws IOException {
                switch (type) {
                case 1: // CONNECT
                    int major = Wire.toInt((byte[]) args.get(0));
                    log("CONNECT " + connId + " (client version " + major + ")");
                    o.dataInt(major == 3 ? connId : -1);
                    return true;
                case 2: // DISCONNECT
                    log("DISCONNECT " + servedId);
                    objects.closeAll();
                    return false;
                case 3: // RECONNECT: this socket serves the objects of an earlier connection
                    Objects earlier = sessions.get(Wire.toInt((byte[]) args.get(0)));
                    if (earlier != null && earlier != objects) {
                        sessions.remove(connId);
                        objects = earlier;
                        joined = true;
                        servedId = Wire.toInt((byte[]) args.get(0));
                    }
                    return true;
                case 4: // LOGIN_PUBLIC
                case 5: // LOGIN_PRIVATE
                    return true;
                case 6: // REPOSITORY_LIST
                    synchronized (databases) {
                        for (String d : databases) o.string(d);
                    }
                    return true;
                default:
                    o.error(Wire.ERROR, Wire.X_NOSUPPORT, "Unknown session request " + type, "HY000", 0);
                    return true;
                }
            }
        }
    }

    /** Reads the packets queued for one stream; an empty one ends it. */
    static class QueueInputStream extends InputStream {
        final LinkedBlockingQueue<byte[]> queue;
        byte[] buf = new byte[0];
        int pos;

        QueueInputStream(LinkedBlockingQueue<byte[]> queue) {
            this.queue = queue;
        }

        boolean fill() throws IOException {
            while (pos >= buf.length) {
                try {
                    buf = queue.take();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                pos = 0;
                if (buf.length == 0) return false;
            }
            return true;
        }

        public int read() throws IOException {
            return fill() ? buf[pos++] & 0xff : -1;
        }

        public int read(byte[] b, int off, int len) throws IOException {
            if (!fill()) return -1;
            int n = Math.min(len, buf.length - pos);
            System.arraycopy(buf, pos, b, off, n);
            pos += n;
            return n;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java dbanywhere.DbAnywhereServer PORT [ADDRESS]");
            System.exit(2);
        }
        InetAddress address = InetAddress.getByName(args.length > 1 ? args[1] : "127.0.0.1");
        DbAnywhereServer server = new DbAnywhereServer(Integer.parseInt(args[0]), address);
        log("listening on " + address.getHostAddress() + ":" + server.getPort());
        server.run();
    }
}

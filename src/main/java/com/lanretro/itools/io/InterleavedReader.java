package com.lanretro.itools.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads lines from several input streams (e.g. a process's output and error
 * streams) in the order they arrive. Each stream is read by its own thread.
 */
public class InterleavedReader {
    /**
     * Lines are queued in arrival order across all streams.
     */
    protected Vector lines = new Vector();          // pairs {stream, line}
    protected Hashtable readers = new Hashtable();  // stream -> reading thread
    protected InputStream lastStream;
    protected IOException failure;

    public synchronized void addInputStream(final InputStream in) {
        Thread t = new Thread("InterleavedReader") {
            public void run() {
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                try {
                    String line;
                    while ((line = r.readLine()) != null)
                        put(in, line);
                } catch (IOException e) {
                    failed(e);
                } finally {
                    // The stream is always unregistered, so readLine returns null once every
                    // stream has ended.
                    ended(in);
                }
            }
        };
        // A daemon thread, so a reader blocked on a stream does not keep the VM alive.
        t.setDaemon(true);
        // Registered before the thread starts, so put accepts the stream's first line.
        readers.put(in, t);
        t.start();
    }

    /** Stops tracking the stream; lines it still sends are dropped. */
    public synchronized void removeInputStream(InputStream in) {
        readers.remove(in);
        for (int i = lines.size() - 1; i >= 0; i--)
            if (((Object[]) lines.elementAt(i))[0] == in)
                lines.removeElementAt(i);
        // Wakes readLine so it can return null if this was the last stream.
        notifyAll();
    }

    /**
     * The next line of any stream; blocks until one arrives.
     * Null when all streams have ended.
     */
    public synchronized String readLine() throws IOException {
        while (lines.isEmpty()) {
            // A failure is thrown once, and only when no lines are queued, so earlier lines come
            // first.
            if (failure != null) {
                IOException e = failure;
                failure = null;
                throw e;
            }
            // Every stream has ended or been removed, and nothing is queued.
            if (readers.isEmpty())
                return null;
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt surfaces as an InterruptedIOException.
                throw new java.io.InterruptedIOException();
            }
        }
        Object[] entry = (Object[]) lines.elementAt(0);
        lines.removeElementAt(0);
        lastStream = (InputStream) entry[0];
        return (String) entry[1];
    }

    /** The stream the last line returned by readLine came from. */
    public synchronized InputStream lastStreamRead() {
        return lastStream;
    }

    protected synchronized void put(InputStream in, String line) {
        // Lines of a removed stream are dropped.
        if (readers.get(in) != null) {
            lines.addElement(new Object[] {in, line});
            notifyAll();
        }
    }

    protected synchronized void failed(IOException e) {
        failure = e;
        notifyAll();
    }

    protected synchronized void ended(InputStream in) {
        readers.remove(in);
        notifyAll();
    }
}

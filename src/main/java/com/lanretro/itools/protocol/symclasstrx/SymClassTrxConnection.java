package com.lanretro.itools.protocol.symclasstrx;

import com.lanretro.itools.distdbg.Connection;
import com.lanretro.itools.distdbg.FileInfo;
import com.lanretro.itools.distdbg.ResourceCache;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.net.URLDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;

public class SymClassTrxConnection extends URLConnection {

    protected boolean connected = false;
    protected Connection con;
    /**
     * length stays -1 and date stays 0 until connect() has filled them.
     */
    protected int length = -1;
    protected long date;
    protected FileInfo fInf;

    public SymClassTrxConnection(URL url) {
        super(url);
        // Caching is off unless the caller turns it on before connect(). Until then the cache
        // branches in connect() are skipped.
        useCaches=false;
    }

    /**
     * Takes the resource info from the cache if possible, otherwise connects
     * to the remote agent and sends a request for the resource info.
	 * @exception IOException
	 */
	public void connect() throws IOException {
        String resource, path;
        int port;

        Debug.logInformation("SymClassTrxConnection attempting to connect");
        //if we are using the cache then get the fInf
        if(useCaches) fInf = ResourceCache.getFileInfo(this.url);

        //if  fInf is valid then we got the stuff from th cache, so don't touch the network
        if(fInf!=null){
            length=fInf.length;
            date=fInf.date;
        }else{
            String host=url.getHost();
            port=url.getPort();
            resource=url.getFile();
            path=url.getRef();
            // Drops the first character of the file part, e.g. "/a/B.class" becomes "a/B.class".
            // An empty file part throws StringIndexOutOfBoundsException. A decoded reference is
            // joined with '+', e.g. "a/B.class+x".
            String sCall= resource.substring(1);
			if (path != null) {
				path = URLDecoder.decode(path);
				sCall = sCall + '+' + path;
			}
            // -1 means the URL has no port, so the port from CommProperties is used.
            if(port==-1)port=CommProperties.getCommPort();
            try {
                con = new Connection(host,port,true);
            } catch(InterruptedException ie) {
                // The interrupt is rethrown as an IOException subtype so connect() keeps its
                // declared exceptions.
                throw new InterruptedIOException(ie.getMessage());
            }
            connected = true;
            if(!Debug.DEBUG_OFF && !Debug.isTraceOff() ) {
                Debug.logInformation("Requesting: " + sCall + " via port "+con.socket);
            } else {
                Debug.logInformation("Requesting: " + sCall);
            }
            // request code for the resource info
            con.dos.writeByte(17);
            // writeUTF sends a two-byte length and then modified UTF-8. It throws
            // UTFDataFormatException above 65535 encoded bytes.
            con.dos.writeUTF(sCall);
            con.dos.flush();
            // Get the response
            length = con.dis.readInt();
            date = con.dis.readLong();
            //if we are using the cache then add this resource to the cache.
            if(useCaches) ResourceCache.addToCache(this.url);
        }
        Debug.logInformation("SymClassTrxConnection connected");
    }

	/**
	 * @return int
	 */
	public int getContentLength() {
        // A failed connect leaves length at its initial -1.
        if(!connected){
            try { connect(); } catch(IOException ie) {;}
        }
        return length;
	}

	/**
	 * @return long
	 */
	public long getDate() {
        if(!connected){
            try { connect(); } catch(IOException ie) {;}
        }
        return date;
    }

	/**
	 * @return InputStream
	 */
	public InputStream getInputStream() throws IOException {
        InputStream in=null;

        if(!connected) { connect(); }

		// After a cache hit the content comes from the local file named in FileInfo. Otherwise it
		// is the rest of con.dis, which follows the length and date already read. con is set only
		// when the network branch ran.
		if (fInf != null) {
			in = new FileInputStream(fInf.name);
		} 
		else {
			in = con.dis;
		}
        return (in);
	}
}

/*
 * URL stream handler that keeps an existing URL's fragment through parsing and opens each URL as a
 * SymClassTrxConnection.
 */
package com.lanretro.itools.protocol.symclasstrx;

import com.lanretro.itools.distdbg.agents.Debug;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {



	protected void parseURL(URL u, String spec, int start, int limit) {
		Debug.logInformation("Handler.parseURL : " + u + " " + spec +
		    " " + start + " " + limit);
		// If u already has a fragment, spec becomes spec + '#' + ref (for example "x" with ref "r"
		// gives "x#r"), while start and limit are passed on unchanged.
		String ref = u.getRef();

		if (ref != null) {
			StringBuffer sb = new StringBuffer(spec);
			sb.append('#');
			sb.append(ref);
			spec = sb.toString();
		}
		super.parseURL(u, spec, start, limit);

		Debug.logInformation("Handler.parseURL : url after super call = " +
		    u);
	}

	protected URLConnection openConnection(URL u) throws IOException {
		Debug.logInformation("Handler opening connecion to: " + u);
		return new SymClassTrxConnection(u);
	}

}

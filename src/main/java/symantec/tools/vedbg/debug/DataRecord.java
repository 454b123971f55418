/*
 * Bundles four strings, a flag and a remote value; the constructor takes them in a different order
 * from the fields (tn, tm, ttn, ts, td, rv).
 */
package symantec.tools.vedbg.debug;

import symantec.tools.debug.RemoteValue;

public class DataRecord
{
	public 		String					_ttn;
	public		String					_tn;
	public		String					_tm;
	public		String					_td;
	public		boolean					_ts;
	public 		RemoteValue				_rv;

	DataRecord(String tn, String tm, String ttn, boolean ts, String td, RemoteValue rv)
		{	_tn = tn; _tm = tm; _ttn = ttn; _ts = ts; _td = td; _rv = rv;		}
}

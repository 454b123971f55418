/*
 * Holds, for one relation view in a position chain, its ID, current record number, proxy ID and
 * fetch batch size, all fixed at construction.
 */
package symantec.itools.db.pro;

class RelViewInfo
{
	private int _rvID;
	private int _recNum;
	private int _proxyID;
	private int _numRowsToRequest;

	RelViewInfo(int rvID, int recNum, int proxyID, int numRowsToRequest)
	{
		_rvID = rvID;
		_recNum = recNum;
		_proxyID = proxyID;
		_numRowsToRequest = numRowsToRequest;
	}

	int getID()
	{
		return(_rvID);
	}

	int getRecNum()
	{
		return(_recNum);
	}

	int getProxyID()
	{
		return(_proxyID);
	}

	int getNumRowsToRequest()
	{
		return(_numRowsToRequest);
	}
}

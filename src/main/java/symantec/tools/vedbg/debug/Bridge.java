/*
 * Exposes the native VEDbgBridge library to Java. DebugMain fetches a command code with
 * GetCommand, reads that command's parameters from an indexed data area with the GetData methods,
 * writes results back with the SetData methods, and ends each command with FinishedCommand. The
 * boolean argument picks which of two streams is used.
 */
package symantec.tools.vedbg.debug;

public class Bridge
{
	public static final int SMB_NORMAL					= 0;
	public static final int SMB_UNICODE_TO_MB			= 1;
	public static final int SMB_UTF_TO_UNICODE			= 2;

	static
	{
		// Runs once, when the class is first initialized; if the library cannot be found,
		// initialization fails and none of the native methods can be used.
		System.loadLibrary("VEDbgBridge");
	}

	public	native	int			Initialize(String szHwnd, String szCommandLine, String szWorkingDir, String szClassPath, String szExecFile);
	public	native	int			GetCommand(boolean bDebugStream);
	public	native	void		FinishedCommand(boolean bDebugStream, int retCode);
	public	native	int			GetDataByte(boolean bDebugStream, int iArrayIndex);
	public	native	void		SetDataByte(boolean bDebugStream, int iArrayIndex, int value);
	public	native	int			GetDataInt(boolean bDebugStream, int iArrayIndex);
	public	native	Object		GetDataObject(boolean bDebugStream, int iArrayIndex);
	public	native	void		SetDataInt(boolean bDebugStream, int iArrayIndex, int value);
	public	native	byte[]		GetDataBlock(boolean bDebugStream, int iArrayIndex, int length);
	public	native	void		SetDataBlock(boolean bDebugStream, int iArrayIndex, byte[] value, int length);
	public	native	int[]		GetDataWordBlock(boolean bDebugStream, int iArrayIndex, int length);
	public	native	void		OutputDebugMessage(int type, String lpzMessage);
	public	native	void		NotifyVMTerminated(String szSessionTag);
	public	native	void		RunMain(Class c, String args[]);
	public	static	native	String	multiByteToWideChar(String lpBuf, int len, int multiBSize);
	public	static	native	int		SetMultiByte(String lpBuf, byte[] lpDest, int len, int multiBSize);
}

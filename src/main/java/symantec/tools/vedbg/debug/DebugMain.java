package symantec.tools.vedbg.debug;

import java.io.PrintStream;
import java.util.ResourceBundle;

import symantec.tools.debug.ExecReRouter;
import symantec.tools.debug.RemoteDebugger;
import symantec.tools.javac.JavaIDDE;
import symantec.tools.javac.Main;

public class DebugMain implements KernelConstants
{
	// array offsets for parameters
	//
	private	static final int DbgJavaConnect_Mode_Idx			= 1;
	/**
	 * Offsets into the bridge data array for a connect command: the mode int is at 1, the
	 * access-key length byte at 5 and the key text at 9.
	 */
	private static final int DbgJavaConnect_Count_Idx 			= 5;
	private static final int DbgJavaConnect_Entries_Idx			= 9;

	/**
	 * A view-stream connect keeps a PrintStream at 9, where a plain connect keeps its key text, so
	 * its key text moves to 13.
	 */
	private static final int DbgJavaConnectEx_Data_Idx			= 9;
	private static final int DbgJavaConnect_EntriesEx_Idx 		= 13;

	/**
	 * Run and ArgC share offset 1, and Count and Id share offset 2. LoadApp reads the length at 2
	 * before it writes the process id over it.
	 */
	private static final int DbgJavaLoad_Run_Idx				= 1;
	private static final int DbgJavaLoad_ArgC_Idx   			= 1;
	private static final int DbgJavaLoad_Count_Idx				= 2;
	private static final int DbgJavaLoad_Id_Idx     			= 2;
	private static final int DbgJavaLoad_Args_Idx   			= 3;
	private static final int DbgJavaLoad_Handle_Idx				= 6;

	private static final int DbgJavaAddExcep_Count_Idx			= 1;
	private static final int DbgJavaAddExcep_Entries_Idx		= 5;

	/**
	 * Source-info layout: length bytes at 1 and 5, the context int at 9, then both file names from
	 * 13 with one byte between them.
	 */
	private static final int DbgJavaSrcInfoList_Count_Idx		= 1;
	private static final int DbgJavaSrcInfoList_Count2_Idx		= 5;
	private static final int DbgJavaSrcInfoList_Context_Idx		= 9;
	private static final int DbgJavaSrcInfoList_Entries_Idx		= 13;

	DebugKernel			debug;
	Bridge				bridge;
    PrintStream			debugPrintStream;
    PrintStream			consolePrintStream;

	static FinishTermDetach	finishTermDetach;

	/**
	 * Set to true in the constructor and afterwards replaced by bit 0 of the SetDebugOptions
	 * value.
	 */
	static boolean		seamlessEnabled;											// true by default

	/**
	 * A compile command keeps its word count byte at 1, its text length int at 2 and its text at
	 * 6. JavaExec also reads its text at 6.
	 */
	private static final int DbgJavaCompile_ArgC_Idx			= 1;
	private static final int DbgJavaCompile_Count_Idx			= 2;
	private static final int DbgJavaCompile_Args_Idx			= 6;

	//***************************************************************************
	// METHOD: DisplayException
	//
	// PARAMETERS: what	- place in code where exception occurred
	//
	// DESCRIPTION:
	//     Displays and catches an Internal Exception
	//***************************************************************************
	private void DisplayException(String what, Exception e)
	{
		// The exception goes to the console stream only and is not rethrown, so the caller's reply
		// code alone tells the client that the command failed.
		ResourceBundle msg = ResourceBundle.getBundle("symantec.tools.vedbg.debug.MessageResource");
		consolePrintStream.println(msg.getString("MSG_ERR_INTERNAL1") + what + msg.getString("MSG_ERR_INTERNAL2"));
		e.printStackTrace(consolePrintStream);
		consolePrintStream.flush();
	}

	//***************************************************************************
	// METHOD: InitDebugKernel
	//
	// DESCRIPTION:
	//     Called to create debug kernel
	//***************************************************************************
	private void InitDebugKernel()
	{
		try
		{
			// If construction throws, the error is printed and debug stays null.
			debug = new DebugKernel(bridge, debugPrintStream, consolePrintStream);
		}
		catch (Exception e)
		{
			DisplayException("Connect", e);
			return;
		}
	}

	//***************************************************************************
	// METHOD: Connect
	//
	// DESCRIPTION:
	//     Called to connect a debugger
	//***************************************************************************
	DebugKernel Connect(boolean bDebugStream, boolean bViewStream)
	{
		int rc;
		int w = 1;

		// cache the setting for exec re-route
		ExecReRouter.execReRoute = true;

		// A mode value of 2 selects exec mode 1; every other value selects 0.
		ExecReRouter.execMode = 
			(bridge.GetDataInt(bDebugStream, DbgJavaConnect_Mode_Idx) == 2 ? 1 : 0);

		// optional access key of the form "name/password"
		//
		int textLen = bridge.GetDataByte(bDebugStream, DbgJavaConnect_Count_Idx);
		int nStartOffset = (bViewStream ? DbgJavaConnect_EntriesEx_Idx : DbgJavaConnect_Entries_Idx);
		// String(bytes, 0) is the hibyte constructor: each byte becomes one char from 0 to 255,
		// with no charset decoding. A zero length means there is no key, and user and password
		// stay null.
		String szAccessKey = (textLen > 0 ? (new String(bridge.GetDataBlock(bDebugStream, nStartOffset, textLen), 0)) : null);
		String szUserName;
		String szPassword;
		PrintStream newPrintStream = null;

		if (bViewStream)
			newPrintStream = (PrintStream)bridge.GetDataObject(bDebugStream, DbgJavaConnectEx_Data_Idx);
		ResourceBundle msg = ResourceBundle.getBundle("symantec.tools.vedbg.debug.MessageResource");

		if (szAccessKey != null)
		{
			// The key is split at the first slash, so "guest/pw" gives user "guest" and password
			// "pw", and "/pw" gives an empty user, not null. A key without a slash is refused with
			// reply 0 and a null return.
			int iSlash = szAccessKey.indexOf('/');

			if (iSlash < 0)
			{
				consolePrintStream.println(msg.getString("MSG_ERR_ACCESSKEY") + szAccessKey + "\"");
				bridge.FinishedCommand(false, 0);
				return null;
			}

			try	{ szUserName = szAccessKey.substring(0, iSlash); }
			catch (StringIndexOutOfBoundsException ee) { szUserName = null; }

			szPassword = szAccessKey.substring(iSlash + 1);

			if (szUserName == null || szPassword == null)
			{
				consolePrintStream.println(msg.getString("MSG_ERR_PASSWORD") + szAccessKey + "\"");
				bridge.FinishedCommand(false, 0);	return null;
			}

			consolePrintStream.println(	msg.getString("MSG_CONNECTING1") + szUserName +
										msg.getString("MSG_CONNECTING2") + szPassword + "\"");
		}
		else
			szUserName = szPassword = null;


		try
		{
			debug.ConnectDebugger(szUserName, szPassword, newPrintStream);
			// Reply 1 means a remote debugger is now current and 0 means failure, the reverse of
			// the compile and exec replies.
			rc = (debug != null && debug.GetCurRemoteDebugger() != null ? w : 0);
		}
		catch (Exception e)
		{
			rc = 0;
		}

		bridge.FinishedCommand(bDebugStream, rc);
		// The kernel is returned even when connecting failed; only a malformed key makes this
		// method return null.
		return debug;
	}

	//***************************************************************************
	// METHOD: LoadApp
	//
	// DESCRIPTION:
	//     Called to load an application and run it
	//***************************************************************************
	private void LoadApp()
	{
		int w=1, rc;

		// The run flag is the byte at 1, the file-name length is the byte at 2 and the name starts
		// at 3.
		String file = new String(bridge.GetDataBlock(false, DbgJavaLoad_Args_Idx, bridge.GetDataByte(false, DbgJavaLoad_Count_Idx)), 0);

		try
		{
			rc = debug.ExecuteAppToMain(bridge.GetDataByte(false, DbgJavaLoad_Run_Idx) != 0, file);

			// pass process id and process handle back
			//
			bridge.SetDataInt(false, DbgJavaLoad_Id_Idx, (debug.remoteSession ? 0 : debug.GetCurRemoteDebugger().getProcessId()));
			// Offset 6 gets the process handle, just as offset 2 got the process id. A remote
			// session reports 0 for both.
			bridge.SetDataInt(false, DbgJavaLoad_Handle_Idx, (debug.remoteSession ? 0 : debug.GetCurRemoteDebugger().getProcessHandle()));
		}
		catch (NoSuchMethodException ee)
		{
			// NoSuchMethodException gets its own code 8, separate from the general failure code 5.
			rc = 8;
		}
		catch (Exception e)
		{ 
			DisplayException("LoadApp", e);
			rc = 5;
		}

		bridge.FinishedCommand(false, rc);
	}

	//***************************************************************************
	// METHOD: GetCallStack
	//
	// DESCRIPTION:
	//     Called to generate call stack for current thread
	//***************************************************************************
	private void GetCallStack()
	{
		int w = 1, rc = w;

		// With no current thread the kernel is not called and the reply is 1.
		if (debug.curRemoteThread != null)
		{
			try
			{
				rc = debug.GenerateCallStack();
			}
			catch (Exception e) { DisplayException("GetCallStack", e); }
		}

		bridge.FinishedCommand(false, rc);
	}

	//***************************************************************************
	// METHOD: GoStepInto
	//
	// DESCRIPTION:
	//     Called as step into request for current thread
	//***************************************************************************
	private void GoStepInto()
	{
		int w = 1, rc;

		// The step, go and pop handlers pass the kernel's code through and answer 5 if the kernel
		// throws.
		try { rc = debug.GoStepInto(); }
		catch (Exception e) { DisplayException("GoStepInto", e); rc = 5; }

		bridge.FinishedCommand(false, rc);
	}

	//***************************************************************************
	// METHOD: GoStepOver
	//
	// DESCRIPTION:
	//     Called as step over request for current thread
	//***************************************************************************
	private void GoStepOver()
	{
		int w = 1, rc;

		try { rc = debug.GoStepOver(); }
		catch (Exception e) { DisplayException("GoStepOver", e); rc = 5; }

		bridge.FinishedCommand(false, rc);	
	}

	//***************************************************************************
	// METHOD: GoStepOut
	//
	// DESCRIPTION:
	//     Called as step out request for current thread
	//***************************************************************************
	private void GoStepOut()
	{
		int w = 1, rc;

		try { rc = debug.GoStepOut(); }
		catch (Exception e) { DisplayException("GoStepOut", e); rc = 5; }

		bridge.FinishedCommand(false, rc);	
	}

	//***************************************************************************
	// METHOD: GoBpt
	//
	// DESCRIPTION:
	//     Called as go request for current thread
	//***************************************************************************
	private void GoBpt()
	{
		int w = 1, rc;

		try { rc = debug.GoContinue(); }
		catch (Exception e) { DisplayException("GoContinue", e);	rc = 5; }

		bridge.FinishedCommand(false, rc);	
	}

	//***************************************************************************
	// METHOD: GoPop
	//
	// DESCRIPTION:
	//     Called as go pop request for current thread
	//***************************************************************************
	private void GoPop()
	{
		int w = 1, rc;

		try	{ rc = debug.GoPop(); }
		catch(Exception e) { DisplayException("GoPop", e); rc = 5; }

		bridge.FinishedCommand(false, rc);	
	}

	//***************************************************************************
	// METHOD: GetData
	//
	// DESCRIPTION:
	//     Called to return data for method whose call stack has been previously
	//     requested via GetCallStack()
	//***************************************************************************
	private void GetData()
	{
		// If the kernel throws, the reply stays at 1.
		int w = 1, rc = w;

		try { rc = debug.GetData(); }
		catch (Exception e) { DisplayException("GetData", e); }

		bridge.FinishedCommand(false, rc);
	}

	/**************************************************************************
	* GetSrcInfoIndexList - return current src file / index list
	*
	**************************************************************************/
	void GetSrcInfoIndexList(boolean bDebugStream)
	{
		int	len, nSkip, w = 1, rc = w;
		String srcFileName, targetSrcFileName=null;

		len = bridge.GetDataByte(bDebugStream, DbgJavaSrcInfoList_Count_Idx);
		srcFileName = new String(bridge.GetDataBlock(bDebugStream, DbgJavaSrcInfoList_Entries_Idx, len), 0);
		// The second name starts one byte past the end of the first. For example, a first name of
		// 8 bytes fills offsets 13 to 20, so the second name starts at 22.
		nSkip = len + 1 + DbgJavaSrcInfoList_Entries_Idx;

		len = bridge.GetDataByte(bDebugStream, DbgJavaSrcInfoList_Count2_Idx);

		// A second length of zero leaves the target name null.
		if (len > 0)
		{
			targetSrcFileName = new String(bridge.GetDataBlock(bDebugStream, nSkip, len), 0);
		}

		try
		{
			rc = debug.GetSrcInfoIndexList(bridge.GetDataInt(bDebugStream, DbgJavaSrcInfoList_Context_Idx),
										srcFileName, targetSrcFileName, bDebugStream);
		}
		catch (Exception e) { DisplayException("GetSrcInfoIndexList", e); }

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: SetSrcBpt
	//
	// DESCRIPTION:
	//     Called to set/clear a breakpoint
	//***************************************************************************
	void SetSrcBpt(boolean bSet, boolean bDebugStream)
	{
		int w = 1, rc;

		// A failure here is answered with 5 but is not reported on the console.
		try	{ rc = debug.SetSrcBpt(bSet, bDebugStream); }
		catch (Exception e) { rc = 5; }

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: SetSrcCondBpt()
	//
	// DESCRIPTION:
	//     Called to set /modify a conditional breakpoint
	//***************************************************************************
	void SetSrcCondBpt()
	{
		int w = 1, rc;

		try { rc = debug.SetSrcCondBpt(); }
		catch (Exception e) { DisplayException("SetSrcCondBpt", e); rc = 5; }

		bridge.FinishedCommand(false, rc);
	}

	void GetCondBptCount(boolean bDebugStream)
	{
		int w = 1, rc;

		try	{ rc = debug.GetCondBptCount(bDebugStream); }
		catch (Exception e) { DisplayException("GetCondBptCount", e); rc = 5; }

		bridge.FinishedCommand(bDebugStream, rc);
	}

//============================================================================
// Session connection management (run and dbg requests)
//============================================================================

	//***************************************************************************
	// METHOD: CloseDebug
	//
	// DESCRIPTION:
	//     Called to close connection with a debugger
	//***************************************************************************
	boolean CloseDebug(boolean bDebugStream)
	{
		int w = 1, rc;

		try	{ rc = debug.CloseDebug(bDebugStream); }
		catch (Exception e) { DisplayException("CloseDebug", e); rc = 5; }

		bridge.FinishedCommand(bDebugStream, rc);

		// The reply goes out before the result is returned, and only code 0 counts as success.
		if (rc != 0)
			return false;

		return true;
	}

	//***************************************************************************
	// METHOD: DetachDebug
	//
	// DESCRIPTION:
	//     Called to detach connection with a debugger
	//***************************************************************************
	boolean DetachDebug(boolean bDebugStream)
	{
		int w = 1, rc;

		try	{ rc = debug.DetachDebug(bDebugStream); }
		catch (Exception e) { DisplayException("DetachDebug", e); rc = 5; }

		bridge.FinishedCommand(bDebugStream, rc);
		if (rc != 0)
			return false;

		return true;
	}

	//***************************************************************************
	// METHOD: DebugBreak
	//
	// DESCRIPTION:
	//     Called to break execution
	//***************************************************************************
	boolean DebugBreak()
	{
		int w = 1, rc;

		try { rc = debug.DebugBreak(); }
		catch (Exception e) { DisplayException("DebugBreak", e); rc = 5; }

		// This reply always goes on the debug stream (true).
		bridge.FinishedCommand(true, rc);
		if (rc != 0)
			return false;

		return true;
	}

//============================================================================
// Thread management
//============================================================================

	//***************************************************************************
	// METHOD: GetThreadList
	//
	// DESCRIPTION:
	//     Called to return thread list for current process
	//***************************************************************************
	void GetThreadList(boolean bDebugStream)
	{
		// The thread handlers reply 1 if the kernel throws.
		int w = 1, rc = w;

		try	{ rc = debug.GetThreadList(bDebugStream); }
		catch (Exception e) { DisplayException("GetThreadList", e); }

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: SelectThread
	//
	// DESCRIPTION:
	//     Called to select current thread by id, stores as curRemoteThread
	//***************************************************************************
	private void SelectThread()
	{
		int w = 1, rc = w;

		try { rc = debug.SelectThread(); }
		catch (Exception e) { DisplayException("SelectThread", e); }

		bridge.FinishedCommand(false, rc);
	}

	//***************************************************************************
	// METHOD: SetThreadMode
	//
	// DESCRIPTION:
	//     Called to set the thread mode
	//***************************************************************************
	void SetThreadMode(boolean bDebugStream)
	{
		int w = 1, rc = w;

		try { rc = debug.SetThreadMode(bDebugStream); }
		catch (Exception e) { DisplayException("SetThreadMode", e); }

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: DoCompile
	//
	// DESCRIPTION:
	//     Called to process a compile request
	//***************************************************************************
	private void DoCompile()
	{
		int w;
		int pos;
		String theLine = new String(bridge.GetDataBlock(false, DbgJavaCompile_Args_Idx, bridge.GetDataInt(false, DbgJavaCompile_Count_Idx)), 0);

		int len = bridge.GetDataByte(false, DbgJavaCompile_ArgC_Idx);
		// The count byte at 1 must equal the number of space-separated words, because each word
		// takes one slot. For example, "-g A.java" with count 2 gives {"-g", "A.java"}.
		String args[] = new String[len];

		len = 0;
		w = 0;

		// parse the line
		while (w < theLine.length())
		{
			// Each single space ends a word, so two spaces in a row give an empty word, and a
			// trailing space adds nothing.
			if ((pos = theLine.indexOf(' ', w)) == -1)
			{
				// The last word is stored without incrementing len, since the loop ends here.
				args[len] = new String(theLine.substring(w));
				break;
			}

			args[len] = new String(theLine.substring(w, pos));
			len++;
			w = pos + 1;
		}

		// call compiler
		if ((new Main(new JavaIDDE(), "javac")).compile(args))
		{
			// successful compile
			bridge.FinishedCommand(false, 0);
		}
		else
		{
			// call to compiler failed
			bridge.FinishedCommand(false, 1);
		}
	}

	//***************************************************************************
	// METHOD: JavaExec
	//
	// DESCRIPTION:
	//     Called as very simple Java exec request
	//***************************************************************************
	void JavaExec(boolean bDebugStream)
	{
		// parse theLine for className and put arguments into the args list
		String theLine = new String(bridge.GetDataBlock(bDebugStream, DbgJavaCompile_Args_Idx,
								  bridge.GetDataInt(bDebugStream, DbgJavaLoad_Count_Idx)), 0);
		
		// The byte at 1 counts the class name plus its arguments. A count of zero is answered with
		// 1 and nothing is run.
		if (bridge.GetDataByte(bDebugStream, DbgJavaLoad_Run_Idx) < 1)
		{
			// error
			bridge.FinishedCommand(bDebugStream, 1);
			return;
		}

		// For example, "Foo a b" with count 3 gives class Foo and args {"a", "b"}.
		String args[] = new String[bridge.GetDataByte(bDebugStream, DbgJavaLoad_Run_Idx) - 1];

		int i = 0;
		int len = 0;
		int argc = 0;
		boolean bFirst = true;
		String className = null;

		while (i < theLine.length())
		{
			// The split works as in DoCompile: the first word becomes the class name and every
			// later word becomes an argument.
			if ((len = theLine.indexOf(' ', i)) == -1)
			{
				String temp = new String(theLine.substring(i));
				if (bFirst)
				{
					className = temp;
				}
				else
				{
					args[argc++] = temp;
				}

				break;
			}

			String temp = new String(theLine.substring(i, len));
			if (bFirst)
			{
				className = temp;
				bFirst = false;
			}
			else
			{
				args[argc++] = temp;
			}

			// skip over space
			i = len + 1;
		}

		int w = 1;

		if (className != null)
		{
			try
			{
				// The reply is 0 once RunMain returns. An unknown class name or an empty line is
				// answered with 1.
				bridge.RunMain(Class.forName(className), args);
				w = 0;
			}
			catch (ClassNotFoundException e) { w = 1; }

		}

		bridge.FinishedCommand(bDebugStream, w);
	}

	//***************************************************************************
	// METHOD: ClearExceptionList
	//
	// DESCRIPTION:
	//     Clears exception breakpoint list
	//***************************************************************************
	public void ClearExceptionList(boolean bDebugStream)
	{
		int w = 1;

		try	{ debug.ClearExceptionList(); }
		catch (Exception e) { DisplayException("ClearExceptionList", e); }

		// The reply is 1 whether or not the clear succeeded.
		bridge.FinishedCommand(bDebugStream, w);
	}

	//***************************************************************************
	// METHOD: AddExceptionEntry
	//
	// DESCRIPTION:
	//     Adds an entry to the exception breakpoint list description
	//***************************************************************************
	public void AddExceptionEntry(boolean bDebugStream)
	{
		int w;
		// The length byte is at 1 and the exception name text starts at 5.
		int len = bridge.GetDataByte(bDebugStream, DbgJavaAddExcep_Count_Idx);
		String value = new String(bridge.GetDataBlock(bDebugStream, DbgJavaAddExcep_Entries_Idx, len), 0);
		w = 1;

		try	{ w = debug.AddExceptionEntry(value); }
		catch (Exception e) { DisplayException("AddExceptionEntry", e); }

		bridge.FinishedCommand(bDebugStream, w);
	}

//============================================================================
// Expression evaluation
//============================================================================

	//***************************************************************************
	// METHOD: LoadExpression
	//
	// DESCRIPTION:
	//     Loads an expression for evaluation
	//***************************************************************************
	private void LoadExpression()
	{
		int w = 1, rc;

		// The expression handlers answer 1 if the kernel throws.
		try	{ rc = debug.LoadExpression(); }
		catch (Exception e) { DisplayException("LoadExpression", e); rc = w; }

		bridge.FinishedCommand(false, rc);
	}

	//***************************************************************************
	// METHOD: ReloadMethod
	//
	// DESCRIPTION:
	//     Called to reload source method for statement mapping on expr eval
	//***************************************************************************
	public void ReloadMethod(boolean bDebugStream)
	{
		int w = 1, rc;

		try	{ rc = debug.ReloadMethod(bDebugStream); }
		catch (Exception e) { DisplayException("ReloadMethod", e); rc = w; }

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: Evaluate
	//
	// DESCRIPTION:
	//     Processes a request to evaluate an string expression
	//***************************************************************************
	private void Evaluate()
	{
		int rc;

		try	{ rc = debug.Evaluate(); }
		catch (Exception e)	{ DisplayException("Evaluate", e); rc = 1; }

		bridge.FinishedCommand(false, rc);	
	}

	//***************************************************************************
	// METHOD: GetExprContextRange
	//
	// DESCRIPTION:
	//     Processes a request to get the end position of the context for the
	//     current expression
	//***************************************************************************
	private void GetExprContextRange()
	{
		int rc;

		try	{ rc = debug.GetExprContextRange(); }
		catch (Exception e)	{ DisplayException("GetExprContextRange", e); rc = 1; }

		bridge.FinishedCommand(false, rc);
	}

	//***************************************************************************
	// METHOD: FreeDataContextSet
	//
	// DESCRIPTION:
	//     Releases the context set if no outstanding watches
	//***************************************************************************
	void FreeDataContextSet(boolean bDebugStream)
	{
		// The kernel returns no code here, so the reply is 0 unless it throws, and then 1.
		int rc = 0;

		try	{ debug.FreeDataContextSet(bDebugStream); }
		catch (Exception e)
		{
			rc = 1;
			DisplayException("FreeDataContextSet", e);
		}

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: GetVMContextList
	//
	// DESCRIPTION:
	//     Gets a list of vm contexts for JVM process assoc. with debug id
	//***************************************************************************
	void GetVMContextList(boolean bDebugStream)
	{
		int rc = 0;

		try	{ debug.GetVMContextList(bDebugStream); }
		catch (Exception e)
		{
			rc = 1;
			DisplayException("GetVMContextList", e);
		}

		bridge.FinishedCommand(bDebugStream, rc);
	}

	//***************************************************************************
	// METHOD: RedefineClass
	//
	// DESCRIPTION:
	//     Reloads a class from disk
	//***************************************************************************
	void RedefineClass(boolean bDebugStream)
	{
		// The reply stays at 1 if the kernel throws.
		int rc = 1;

		try	{ rc = debug.RedefineClass(bDebugStream); }
		catch (Exception e)	{ DisplayException("RedefineClass", e); }

		bridge.FinishedCommand(bDebugStream, rc);
	}

	void SetDebugOptions(boolean bDebugStream)
	{
		// Only bit 0 of the int at offset 1 counts: 3 enables, 2 disables.
		seamlessEnabled = ((bridge.GetDataInt(bDebugStream, 1) & 0x01) == 1);
		bridge.FinishedCommand(bDebugStream, 0);
	}

//============================================================================
//
// Constructor and entry point
//
//============================================================================

    /**
     * Constructor
     * <BR>DebugMain(String hwnd, String commandLine, String workingDir, String classPath, String execDevice)
     */
	public DebugMain(String hwnd, String commandLine, String workingDir, String classPath, String execDevice)
	{
		// the bridge first: without its library no thread is left running
		bridge = new Bridge();
		bridge.Initialize(hwnd, commandLine, workingDir, classPath, execDevice);

		new EventListener();
		finishTermDetach = new FinishTermDetach();
		seamlessEnabled = true;
        // MessageRouter 1 backs debugPrintStream and MessageRouter 0 backs consolePrintStream.
        // Both must exist before InitDebugKernel hands them to the kernel.
        debugPrintStream = new PrintStream(new MessageRouter(bridge, 1));
        consolePrintStream = new PrintStream(new MessageRouter(bridge, 0));
		RuntimeCmd rcmd = new RuntimeCmd(this, bridge);

		// The runtime command thread starts before the kernel exists and is given the kernel
		// through SetDebug after each connect.
		rcmd.start();

		InitDebugKernel();

		// The constructor never returns because it is the command loop. Every branch answers its
		// command with one FinishedCommand on stream false.
		for(;;)
		{
			switch (bridge.GetCommand(false))
			{
                case 1:						// Load
                    LoadApp();
                    break;

                // Code 32 differs from code 0 only in reading a PrintStream and taking the key
                // from offset 13.
                case 32:					// Connect with view stream
                    rcmd.SetDebug(Connect(false, true));
                    break;

                case 0:						// Connect
                    rcmd.SetDebug(Connect(false, false));
                    break;

                case 12:					// Select Thread
                    SelectThread();
                    break;

                case 11:					// Get Thread List
                    GetThreadList(false);
                    break;

                case 13:					// Set a mode for thread
                    SetThreadMode(false);
                    break;

                case 8:						// StatementAt set bpt in current frame
                    SetSrcBpt(true, false);     			
                    break;

				case 22:					// Set conditional bpt
                    SetSrcCondBpt();
                    break;

				case 23:					// Get conditional bpt count
                    GetCondBptCount(false);
                    break;

				case 10:					// StatementAt clear bpt in current frame
                    SetSrcBpt(false, false);
                    break;

                case 7:						// Get src info block given a range
                    GetSrcInfoIndexList(false);
                    break;

                case 3:						// Step into
                    GoStepInto();
                    break;

                case 18:					// Step out
                    GoStepOut();
                    break;

                case 4:						// Step over
                    GoStepOver();
                    break;

                case 5:						// Go
                    GoBpt();
                    break;

                case 2:						// Get Stack
                    GetCallStack();
                    break;

                case 6:						// Get Frame data
                    GetData();
                    break;

                case 21:					// Eval string
                    Evaluate();
                    break;

                case 24:					// get expr etc.
                    GetExprContextRange();
            		break;

		        case 14:					// Compile
                    DoCompile();
                    break;

                case 19:					// Exec
                    JavaExec(false);
                    break;

                case 17:					// AddExcepEntry
                    AddExceptionEntry(false);
                    break;

                case 16:					// ClearExcep
                    ClearExceptionList(false);
                    break;

                case 20:					// Expression Load
                    LoadExpression();
                    break;

                case 9:						// Close
                    CloseDebug(false);
                    break;

                case 29:					// Detach
                    DetachDebug(false);
                    break;

                case 25:					// ReloadMethod
                    ReloadMethod(false);
                    break;

                case 26:					// Free data context set
                    FreeDataContextSet(false);
                    break;

                case 27:					// GoPop
                    GoPop();
                    break;

				case 28:					// VM context list
                    GetVMContextList(false);
                    break;

				case 30:					// Reload class from disk
                    RedefineClass(false);
					break;
					
				case 31:					// Set internal debug options
                    SetDebugOptions(false);
                    break;

                default:
                    // Unknown command codes are answered with 1.
                    bridge.FinishedCommand(false, 1);
			}
		}
	}

    /**
     * Main
     * <BR>main(String args[])
     */
    public static void main(String args[])
	{
   		// Needs five arguments in this order; with fewer, ArrayIndexOutOfBoundsException is thrown
   		// before anything starts.
   		new DebugMain(args[0], args[1], args[2], args[3], args[4]);
	}

	//***************************************************************************
	// CLASS: FinishTermDetach
	//
	// DESCRIPTION:
	//     Detaches from or closes a remote debugger on its own thread, so that
	//     terminating or detaching a client session does not block the caller
	//***************************************************************************
	class FinishTermDetach implements Runnable, KernelConstants
	{
		/**
		 * notifySem guards pending, while rd and mode hold the latest request.
		 */
		Object		notifySem;
		RemoteDebugger rd;
		int			mode;
		boolean		pending;

		FinishTermDetach()
		{
			notifySem = new Object();
			// The worker thread starts here and loops forever, handling one request per wakeup.
			new Thread(this).start();
		}

		public void run()
		{
			for(;;) {
				// The pending flag keeps a notify that comes before the wait from being lost, and
				// the while loop absorbs spurious wakeups.
				synchronized(notifySem)
				{
					try
					{	while (!pending) notifySem.wait();	pending = false;				}
					catch(InterruptedException ke)
					{																		}
				}

				// Exceptions from detach or close are dropped so that the worker keeps serving
				// later requests.
				try
				{
					// Mode 0 detaches; any other value closes.
					if (mode == 0)
						rd.detach();
					else
						rd.close();
				}
				catch (Exception e)
				{																			}
			}
		}

		public void notifyDebug(RemoteDebugger newrd, int newmode)
		{
			rd = newrd;
			mode = newmode;

			synchronized(notifySem) 
			{
				// pending is set under the same lock the worker waits on, so the wakeup cannot be
				// missed.
				pending = true;
				notifySem.notify();
			}
		}
	}
}

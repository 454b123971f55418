package symantec.tools.vedbg.debug;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.tools.debug.RemoteDebugger;
import symantec.tools.debug.RemoteStackFrame;
import symantec.tools.debug.RemoteThread;
import symantec.tools.debug.RemoteThreadGroup;
import symantec.tools.debug.RemoteValue;

//=====================================================================================
//
// 	class DebugKernel				-> one method for each IDE debug command; reads
//									   its parameters from the Bridge block of the
//									   stream and writes its results back there
//
//	Strings in a block are a length byte and the bytes (at most 255), ints are
//	4 bytes. Byte 0 holds the command.
//
//=====================================================================================

public class DebugKernel implements KernelConstants
{
	// array offsets for parameters and results
	//
	private static final int DbgJavaSetBpt_Line_Idx			= 1;	// int line, string source
	/**
	 * The line int fills offsets 1 to 4, so the source string starts at 5.
	 */
	private static final int DbgJavaSetBpt_Source_Idx		= 5;	// (cond bpt: string condition follows)

	private static final int DbgJavaList_Count_Idx			= 1;	// results: int count, entries
	/**
	 * Entries follow the 4-byte count at offset 1.
	 */
	private static final int DbgJavaList_Entries_Idx		= 5;

	private static final int DbgJavaGetData_Frame_Idx		= 1;	// int frame index in the call stack
	private static final int DbgJavaExpr_Text_Idx			= 1;	// string expression
	private static final int DbgJavaExprRange_End_Idx		= 5;	// results: int line, int last line
	private static final int DbgJavaEval_Result_Idx			= 1;	// results: string type, string value

	private static final int DbgJavaThread_Index_Idx		= 1;	// int index in the thread list
	private static final int DbgJavaThread_Mode_Idx			= 5;	// int DBG_T_Suspend / DBG_T_Resume

	private static final int DbgJavaRedefine_Name_Idx		= 1;	// string class name

	// debugger instances by context handle
	static Hashtable		debuggers = new Hashtable();
	/**
	 * Handles start at 1 and are never reused.
	 */
	static int				nextHandle = 1;

	Bridge					bridge;
	PrintStream				debugStream;
	PrintStream				console;

	boolean					remoteSession;
	boolean					checkInGo;

	RemoteDebugger			curRemoteDebugger;
	RemoteThread			curRemoteThread;

	Vector					callRecords = new Vector();
	Vector					dataRecords = new Vector();
	RemoteThread			threadList[] = new RemoteThread[0];
	String					expression;

	public DebugKernel(Bridge bridge, PrintStream debug, PrintStream console) throws Exception
	{
		this.bridge = bridge;
		this.debugStream = debug;
		this.console = console;
	}

//============================================================================
// Block access
//============================================================================

	String GetString(boolean s, int idx)
	{
		// The length byte gives how many bytes follow; they are decoded with the platform charset.
		int len = bridge.GetDataByte(s, idx);
		return new String(bridge.GetDataBlock(s, idx + 1, len), 0, len);
	}

	int PutString(boolean s, int idx, String str)
	{
		byte b[] = str.getBytes();
		// Cut at 255 bytes to fit the length byte. The result is the index just past the string:
		// "abc" at 5 returns 9.
		int len = Math.min(b.length, 255);

		bridge.SetDataByte(s, idx, len);
		bridge.SetDataBlock(s, idx + 1, b, len);
		return idx + 1 + len;
	}

//============================================================================
// Session connection management
//============================================================================

	// no user: the local debugger, run by ExecuteAppToMain; else the VM
	// listening on host "user", password "pw" (symantec.tools.debug.Agent)
	public void ConnectDebugger(String user, String pw, PrintStream view) throws Exception
	{
		DebuggerInstance di;
		PrintStream out = (view != null ? view : console);

		if (user == null)
			di = new DebuggerInstance(false, true, out, this);
		else
			di = new DebuggerInstance(user, pw, false, true, out, this);

		remoteSession = (user != null);
		// Each connect registers a new handle; the new debugger becomes current along with its own
		// current thread.
		debuggers.put(new Integer(nextHandle++), di);
		SetCurRemoteDebugger(di.GetDebugger(), false);
	}

	// file: class name and arguments; the VM is left stopped, Go starts it
	public int ExecuteAppToMain(boolean run, String file) throws Exception
	{
		ResourceBundle msg = ResourceBundle.getBundle(MSG_RES_BUNDLE);

		// A remote VM is already running, so there is nothing to launch.
		if (remoteSession)
			return DBG_N_Success;

		// Split on spaces: argv[0] is the class, the rest its arguments; empty text fails.
		StringTokenizer st = new StringTokenizer(file, " ");
		String argv[] = new String[st.countTokens()];
		for (int i = 0; i < argv.length; i++)
			argv[i] = st.nextToken();
		if (argv.length == 0)
			return DBG_N_InitFailed;

		try
		{
			// With run false, a one-time breakpoint at the start of main stops the program there.
			curRemoteDebugger.run(argv, !run);
		}
		catch (ClassNotFoundException e)
		{
			console.println(msg.getString("MSG_ERR_LOADCLASS1") + argv[0] + msg.getString("MSG_ERR_LOADCLASS2"));
			return DBG_N_InitFailed;
		}
		catch (NoSuchMethodException e)
		{
			console.println(msg.getString("MSG_ERR_MAINNOTFOUND") + argv[0] + "\"");
			// Rethrown after the message, while a missing class only returns InitFailed.
			throw e;
		}
		return DBG_N_Success;
	}

	public int CloseDebug(boolean bDebugStream) throws Exception
	{
		if (curRemoteDebugger == null)
			return DBG_E_Error;
		curRemoteDebugger.close();
		return DBG_E_Success;
	}

	public int DetachDebug(boolean bDebugStream) throws Exception
	{
		if (curRemoteDebugger == null)
			return DBG_E_Error;
		curRemoteDebugger.detach();
		return DBG_E_Success;
	}

	public int GetVMContextHandle(RemoteDebugger rd)
	{
		// DBG_InvalidIndex when rd is not registered.
		for (Enumeration e = debuggers.keys(); e.hasMoreElements(); )
		{
			Integer h = (Integer)e.nextElement();
			if (((DebuggerInstance)debuggers.get(h)).GetDebugger() == rd)
				return h.intValue();
		}
		return DBG_InvalidIndex;
	}

	public RemoteDebugger GetRemoteDebugger(int handle)
	{
		DebuggerInstance di = (DebuggerInstance)debuggers.get(new Integer(handle));
		return (di == null ? null : di.GetDebugger());
	}

	public void RemoveDebugger(int handle)
	{
		DebuggerInstance di = (DebuggerInstance)debuggers.remove(new Integer(handle));

		// Removing the current debugger also clears the current thread.
		if (di != null && di.GetDebugger() == curRemoteDebugger)
		{
			curRemoteDebugger = null;
			curRemoteThread = null;
		}
	}

	// results: int count; int handle, string name each
	public void GetVMContextList(boolean bDebugStream) throws Exception
	{
		int idx = DbgJavaList_Entries_Idx;

		bridge.SetDataInt(bDebugStream, DbgJavaList_Count_Idx, debuggers.size());
		// Each entry is a handle int and then a name string; Hashtable order is unspecified.
		for (Enumeration e = debuggers.keys(); e.hasMoreElements(); )
		{
			Integer h = (Integer)e.nextElement();
			bridge.SetDataInt(bDebugStream, idx, h.intValue());
			idx = PutString(bDebugStream, idx + sizeof_int, ((DebuggerInstance)debuggers.get(h)).GetName());
		}
	}

	public void SetCurRemoteDebugger(RemoteDebugger rd, boolean keepThread)
	{
		curRemoteDebugger = rd;
		if (!keepThread)
		{
			// Takes the instance's remembered thread, or none when rd is not registered.
			DebuggerInstance di = (DebuggerInstance)debuggers.get(new Integer(GetVMContextHandle(rd)));
			curRemoteThread = (di == null ? null : di.GetCurRemoteThread());
		}
	}

	public RemoteDebugger GetCurRemoteDebugger()
	{
		return curRemoteDebugger;
	}

	public void SetCurRemoteThread(RemoteThread rt)
	{
		curRemoteThread = rt;
	}

	public RemoteThread GetCurRemoteThread()
	{
		return curRemoteThread;
	}

	public RemoteThreadGroup GetCurRemoteThreadGroup()
	{
		return (curRemoteThread == null ? null : curRemoteThread.getThreadGroup());
	}

//============================================================================
// Running: the caller waits until the event handler reports the stop
//============================================================================

	public void setCheckInGo(boolean b)
	{
		checkInGo = b;
	}

	public boolean getCheckInGo()
	{
		return checkInGo;
	}

	// how: 0 go, 1 step into, 2 step over, 3 step out
	int Go(int how) throws Exception
	{
		// Steps need a current thread; a plain go does not.
		if (curRemoteDebugger == null || (how != 0 && curRemoteThread == null))
			return DBG_N_Error;

		// Records from the last stop are dropped, because frames become invalid once the program
		// runs.
		FreeDataContextSet(false);
		// A leftover step must not end this run early.
		ClearStepStates();

		// hold the lock so the notify cannot come before the wait
		synchronized (EventListener.waitLock)
		{
			// Marks a Go as in progress; DebugBreak notifies only while it is set.
			setCheckInGo(true);
			switch (how)
			{
				case 0:	curRemoteDebugger.cont();			break;
				case 1:	curRemoteThread.step(false);		break;
				case 2:	curRemoteThread.step(true);			break;
				case 3:	curRemoteThread.stepOut();			break;
			}
			return EventListener.WaitForReturnFromGo();
		}
	}

	public int GoContinue() throws Exception
	{
		return Go(0);
	}

	public int GoStepInto() throws Exception
	{
		return Go(1);
	}

	public int GoStepOver() throws Exception
	{
		return Go(2);
	}

	public int GoStepOut() throws Exception
	{
		return Go(3);
	}

	// drops the current frame: stopped again at the call
	public int GoPop() throws Exception
	{
		if (curRemoteThread == null)
			return DBG_N_Error;
		curRemoteThread.pop();
		// Popping does not run the program, so this returns at once without waiting.
		return DBG_N_SourceStep;
	}

	// a step cut short by a breakpoint must not stop a later go
	public int ClearStepStates() throws Exception
	{
		if (curRemoteDebugger != null)
			curRemoteDebugger.clearSteps();
		return DBG_E_Success;
	}

	// stops all threads; a waiting Go returns DBG_N_Stopped
	public int DebugBreak() throws Exception
	{
		if (curRemoteDebugger == null)
			return DBG_E_Error;

		curRemoteDebugger.suspend();

		// the current thread, else "main", else the first
		RemoteThread threads[] = curRemoteDebugger.listThreads();
		// A thread that is already current is kept; otherwise the scan from the end picks a thread
		// named "main", else index 0.
		for (int i = threads.length - 1; curRemoteThread == null && i >= 0; i--)
			if (i == 0 || threads[i].getName().equals("main"))
				curRemoteThread = threads[i];
		if (curRemoteThread != null)
			curRemoteThread.setCurrentFrameIndex(0);

		if (getCheckInGo())
		{
			// Cleared before the notify so a waiting Go is woken only once.
			setCheckInGo(false);
			EventListener.Notify(DBG_N_Stopped);
		}
		return DBG_E_Success;
	}

//============================================================================
// Breakpoints and exceptions
//============================================================================

	// in: int line, string source
	public int SetSrcBpt(boolean bSet, boolean bDebugStream) throws Exception
	{
		int line = bridge.GetDataInt(bDebugStream, DbgJavaSetBpt_Line_Idx);
		String source = GetString(bDebugStream, DbgJavaSetBpt_Source_Idx);

		if (curRemoteDebugger == null)
			return DBG_E_Error;
		if (bSet)
			curRemoteDebugger.setBreakpoint(source, line, null);
		else if (!curRemoteDebugger.clearBreakpoint(source, line))
			return DBG_E_InvalidIndex;
		return DBG_E_Success;
	}

	// in: int line, string source, string condition ("expr", "expr == value", "expr != value")
	public int SetSrcCondBpt() throws Exception
	{
		int line = bridge.GetDataInt(false, DbgJavaSetBpt_Line_Idx);
		String source = GetString(false, DbgJavaSetBpt_Source_Idx);
		// The condition follows the source as a length byte and its bytes: source "A.java" (6
		// bytes) at 5 puts the condition at 12.
		String cond = GetString(false, DbgJavaSetBpt_Source_Idx + 1 + source.getBytes().length);

		if (curRemoteDebugger == null)
			return DBG_E_Error;
		// An empty condition gives a plain breakpoint.
		curRemoteDebugger.setBreakpoint(source, line, cond.length() > 0 ? cond : null);
		return DBG_E_Success;
	}

	// results: int count
	public int GetCondBptCount(boolean bDebugStream) throws Exception
	{
		bridge.SetDataInt(bDebugStream, DbgJavaList_Count_Idx,
			(curRemoteDebugger == null ? 0 : curRemoteDebugger.condBreakpointCount()));
		return DBG_E_Success;
	}

	// results: int count, int line each (executable lines of the source)
	public int GetSrcInfoIndexList(int ctx, String src, String target, boolean bDebugStream) throws Exception
	{
		// ctx 0 means the current debugger.
		RemoteDebugger rd = (ctx != 0 ? GetRemoteDebugger(ctx) : curRemoteDebugger);
		// target, when given, names the file instead of src.
		int lines[] = (rd == null ? null : rd.getLines(target != null ? target : src));

		if (lines == null)
			return DBG_E_ClassNotLoaded;

		// At most DBG_MaxArrayList lines are sent; the rest are dropped.
		int count = Math.min(lines.length, DBG_MaxArrayList);
		bridge.SetDataInt(bDebugStream, DbgJavaList_Count_Idx, count);
		for (int i = 0; i < count; i++)
			bridge.SetDataInt(bDebugStream, DbgJavaList_Entries_Idx + i * sizeof_int, lines[i]);
		return DBG_E_Success;
	}

	public void ClearExceptionList() throws Exception
	{
		if (curRemoteDebugger != null)
			curRemoteDebugger.clearExceptions();
	}

	public int AddExceptionEntry(String name) throws Exception
	{
		if (curRemoteDebugger == null)
			return DBG_E_Error;
		curRemoteDebugger.catchExceptions(name.trim());
		return DBG_E_Success;
	}

//============================================================================
// Threads, stack and data
//============================================================================

	// results: int count; string name, byte suspended, byte current each
	public int GetThreadList(boolean bDebugStream) throws Exception
	{
		if (curRemoteDebugger == null)
			return DBG_E_Error;

		// Kept so SelectThread and SetThreadMode index this same list; a new list invalidates
		// earlier indexes.
		threadList = curRemoteDebugger.listThreads();

		int idx = DbgJavaList_Entries_Idx;
		bridge.SetDataInt(bDebugStream, DbgJavaList_Count_Idx, threadList.length);
		for (int i = 0; i < threadList.length; i++)
		{
			idx = PutString(bDebugStream, idx, threadList[i].getName());
			// After the name come two bytes: the suspended flag, then the current flag.
			bridge.SetDataByte(bDebugStream, idx++, threadList[i].isSuspended() ? TRUE : FALSE);
			bridge.SetDataByte(bDebugStream, idx++,
				(curRemoteThread != null && threadList[i].equals(curRemoteThread)) ? TRUE : FALSE);
		}
		return DBG_E_Success;
	}

	// in: int index in the last thread list
	public int SelectThread() throws Exception
	{
		int i = bridge.GetDataInt(false, DbgJavaThread_Index_Idx);

		if (i < 0 || i >= threadList.length)
			return DBG_E_InvalidIndex;
		curRemoteThread = threadList[i];
		// A newly selected thread shows its innermost frame.
		curRemoteThread.setCurrentFrameIndex(0);
		return DBG_E_Success;
	}

	// in: int index in the last thread list, int DBG_T_Suspend / DBG_T_Resume
	public int SetThreadMode(boolean bDebugStream) throws Exception
	{
		int i = bridge.GetDataInt(bDebugStream, DbgJavaThread_Index_Idx);

		if (i < 0 || i >= threadList.length)
			return DBG_E_InvalidIndex;
		if (bridge.GetDataInt(bDebugStream, DbgJavaThread_Mode_Idx) == DBG_T_Suspend)
			threadList[i].suspend();
		else
			threadList[i].resume();
		return DBG_E_Success;
	}

	// results: int count; int line, string class.method, string source file each
	public int GenerateCallStack() throws Exception
	{
		// A current, stopped thread is required; its frames stay valid only until the program
		// runs.
		RemoteStackFrame stack[] = curRemoteThread.dumpStack();
		int vm = GetVMContextHandle(curRemoteDebugger);
		int idx = DbgJavaList_Entries_Idx;

		callRecords.removeAllElements();
		bridge.SetDataInt(false, DbgJavaList_Count_Idx, stack.length);
		for (int i = 0; i < stack.length; i++)
		{
			// Kept for GetData, which picks frames by their index in this list.
			callRecords.addElement(new CallRecord(stack[i], vm));
			bridge.SetDataInt(false, idx, stack[i].getLineNumber());
			idx = PutString(false, idx + sizeof_int, stack[i].getClassName() + "." + stack[i].getMethodName());
			idx = PutString(false, idx, stack[i].getSourceFileName());
		}
		return DBG_E_Success;
	}

	// in: int frame index; results: int count; string name, string type, string value each
	public int GetData() throws Exception
	{
		int frame = bridge.GetDataInt(false, DbgJavaGetData_Frame_Idx);

		if (frame < 0 || frame >= callRecords.size())
			return DBG_E_InvalidIndex;

		RemoteStackFrame rsf = ((CallRecord)callRecords.elementAt(frame)).GetRemoteStackFrame();
		String names[] = rsf.getVariableNames();
		int idx = DbgJavaList_Entries_Idx;

		// Later evaluations work in the frame whose data was asked for.
		curRemoteThread.setCurrentFrameIndex(frame);
		dataRecords.removeAllElements();
		bridge.SetDataInt(false, DbgJavaList_Count_Idx, names.length);
		for (int i = 0; i < names.length; i++)
		{
			RemoteValue rv = rsf.getValue(names[i]);
			DataRecord dr = new DataRecord(names[i], rsf.getMethodName(), rv.typeName(), false, rv.description(), rv);

			dataRecords.addElement(dr);
			idx = PutString(false, idx, dr._tn);
			idx = PutString(false, idx, dr._ttn);
			idx = PutString(false, idx, dr._td);
		}
		return DBG_E_Success;
	}

	public void FreeDataContextSet(boolean bDebugStream) throws Exception
	{
		dataRecords.removeAllElements();
		callRecords.removeAllElements();
	}

//============================================================================
// Expression evaluation: a variable or field chain ("a", "this.b", "a.b.c")
// in the current frame; JDI has no expression evaluator
//============================================================================

	// in: string expression
	public int LoadExpression() throws Exception
	{
		expression = GetString(false, DbgJavaExpr_Text_Idx);
		return DBG_E_Success;
	}

	// results: string type, string value
	public int Evaluate() throws Exception
	{
		if (expression == null || curRemoteThread == null)
			return DBG_E_NotAnExpression;

		RemoteValue rv = curRemoteThread.getCurrentFrame().getValue(expression);
		if (rv == null)
			return DBG_E_NotAnExpression;

		// The value string follows the type string; each is cut at 255 bytes.
		PutString(false, PutString(false, DbgJavaEval_Result_Idx, rv.typeName()), rv.description());
		return DBG_E_Success;
	}

	// results: int current line, int last line of the current frame's method
	public int GetExprContextRange() throws Exception
	{
		if (curRemoteThread == null)
			return DBG_E_Error;

		RemoteStackFrame rsf = curRemoteThread.getCurrentFrame();
		// The current line goes in the count slot at offset 1, the last line at offset 5.
		bridge.SetDataInt(false, DbgJavaList_Count_Idx, rsf.getLineNumber());
		bridge.SetDataInt(false, DbgJavaExprRange_End_Idx, rsf.getLastLineNumber());
		return DBG_E_Success;
	}

	// the line tables are read from the VM each time: nothing to reload
	public int ReloadMethod(boolean bDebugStream) throws Exception
	{
		return DBG_E_Success;
	}

	// in: string class name; its class file is read from the class path
	public int RedefineClass(boolean bDebugStream) throws Exception
	{
		String name = GetString(bDebugStream, DbgJavaRedefine_Name_Idx);
		// The class file comes from this VM's class path, not the debugged VM's: a.b.C reads
		// a/b/C.class.
		InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class");

		if (curRemoteDebugger == null || in == null)
			return DBG_E_InvalidClass;

		byte b[] = in.readAllBytes();
		in.close();
		// ClassNotLoaded when the debugged VM has no class of that name.
		return (curRemoteDebugger.redefineClass(name, b) ? DBG_E_Success : DBG_E_ClassNotLoaded);
	}
}

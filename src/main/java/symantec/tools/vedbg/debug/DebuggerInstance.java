package symantec.tools.vedbg.debug;

import java.io.PrintStream;
import java.util.ResourceBundle;

import symantec.tools.debug.DebuggerCallback;
import symantec.tools.debug.RemoteDebugger;
import symantec.tools.debug.RemoteObject;
import symantec.tools.debug.RemoteThread;

/**
 * One instance per debugger connection. It takes the remote callbacks, records the stopping thread
 * and debugger in the kernel, and hands a status to EventListener.
 */
public class DebuggerInstance implements KernelConstants, DebuggerCallback {

	RemoteDebugger debugger;
	PrintStream console;

	int remoteGCThreshold;
	boolean disableRemoteGC;

	DebugKernel kernel;
	String name;

	// thread of the last breakpoint, step or exception event
	RemoteThread curRemoteThread;

	// set for the main local debugger: console writes end each line
	boolean flushConsoleWrites = false;

	public
	DebuggerInstance(
		String applServer, String applName, boolean testToolbox,
		boolean disableRemoteGC, PrintStream console, DebugKernel kernel
	)
			throws Exception
	{
		this.console = console;

		this.kernel = kernel;

		debugger = new RemoteDebugger(applServer, applName, this, testToolbox);

		// This name is what NotifyVMTerminated reports, so the local debugger is reported as
		// "main".
		name =
			(applServer != null) ?
				(applServer + "/" + applName) : "main";

		this.disableRemoteGC = disableRemoteGC;
		// Worked example: a total of 50,000,000 gives a threshold of 10,000,000. When remote GC is
		// disabled the threshold stays 0 and is never read.
		if(!this.disableRemoteGC)
			// remote GC threshold: a fifth of the remote total memory
			remoteGCThreshold = debugger.totalMemory() / 5;
	}

	// only for main local debugger
	public
	DebuggerInstance(boolean testToolbox, boolean disableRemoteGC,
			         PrintStream console, DebugKernel kernel)
			throws Exception
	{
		this(null, null, testToolbox, disableRemoteGC, console, kernel);

		flushConsoleWrites = true;
	}

	public void printToConsole(String s) throws Exception
	{
		if(flushConsoleWrites)
			console.println(s);
		else
			console.print(s);
	}

	public synchronized void breakpointEvent(RemoteThread rt) throws Exception
	{
		// An event that arrives while no go is pending is resumed and not reported, so no status
		// reaches a caller that is not waiting.
		if(!kernel.getCheckInGo()) {
			console.println("Warning: breakpoint occurred while application stopped");
			debugger.cont();
			return;
		}

		// Cleared before notifying, so a second event before the next go is resumed rather than
		// reported twice.
		kernel.setCheckInGo(false);

		// A thread with an empty stack is reported as DBG_N_Error, and the current thread is left
		// unchanged.
		int exitCode =
			(rt.dumpStack().length > 0) ?
				DBG_N_Breakpoint : DBG_N_Error;
			
		if(exitCode == DBG_N_Breakpoint) {
			curRemoteThread = rt;
			kernel.SetCurRemoteThread(rt);
		}

		CheckReleaseDebuggeeObjects();

		// switching to another debugger discards the step states
		RemoteDebugger curDebugger = kernel.GetCurRemoteDebugger();
		if(curDebugger != null) {
			if(!curDebugger.equals(debugger))
				kernel.ClearStepStates();
		}

		kernel.SetCurRemoteDebugger(debugger, true);

		// do this after SetCurRemoteDebugger so the waiting caller
		// sees the current debugger already set
		EventListener.Notify(exitCode);
	}

	public synchronized void stepEvent(RemoteThread rt) throws Exception
	{
		if(!kernel.getCheckInGo()) {
			console.println("Warning: step occurred while application stopped");
			debugger.cont();
			return;
		}

		kernel.setCheckInGo(false);

		int exitCode =
			(rt.dumpStack().length > 0) ?
				DBG_N_SourceStep : DBG_N_Error;

		if(exitCode == DBG_N_SourceStep) {
			curRemoteThread = rt;
			kernel.SetCurRemoteThread(rt);
		}

		CheckReleaseDebuggeeObjects();

		kernel.SetCurRemoteDebugger(debugger, true);

		// do this after SetCurRemoteDebugger so the waiting caller
		// sees the current debugger already set
		EventListener.Notify(exitCode);
	}

	public synchronized void exceptionEvent(RemoteThread rt, String s)
										throws Exception
	{
		if(!kernel.getCheckInGo()) {
			console.println("Warning: exception occurred while application stopped");
			debugger.cont();
			return;
		}

		kernel.setCheckInGo(false);

		ResourceBundle res = ResourceBundle.getBundle(MSG_RES_BUNDLE);
		// MSG_EXCEPTION1 ends with an opening quote, and the closing quote is added here.
		console.println(res.getString("MSG_EXCEPTION1") + s + "\"");
		console.println(res.getString("MSG_EXCEPTION2"));

		// rt may be null, and then the previous current thread stays. Frame 0 makes the top frame
		// current.
		if(rt != null) {
			rt.setCurrentFrameIndex(0);
			curRemoteThread = rt;
			kernel.SetCurRemoteThread(rt);
		}

		CheckReleaseDebuggeeObjects();

		// Unlike breakpoints, an exception always clears the step states.
		kernel.ClearStepStates();
		kernel.SetCurRemoteDebugger(debugger, true);

		// do this after SetCurRemoteDebugger so the waiting caller
		// sees the current debugger already set
		EventListener.Notify(DBG_N_Exception);
	}

	public synchronized void threadDeathEvent(RemoteThread rt) throws Exception
	{
	}

	public synchronized void quitEvent() throws Exception
	{
		// Checked before this debugger is removed, so the message prints only if the list was
		// already empty on entry.
		if(DebugKernel.debuggers.size() == 0){
			ResourceBundle res = ResourceBundle.getBundle(MSG_RES_BUNDLE);
			console.println(res.getString("MSG_APPTEMINATE"));
		}

		// remove the quitting debugger before reporting VM terminate
		int contextHandle = kernel.GetVMContextHandle(debugger);
		// This local hides the field and is the debugger found by its context handle.
		RemoteDebugger debugger = kernel.GetRemoteDebugger(contextHandle);
		kernel.RemoveDebugger(contextHandle);

		DebugMain.finishTermDetach.notifyDebug(
			debugger,
			KernelConstants.FTD_TERMINATE);
		kernel.bridge.NotifyVMTerminated(name);

		// Terminated is reported only once the last debugger is gone.
		if(DebugKernel.debuggers.size() == 0)
			EventListener.Notify(DBG_N_Terminated);
	}

	void
	CheckReleaseDebuggeeObjects() throws Exception
	{
		// run a remote gc when free memory falls below the threshold,
		// keeping the current thread and thread group

		if(disableRemoteGC == false) {
			long freeMemory = debugger.freeMemory();
			if(freeMemory < remoteGCThreshold) {

				RemoteObject contextObjs[] = {
					kernel.GetCurRemoteThread(), kernel.GetCurRemoteThreadGroup()
				};

				debugger.gc(contextObjs);
			}
		}
	}

	public RemoteDebugger
	GetDebugger() {
		return debugger;
	}

	public RemoteThread
	GetCurRemoteThread() {
		return curRemoteThread;
	}

	public String
	GetName() {
		return name;
	}
}

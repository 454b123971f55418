/*
 * Holds the integer codes and names that the debug classes share by implementing this interface,
 * so they can use them unqualified. DBG_N values are event results passed to EventListener.Notify
 * and returned from WaitForReturnFromGo. DBG_JAVA values are the command codes that RuntimeCmd
 * switches on after bridge.GetCommand. DBG_E values are results, such as the DBG_E_Error that
 * RuntimeCmd hands to FinishedCommand. MSG_RES_BUNDLE names the bundle that console messages are
 * read from.
 */
package symantec.tools.vedbg.debug;

public interface KernelConstants
{
	/**
	 * The breakpoint, step and exception handlers in DebuggerInstance pass one of these to
	 * EventListener.Notify; a breakpoint or step whose thread has an empty stack is reported as
	 * DBG_N_Error instead.
	 */
	public static final int DBG_N_Success = 0x00;
	public static final int DBG_N_Error = 0x01;
	public static final int DBG_N_SourceStep = 0x02;
	public static final int DBG_N_Breakpoint = 0x03;
	public static final int DBG_N_Exception = 0x05;
	public static final int DBG_N_Stopped = 0x06;
	/**
	 * Notified by quitEvent once the last debugger is removed, and also what WaitForReturnFromGo
	 * returns when the stored status is -1.
	 */
	public static final int DBG_N_Terminated = 0x07;
	public static final int DBG_N_InitFailed = 0x08;

	/**
	 * RuntimeCmd replies DBG_E_Error through FinishedCommand for any command code it has no case
	 * for.
	 */
	public static final int DBG_E_Success = 0x00;
	public static final int DBG_E_Error = 0x01;
	public static final int DBG_E_Unchanged = 0x03;
	public static final int DBG_E_ObsoleteInfo = 0x04;
	public static final int DBG_E_InvalidIndex = 0x05;
	public static final int DBG_E_InvalidType = 0x06;
	public static final int DBG_E_InvalidObject = 0x08;
	public static final int DBG_E_NotAnExpression = 0x0B;
	public static final int DBG_E_NoResultType = 0x0C;
	public static final int DBG_E_TransException = 0x13;
	public static final int DBG_E_InvalidClass = 0x15;
	public static final int DBG_E_MethodNotInClass = 0x16;
	public static final int DBG_E_ClassNotLoaded = 0x17;
	public static final int DBG_E_MethodMoved = 0x18;
	public static final int DBG_E_MethodInUse = 0x19;
	public static final int DBG_E_MethodChanged = 0x1A;
	public static final int DBG_E_IsNativeMethod = 0x1B;
	public static final int DBG_E_InvalidSuperClass  = 0x1C;
	public static final int DBG_E_InvalidClassFields  = 0x1D;
	public static final int DBG_E_InvalidClassImplements  = 0x1E;
	public static final int DBG_E_InvalidClassMethods  = 0x1F;
	public static final int DBG_E_InvalidClassAccess  = 0x20;
	public static final int DBG_E_OtherMethodChanged = 0x21;

	public static final int DBG_C_SunJava = 0x00;
	public static final int DBG_C_Native = 0x01;
	public static final int DBG_C_Navigator = 0x02;
	public static final int DBG_C_MicrosoftJava = 0x03;

	/**
	 * Command codes read by RuntimeCmd; each code with a case there goes to a DebugMain method,
	 * and codes without one, such as DBG_JAVA_LOAD or DBG_JAVA_GOBPT, get a DBG_E_Error reply.
	 */
	public static final int DBG_JAVA_CONNECT = 0x00;
	public static final int DBG_JAVA_LOAD = 0x01;
	public static final int DBG_JAVA_GETCALLSTACK = 0x02;
	public static final int DBG_JAVA_GOSTEPINTO = 0x03;
	public static final int DBG_JAVA_GOSTEPOVER = 0x04;
	public static final int DBG_JAVA_GOBPT = 0x05;
	public static final int DBG_JAVA_GETDATA = 0x06;
	public static final int DBG_JAVA_GETSRCINFOINDEXLIST = 0x07;
	public static final int DBG_JAVA_SETSRCBPT = 0x08;
	public static final int DBG_JAVA_CLOSEDEBUG = 0x09;
	public static final int DBG_JAVA_CLEARSRCBPT = 0x0A;
	public static final int DBG_JAVA_GETTHREADLIST = 0x0B;
	public static final int DBG_JAVA_SELECTTHREAD = 0x0C;
	public static final int DBG_JAVA_SETTHREADMODE = 0x0D;
	public static final int DBG_JAVA_COMPILE = 0x0E;
	public static final int DBG_JAVA_BREAK = 0x0F;
	public static final int DBG_JAVA_CLEAREXCEPTIONLIST = 0x10;
	public static final int DBG_JAVA_ADDEXCEPTIONENTRY = 0x11;
	public static final int DBG_JAVA_GOSTEPOUT = 0x12;
	public static final int DBG_JAVA_JAVAEXEC = 0x13;
	public static final int DBG_JAVA_LOADEXPRESSION = 0x14;
	public static final int DBG_JAVA_EVALUATE = 0x15;
	public static final int DBG_JAVA_SETSRCCONDBPT = 0x16;
	public static final int DBG_JAVA_GETCONDBPTCOUNT = 0x17;
 	public static final int DBG_JAVA_GETEXPRCONTEXTRANGE = 0x18;
 	public static final int DBG_JAVA_RELOADMETHOD = 0x19;
 	public static final int DBG_JAVA_FREEDATACONTEXTSET = 0x1A;
 	public static final int DBG_JAVA_GOPOP = 0x1B;
 	public static final int DBG_JAVA_GETVMCONTEXTLIST = 0x1C;
 	public static final int DBG_JAVA_DETACHDEBUG = 0x1D;
 	public static final int DBG_JAVA_REDEFINECLASS = 0x1E;
 	public static final int DBG_JAVA_SETDEBUGOPTIONS = 0x1F;
 	/**
 	 * Shares DebugMain.Connect with DBG_JAVA_CONNECT; RuntimeCmd passes true as the second
 	 * argument only for this code.
 	 */
 	public static final int DBG_JAVA_CONNECTEX = 0x20;

	public static final int DBG_MaxArrayList = 0x201;
	public static final int FALSE = 0x00;
	public static final int TRUE = 0x01;
	/**
	 * 0xFFFFFFFF is -1 as an int, the same value as DBG_N_None and DBG_InvalidIndex.
	 */
	public static final int TC_USEMODIFIER = 0xFFFFFFFF;
	public static final int TP_OBJECT = 0x11;
	/**
	 * Because this is -1, a DBG_N_None status stored by Notify comes back from WaitForReturnFromGo
	 * as DBG_N_Terminated.
	 */
	public static final int DBG_N_None = 0xFFFFFFFF;
	public static final int DBG_T_Suspend = 0x00;
	public static final int DBG_T_Resume = 0x01;
	public static final int DBG_InvalidIndex = 0xFFFFFFFF;
	public static final int sizeof_byte = 1;
	public static final int sizeof_int = 4;
	public static final int sizeof_DWORD = 4;

	/**
	 * Base name given to ResourceBundle.getBundle; it resolves to the MessageResource class in
	 * this package, so renaming or moving either one breaks every message lookup.
	 */
	public static final String MSG_RES_BUNDLE = "symantec.tools.vedbg.debug.MessageResource";

	// options for DetachDebug
	public static final int FTD_DETACH    = 0;
	/**
	 * quitEvent passes this to finishTermDetach.notifyDebug together with the quitting debugger.
	 */
	public static final int FTD_TERMINATE = 1;

	// options for SetDebugOptions
	public static final int DBG_O_Seamless = 0x1;
}

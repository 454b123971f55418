/*
 * Runs a thread that loops without end, taking each command code from the bridge and calling the
 * matching DebugMain method. Any code it does not handle gets a DBG_E_Error reply.
 */
package symantec.tools.vedbg.debug;

public class RuntimeCmd extends Thread implements KernelConstants {

	DebugMain debugMain;
	Bridge bridge;

	DebugKernel debug;

	public RuntimeCmd(DebugMain debug, Bridge bridge) {

		this.debugMain = debug;
		this.bridge = bridge;
	}

	public void
	SetDebug(DebugKernel debug)
	{
		this.debug = debug;
	}

	public void
	run()
	{
		for(;;) {

			// GetCommand(true) is called again after each dispatch; the loop has no exit, so the
			// thread ends only if a call throws.
			int curCmd = bridge.GetCommand(true);

			switch(curCmd) {
			case DBG_JAVA_CONNECT:
				debugMain.Connect(true, false);
				break;
			case DBG_JAVA_GETSRCINFOINDEXLIST:
				debugMain.GetSrcInfoIndexList(true);
				break;
			// Setting and clearing share SetSrcBpt, whose first argument chooses set (true) or
			// clear (false).
			case DBG_JAVA_SETSRCBPT:
				debugMain.SetSrcBpt(true, true);
				break;
			case DBG_JAVA_CLOSEDEBUG:
				debugMain.CloseDebug(true);
				break;
			case DBG_JAVA_CLEARSRCBPT:
				debugMain.SetSrcBpt(false, true);
				break;
			case DBG_JAVA_GETTHREADLIST:
				debugMain.GetThreadList(true);
				break;
			case DBG_JAVA_SETTHREADMODE:
				debugMain.SetThreadMode(true);
				break;
			// DebugBreak is the only handler here called without the true argument.
			case DBG_JAVA_BREAK:
				debugMain.DebugBreak();
				break;
			case DBG_JAVA_CLEAREXCEPTIONLIST:
				debugMain.ClearExceptionList(true);
				break;
			case DBG_JAVA_ADDEXCEPTIONENTRY:
				debugMain.AddExceptionEntry(true);
				break;
			case DBG_JAVA_JAVAEXEC:
				debugMain.JavaExec(true);
				break;
			case DBG_JAVA_GETCONDBPTCOUNT:
				debugMain.GetCondBptCount(true);
				break;
			case DBG_JAVA_RELOADMETHOD:
				debugMain.ReloadMethod(true);
				break;
	 		case DBG_JAVA_FREEDATACONTEXTSET:
				debugMain.FreeDataContextSet(true);
				break;
	 		case DBG_JAVA_GETVMCONTEXTLIST:
				debugMain.GetVMContextList(true);
				break;
	 		case DBG_JAVA_DETACHDEBUG:
				debugMain.DetachDebug(true);
				break;
			case DBG_JAVA_REDEFINECLASS:
				debugMain.RedefineClass(true);
				break;
 		 	case DBG_JAVA_SETDEBUGOPTIONS:
				debugMain.SetDebugOptions(true);
				break;
 		 	case DBG_JAVA_CONNECTEX:
		 		debugMain.Connect(true, true);
 	    		break;
 			// Codes such as DBG_JAVA_LOAD or DBG_JAVA_EVALUATE land here and are finished with
 			// DBG_E_Error.
 			default:
				bridge.FinishedCommand(true, DBG_E_Error);
				break;
			}
		}
	}
}

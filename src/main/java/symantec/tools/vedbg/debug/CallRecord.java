/*
 * Pairs a remote stack frame with an int VM context handle; both are set by the package-private
 * constructor and read back through two getters.
 */
package symantec.tools.vedbg.debug;

import symantec.tools.debug.RemoteStackFrame;

//=====================================================================================
//
// 	class CallRecord				-> Call record instance
//
//=====================================================================================

public class CallRecord
{
	RemoteStackFrame			rsf;
	int							vm;
	
	CallRecord(RemoteStackFrame newRsf, int newVm)
					{	rsf = newRsf;		vm = newVm;											}

	public RemoteStackFrame GetRemoteStackFrame()
					{	return rsf;								}

	public int GetVMContextHandle()
					{	return vm;								}
}

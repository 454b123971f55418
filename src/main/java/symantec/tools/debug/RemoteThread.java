package symantec.tools.debug;

import java.util.List;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.StepRequest;

/**
 * A thread in the program being debugged (a JDI ThreadReference).
 */
public class RemoteThread extends RemoteObject {
	/**
	 * Index into the frame list, 0 innermost; reset to 0 by every step and pop.
	 */
	int currentFrame;

	RemoteThread(ThreadReference t) {
		super(t);
	}

	ThreadReference thread() {
		return (ThreadReference)value;
	}

	public String getName() {
		return thread().name();
	}

	public boolean isSuspended() {
		return thread().isSuspended();
	}

	public RemoteThreadGroup getThreadGroup() {
		return new RemoteThreadGroup(thread().threadGroup());
	}

	/** The frames of the stopped thread, innermost first. */
	public RemoteStackFrame[] dumpStack() throws Exception {
		List frames = thread().frames();
		RemoteStackFrame stack[] = new RemoteStackFrame[frames.size()];
		for (int i = 0; i < stack.length; i++)
			stack[i] = new RemoteStackFrame((com.sun.jdi.StackFrame)frames.get(i));
		return stack;
	}

	public void setCurrentFrameIndex(int i) {
		currentFrame = i;
	}

	public RemoteStackFrame getCurrentFrame() throws Exception {
		// The frame is read afresh each time; an index beyond the current stack throws.
		return new RemoteStackFrame(thread().frame(currentFrame));
	}

	public void suspend() {
		thread().suspend();
	}

	public void resume() {
		thread().resume();
	}

	/** Runs to the next line, into calls (skipLine false) or over them (true). */
	public void step(boolean skipLine) throws Exception {
		go(skipLine ? StepRequest.STEP_OVER : StepRequest.STEP_INTO);
	}

	/** Runs until the current method has returned. */
	public void stepOut() throws Exception {
		go(StepRequest.STEP_OUT);
	}

	/** Drops the current frame; the thread stays at the call. */
	public void pop() throws Exception {
		// Pops the selected frame and all inner ones; the thread must be suspended.
		thread().popFrames(thread().frame(currentFrame));
		currentFrame = 0;
	}

	void go(int depth) {
		EventRequestManager erm = thread().virtualMachine().eventRequestManager();
		// JDI allows one step request per thread, so old ones are dropped first.
		erm.deleteEventRequests(erm.stepRequests());
		StepRequest sr = erm.createStepRequest(thread(), StepRequest.STEP_LINE, depth);
		// Library packages are stepped through without stopping.
		String skip[] = { "java.*", "javax.*", "sun.*", "jdk.*", "com.sun.*" };
		for (int i = 0; i < skip.length; i++)
			sr.addClassExclusionFilter(skip[i]);
		// Fires once; the event thread then deletes it.
		sr.addCountFilter(1);
		sr.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		sr.enable();
		currentFrame = 0;
		// The whole VM resumes, because the stop suspended every thread.
		thread().virtualMachine().resume();
	}
}

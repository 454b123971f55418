package symantec.tools.debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.lanretro.itools.distdbg.agents.registry.AgentUtil;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.ClassType;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ExceptionRequest;

/**
 * A connection to a Java VM being debugged, over JDI. With no host a new
 * VM is launched by run() on this VM's class path; with a host the VM
 * listening there (-agentlib:jdwp=transport=dt_socket,server=y,address=port)
 * is attached, applName being the password its Agent gave for that port.
 * Events go to the DebuggerCallback.
 */
public class RemoteDebugger implements Runnable {
	VirtualMachine vm;
	Process process;
	DebuggerCallback client;
	boolean verbose;
	Vector breakpoints = new Vector();		// of String[] { source, line, condition }
	Vector exceptions = new Vector();		// class names stopped on
	Thread events;
	/**
	 * Empty unless run() launched the VM; an attached VM has no output pumps, so the death handler
	 * joins none.
	 */
	Thread pumps[] = new Thread[0];

	public RemoteDebugger(String host, String applName, DebuggerCallback client, boolean verbose)
		throws Exception
	{
		this.client = client;
		this.verbose = verbose;
		// Without a host, vm stays null until run(); setBreakpoint and catchExceptions only record
		// until then.
		if (host != null) {
			AttachingConnector c = (AttachingConnector)connector("com.sun.jdi.SocketAttach");
			Map args = c.defaultArguments();
			((Connector.Argument)args.get("hostname")).setValue(host);
			((Connector.Argument)args.get("port")).setValue(String.valueOf(AgentUtil.passwordToPort(applName)));
			vm = c.attach(args);
			// An attached VM is already running, so its event thread starts at once.
			start();
		}
	}

	/**
	 * Throws IllegalStateException carrying the name if this JDK has no connector of that name.
	 */
	static Connector connector(String name) {
		Iterator it = Bootstrap.virtualMachineManager().allConnectors().iterator();
		while (it.hasNext()) {
			Connector c = (Connector)it.next();
			if (c.name().equals(name))
				return c;
		}
		throw new IllegalStateException(name);
	}

	/**
	 * Launches argv[0] with arguments argv[1..] in a new VM and stops it
	 * once the class is loaded; with stopInMain a one-time breakpoint is set
	 * at the start of main. cont() starts the program.
	 */
	public RemoteThreadGroup run(String argv[], boolean stopInMain) throws Exception {
		LaunchingConnector c = (LaunchingConnector)connector("com.sun.jdi.CommandLineLaunch");
		Map args = c.defaultArguments();
		String main = "";
		for (int i = 0; i < argv.length; i++)
			main += (i > 0 ? " " : "") + argv[i];
		((Connector.Argument)args.get("main")).setValue(main);
		((Connector.Argument)args.get("options")).setValue(
			"-classpath \"" + System.getProperty("java.class.path") + "\"");
		vm = c.launch(args);
		process = vm.process();
		// Both pipes must be drained or the launched VM can block on a full pipe; each line goes
		// to the client.
		pumps = new Thread[] { pump(process.getInputStream()), pump(process.getErrorStream()) };

		EventRequestManager erm = vm.eventRequestManager();
		ClassPrepareRequest cpr = erm.createClassPrepareRequest();
		// Only this request's prepare event, for the main class, ends the wait below.
		cpr.addClassFilter(argv[0]);
		cpr.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		cpr.enable();
		// Breakpoints and exception stops recorded before launch are requested now, before any
		// user class runs.
		for (int i = 0; i < breakpoints.size(); i++)
			prepare((String[])breakpoints.elementAt(i));
		if (exceptions.size() > 0)
			catchAll();

		// each event set holds the VM once (the first is the start): resume by set
		ClassPrepareEvent loaded = null;
		// This loop reads the queue itself because the event thread does not exist yet; other
		// classes prepared meanwhile get their breakpoints here.
		while (loaded == null) {
			EventSet set = vm.eventQueue().remove();
			for (Iterator it = set.iterator(); it.hasNext(); ) {
				Event e = (Event)it.next();
				if (e instanceof ClassPrepareEvent) {
					if (e.request() == cpr)
						loaded = (ClassPrepareEvent)e;
					else
						resolve(((ClassPrepareEvent)e).referenceType());
				} else if (e instanceof VMDeathEvent || e instanceof VMDisconnectEvent) {
					// The event thread is started so that it reports the end to the client as
					// quitEvent.
					start();
					throw new ClassNotFoundException(argv[0]);
				}
			}
			// The set holding the main class's event is not resumed: the VM stays stopped until
			// cont().
			if (loaded == null)
				set.resume();
		}
		// Deleted so that later prepares of a class with this name no longer match.
		erm.deleteEventRequest(cpr);
		resolve(loaded.referenceType());

		// Matched by exact signature; a main that exists but is not static counts as missing too.
		List mains = loaded.referenceType().methodsByName("main", "([Ljava/lang/String;)V");
		if (mains.size() == 0 || !((com.sun.jdi.Method)mains.get(0)).isStatic()) {
			// The event thread runs before the exit so the end reaches the client.
			start();
			vm.exit(1);
			throw new NoSuchMethodException(argv[0] + ".main");
		}
		if (stopInMain) {
			BreakpointRequest br = erm.createBreakpointRequest(((com.sun.jdi.Method)mains.get(0)).location());
			// "once" makes the event thread delete this request at its first hit.
			br.putProperty("once", Boolean.TRUE);
			br.setSuspendPolicy(EventRequest.SUSPEND_ALL);
			br.enable();
		}
		start();
		// The group of the thread that loaded the main class.
		return new RemoteThreadGroup(loaded.thread().threadGroup());
	}

	/**
	 * Reads lines until end of stream; any failure, including one thrown by the client, ends the
	 * pump silently.
	 */
	Thread pump(final InputStream in) {
		Thread t = new Thread() {
			public void run() {
				try {
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = r.readLine()) != null)
						client.printToConsole(line);
				} catch (Exception e) {
				}
			}
		};
		// Daemon, so a pump blocked on its stream cannot keep this VM from exiting.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Each call starts a new event thread, so it is called once per connection.
	 */
	void start() {
		events = new Thread(this, "RemoteDebugger events");
		events.setDaemon(true);
		events.start();
	}

	/** Event thread: hands breakpoints, steps, exceptions and the end to the client. */
	public void run() {
		// A set that reported a stop is left suspended for the user; every other set is resumed so
		// the program goes on.
		for (;;) {
			EventSet set;
			try {
				set = vm.eventQueue().remove();
			} catch (Exception e) {		// the connection is gone
				try {
					client.quitEvent();
				} catch (Exception ee) {
				}
				return;
			}
			boolean stopped = false;		// one stop reported per set
			try {
				for (Iterator it = set.iterator(); it.hasNext(); ) {
					Event e = (Event)it.next();
					if (e instanceof ClassPrepareEvent) {
						resolve(((ClassPrepareEvent)e).referenceType());
					} else if (e instanceof BreakpointEvent) {
						BreakpointEvent be = (BreakpointEvent)e;
						// A one-time request is deleted even when its stop is not reported.
						if (be.request().getProperty("once") != null)
							vm.eventRequestManager().deleteEventRequest(be.request());
						String cond = (String)be.request().getProperty("condition");
						RemoteThread rt = new RemoteThread(be.thread());
						// A false condition, or an earlier stop in the same set, reports nothing;
						// the set then resumes unless something else stopped.
						if (!stopped && (cond == null || isTrue(rt, cond))) {
							stopped = true;
							client.breakpointEvent(rt);
						}
					} else if (e instanceof StepEvent) {
						// JDI allows one step request per thread, so the finished one is deleted
						// to make room for the next step.
						vm.eventRequestManager().deleteEventRequest(e.request());
						if (!stopped)
							client.stepEvent(new RemoteThread(((StepEvent)e).thread()));
						stopped = true;
					} else if (e instanceof ExceptionEvent) {
						ExceptionEvent ee = (ExceptionEvent)e;
						// The exception request covers every class; only listed classes and their
						// subclasses stop.
						if (!stopped && isCaught(ee.exception().referenceType())) {
							stopped = true;
							client.exceptionEvent(new RemoteThread(ee.thread()),
												  ee.exception().referenceType().name());
						}
					} else if (e instanceof VMDeathEvent || e instanceof VMDisconnectEvent) {
						// Waits up to 2 seconds per pump so the last output reaches the client
						// before quitEvent.
						for (int i = 0; i < pumps.length; i++)
							pumps[i].join(2000);
						client.quitEvent();
						return;
					}
				}
			} catch (Exception e) {
				// An error while handling one event drops the rest of the set; the set still
				// resumes unless a stop was reported.
				if (verbose)
					e.printStackTrace();
			}
			if (!stopped)
				set.resume();
		}
	}

	/** A condition "expr" (boolean), "expr == text" or "expr != text". */
	boolean isTrue(RemoteThread rt, String cond) throws Exception {
		RemoteStackFrame f = rt.getCurrentFrame();
		int eq = cond.indexOf("==");
		int ne = cond.indexOf("!=");
		int op = (eq >= 0) ? eq : ne;
		if (op < 0) {
			RemoteValue v = f.getValue(cond);
			return v != null && v.description().equals("true");
		}
		RemoteValue v = f.getValue(cond.substring(0, op));
		String text = cond.substring(op + 2).trim();
		boolean same = v != null && (v.description().equals(text) || v.description().equals("\"" + text + "\""));
		return same == (op == eq);
	}

	boolean isCaught(ReferenceType t) {
		// Walks up the superclasses, so a listed class also stops on its subclasses; interfaces
		// are not followed.
		for (; t != null; t = (t instanceof ClassType) ? ((ClassType)t).superclass() : null)
			if (exceptions.contains(t.name()))
				return true;
		return false;
	}

	/** Sets a breakpoint at a line of a source file (path or name), now or when its class loads. */
	public void setBreakpoint(String source, int line, String condition) throws Exception {
		// Setting a line again replaces its old breakpoint and condition.
		clearBreakpoint(source, line);
		// Only the file name is kept, so files with the same name in different directories share
		// their breakpoints.
		String bp[] = { new File(source).getName(), String.valueOf(line), condition };
		breakpoints.addElement(bp);
		if (vm != null) {
			prepare(bp);
			// Classes already loaded get their requests now; prepare covers classes loaded later.
			List classes = vm.allClasses();
			for (int i = 0; i < classes.size(); i++)
				resolve((ReferenceType)classes.get(i));
		}
	}

	/** Clears a breakpoint; false if there was none. */
	public boolean clearBreakpoint(String source, int line) throws Exception {
		String name = new File(source).getName();
		for (int i = 0; i < breakpoints.size(); i++) {
			String bp[] = (String[])breakpoints.elementAt(i);
			if (bp[0].equals(name) && bp[1].equals(String.valueOf(line))) {
				breakpoints.removeElementAt(i);
				if (vm != null) {
					EventRequestManager erm = vm.eventRequestManager();
					List reqs = erm.breakpointRequests();
					for (int j = 0; j < reqs.size(); j++)
						if (((EventRequest)reqs.get(j)).getProperty("bp") == bp)
							erm.deleteEventRequest((EventRequest)reqs.get(j));
				}
				return true;
			}
		}
		return false;
	}

	/** Number of breakpoints with a condition. */
	public int condBreakpointCount() {
		int n = 0;
		for (int i = 0; i < breakpoints.size(); i++)
			if (((String[])breakpoints.elementAt(i))[2] != null)
				n++;
		return n;
	}

	/**
	 * Each call adds its own prepare request, filtered by source name; its events reach resolve
	 * from run() or the event thread.
	 */
	void prepare(String bp[]) {
		ClassPrepareRequest r = vm.eventRequestManager().createClassPrepareRequest();
		r.addSourceNameFilter(bp[0]);
		r.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		r.enable();
	}

	void resolve(ReferenceType t) throws Exception {
		String source;
		// A class without source information cannot take line breakpoints.
		try {
			source = t.sourceName();
		} catch (Exception e) {
			return;
		}
		EventRequestManager erm = vm.eventRequestManager();
		for (int i = 0; i < breakpoints.size(); i++) {
			String bp[] = (String[])breakpoints.elementAt(i);
			if (!bp[0].equals(source))
				continue;
			// An empty list (no code on that line) sets nothing.
			List locs = t.locationsOfLine(Integer.parseInt(bp[1]));
			List set = erm.breakpointRequests();
		locations:
			for (int j = 0; j < locs.size(); j++) {
				Location l = (Location)locs.get(j);
				// A location that already has a request, from any breakpoint, is skipped, so
				// resolving a class again makes no duplicates.
				for (int k = 0; k < set.size(); k++)
					if (((BreakpointRequest)set.get(k)).location().equals(l))
						continue locations;
				BreakpointRequest br = erm.createBreakpointRequest(l);
				br.putProperty("bp", bp);
				if (bp[2] != null)
					br.putProperty("condition", bp[2]);
				br.setSuspendPolicy(EventRequest.SUSPEND_ALL);
				br.enable();
			}
		}
	}

	/** Executable lines of a source file in its loaded classes; null if none is loaded. */
	public int[] getLines(String source) throws Exception {
		// Sorted and distinct lines from every loaded class of that source file; classes whose
		// source name cannot be read are skipped.
		String name = new File(source).getName();
		java.util.TreeSet lines = new java.util.TreeSet();
		boolean found = false;
		List classes = vm.allClasses();
		for (int i = 0; i < classes.size(); i++) {
			ReferenceType t = (ReferenceType)classes.get(i);
			try {
				if (!t.sourceName().equals(name))
					continue;
				List locs = t.allLineLocations();
				for (int j = 0; j < locs.size(); j++)
					lines.add(new Integer(((Location)locs.get(j)).lineNumber()));
				found = true;
			} catch (Exception e) {
			}
		}
		if (!found)
			return null;
		int result[] = new int[lines.size()];
		Iterator it = lines.iterator();
		for (int i = 0; i < result.length; i++)
			result[i] = ((Integer)it.next()).intValue();
		return result;
	}

	/** Stops when an exception of this class or a subclass is thrown. */
	public void catchExceptions(String className) {
		exceptions.addElement(className);
		// One request covers all exceptions, so one is made only when none exists yet.
		if (vm != null && vm.eventRequestManager().exceptionRequests().size() == 0)
			catchAll();
	}

	public void clearExceptions() {
		exceptions.removeAllElements();
		if (vm != null)
			vm.eventRequestManager().deleteEventRequests(vm.eventRequestManager().exceptionRequests());
	}

	void catchAll() {
		// A null class means every exception, caught and uncaught; isCaught filters by the list.
		ExceptionRequest r = vm.eventRequestManager().createExceptionRequest(null, true, true);
		r.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		r.enable();
	}

	public RemoteThread[] listThreads() {
		List all = vm.allThreads();
		RemoteThread threads[] = new RemoteThread[all.size()];
		for (int i = 0; i < threads.length; i++)
			threads[i] = new RemoteThread((ThreadReference)all.get(i));
		return threads;
	}

	/** Replaces a loaded class with new class file bytes; false if it is not loaded. */
	public boolean redefineClass(String className, byte bytes[]) throws Exception {
		// When several loaders hold a class of that name, only the first one found is redefined.
		List classes = vm.classesByName(className);
		if (classes.size() == 0)
			return false;
		vm.redefineClasses(java.util.Collections.singletonMap((ReferenceType)classes.get(0), bytes));
		return true;
	}

	/** Drops steps not yet finished. */
	public void clearSteps() {
		if (vm != null)
			vm.eventRequestManager().deleteEventRequests(vm.eventRequestManager().stepRequests());
	}

	/** Stops all threads. */
	public void suspend() {
		vm.suspend();
	}

	/** Lets all threads go on. */
	public void cont() throws Exception {
		vm.resume();
	}

	// JDI has no memory query and holds no debuggee objects alive for the
	// debugger (ObjectReferences may be collected), so there is nothing to free.
	public int totalMemory() throws Exception {
		return 0;
	}

	/**
	 * No limit is known, so this is the largest long.
	 */
	public long freeMemory() throws Exception {
		return Long.MAX_VALUE;
	}

	public void gc(RemoteObject save[]) throws Exception {
	}

	/** Lets the program run on without the debugger. */
	public void detach() throws Exception {
		vm.dispose();
	}

	/** Ends the program. */
	public void close() throws Exception {
		vm.exit(0);
	}

	public int getProcessId() throws Exception {
		// 0 for an attached VM, which has no Process here.
		return (process == null) ? 0 : (int)process.pid();
	}

	/** There is no Windows process handle; 0. */
	public int getProcessHandle() throws Exception {
		return 0;
	}
}

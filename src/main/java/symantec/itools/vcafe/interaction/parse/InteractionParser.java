/*
 * Keeps the project's interaction objects in step with the handler code in a class's source.
 * classesParsed, doneGeneratingVisualObjects, initialParse and the static parse push project files
 * onto the shared static parseQueue, and then schedule run on the main UI thread. run drains the
 * queue, sets the project field and calls parseInteractions for each class in each file.
 * parseInteractions finds calls of the form "<handler>_Interaction<N>(event)" in each bound
 * handler and checksums each called method's body. It reparses changed bodies into Actions,
 * commits the valid ones, and deletes collected actions whose call is gone. init must run first,
 * because the static methods schedule and register the parser instance that it stores.
 */
package symantec.itools.vcafe.interaction.parse;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.ProjectSystemListener;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.InteractionUtils;
import symantec.itools.vcafe.interaction.codegen.InteractionGenerator;
import symantec.itools.vcafe.util.Checksum;
import symantec.itools.vcafe.util.Deque;
import symantec.itools.vcafe.visual.BackrunListener;
import symantec.itools.vcafe.visual.EventBinding;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

public class InteractionParser implements Plugin, Runnable,
	DTListener, BackrunListener, ProjectSystemListener
{
	/**
	 * One call found in a handler: its full method name, the number after "_Interaction", the
	 * handler name, and the index into the per-binding arrays built in parseInteractions.
	 */
	static class Call
	{
		String callName;
		int ordinal;
		String triggerName;
		int index;
		Action action;

		Call(String callName, int ordinal, String triggerName, int index)
		{
			this.callName = callName;
			this.ordinal = ordinal;
			this.triggerName = triggerName;
			this.index = index;
			this.action = null;
		}
	}

	/**
	 * Set by init; static methods schedule this instance on the UI thread and register it as a
	 * backrun listener.
	 */
	static InteractionParser parser = null;
	/**
	 * Shared between the enqueueing callbacks and run, which removes files until the queue returns
	 * null.
	 */
	static Deque parseQueue = new Deque();
	static boolean parseRunning = false;
	/**
	 * A single parser reused for every parse through getJavaParser.
	 */
	static JavaParser javaParser = null;
	/**
	 * Set by run for each dequeued file; parse and parseInteractions read it.
	 */
	PVisualProject project;
	/**
	 * Projects that have already had their initial parse; projectClosed removes the entry, so a
	 * reopened project is parsed again.
	 */
	static Hashtable parsed = new Hashtable();
	/**
	 * Counter for newTemplateName; reset at the start of each Action parse.
	 */
	int template_ordinal;

public void aboutToGenerateVisualObjects(PVisualProject prj,
	ProjectFile projectFile)
{
	// do nothing
}

public void activeProjectChanged(VisualProject visualproject)
{
	// do nothing
}

public void classesParsed(VisualProject project, ProjectFile projectFile,
	int parsereason)
{
	// run is scheduled only if addLast accepts the file; exceptions are swallowed so they do not
	// propagate to the caller.
	try
	{
		// Enqueue parse request
		if (!parseQueue.addLast(projectFile))
		{
			return;
		}

		VisualCafe.getVisualCafe().runInMainUIThread(this);
	}
	catch (Exception ex)
	{
		return;
	}
}

public void destroy()
{
	// do nothing
}

public void doneGeneratingVisualObjects(PVisualProject prj,
	ProjectFile projectFile)
{
	// Same enqueue-and-schedule step as classesParsed.
	try
	{
		// enqueue parse request
		if (!parseQueue.addLast(projectFile))
		{
			return;
		}

		VisualCafe.getVisualCafe().runInMainUIThread(this);
	}
	catch (Exception ex)
	{
		return;
	}
}

/**
 * Returns the first event whose expanded handler name, decapitalized, equals eStr, or null.
 */
SVisualEvent findEventByName(PVisualObject vob, String eStr)
{
	int n = vob.getNumEvents();
	for (int i = 0; i < n; i++)
	{
		SVisualEvent e = vob.getEvent(i);
		String methodName = InteractionUtils.decapitalizeMethod(
			e.getExpandedHandlerName());
		if (methodName.equals(eStr))
			return e;
	}
	return null;
}

/**
 * Depth-first search that checks the object itself, then each child subtree in sibling order, and
 * returns the first match or null.
 */
public static PVisualObject findObjectByName(PVisualObject obj, String name)
{
	if (obj.getName().equals(name))
	{
		return obj;
	}

	PVisualObject sonObj = (PVisualObject)obj.getFirstChild();
	while (sonObj != null)
	{
		PVisualObject searchObj = findObjectByName(sonObj, name);

		if (searchObj != null)
		{
			return searchObj;
		}

		sonObj = (PVisualObject)sonObj.getSibling();
	}

	return null;
}

/**
 * Rebuilds the identifier around position i by walking left from i and right from i+1 over
 * identifier characters; for "a(foo_1)" with i=3 the left pass gives "fo", the right pass adds
 * "o_1", giving "foo_1".
 */
String getCallName(StringBuffer buf, int i)
{
	StringBuffer sb = new StringBuffer();

	char c;

	for (int j = i; Character.isJavaIdentifierPart(c = buf.charAt(j)); j--)
	{
		sb.insert(0, c);
	}

	for (int j = i + 1; Character.isJavaIdentifierPart(c = buf.charAt(j)); j++)
	{
		sb.append(c);
	}

	return sb.toString();
}

/**
 * Wraps [start,end) of buffer in a char stream. The first call builds the shared parser and later
 * calls reset it with the static ReInit, so every caller gets the same parser object.
 */
public static JavaParser getJavaParser(StringBuffer buffer, int start,
	int end)
{
	StringBufferCharStream instream = new StringBufferCharStream(
		buffer, start, end, 1, 0, 4);

	if (javaParser == null)
	{
		javaParser = new JavaParser(instream);
	}
	else
	{
		JavaParser.ReInit(instream);
	}

	return javaParser;
}

public void getPluginInfo()
{
}

/**
 * Turns parse reason bits into text. Both low bits set gives PARSE_ON_ADD; otherwise either bit
 * gives its own name. For example 0x19 gives "PARSE_ON_ADD_BY_USER PARSE_ALL_PASSES
 * PARSE_ON_START_RAD ".
 */
String getReasons(int parsereason)
{
	String reasonStr = "";

	if ((parsereason & 3) == 3)
	{
		reasonStr = "PARSE_ON_ADD ";
	}
	else if ((parsereason & 1) != 0)
	{
		reasonStr = "PARSE_ON_ADD_BY_USER ";
	}
	else if ((parsereason & 2) != 0)
	{
		reasonStr = "PARSE_ON_ADD_BY_PARSER ";
	}

	if ((parsereason & 8) != 0)
	{
		reasonStr += "PARSE_ALL_PASSES ";
	}

	if ((parsereason & 0x10) != 0)
	{
		reasonStr += "PARSE_ON_START_RAD ";
	}

	// 0x1b covers the bits 1, 2, 8 and 0x10 tested above; any other bit, such as 4, adds UNKNOWN.
	int unknownFlags = parsereason & ~0x1b;

	if (unknownFlags != 0)
	{
		reasonStr += "UNKNOWN";
	}

	if (reasonStr.equals(""))
	{
		reasonStr = "NO REASON";
	}

	return reasonStr;
}

public void init()
{
	parser = this;
	VisualCafe.getVisualCafe().addProjectSystemListener(this);
}

/**
 * contains checks values, but each value is stored as its own key, so this works as a key test.
 * Each file holding an object with events is queued once per call, because the files table removes
 * duplicates.
 */
public static void initialParse(PVisualProject p)
{
	if (parsed.contains(p))
	{
		return;
	}

	parsed.put(p, p);
	try
	{
		VisualObject[] pos = p.getObjectLibrary().getObjects();
		Hashtable files = new Hashtable();
		for (int i = 0; i < pos.length; i++)
		{
			PVisualObject po = (PVisualObject)pos[i];
			if (po.getNumEvents() > 0)
			{
				ProjectFile pf = po.getProjectFile();
				if (!files.contains(pf))
				{
					files.put(pf, pf);

					if (parseQueue.addLast(pf))
					{
						VisualCafe.getVisualCafe().runInMainUIThread(parser);
					}
				}
			}
		}
	}
	catch (Exception e)
	{
		return;
	}
}

/**
 * Prints each interaction of the current project between markers, or "No interactions" when there
 * are none.
 */
private void interactionDump()
{
	Enumeration genIn = project.getInteractions();

	boolean dumped = false;
	System.out.println("PARSEDUMP BEGIN============================");
	while (genIn.hasMoreElements())
	{
		if (!dumped)
		{
			System.out.println("");
		}

		((Interaction)genIn.nextElement()).dump();
		dumped = true;
	}

	if (!dumped)
	{
		System.out.println("No interactions");
	}

	System.out.println("PARSEDUMP END==============================");
}

/**
 * Registers the instance stored by init, so init must have run first.
 */
public static void listen(PVisualProject prj)
{
	prj.addBackrunListener(parser);
}

/**
 * Yields "_$0$_", "_$1$_" and so on within one Action parse.
 */
String newTemplateName()
{
	return "_$" + (template_ordinal++) + "$_";
}

public static void parse(ProjectFile projectFile)
{
	if (parseQueue.addLast(projectFile))
	{
		VisualCafe.getVisualCafe().runInMainUIThread(parser);
	}
}

/**
 * The finally block ends the interaction changes even if parsing throws.
 */
void parse(DTClass callerClass, SourceFile sourceFile)
{
	project.beginInteractionChanges();
	try
	{
		parseInteractions(callerClass, sourceFile);
	}
	finally
	{
		project.endInteractionChanges();
	}
}

/**
 * Builds a fresh Action with the same owner, ID and ordinal, then fills it from the method body in
 * [s,e). Any Exception or TokenMgrError is swallowed, so a partly filled Action can come back; the
 * caller checks validate.
 */
Action parse(StringBuffer sb, int s, int e, Action action,
	PVisualObject caller, SVisualEvent event)
{
	template_ordinal = 0;

	Action mod = new Action(action.getOwner(), action.getID());
	mod.setOrdinal(action.getOrdinal());

	try
	{
		Hashtable parameters = new Hashtable();
		ReplaceConnections rc = new ReplaceConnections();
		// Replaces connection code and records its pieces in parameters, which DumbDown and
		// ActionMaker use later.
		StringBuffer sb2 = rc.removeConnections(sb, s, e, parameters, caller);

		int bStart = InteractionUtils.indexOf("{", sb2, 0);
		// Adds one to end just past the last '}', so the whole braced block is decoded and parsed.
		int bEnd = InteractionUtils.lastIndexOf("}", sb2, sb2.length() - 1) + 1;
		StringBuffer sb3 = removeEncoding(sb2, bStart, bEnd);

		JavaParser jp = getJavaParser(sb3, 0, sb3.length());
		INode inode = ConvertParse.parseToINode(jp.Block());

		DumbDown dd = new DumbDown(parameters);
		inode = dd.simplifyForWizard(inode);

		ActionMaker am = new ActionMaker(parameters, caller, event);
		am.nodeToAction(inode, mod);

		mod.validate();
		mod.layoutInitially();
	}
	catch (Exception ex)
	{
	}
	catch (TokenMgrError err)
	{
	}

	return mod;
}

/**
 * Matches handler calls with existing actions by name. A missing caller, a null binding list, an
 * out-of-range event index, or a missing event class, handler or handler source returns before any
 * interaction is changed.
 */
void parseInteractions(DTClass callerClass, SourceFile sourceFile)
{
	long t_pi_s = System.currentTimeMillis();
	long t_pi_e_firstGlance = 0;
	long t_pi_e_findMethodCalls = 0;
	long t_pi_e_getInteractions = 0;
	long t_pi_e_generateCallList = 0;
	long t_pi_e_letExceptionsThru = 0;
	long t_pi_e_lookForNewMethods = 0;
	long t_pi_e_validateExisting = 0;

	String callerClassName = callerClass.getName();
	VisualObject[] vos = project.getObjectLibrary().getObjects();
	PVisualObject caller = null;
	for (int i = 0; i < vos.length; i++)
	{
		if (vos[i].getClassName().equals(callerClassName))
		{
			caller = (PVisualObject)vos[i];
			break;
		}
	}
	if (caller == null)
	{
		return;
	}

	EventBinding[] bindings = project.getBindings(caller);
	if (bindings == null)
	{
		return;
	}

	DTMethod[] handlers = new DTMethod[bindings.length];
	SVisualEvent[] vEvents = new SVisualEvent[bindings.length];
	DTClass[] evClasses = new DTClass[bindings.length];
	// A one-element argument-type array, refilled before each getDeclaredMethod lookup.
	DTClass[] parms = new DTClass[1];
	String[] handlerNames = new String[bindings.length];

	// Get all the handlers and all event handler names at the same time
	for (int i = 0; i < bindings.length; i++)
	{
		EventBinding vbe = bindings[i];

		if (vbe.eventIndex < 0 || vbe.eventIndex >= vbe.vo.getNumEvents())
		{
			return;
		}

		vEvents[i] = vbe.vo.getEvent(vbe.eventIndex);
		String evClassName = vEvents[i].getEventType();
		DTClass evClass = DTClass.findClass(project, evClassName);
		if (evClass == null)
		{
			return;
		}

		handlerNames[i] = vEvents[i].getExpandedHandlerName();
		// A property change binding with a property name gets that name capitalized and appended,
		// so propName "label" adds "Label".
		if (evClassName.equals("java.beans.PropertyChangeEvent") &&
			vbe.propName.length() > 0)
		{
			StringBuffer sbHandler = new StringBuffer();
			sbHandler.append(Character.toUpperCase(vbe.propName.charAt(0)));
			if (vbe.propName.length() > 1)
			{
				sbHandler.append(vbe.propName.substring(1));
			}
			handlerNames[i] += sbHandler.toString();
		}

		evClasses[i] = evClass;
		parms[0] = evClass;
		// The handler must be declared with the event class as its only parameter.
		handlers[i] = callerClass.getDeclaredMethod(vbe.methodName, parms);
		if (handlers[i] == null)
		{
			return;
		}
	}

	// Find uses of event object as parameter in calls to callbacks,
	// and generate the call list based on the ordinal number
	// of the call.
	Hashtable calls = new Hashtable();
	Hashtable indices = new Hashtable();
	String[] code = new String[bindings.length];
	for (int i = 0; i < bindings.length; i++)
	{
		String eventName = handlerNames[i];
		indices.put(eventName, new Integer(i));
		code[i] = eventName;

		String interactionStr = eventName + "_Interaction";

		String s = sourceFile.getRangeTextString(
			handlers[i].getSourceRange());
		if (s == null)
		{
			// Not much we can do about it
			return;
		}

		if (s.equals(""))
		{
			return;
		}

		int strLen = interactionStr.length();
		int sbLen = s.length();

		int index = calls.size();
		// For the handler name "b_Action" and the text "b_Action_Interaction12( event )", this
		// gives ordinal 12 and the callName "b_Action_Interaction12".
		for (int j = s.indexOf(interactionStr); j >= 0 && j < sbLen;
			j = s.indexOf(interactionStr, j))
		{
			int ds = j;
			j += strLen;

			char nchar = s.charAt(j);
			// Skips a match that has no digit after it, or that is the tail of a longer
			// identifier.
			if (!Character.isDigit(nchar) ||
				Character.isJavaIdentifierPart(s.charAt(ds - 1)))
			{
				continue;
			}

			int ordinal = 0;
			do
			{
				j++;
				// Reads the decimal digits: '1' then '2' gives 1, then 12.
				ordinal = ordinal * 10 + Character.getNumericValue(nchar);
				if (j >= sbLen)
				{
					break;
				}
				nchar = s.charAt(j);
			}
			while (Character.isDigit(nchar));

			String callName = s.substring(ds, j);
			// The digits must end the identifier, so "..._Interaction12x" is not taken.
			if (j >= sbLen || !Character.isJavaIdentifierPart(s.charAt(j)))
			{
				while (j < sbLen && Character.isWhitespace(s.charAt(j)))
					j++;

				if (j >= sbLen)
				{
					continue;
				}

				if (s.charAt(j) == '(')
				{
					j++;

					while (j < sbLen && Character.isWhitespace(s.charAt(j)))
						j++;

					// Leaves room for the five letters of "event".
					if (j + 4 >= sbLen)
					{
						continue;
					}

					if (s.regionMatches(j, "event", 0, 5))
					{
						j = j + 5;

						while (j < sbLen && Character.isWhitespace(s.charAt(j)))
							j++;

						if (j >= sbLen)
						{
							continue;
						}

						// Only calls whose sole argument is exactly "event" are recorded.
						if (s.charAt(j) == ')')
						{
							Call call = new Call(callName, ordinal, eventName, i);

							// Keyed by callName, so a later handler with the same call replaces
							// the earlier one.
							calls.put(callName, call);
						}
					}
				}
			}
		}
	}

	// Get all existing interactions (for this class) and their actions
	Enumeration genIn = project.getInteractions();
	Hashtable actions = new Hashtable();
	Hashtable interactions = new Hashtable();
	while (genIn.hasMoreElements())
	{
		Interaction in = (Interaction)genIn.nextElement();

		// Validate the trigger objects
		boolean triggerValid = in.getTrigger().validateVisualObjects();

		// Only interactions with an invalid trigger, or owned by this caller with an event
		// trigger, are collected.
		if (!triggerValid || (in.getRootObject() == caller &&
			in.getTrigger().getEvent() != null))
		{
			String inName = triggerValid ? in.getName() : "bogus";

			boolean validForClass = false;
			int actionCount = in.getNumActions();
			for (int j = 0; j < actionCount; j++)
			{
				Action action = in.getAction(j);
				int ordinal = action.getOrdinal();
				boolean actionValid = triggerValid && action.validateVisualObjects();

				String key = inName;
				if (!actionValid)
				{
					key = "bogus";

				}
				else
				{
					// Valid actions with ordinal 0 are never collected, so they are neither
					// updated nor deleted here.
					if (ordinal == 0)
					{
						continue;
					}

				}
				// The key has the same shape as callName, such as "x_Interaction2" for ordinal 2,
				// so each call can find its action.
				actions.put(inName + "_Interaction" + ordinal, action);
				validForClass = true;

			}
			if (validForClass)
			{
				interactions.put(inName, in);
			}
		}
	}

	// for all uses of event object parameter, generate or update
	// the matching action
	Enumeration callsE = calls.elements();
	Vector removeList = new Vector();
	while (callsE.hasMoreElements())
	{
		Call call = (Call)callsE.nextElement();
		parms[0] = evClasses[call.index];
		// The called method must take the event class as its only parameter; otherwise the call is
		// dropped and its action is deleted below.
		DTMethod callMethod = callerClass.getDeclaredMethod(call.callName, parms);
		if (callMethod == null)
		{
			// something foul...
			removeList.addElement(call.callName);
			continue;
		}

		StringBuffer sb = sourceFile.getRangeText(callMethod.getSourceRange());

		int bStart = InteractionUtils.indexOf("{", sb, 0);
		int bEnd = InteractionUtils.lastIndexOf("}", sb, sb.length() - 1) + 1;
		if (bStart < 0 || bEnd < 0)
		{
			removeList.addElement(call.callName);
			continue;
		}

		// Checksum of the braced body; it decides whether the body has to be parsed again.
		int c = Checksum.calculate(sb, bStart, bEnd);

		PVisualObject vo = bindings[call.index].vo;
		SVisualEvent event = vEvents[call.index];

		Action action = (Action)actions.get(call.callName);
		if (action == null)
		{
			// No existing action matches, so a new one is made and gets the call's ordinal.
			action = project.makeNewAction(vo, event);
			if (action == null)
			{
				removeList.addElement(call.callName);
				continue;
			}
			action.setOrdinal(call.ordinal);
		}

		// An unchanged body is not parsed again.
		if (action.getParseChecksum() == c)
		{
			continue;
		}

		// Stored before parsing, whatever the parse gives.
		action.setParseChecksum(c);
		Action runa = parse(sb, bStart, bEnd, action, caller, event);

		// Only an Action that passes validation is committed, with both checksums set to this
		// body's value.
		if (runa.validate())
		{
			runa.setGenerChecksum(c);
			runa.setParseChecksum(c);

			Interaction eIn = action.getOwner();

			eIn = project.makeExternalInteraction(runa);
			project.commit(eIn, false, true);
		}
	}

	// Drops dropped calls, so their actions count as unmatched in the deletion pass.
	int removeSize = removeList.size();
	for (int i = 0; i < removeSize; i++)
	{
		calls.remove(removeList.elementAt(i));
	}

	// Deletes each collected action that no remaining call names.
	Enumeration actionsE = actions.keys();
	while (actionsE.hasMoreElements())
	{
		String actKey = (String)actionsE.nextElement();
		if (calls.get(actKey) == null)
		{
			Action action = (Action)actions.get(actKey);
			Interaction in = project.makeExternalInteraction(action);

			project.deleteInteraction(in, false);
		}
	}
}

public void projectClosed(VisualProject prj)
{
	parsed.remove(prj);
}

public void projectCreated(VisualProject prj)
{
	((PVisualProject)prj).initializeInteractions();
}

public void projectOpened(VisualProject prj)
{
	((PVisualProject)prj).initializeInteractions();
}

/**
 * Decodes unicode escapes in a whole string.
 */
public static String removeEncoding(String picky)
	 throws InteractionParserException
{
	return removeEncoding(new StringBuffer(picky), 0, picky.length()).toString();
}

static StringBuffer removeEncoding(StringBuffer sb, int s, int e)
	 throws InteractionParserException
{
	StringBuffer sb2 = new StringBuffer(sb.length());
	char c;

	for (int i = s, nSlashes = 0; i < e; )
	{
		c = sb.charAt(i++);
		if (c != '\\')
		{
			sb2.append(c);
			nSlashes = 0;
			continue;
		}

		nSlashes++;
		// An even count means this backslash completes a "\\" pair.
		if ((nSlashes & 1) == 0)
		{
			sb2.append('\\');
			continue;
		}

		// A backslash followed by something other than 'u' is copied with that character; if the
		// character is itself a backslash, it counts toward the next parity check.
		if (i < e && (c = sb.charAt(i++)) != 'u')
		{
			if (c == '\\')
			{
				nSlashes++;
			}
			else
			{
				nSlashes = 0;
			}
			sb2.append('\\').append(c);
			continue;
		}

		if (i >= e)
		{
			throw new InteractionParserException(
				"Invalid escape - text ends with \\");
		}

		while (i < e && (c = sb.charAt(i++)) == 'u');

		if (i >= e)
		{
			throw new InteractionParserException(
				"Invalid escape - text ends with \\u");
		}

		int u = Character.digit(c, 16);
		if (u < 0)
		{
			throw new InteractionParserException(
				"First char after \\u is not a hex digit");
		}

		int ndigits = 1;
		int d;
		while (i < e && (d = Character.digit(sb.charAt(i), 16)) >= 0)
		{
			u = u * 16 + d;
			i++;
			ndigits++;
		}

		if (ndigits != 4)
		{
			throw new InteractionParserException(
				"Unicode escape must have exactly 4 hex digits");
		}

		sb2.append((char)u);

		nSlashes = 0;
	}

	return sb2;
}

public void restore(InputStream istream, boolean flag)
{
	// do nothing
}

/**
 * Drains the queue on the UI thread. A file with no source, or the generator's own output file,
 * ends the whole run and leaves the remaining files queued.
 */
public void run()
{
	try
	{
		long t_run_s = System.currentTimeMillis();

		ProjectFile projectFile = null;
		while ((projectFile = (ProjectFile)parseQueue.removeFirst()) != null)
		{
			// get source file of projectFile
			SourceFile sourceFile = projectFile.getSourceFile();
			if (sourceFile == null)
			{
				return;
			}

			// did we generate this one?
			SourceFile genFile = InteractionGenerator.getGenerateFile();
			if (genFile != null && genFile.getFullName().equals(sourceFile.
				getFullName()))
			{
				return;
			}
			// get declared classes
			DTClass[] declaredClasses = projectFile.getDeclaredClasses();
			if (declaredClasses == null)
			{
				// can this happen?
				return;
			}

			// Iterate over classes
			project = (PVisualProject)projectFile.getProject();

			// Cleans up the project's interactions before any class is reparsed.
			project.cleanupInteractions(true);
			try
			{
				project.beginInteractionChanges();
				for (int i = 0; i < declaredClasses.length; i++)
				{
					try
					{
						DTClass dtClass = declaredClasses[i];
						// Only classes that belong to both this project file and its source file
						// are parsed.
						if (!dtClass.getProjectFile().equals(projectFile))
						{
							continue;
						}
						if (!dtClass.getSourceFile().equals(sourceFile))
						{
							continue;
						}

						// A failure in one class is swallowed so the others are still parsed.
						parse(dtClass, sourceFile);
					}
					catch (Exception ex)
					{
					}
				} // end classes
			}
			finally
			{
				project.endInteractionChanges();
			}
		}
	}
	catch (Exception ex)
	{
	}
}

public void save(OutputStream o, boolean flag)
{
	// do nothing
}

/**
 * Does nothing before init has stored the parser.
 */
public static void stopListening(PVisualProject prj)
{
	if (parser != null)
	{
		prj.removeBackrunListener(parser);
	}
}

}

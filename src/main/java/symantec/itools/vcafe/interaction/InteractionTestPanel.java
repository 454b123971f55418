/*
 * Gives an InteractionEditor that, when asked to open an action, fills in an interaction's missing
 * parts with defaults and commits it to the project, logging each step to standard output.
 * openAction works through the chain in order: the trigger's object and event, the action block's
 * first expression as a ConnectionExpression, that expression's connection, and, for an input
 * connection, a constant argument. Any link it cannot supply returns false before validation and
 * commit. The other editor callbacks only log, except close, which goes to the owning plug-in
 * view. dumpClass and testDTClass print a design-time class's declared methods.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.awt.Dimension;

import symantec.itools.vcafe.swing.RootPanePanel;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

public class InteractionTestPanel 
	extends RootPanePanel 
	implements InteractionEditor 
{
	/**
	 * Fixed preferred size of 400 by 300, reported by getPreferredSize and passed on by the view
	 * to its host.
	 */
	static final protected int WIDTH = 400;
	static final protected int HEIGHT = 300;
	/**
	 * Owning plug-in view; close() forwards to it.
	 */
	protected InteractionTestPlugInView view;

	public InteractionTestPanel(InteractionTestPlugInView view) {
		this.view = view;
		PVisualProject project = (PVisualProject)VisualCafe.getVisualCafe().getTargetProject();
	}

	public void close() {
		System.out.println("InteractionTest close()");
		// The view hides its parent frame, so setParentFrame must have been called on it before
		// close runs.
		view.close();
	}

	/**
	 * Prints the class name, then the method count, then each declared method on its own line with
	 * a one-space indent.
	 */
	public void dumpClass(DTClass dtc) {
		System.out.println(new StringBuffer("Class ").append(dtc.getName()).append("\n").toString());
		DTMethod[] mtds = dtc.getDeclaredMethods();
		int l = mtds.length;
		System.out.println(new StringBuffer("Methods [").append(l).append("]\n").toString());
		for(int i = 0; i < l; i++) {
			System.out.println(new StringBuffer(" ").append(mtds[i].toString()).toString());
		}
	}

	public void filterChanged() {
		System.out.println("InteractionTest filterChanged()");
	}

	public Dimension getPreferredSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	public String getTitle() {
		return "Test";
	}

	/**
	 * Returns true only after the interaction validates and is committed; on the way it changes
	 * the trigger's event, the action block's expressions and the expression's connection and
	 * argument.
	 */
	public boolean openAction(Interaction interaction, int actionID) {
		System.out.println("InteractionTest openAction()");
		Trigger trigger = interaction.getTrigger();

		//	trigger.vo may be null
		//	trigger.event may be null

		if(trigger.vo == null) {
			System.out.println("InteractionTest trigger.vo == null");
			return false;
		}

		// With no event chosen, one is taken from the trigger object's own events, and an object
		// with none ends the action.
		if(trigger.event == null) {
			System.out.println("InteractionTest null trigger.event");

			//	if there are no events then we can do nothing
			int n = trigger.vo.getNumEvents();
			if(n == 0) {
				System.out.println("InteractionTest trigger.vo.getNumEvents() == 0");
				return false;
			}
			
			System.out.println(new StringBuffer("InteractionTest getNumEvents()=").append(n).toString());
			trigger.event = trigger.vo.getEvent(0);
			System.out.println(new StringBuffer("InteractionTest getEvent(").append(n / 2).append(")").toString());
			// The middle event is used; with n = 5 this is getEvent(2), the third, and with n = 1
			// it is getEvent(0).
			trigger.event = trigger.vo.getEvent(n / 2);
			System.out.println(new StringBuffer("InteractionTest ").append(trigger.event.getActionName()).append(" event added").toString());
		
		}else {
			System.out.println("InteractionTest trigger.event not null");
			System.out.println(new StringBuffer("InteractionTest ").append(trigger.event.getActionName()).append(" event found").toString());
		}

		// An unknown action id ends the open with false.
		Block action = interaction.getActionByID(actionID);
		if(action == null) {
			System.out.println("InteractionTest action with id=" + actionID + " not found");
			return false;
		}

		ConnectionExpression exp;
		// An action with no expressions gets a new ConnectionExpression on the trigger object;
		// otherwise its first expression must already be a connection, or the open fails.
		if(action.exprs == null || action.exprs.size() == 0) {
			action.removeAllExpressions();
			exp = new ConnectionExpression(trigger.vo, null, true);
			action.addExp(exp);
			System.out.println("InteractionTest creating ConnectionExpression");

		}else {
			Expression e = action.getExpression(0);
			if(e instanceof ConnectionExpression) {
				exp = (ConnectionExpression)e;
			}else {
				System.out.println("InteractionTest first expr is not a connection");
				return false;
			}
		}

		PVisualObject expVO = exp.getVisualObject();
		if(expVO == null) {
			System.out.println("InteractionTest expression has no visual object");
			return false;
		}

		PConnection conn = exp.getConnection();
		// With no connection set, the object's connections are scanned and the last input
		// connection seen is kept. The loop stops at the first one that is neither input nor
		// output: for [input A, action B, input C], it stops at B and A is used.
		if(conn == null) {
			int n = expVO.getNumConnections();
			if(n == 0) {
				System.out.println("InteractionTest expression visual object has no connections");
				return false;
			}

			PConnection actionConnection = null;
			PConnection inputConnection = null;

			for(int i = 0; i < n; i++) {
				PConnection pc = expVO.getConnection(i);
				if(pc == null) {
					System.out.println(new StringBuffer("InteractionTest error getting connection ").append(i).toString());
					return false;
				}

				if(pc.isInput()) {
					inputConnection = pc;
				}

				if(!pc.isInput() && !pc.isOutput()) {
					actionConnection = pc;
					break;
				}
			}

			if(actionConnection == null) {
				System.out.println("InteractionTest no action-only connections found");
			}
			// Only an input connection is bound; the action-only connection found above is only
			// reported in the log.
			conn = inputConnection;
			if(conn == null) {
				System.out.println("InteractionTest no input connections found");
				return false;
			}

			System.out.println(new StringBuffer("InteractionTest setting connection ").append(conn.getHuman()).toString());
			exp.setConnection(expVO, conn);
		}else {
			System.out.println("InteractionTest expression already has connection");
		}

		// An input connection needs exactly one argument slot, and an empty slot gets a default
		// constant added to the same action block.
		if(conn.isInput()) {
			if(exp.getNumArgs() != 1) {
				System.out.println(new StringBuffer("InteractionTest input connection expr has ").append(exp.getNumArgs()).append(" args").toString());
				return false;
			}

			if(exp.getArg() == null) {
				String argType = conn.getActualType();
				// Only int (default 0) and java.lang.String defaults are built; any other
				// parameter type ends the open.
				if(argType.equals("int")) {
					IntegerConstant c = new IntegerConstant(0L);
					action.exprs.addElement(c);
					exp.setArg(c);

				}else if(argType.equals("java.lang.String")) {
					StringConstant c = new StringConstant("String constant");
					action.exprs.addElement(c);
					exp.setArg(c);

				}else {
					System.out.println(new StringBuffer("InteractionTest can't handle input type ").append(argType).toString());
					return false;
				}
			}else {
				System.out.println("InteractionTest connection expr already has input arg");
			}
		}

		// Validation runs after all the defaults above are filled in, so it checks the completed
		// interaction.
		if(!interaction.validate()) {
			System.out.println("InteractionTest interaction is not valid");
			return false;
		}

		// The commit goes through the trigger object's own project, not the IDE's target project.
		PVisualProject project = (PVisualProject)trigger.vo.getVisualProject();
		if(project == null) {
			System.out.println("InteractionTest trigger visual object has no project");
			return false;
		}

		System.out.println("InteractionTest committing interaction");
		project.commit(interaction);

		return true;
	}

	public void selectAction(Interaction interaction, int actionID) {
		System.out.println("InteractionTest selectAction()");
	}


	/**
	 * Looks up the PVisualObject class in the IDE's target project and dumps it. A missing project
	 * or class only logs and returns.
	 */
	public void testDTClass() {
		System.out.println("testDTClass called");
		VisualCafe vcafe = VisualCafe.getVisualCafe();
		VisualProject project = vcafe.getTargetProject();
		if(project == null) {
			System.out.println("target project null");
			return;
		}

		DTClass stringClass = DTClass.findClass(project, "symantec.itools.vcafe.visual.PVisualObject");
		if(stringClass == null) {
			System.out.println("stringClass null");
			return;
		}

		dumpClass(stringClass);
	}
}

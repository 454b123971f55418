/*
 * Describes what starts an interaction: a visual object and one of its events, plus editor layout
 * and cached validation state. setEvent is the central setter; it insists on an object, picks a
 * default event when none is given, and rebuilds the unique key. The object, event and key are
 * transient, so writeObject stores the object through InteractionUtils and the event by action
 * name, and readObject looks both up again and passes them through setEvent.
 */
package symantec.itools.vcafe.interaction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.SVisualEvent;

/**
 * Interaction Trigger
 */
public class	Trigger implements Cloneable, Serializable {
	static final long serialVersionUID = 6844179554756031805L;
	public  transient PVisualObject  vo;
	public  transient SVisualEvent event;
	/**
	 * Object hash in hex, a dot, then the event's hash key, or -1 with no event; e.g. an object
	 * hash of 6699 starts the key with 1a2b.
	 */
	public  transient String key;		// unique key of visual object and event
	Interaction owner;
	public  boolean stop;
	public  String error;
	public  boolean valid;		// cached  - evaluated by validate()
	public  int	x;
	public  int	y;
	public  int	width;
	public  int	height;
	public  transient Object editObject;
	public static final int DEFAULT_WIDTH = 200;
	public static final int DEFAULT_HEIGHT= 81;

	private Trigger() {
		vo = null;
		event = null;
	}

	public Trigger(PVisualObject vo,SVisualEvent event) {
		setEvent(vo,event);
		y = 0;
		x = 0;
		setDefaultDimensions();
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
	
	public void dump() { dump(""); }

	public void dump(String pad) {
		System.out.println(pad + "Trigger @" + Integer.toHexString(hashCode())
					+ "," + (valid ? "valid" : "invalid"));
		System.out.println(pad + " " + (vo == null ? "no visual object" : vo.getName()));
		System.out.println(pad + " " + (event == null ? "no event" : event.getActionName()));
	}

	/**
	 * Requires the same object by identity and events with equal hash keys, or both events null;
	 * layout, owner and validity are ignored.
	 */
	public boolean equivalentTo(Object other) {
		if (other == null || !(other instanceof Trigger)) return false;
		boolean b;
		Trigger othertrigger = (Trigger)other;
		if (vo != othertrigger.vo) return false;
		if (event == null) {
			b = othertrigger.event == null;
		} else {
			b = event.getHashKey().equals(
								othertrigger.event.getHashKey());
		}
		if (!b) return false;
		return true;
	}

	public String getError() { return error; }

	public SVisualEvent getEvent() { return event; }

	public String getHashkey() { return key; }

	public Interaction getInteraction() { return owner; }

	public String getName() {
		return event == null ? "" : 
				InteractionUtils.decapitalizeMethod(event.getExpandedHandlerName());
	}

	public Interaction getOwner() { return owner; }

	public PVisualObject getVisualObject() { return vo; }

	// precondition - vo != null
	private String makeUniqueKey() {
		return Integer.toString(vo.hashCode(),16) + '.' +
				(event == null ? "-1" : event.getHashKey());
	}
	
	private void readObject(ObjectInputStream in)
				throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		vo = InteractionUtils.readVO(in);
		String en = (String)in.readObject();
		// A missing object or empty name yields a null event, which setEvent replaces with a
		// default; setEvent throws NullPointerException if no object was restored.
		event = (vo == null || en.equals("")) ?
					null : vo.getEvent(en);
		setEvent(vo,event);
	}

	/*================================================
	 * Sets the default width and height
	 ===============================================*/
	public void setDefaultDimensions() {
		width = DEFAULT_WIDTH;
		height = DEFAULT_HEIGHT;
	}

	public void setEditorObject(Object o) {
		editObject = o;
	}

	/**
	 * Without an event, scans the object's events: the first marked default wins, otherwise the
	 * first event is kept; an object with no events leaves it null. The key is recomputed on every
	 * call.
	 */
	public void setEvent(PVisualObject vo,SVisualEvent event) {
		if (vo == null) throw new
					NullPointerException("Trigger must have a visual object");
		this.vo = vo;
		if (event == null) {
			int n = vo.getNumEvents();
			for (int i = 0;i < n;i++) {
				SVisualEvent evt = vo.getEvent(i);
				if (evt.isDefault()) {
					event = evt;
					break;
				}
				// Keeps the first event as a fallback while the scan continues looking for a
				// default.
				if (event == null) event = evt;
			}
		}
		this.event = event;
		this.key = makeUniqueKey();
	}

	public void setOwner(Interaction owner) { this.owner = owner; }

	/***************
	 * @return true - Trigger is valid
	 ***************/
	public boolean validate() {
		valid = true;
		error = null;
		if (vo == null || !vo.isValid()) {
			valid = false;
			error = Expression.getString("BadVO");
		} else if (event == null || !event.validate()) {
			valid = false;
			error = Expression.getString("BadEvent");
		}
		stop = !valid;
		return valid;
	}

	/***************
	 * This method insures that the VO associated with this Trigger is valid
	 * @return true if it is valid
	 ***************/
	public boolean validateVisualObjects() {
		if (vo != null && !vo.isValid()) {
			return false;
		}
		return true;
	}

	/**
	 * The event goes out by action name, which readObject resolves with vo.getEvent(String).
	 */
	private void writeObject(ObjectOutputStream out)
				throws IOException, ClassNotFoundException {
		out.defaultWriteObject();
		InteractionUtils.writeVO(out,vo);
		out.writeObject(event == null ? "" : event.getActionName());
	}
}

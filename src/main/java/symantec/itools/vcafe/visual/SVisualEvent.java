/*
 * Represents one event that a visual object (vo) can raise, identified by its index on that
 * object. The descriptive strings (type, description, handler name, code template, interface, add
 * method, event set) are fetched from native code by field number, mostly while holding
 * InternalLock.LOCK. The getExpanded variants then expand those strings against vo through
 * PConnection. The flags bitmask is fixed at construction, while valid is recomputed by
 * validate().
 */
package symantec.itools.vcafe.visual;

public class SVisualEvent {

	public boolean valid; // if false, means vo or procedure is invalid

	/* event flags */
	public static final int EVENT_IS_MENU = 1;
	public static final int EVENT_IS_DEFAULT = 2;
	public static final int EVENT_IS_UNICAST = 4;

	/**
	 * These event-kind constants are distinct powers of two from 256 up, so they never overlap the
	 * EVENT_IS bits 1, 2 and 4.
	 */
	public static final int vis_ACTION_EVENT = 256;
	public static final int vis_FOCUS_EVENT = 512;
	public static final int vis_KEYBOARD_EVENT = 1024;
	public static final int vis_MOUSE_EVENT = 2048;
	public static final int vis_LIST_EVENT = 4096;
	public static final int vis_SCROLL_EVENT = 8192;
	public static final int vis_WINDOW_EVENT = 16384;
	public static final int vis_ITEM_EVENT = 32768;
	public static final int vis_COMPONENT_EVENT = 65536;

	PVisualObject vo;
	private int index;
	private String action;
	private int flags;

	/* Indices of the event strings passed to nGetEventString */
	private static final int pEventType = 1;
	private static final int pHumanName = 2;
	private static final int pProcName = 3;
	private static final int pCodeTemplate = 4;
	private static final int eventFlags = 5;
	private static final int pInterface = 6;
	private static final int pAddMethod = 7;
	private static final int pEventSetName = 8;

	private SVisualEvent(PVisualObject parent, int index, String action, int flags)
	{
		vo = parent;
		this.index = index;
		this.action = action;
		this.flags = flags;
		// Every new event, including a copy, starts out valid until validate() reports otherwise.
		valid = true;
	}

	protected SVisualEvent(SVisualEvent event) {
		this(event.vo, event.index, event.action, event.flags);
	}

	public boolean equals(Object obj) {
        if (obj != null && obj instanceof SVisualEvent) {
        	SVisualEvent event = (SVisualEvent) obj;
        	// Identity of vo plus index decides equality; action and flags are ignored, so two
        	// events differing only in flags compare equal.
        	if (this.vo == event.vo && this.index == event.index) {
        		return true;
        	}
        }
        return false;
	}

	public String getActionName() {
		return action;
	}

	public String getCodeTemplate() {
		synchronized ( InternalLock.LOCK ) {
			return nGetEventString(pCodeTemplate);
		}
	}

	public String getDescription() {
		synchronized ( InternalLock.LOCK ) {
			return nGetEventString(pHumanName);
		}
	}

	public String getEventSetName() {
		return nGetEventString(pEventSetName);
	}

	public String getEventType() {
		synchronized ( InternalLock.LOCK ) {
			return nGetEventString(pEventType);
		}
	}

	public final String getExpandedCodeTemplate() {
		// The template is fetched under the lock, and the expansion against vo happens after the
		// lock is released.
		return PConnection.expand(getCodeTemplate(), vo);
	}

	public final String getExpandedDescription() {
		return PConnection.expand(getDescription(), vo);
	}

	public String getExpandedHandlerName() {
		return PConnection.expand(getHandlerName(), vo);
	}

	public int getFlags() {
		return flags;
	}

    public String getHandlerName() {
		synchronized ( InternalLock.LOCK ) {
	    	return nGetEventString(pProcName);
		}
	}

	public String getHashKey() {
		// Only the decimal index is used, e.g. index 12 gives "12", so events with the same index
		// on different objects share a key.
		return Integer.toString(index, 10);
	}

	public int getIndex() {
		return index;
	}

	public String getInterfaceName() {
		synchronized ( InternalLock.LOCK ) {
			return nGetEventString(pInterface);
		}
	}

    public String getMethodName() {
		synchronized ( InternalLock.LOCK ) {
			return nGetEventString(pAddMethod);
		}
	}

	public boolean isDefault() {
		// For example, flags 6 gives 6 & 2 = 2, which is default; flags 5 gives 0, which is not.
		if ((this.flags & EVENT_IS_DEFAULT) == 0)
			return false;
		else
			return true;
	}

	public boolean isValid() {
		return valid;
	}

    private native String nGetEventString(int eventField);
    private native boolean nValidate();

    public boolean validate() {
    	// The native result is stored before it is returned, so isValid() afterwards reports the
    	// last check.
    	return valid = nValidate();
    }
}

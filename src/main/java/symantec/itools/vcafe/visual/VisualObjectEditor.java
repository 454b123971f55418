package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps a visual object class name to the listeners to notify when an editor is invoked for that
 * class.
 */
final class VisualObjectEditor {

	// Hash of registered listeners; key is the (String)ClassName of VisualObject
	private static Hashtable editorListenerHash = new Hashtable();

	// Sees if an editor is registered for the given visual object
	public  static boolean hasEditor(VisualObject vo) {
		// A null vo throws NullPointerException here.
		String clsName = vo.getClassName();
		VOEditorListeners listeners = (VOEditorListeners) editorListenerHash.get(clsName);
		if (listeners != null)
			return true;
		else
			return false;
	}

	// Invokes the specified editor, if any
	public  static void invokeEditor(VisualObject vo) {
		String clsName = vo.getClassName();
		VOEditorListeners listeners = (VOEditorListeners) editorListenerHash.get(clsName);
		if (listeners != null) {
			listeners.invokeEditor(vo);
		}
	}

	// Registers an object editor for the given classes
  	public  static void registerEditor(String []templateNames, ActionListener listener) {
		// One listener may serve many class names; registering the same listener twice for a name
		// makes it run twice.
		for (int i = 0; i < templateNames.length; i++) {
			VOEditorListeners listeners = (VOEditorListeners) editorListenerHash.get(templateNames[i]);
			if (listeners == null) {
				listeners = new VOEditorListeners();
				listeners.addActionListener(listener);
				editorListenerHash.put(templateNames[i], listeners);
			} else {
				listeners.addActionListener(listener);
			}
		}
	}

	// Holds the listeners registered for one class name
	static class VOEditorListeners {
		private Vector objectEditorListeners = new Vector();

		public  synchronized void addActionListener(ActionListener listener) {
			objectEditorListeners.addElement(listener);
		}
		public  void invokeEditor(VisualObject vo) {
			// The event source is the object and the command string is its name.
			ActionEvent event = new ActionEvent(vo, ActionEvent.ACTION_PERFORMED, vo.getName());
			Enumeration listeners = objectEditorListeners.elements();
			while (listeners.hasMoreElements()) {
				((ActionListener) listeners.nextElement()).actionPerformed(event);
			}
		}
		public  synchronized void removeActionListener(ActionListener listener) {
			objectEditorListeners.removeElement(listener);
		}
	}
}

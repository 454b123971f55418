/*
 * Checks which form objects ActionDTHelper lets an action be dragged onto, using a minimal
 * VisualObject that reports only a bean class and a root. The form is a JFrame bean that is its
 * own root. Tool bars and menus under the form accept the drag and a button under it does not.
 * abortAcceptDrag answers the opposite way for the button and for the form.
 */
package com.lanretro.itools.javax.swing.actions;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.*;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.Image;

import org.junit.jupiter.api.Test;

class ActionDTHelperTest {
	/** A form object of the given bean class under the given root (itself if null). */
	static class Bean extends VisualObject {
		/**
		 * The object this bean reports as its root; a bean made with a null root points at itself,
		 * as a form does.
		 */
		final VisualObject root;
		final Class beanClass;

		Bean(VisualObject root, Class beanClass) {
			this.root = root == null ? this : root;
			this.beanClass = beanClass;
		}

		/**
		 * Only getClassName, getRootObject and isInstanceOf carry data. Every other method returns
		 * null, zero or false, or does nothing, so any other query sees an empty object.
		 */
		public Object clone() { return null; }
		public void addVisualObjectListener(VisualObjectListener vol, boolean getAll) {  }
		public void removeVisualObjectListener(VisualObjectListener vol) {  }
		public boolean canInsert(VisualObject newVisualObject) { return false; }
		public boolean canPasteClipboardContents() { return false; }
		public void copyToClipboard() {  }
		public VisualObject findChildByName(String name) { return null; }
		public VisualProperty findProperty(String name) { return null; }
		public String getClassName() { return beanClass.getName(); }
		public Class getClassObject() throws ClassNotFoundException { return null; }
		public DTClass getDTClassObject() { return null; }
		public VisualProperty getDefaultProperty() { return null; }
		public VisualObject getFirstChild() { return null; }
		public int getFlags() { return 0; }
		public Image getIcon(int type) { return null; }
		public String getJarName() { return null; }
		public String getName() { return null; }
		public int getNumProperties() { return 0; }
		public int getObjectID() { return 0; }
		public String getPackageName() { return null; }
		public VisualObject getParent() { return null; }
		public ProjectFile getProjectFile() { return null; }
		public int getProjectFileID() { return 0; }
		public VisualObject getRootObject() { return root; }
		public String getShortClassName() { return null; }
		public VisualObject getSibling() { return null; }
		public VisualProject getVisualProject() { return null; }
		public VisualRepository getVisualRepository() { return null; }
		public boolean insert(VisualObject child, VisualObject before, int insertFlags) { return false; }
		public Object instantiate(PropertyInstanceGetter delegate) throws ClassNotFoundException, InstantiationException, IllegalAccessException { return null; }
		public void invokeEditor() {  }
		public void invokeSourceEditor() {  }
		/**
		 * Walks the superclass chain from beanClass comparing names, so a JToolBar bean counts as
		 * an instance of javax.swing.JComponent. Interfaces are never matched.
		 */
		public boolean isInstanceOf(String className) { for (Class c = beanClass; c != null; c = c.getSuperclass()) if (c.getName().equals(className)) return true; return false; }
		public boolean isJavaObject() { return false; }
		public boolean isValid() { return true; }
		public void setActiveObject() {  }
		public Object updateInstanceProperty(int which, Object instance, PropertyInstanceGetter delegate) throws ClassNotFoundException, InstantiationException, IllegalAccessException { return null; }
	}

	@Test
	void actionsDropOnlyOnTheFormMenusAndToolBars() {
		Bean form = new Bean(null, javax.swing.JFrame.class);
		ActionDTHelper helper = new ActionDTHelper();
		// The form itself, with no root above it, accepts the drop.
		assertTrue(helper.canDragOnto(form));
		assertTrue(helper.canDragOnto(new Bean(form, javax.swing.JToolBar.class)));
		assertTrue(helper.canDragOnto(new Bean(form, javax.swing.JMenu.class)));
		Bean button = new Bean(form, javax.swing.JButton.class);
		assertFalse(helper.canDragOnto(button));
		// The drag is aborted over a target that refuses the drop, but not over the form, which
		// accepts it.
		assertTrue(helper.abortAcceptDrag(button));
		assertFalse(helper.abortAcceptDrag(form));
	}
}

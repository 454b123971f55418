package symantec.itools.vcafe.javax.swing.menueditor;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.datatransfer.TransferableVisualObjects;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;

// The Swing Menu Designer's jobs on a form's menu bar (two menus, the first
// holding one item), in the host stand-in's IDE model.
class MenuDesignerTest {
	/**
	 * Static, but set again before every test.
	 */
	static PVisualCafe ide;
	VisualObject bar;
	MenuEditorPlugInView view;
	JFrame frame;

	@BeforeEach
	void openDesigner() throws Exception {
		System.loadLibrary("javagate");
		ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		// A fresh folder per test gives each its own project and form.
		File dir = Files.createTempDirectory("vcafe-test").toFile();
		VisualRepository form = ide.openProject(dir.getPath()).getObjectLibrary();
		VisualObject root = ide.createVisualObjectByName("javax.swing.JFrame");
		bar = ide.createVisualObjectByName("javax.swing.JMenuBar");
		VisualObject file = ide.createVisualObjectByName("javax.swing.JMenu");
		VisualObject secret = ide.createVisualObjectByName("javax.swing.JMenuItem");
		// This text is what the Alt+double-click test looks for.
		secret.findProperty("text").setValueString("Size Matters!");
		// Each parent is added before its children; the frame has no parent.
		form.addObject(root, null, null);
		form.addObject(bar, root, null);
		form.addObject(file, bar, null);
		form.addObject(secret, file, null);
		// A second menu, left without text.
		form.addObject(ide.createVisualObjectByName("javax.swing.JMenu"), bar, null);
		EventQueue.invokeAndWait(() -> {
			view = new MenuEditorPlugInView(bar);
			frame = new JFrame(view.getTitle());
			// The parent frame is set before the view's UI goes into it.
			view.setParentFrame(frame);
			frame.getContentPane().add(view.getPlugInUI());
			frame.setSize(view.getPreferredSize());
			frame.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		// Without disposing, every test would leave its frame open.
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	static void key(Component c, int id, int code, char ch) throws Exception {
		// Sent synchronously on the event thread with no modifiers, so the effects are visible
		// when this returns.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch)));
	}

	// Typing on the "Type Here" menu inserts a new JMenu, cloned from the IDE's
	// component library, into the form's menu bar as one undoable "Insert";
	// typing on the next "Type Here" (the keys go to the pane, which has the
	// focus back) inserts another.
	@Test
	void typingOnTypeHereInsertsAMenu() throws Exception {
		GlassEditPane pane = (GlassEditPane) view.menuEditor.getGlassPane();
		// Index 2, after the two menus, is the "Type Here" placeholder.
		Component typeHere = view.menuEditor.getJMenuBar().getComponent(2);
		assertTrue(typeHere instanceof DummyMenu);
		EventQueue.invokeAndWait(() -> pane.setSelectedComp(typeHere));
		// The first key goes to the frame, not the pane: it must reach the designer from there.
		key(frame, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'F');
		// The edit field exists only once the first key has been typed.
		JTextField field = pane.editTextField;
		assertNotNull(field);
		key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x');
		// "F" from the first key, then "x".
		assertEquals("Fx", field.getText());
		key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
		// The new menu is the bar's third child, after the two from set-up.
		VisualObject third = bar.getFirstChild().getSibling().getSibling();
		assertEquals("javax.swing.JMenu", third.getClassName());
		assertEquals(VisualCafe.UNDOINSERT, vcafehost.Ide.undoName);
		key(pane, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'T');
		key(pane.editTextField, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
		// The second new menu follows the first, as the bar's fourth child.
		assertEquals("T", third.getSibling().findProperty("text").getValueString());
	}

	// Asking whether Clear, Copy and Paste are enabled while a name is being
	// typed leaves the typed text and the clipboard alone.
	@Test
	void enabledStateQueryLeavesTextAndClipboard() throws Exception {
		GlassEditPane pane = (GlassEditPane) view.menuEditor.getGlassPane();
		Component typeHere = view.menuEditor.getJMenuBar().getComponent(2);
		EventQueue.invokeAndWait(() -> pane.setSelectedComp(typeHere));
		key(frame, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'F');
		JTextField field = pane.editTextField;
		key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x');
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		EventQueue.invokeAndWait(() -> {
			clipboard.setContents(new StringSelection("kept"), null);
			// "x" (positions 1 to 2) is selected so that Clear or Copy, if the query performed
			// them, would change the text or clipboard.
			field.select(1, 2);
			view.menuEditor.updateCachedEnabledInfo(typeHere);
		});
		assertEquals("Fx", field.getText());
		assertEquals("kept", clipboard.getData(DataFlavor.stringFlavor));
	}

	// Keys typed on the frame reach the designer also after its view was taken
	// out of the frame and put back.
	@Test
	void typingAfterTheViewIsPutBackStartsAnEdit() throws Exception {
		GlassEditPane pane = (GlassEditPane) view.menuEditor.getGlassPane();
		EventQueue.invokeAndWait(() -> {
			// Removing and adding back the view is the case under test; keys must still reach the
			// designer afterwards.
			frame.getContentPane().remove(view.getPlugInUI());
			frame.getContentPane().add(view.getPlugInUI());
			frame.validate();
		});
		Component typeHere = view.menuEditor.getJMenuBar().getComponent(2);
		EventQueue.invokeAndWait(() -> pane.setSelectedComp(typeHere));
		key(frame, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'F');
		assertNotNull(pane.editTextField);
		assertEquals("F", pane.editTextField.getText());
	}

	// Alt+double-click on the item named "Size Matters!" opens the Godzilla game.
	@Test
	void altDoubleClickOnSecretItemOpensGodzilla() throws Exception {
		GlassEditPane pane = (GlassEditPane) view.menuEditor.getGlassPane();
		JMenu file = (JMenu) view.menuEditor.getJMenuBar().getComponent(0);
		EventQueue.invokeAndWait(() -> pane.setSelectedComp(file.getPopupMenu().getComponent(0)));
		// Waits for the menu's popup to show; the test depends on this timing.
		Thread.sleep(300);
		Component item = pane.getSelectedComp();
		// The point is in pane coordinates; pressing 2 pixels inside lands on the item.
		Point at = pane.translateLocation(item);
		EventQueue.invokeAndWait(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK | InputEvent.ALT_DOWN_MASK, at.x + 2, at.y + 2, 2, false, MouseEvent.BUTTON1)));
		Thread.sleep(300);
		Frame game = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "Visual Cafe 3.0 - Size Matters!".equals(f.getTitle()))
				game = f;
		assertNotNull(game);
		Frame f = game;
		EventQueue.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
	}

	// Dropping the second menu, dragged from the designer, before the first
	// moves it there in the form and in the designer as one "Drag and Drop".
	@Test
	void dropBeforeFirstMenuReordersTheMenus() throws Exception {
		GlassEditPane pane = (GlassEditPane) view.menuEditor.getGlassPane();
		VisualObject file = bar.getFirstChild();
		VisualObject second = file.getSibling();
		// 2 is DnDConstants.ACTION_MOVE, for both drop action and source actions. The transferable
		// is overridden to carry the second menu.
		DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget().getDropTargetContext(), new Point(), 2, 2) {
			public Transferable getTransferable() {
				return new TransferableVisualObjects(second);
			}
		};
		EventQueue.invokeAndWait(() -> {
			// The insertion point is set directly, as a drag-over would otherwise set it: before
			// the first menu.
			pane.insertionLocation = new InsertionLocation(view.menuEditor.getJMenuBar().getComponent(0), true);
			pane.handleDrop(drop);
		});
		assertSame(second, bar.getFirstChild());
		assertSame(file, second.getSibling());
		assertNull(file.getSibling());
		// The designer's components follow the form's new order.
		assertSame(view.menuEditor.lookupJavaObject(second), view.menuEditor.getJMenuBar().getComponent(0));
		assertSame(view.menuEditor.lookupJavaObject(file), view.menuEditor.getJMenuBar().getComponent(1));
		assertEquals(VisualCafe.UNDODRAGDROP, vcafehost.Ide.undoName);
	}
}

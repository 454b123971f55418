/*
 * Edits an int property built from DebugGraphics option bits, handling LOG, FLASH and BUFFERED.
 * The text form joins the names of set options with "&". The source form ORs the fully qualified
 * constants with "|". setAsText parses the text form back and keeps any other bits. A nested
 * checkbox panel offers the same three bits: it reads the editor's value when built and writes
 * each toggle back through the owner's setValue, so the editor and the panel share one value.
 */
package symantec.itools.beans.swingxsupport;

import com.lanretro.itools.vcafe.beans.HelpIDProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * <p>
 * Property editor for debugGraphics property (an integer)
 * </p>
 */

public class DebugGraphicsEditor extends java.beans.PropertyEditorSupport {

	/**
	 * Help identifier that the custom editor panel reports through getHelpID.
	 */
	protected static final int HELP_ID = 0x0004001F;

	protected static final boolean m_Debug = false;

	protected DebugGraphicsCustomEditor m_CustomEditor;

	/**
	 * Appends names in the fixed order LOG, FLASH, BUFFERED, with "&" only between names. For
	 * example, LOG plus BUFFERED gives "LOG&BUFFERED", and a value with none of the three bits
	 * gives an empty string. The value must be a non-null Integer.
	 */
	public String getAsText() {
		int value = ((Integer) getValue()).intValue();

		StringBuffer tmp = new StringBuffer();

		if ((value & javax.swing.DebugGraphics.LOG_OPTION) != 0) {
			tmp.append("LOG");
		}
		if ((value & javax.swing.DebugGraphics.FLASH_OPTION) != 0) {
			if (tmp.length() > 0) {
				tmp.append("&");
			}
			tmp.append("FLASH");
		}
		if ((value & javax.swing.DebugGraphics.BUFFERED_OPTION) != 0) {
			if (tmp.length() > 0) {
				tmp.append("&");
			}
			tmp.append("BUFFERED");
		}

		return tmp.toString();
	}

	/**
	 * Each call builds a fresh panel bound to this editor.
	 */
	public Component getCustomEditor() {
		return new DebugGraphicsCustomEditor(this);
	}

	/**
	 * Uses the same bit tests as getAsText but joins with "|" so the result is a Java expression.
	 * For example, LOG plus FLASH gives
	 * "javax.swing.DebugGraphics.LOG_OPTION|javax.swing.DebugGraphics.FLASH_OPTION". With no bit
	 * set the result is an empty string.
	 */
	public String getJavaInitializationString() {
		int value = ((Integer) getValue()).intValue();

		StringBuffer tmp = new StringBuffer();

		if ((value & javax.swing.DebugGraphics.LOG_OPTION) != 0) {
			tmp.append("javax.swing.DebugGraphics.LOG_OPTION");
		}
		if ((value & javax.swing.DebugGraphics.FLASH_OPTION) != 0) {
			if (tmp.length() > 0) {
				tmp.append("|");
			}
			tmp.append("javax.swing.DebugGraphics.FLASH_OPTION");
		}
		if ((value & javax.swing.DebugGraphics.BUFFERED_OPTION) != 0) {
			if (tmp.length() > 0) {
				tmp.append("|");
			}
			tmp.append("javax.swing.DebugGraphics.BUFFERED_OPTION");
		}

		return tmp.toString();

	}

	public void setAsText(String text) {

		int value = ((Integer) getValue()).intValue();
		// Clears only the three handled bits, so any other bits of the current value survive a
		// text edit.
		int newValue = value & ~(javax.swing.DebugGraphics.LOG_OPTION | javax.swing.DebugGraphics.FLASH_OPTION | javax.swing.DebugGraphics.BUFFERED_OPTION);

		// Names must match exactly, and a token with spaces around it or an unknown name adds
		// nothing. StringTokenizer drops empty tokens, so "LOG&&FLASH" still works. For example,
		// "FLASH&BUFFERED" on a value of LOG yields FLASH|BUFFERED, and empty text clears all
		// three bits.
		StringTokenizer st = new StringTokenizer(text, "&");

		while (st.hasMoreTokens()) {
			String tmp = st.nextToken();
			if (tmp.equals("LOG"))
				newValue |= javax.swing.DebugGraphics.LOG_OPTION;
			if (tmp.equals("FLASH"))
				newValue |= javax.swing.DebugGraphics.FLASH_OPTION;
			if (tmp.equals("BUFFERED"))
				newValue |= javax.swing.DebugGraphics.BUFFERED_OPTION;
			;

		}

		// Only a real change reaches setValue, so a no-op edit notifies nobody.
		if (newValue != value) {
			setValue(new Integer(newValue));
		}
	}

	public void setValue(Object value) {
		super.setValue(value);
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	 * Panel with one checkbox per option bit, stacked vertically inside a bevelled border with
	 * padding.
	 */
	static class DebugGraphicsCustomEditor extends JPanel implements ActionListener, PropertyChangeListener, HelpIDProvider {

		private DebugGraphicsEditor owner;
		JCheckBox log;
		JCheckBox flash;
		JCheckBox buffered;
		JPanel jPanel1;

		public DebugGraphicsCustomEditor(DebugGraphicsEditor editor) {
			owner = editor;
			log = new JCheckBox("LOG_OPTION");
			flash = new JCheckBox("FLASH_OPTION");
			buffered = new JCheckBox("BUFFERED_OPTION");
			jPanel1 = new JPanel();
			setLayout(new BorderLayout());
			add("Center", jPanel1);
			jPanel1.setBorder(new CompoundBorder(new BevelBorder(0), new EmptyBorder(10, 10, 10, 10)));

			jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

			jPanel1.add(log);
			jPanel1.add(flash);
			jPanel1.add(buffered);

			log.addActionListener(this);
			flash.addActionListener(this);
			buffered.addActionListener(this);
			this.addPropertyChangeListener(this);

			// initialize values
			propertyChange(null);

		}

		/**
		 * Finds which checkbox fired and sets or clears its bit in the owner's value. Clearing
		 * uses XOR, which removes the bit because the checkbox was synced from the value and
		 * showed the bit as set before the click.
		 */
		public void actionPerformed(ActionEvent e

		) {
			JCheckBox myCB = (JCheckBox) e.getSource();

			// get present property value
			int value = ((Integer) owner.getValue()).intValue();
			int newValue = value;

			if (myCB == log) {
				if (log.isSelected()) {
					newValue |= javax.swing.DebugGraphics.LOG_OPTION;
				} else {
					newValue ^= javax.swing.DebugGraphics.LOG_OPTION;
				}

			} else if (myCB == flash) {
				if (flash.isSelected()) {
					newValue |= javax.swing.DebugGraphics.FLASH_OPTION;
				} else {
					newValue ^= javax.swing.DebugGraphics.FLASH_OPTION;
				}

			} else if (myCB == buffered) {
				if (buffered.isSelected()) {
					newValue |= javax.swing.DebugGraphics.BUFFERED_OPTION;
				} else {
					newValue ^= javax.swing.DebugGraphics.BUFFERED_OPTION;
				}
			}

			// Writes back only when the bits actually changed.
			if (newValue != value) {
				owner.setValue(new Integer(newValue));
			}

		}

		public int getHelpID() {
			return HELP_ID;
		}

		/**
		 * Ignores its event and re-reads the owner's value, ticking each checkbox whose bit is
		 * set. The constructor calls it with null to set the initial state.
		 */
		public void propertyChange(PropertyChangeEvent e) {
			int value = ((Integer) owner.getValue()).intValue(); // get value of owner for comparison

			log.setSelected((value & javax.swing.DebugGraphics.LOG_OPTION) != 0);
			flash.setSelected((value & javax.swing.DebugGraphics.FLASH_OPTION) != 0);
			buffered.setSelected((value & javax.swing.DebugGraphics.BUFFERED_OPTION) != 0);

		}

	}

}

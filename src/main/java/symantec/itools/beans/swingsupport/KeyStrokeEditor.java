/*
 * Edits a KeyStroke property: it renders the value as readable text, as a Java expression that
 * rebuilds it, and through a Swing panel with one key field and four modifier check boxes. The
 * panel reads and writes the value through its owning editor, so both share one KeyStroke. Typing
 * a key or toggling a box rebuilds the KeyStroke at once from the panel state, and getCustomEditor
 * refreshes the panel from the value before handing it out.
 */
package symantec.itools.beans.swingsupport;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import com.lanretro.itools.vcafe.beans.HelpIDProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

/**
 * KeyStrokeEditor
 */

public class KeyStrokeEditor extends PropertyEditorSupport
{
	/**
	 * One panel per editor, built with the editor itself so the panel reads and sets this editor's
	 * value.
	 */
	protected CustomKeyStrokeEditor customEditor = new CustomKeyStrokeEditor(this);
	protected static final int HELP_ID = 262174;

	/**
	 * Builds modifiers in fixed SHIFT, CTRL, ALT, META order joined by hyphens, then a space and
	 * the key code as a char; e.g. SHIFT and CTRL with code 65 give "SHIFT-CTRL A". A null value
	 * yields "".
	 */
	public String getAsText()
	{
		StringBuffer s = new StringBuffer("");
		KeyStroke k = (KeyStroke)getValue();
		if (k != null)
		{
			int mods = k.getModifiers();
			//
			//shift-ctrl-alt-meta-char
			if ((mods & KeyEvent.SHIFT_MASK) != 0)
				s.append("SHIFT");
			if ((mods & KeyEvent.CTRL_MASK) != 0)
			{
				if (s.length() > 0 )
				 s.append("-");
				s.append("CTRL");
			}
			if ((mods & KeyEvent.ALT_MASK) != 0)
			{
				if (s.length() > 0 )
				 s.append("-");
				s.append("ALT");
			}
			if ((mods & KeyEvent.META_MASK) != 0)
			{
				if (s.length() > 0 )
				 s.append("-");
				s.append("META");
			}
			// The space is appended even with no modifiers, so a bare A shows as " A".
			s.append(" ").append((char)k.getKeyCode());
		}
		return s.toString();
	}

	/**
	 * Refreshes the panel first so it shows the current value, not whatever was left from the last
	 * edit.
	 */
	public Component getCustomEditor()
	{
		customEditor.displayCurrentValue();
		return customEditor;
	}

	/**
	 * Produces a call to KeyStroke.getKeyStroke; e.g. CTRL with key code 65 gives
	 * "javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A,
	 * java.awt.Event.CTRL_MASK)".
	 */
	public String getJavaInitializationString()
	{

		KeyStroke k = (KeyStroke)getValue();
		if (k == null)
			return "null";

		StringBuffer mod = new StringBuffer("");
		String key = "null";
		// The key code is treated as a character, which matches the panel since it stores the
		// uppercase typed char as the code.
		char c = (char)k.getKeyCode();
		// Letters and digits map directly onto VK_ names by appending the char, e.g. 'Q' gives
		// VK_Q.
		if (Character.isLetterOrDigit(c))
		{
			//define alphabets and numbers
			key = new StringBuffer ("java.awt.event.KeyEvent.VK_").append(c).toString() ;
		}
		else
		{
			//define special characters
			switch (c)
			{
				case ';': key = "java.awt.event.KeyEvent.VK_SEMICOLON"; break;
				case '=': key = "java.awt.event.KeyEvent.VK_EQUALS"; break;
				case '[' : key = "java.awt.event.KeyEvent.VK_OPEN_BRACKET"; break;
				case '\\' : key = "java.awt.event.KeyEvent.VK_BACK_SLASH"; break;
				case ']' : key = "java.awt.event.KeyEvent.VK_CLOSE_BRACKET"; break;
				case ',' : key = "java.awt.event.KeyEvent.VK_COMMA ";	break;
				case ' ' : key = "java.awt.event.KeyEvent.VK_SPACE"; break;
				case '.' : key = "java.awt.event.KeyEvent.VK_PERIOD"; break;
				case '/' : key = "java.awt.event.KeyEvent.VK_SLASH"; break;
			}
			//special case on "`' char
			if (c == 96)
				key = "java.awt.event.KeyEvent.VK_BACK_QUOTE";
			//special case on "'" char
			if (c == 39)
				key = "java.awt.event.KeyEvent.VK_QUOTE";
			// hyphen requires special handling
			if (c == 45)
				key = new StringBuffer("'").append(c).append("'").toString();
		}
		int mods = k.getModifiers();
		// Modifier names are joined with | in the same order getAsText uses.
		if ((mods & KeyEvent.SHIFT_MASK) > 0)
			mod.append("java.awt.Event.SHIFT_MASK");
		if ((mods & KeyEvent.CTRL_MASK) > 0)
		{
			if (mod.length() > 0)
				mod.append("|");
			mod.append("java.awt.Event.CTRL_MASK");
		}
		if ((mods & KeyEvent.ALT_MASK) > 0)
		{
			if (mod.length() > 0)
				mod.append("|");
			mod.append("java.awt.Event.ALT_MASK");
		}
		if ((mods & KeyEvent.META_MASK) > 0)
		{
			if (mod.length() > 0)
				mod.append("|");
			mod.append("java.awt.Event.META_MASK");
		}

		// A KeyStroke with no modifiers still needs an int argument, so 0 is written.
		if (mod.length() == 0)
			mod.append("0");
		// The boolean argument is added only for release strokes, so press strokes use the
		// two-argument overload.
		String release = "";
		if (k.isOnKeyRelease())
			release = ", true";

		return new StringBuffer("javax.swing.KeyStroke.getKeyStroke(").append(key).append(", ").append(mod.toString()).append(release).append(")").toString();
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

  /**
   * The custom editor panel: a one-character key field over four modifier check boxes, each change
   * rebuilding the owner's value.
   */
  public static class CustomKeyStrokeEditor extends JPanel implements HelpIDProvider
  {
	  private KeyStrokeEditor owner;
	  KeyStrokeEditor editor;
	  JTextField charInput;
	  JCheckBox control, shift, alt, meta;
	  /**
	   * Working modifier bits, rebuilt by SymAction on every change.
	   */
	  int mods;
	  SymAction lSymAction;
	  SymKey aSymKey;

	  public CustomKeyStrokeEditor(KeyStrokeEditor owner)
	  {

		  super();
		this.owner = owner;
		lSymAction = new CustomKeyStrokeEditor.SymAction();
		aSymKey = new CustomKeyStrokeEditor.SymKey(this);
		// Construction errors are printed and swallowed, so the panel may end up partly built.
		try
			{
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			charInput = new JTextField();
			charInput.selectAll();
			charInput.setEditable(true);
			add(charInput);
			shift = new JCheckBox("SHIFT_MASK");
			control = new JCheckBox("CONTROL_MASK");
			alt = new JCheckBox("ALT_MASK");
			meta = new JCheckBox("META_MASK");
			add(shift);
			add(control);
			add(alt);
			add(meta);
			shift.addActionListener(lSymAction);
			control.addActionListener(lSymAction);
			alt.addActionListener(lSymAction);
			meta.addActionListener(lSymAction);
			charInput.addKeyListener(aSymKey);
			}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
	  }

	/**
	 * Resets every control, then fills them from the owner's value; a null value leaves a blank
	 * field and all boxes cleared.
	 */
	public void displayCurrentValue()
	{
		KeyStroke k = (KeyStroke)owner.getValue();
		charInput.setText(" ");
		shift.setSelected(false);
		control.setSelected(false);
		alt.setSelected(false);
		meta.setSelected(false);
		if (k != null)
		{
			int mods = k.getModifiers();
			char c = (char)k.getKeyCode();
			//only ASCII chars for now.
			if (c > 32 && c < 128)
				charInput.setText(new Character(Character.toUpperCase(c)).toString());
			if ((mods & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK)
				shift.setSelected(true);
			if ((mods & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK)
				control.setSelected(true);
			if ((mods & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK)
				alt.setSelected(true);
			if ((mods & KeyEvent.META_MASK) == KeyEvent.META_MASK)
				meta.setSelected(true);
		}

	}

	public int getHelpID()
	{
		return KeyStrokeEditor.HELP_ID;
	}

	  //=========Action================
	  class SymAction implements ActionListener {
		/**
		 * Rebuilds the value from the panel: it starts from the current modifiers, then sets or
		 * clears each of the four mask bits from its check box, so other bits carry over.
		 */
		public void actionPerformed(ActionEvent event) {
		  boolean hasKey = false;
		  StringBuffer buf = new StringBuffer();
		  String key = "";
		  KeyStroke k = (KeyStroke) owner.getValue();
		  if (k != null)
		  {
			mods = k.getModifiers();
		  }
		  else
		   mods = 0;

		  if (shift.isSelected())
		  {
			mods = mods | KeyEvent.SHIFT_MASK;
			buf.append("SHIFT");
			hasKey = true;
		  }
		  else
			mods = mods & ~KeyEvent.SHIFT_MASK;
		  if (control.isSelected())
		  {
			mods = mods | KeyEvent.CTRL_MASK;
			if (buf.length() > 0)
				buf.append("-");
			buf.append("CRTL");
			hasKey = true;
		  }
		  else
			mods = mods & ~KeyEvent.CTRL_MASK;

		  if (alt.isSelected())
		  {
			mods = mods | KeyEvent.ALT_MASK;
			if (buf.length() > 0)
			 buf.append("-");
			buf.append("ALT");
			hasKey = true;
		  }
		  else
			mods = mods & ~KeyEvent.ALT_MASK;

		  if (meta.isSelected())
		  {
			mods = mods | KeyEvent.META_MASK;
			if (buf.length() > 0)
				buf.append("-");
			buf.append("META");
			hasKey = true;
		  }
		  else
			mods = mods & ~KeyEvent.META_MASK;

		  key = charInput.getText();
		  // A new KeyStroke is set only when at least one box is checked and the field holds
		  // exactly one non-space char; otherwise the value becomes null, e.g. a letter with no
		  // modifier clears the property.
		  if (hasKey == true && key.length() == 1 && !Character.isWhitespace(key.charAt(0)))
		  {
			buf.append(new StringBuffer("  ").append(key).toString());
			// The char is widened to an int key code; because SymKey uppercases letters, 'a'
			// becomes 65, which matches VK_A.
			owner.setValue(KeyStroke.getKeyStroke(key.charAt(0), mods, false));
		  }
		  else
			owner.setValue(null);
		}
	  }


	  /**
	   * Key listener on the field that turns each typed key into a single uppercase character and
	   * rebuilds the value.
	   */
	  static class SymKey extends KeyAdapter
	  {
		private CustomKeyStrokeEditor owner;

		SymKey(CustomKeyStrokeEditor adaptee)
		{
		 owner = adaptee;
		}
		public void keyTyped(KeyEvent event)
		 {
			// Consuming the event keeps the field from inserting the key itself, so the field
			// holds only the text set below.
			event.consume();
			char keyPressed = event.getKeyChar();
			char c = keyPressed;

			if (c > 32 && c < 128)
				owner.charInput.setText((new Character(Character.toUpperCase(keyPressed)).toString()));
			else
				owner.charInput.setText(" ");
			// Rebuilds the value at once, exactly as a check box click does.
			owner.lSymAction.actionPerformed(new ActionEvent(this, 0, null));
		} //keyTyped
	  } //SymKey

  } //CustomKeyStrokeEditor


} //KeyStrokeEditor

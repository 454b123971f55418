/*
 * Edits a Swing KeyStroke bean property as text, as generated Java source, or through a small
 * panel. getAsText and getJavaInitializationString both read the stored value and turn its
 * modifier bits and key code into strings. The nested panel shares its owning editor's value.
 * getCustomEditor refreshes the panel from that value before returning it. Checkbox toggles and
 * typed keys both run the same listener, which builds a new KeyStroke and writes it back with
 * setValue.
 */
package symantec.itools.beans.swingxsupport;

import com.lanretro.itools.vcafe.beans.HelpIDProvider;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Editor for keystroke objects  <br>
 * <br>
 * Allows KeyStrokes to be selected either via a text field or a dialog box.
 * A KeyStroke is described by a key code (a KeyEvent constant) and a set of modifier flags.
 */
public class KeyStrokeEditor extends PropertyEditorSupport
{
  /**
   * Built once per editor and given this editor, so the panel's listeners read and write this
   * editor's value.
   */
  protected CustomKeyStrokeEditor customEditor = new CustomKeyStrokeEditor(this);
  /**
   * Returned by the panel's getHelpID.
   */
  protected static final int HELP_ID = 262174;
  
	/**
	 * Returns the current value as text.  For example: "CTRL X".
	 */
  public String getAsText()							
  {
    KeyStroke ks = (KeyStroke)getValue();
    
    // A null value shows as empty text.
    if (ks == null) return "";

    StringBuffer res = new StringBuffer();

    // Modifiers are added in the fixed order SHIFT, CTRL, ALT, META, joined by "-", then a space
    // and the key text. For example, SHIFT|CTRL with X gives "SHIFT-CTRL X", and no modifiers
    // gives " X".
    int mods = ks.getModifiers();
    if ((mods & InputEvent.SHIFT_MASK ) != 0) res.append("SHIFT");
    if ((mods & InputEvent.CTRL_MASK  ) != 0) {
      if ( res.length() > 0) res.append("-");
      res.append("CTRL");
    }
    if ((mods & InputEvent.ALT_MASK   ) != 0) {
      if ( res.length() > 0) res.append("-");
      res.append("ALT");
    }
    if ((mods & InputEvent.META_MASK  ) != 0) {
      if ( res.length() > 0) res.append("-");
      res.append("META");
    }

    res.append(" ").append(KeyEvent.getKeyText(ks.getKeyCode()));
    return res.toString();
  }
  
	/**
	 * Returns a custom editor component that can be used to select a KeyStroke via a dialog box.
	 */
  public Component getCustomEditor()				
  {
    customEditor.displayCurrentValue();
    return customEditor;
  }
  
	/**
	 * Returns a Java language code snippet representing the current KeyStroke, for code generation.
	 * @see java.beans.PropertyEditor#getJavaInitializationString
	 */
  public String getJavaInitializationString()		
  {
    KeyStroke ks = (KeyStroke)getValue();
    // The literal "null" makes the generated code assign null.
    if (ks == null) return "null";

    StringBuffer mod = new StringBuffer();

    String theKey = "null";
    // The cast is only compared with punctuation literals, and only when no VK_ constant matches
    // the code.
    char keycode = (char)ks.getKeyCode();
    String vkName = getVKName(ks.getKeyCode());
    if (vkName != null) theKey = "java.awt.event.KeyEvent." + vkName;
    else 
    {
      // If no case matches, theKey stays the literal "null".
      switch (keycode)
      {
        case ' '  : theKey = "java.awt.event.KeyEvent.VK_SPACE"				; break;
        case ','  : theKey = "java.awt.event.KeyEvent.VK_COMMA "				; break;
        case ';'  : theKey = "java.awt.event.KeyEvent.VK_SEMICOLON"			; break;
        case '['  : theKey = "java.awt.event.KeyEvent.VK_OPEN_BRACKET"			; break;
        case ']'  : theKey = "java.awt.event.KeyEvent.VK_CLOSE_BRACKET"		; break;
        case '/'  : theKey = "java.awt.event.KeyEvent.VK_SLASH"					; break;
        case '.'  : theKey = "java.awt.event.KeyEvent.VK_PERIOD"				; break;
        case '\\' : theKey = "java.awt.event.KeyEvent.VK_BACK_SLASH"			; break;
        case '='  : theKey = "java.awt.event.KeyEvent.VK_EQUALS"				; break;
      }

      if (keycode == '`')	theKey = "java.awt.event.KeyEvent.VK_BACK_QUOTE";
      if (keycode == '\'')	theKey = "java.awt.event.KeyEvent.VK_QUOTE";
      // Minus is written as a char literal, "'-'".
      if (keycode == '-')	theKey = "'" + keycode + "'";
    }


    // Mask names are joined with "|" in the same order as getAsText.
    int mods = ks.getModifiers();
    if ((mods & InputEvent.SHIFT_MASK ) > 0) mod.append("java.awt.Event.SHIFT_MASK");
    if ((mods & InputEvent.CTRL_MASK  ) > 0)
    {
      if (mod.length() > 0) mod.append("|");
      mod.append("java.awt.Event.CTRL_MASK");
    }
    if ((mods & InputEvent.ALT_MASK   ) > 0)
    {
      if (mod.length() > 0) mod.append("|");
      mod.append("java.awt.Event.ALT_MASK");
    }
    if ((mods & InputEvent.META_MASK  ) > 0)
    {
      if (mod.length() > 0) mod.append("|");
      mod.append("java.awt.Event.META_MASK");
    }


	// With no modifiers the argument is "0". For example, CTRL with VK_S gives
	// "javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S,
	// java.awt.Event.CTRL_MASK)".
	if (mod.length() == 0) mod.append("0");
	// The third argument is added only for release keystrokes.
	String onKR = ks.isOnKeyRelease() ? ", true" : "";
    return "javax.swing.KeyStroke.getKeyStroke(" + theKey + ", " + mod.toString() + onKR + ")";
  }
  
	/**
	 * Returns the name of the KeyEvent.VK_ constant of the key code, or null.
	 */
  static String getVKName(int keyCode)
  {
    // Scans the public fields of KeyEvent and returns the first VK_ field whose value equals
    // keyCode. getFields promises no order, so if two constants share a value, which name comes
    // back is not fixed.
    java.lang.reflect.Field[] fields = KeyEvent.class.getFields();
    for (int i = 0; i < fields.length; i++)
    {
      try
      {
        // getInt(null) works because the VK_ fields are static. A field that throws
        // IllegalAccessException is skipped.
        if (fields[i].getName().startsWith("VK_") && fields[i].getInt(null) == keyCode)
          return fields[i].getName();
      }
      catch (IllegalAccessException e) {}
    }
    return null;
  }

	/**
	 * @return  <tt>true</tt>
	 * @see java.beans.PropertyEditor#supportsCustomEditor
	 */
  public boolean supportsCustomEditor()
  {
    // Tells the builder tool to use getCustomEditor.
    return true;
  }
  

  public static class CustomKeyStrokeEditor extends JPanel implements HelpIDProvider
  {
    /**
     * The owning editor, whose value every control reads and writes.
     */
    private KeyStrokeEditor	keyStrokeEditor; 
    KeyStrokeEditor	editor;
    JTextField		charInput; 
    JCheckBox		control, shift, alt, meta; 
    /**
     * The modifier mask, rebuilt from the checkboxes on each action.
     */
    int			mods; 
    SymAction		lSymAction;
    SymKey			aSymKey;

    public CustomKeyStrokeEditor(KeyStrokeEditor pe) 
    {
      keyStrokeEditor	= pe;
      this.keyStrokeEditor	= pe;
      // The listeners are made before the controls. SymKey gets this panel so it can reach
      // charInput and lSymAction.
      lSymAction	= new SymAction();
      aSymKey		= new SymKey(this); 
  
      try 
      { 
        // Stacks the controls vertically, with the text field above the four checkboxes.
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

        // Each checkbox toggle rebuilds the keystroke.
        shift.addActionListener(lSymAction); 
        control.addActionListener(lSymAction);
        alt.addActionListener(lSymAction); 
        meta.addActionListener(lSymAction); 
        // Typed keys go to SymKey, which controls the field's text itself.
        charInput.addKeyListener(aSymKey);

      } catch (Exception ex) { System.out.println(ex.toString()); }
    } 
    
    /**
    * Show the currently selected KeyStroke attributes.
    */
    public void displayCurrentValue() 
    {
      // Every control is cleared first, so a null value shows a blank field and no boxes checked.
      KeyStroke keyValue = (KeyStroke)keyStrokeEditor.getValue();
      charInput.setText(" ");
      shift.setSelected(false);
      control.setSelected(false);
      alt.setSelected(false);
      meta.setSelected(false);

      if (keyValue != null) 
      {
        int modifiers = keyValue.getModifiers(); 
        char keyCode = (char)keyValue.getKeyCode();

        // Only codes above space and below 128 that are not lowercase show as a character. For
        // example, 65 shows "A", while 112 maps to lowercase 'p' and leaves the field blank.
        if (keyCode > ' ' && keyCode < 128 && !Character.isLowerCase(keyCode))
				charInput.setText(new Character(Character.toUpperCase(keyCode)).toString()); 

        // Each checkbox mirrors one mask bit.
        if ((modifiers & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK)		shift.setSelected(true); 
        if ((modifiers & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK)		control.setSelected(true); 
        if ((modifiers & InputEvent.ALT_MASK) == InputEvent.ALT_MASK)			alt.setSelected(true); 
        if ((modifiers & InputEvent.META_MASK) == InputEvent.META_MASK)		meta.setSelected(true); 
      }
    }
    
	public int getHelpID()
	{ return HELP_ID; }

    /**
    * Update KeyStroke based on user selections.
    */
    class SymAction implements ActionListener
    { 

      /**
       * Starts from the stored value's modifiers, so bits other than these four are kept. Each of
       * the four is then set or cleared to match its checkbox.
       */
      public void actionPerformed(ActionEvent event) 
      { 
        boolean modifierChanged = false;
        StringBuffer newKeystroke = new StringBuffer(); 
        KeyStroke keyValue = (KeyStroke)keyStrokeEditor.getValue();
        if (keyValue != null) 
					mods = keyValue.getModifiers();
        else 
					mods = 0;

        if (shift.isSelected()) 
        { 
          mods = mods | InputEvent.SHIFT_MASK;  
          newKeystroke.append("SHIFT");  
          modifierChanged = true;
        }
        else		mods = mods & ~InputEvent.SHIFT_MASK; 

        if (control.isSelected()) 
        { 
          mods = mods | InputEvent.CTRL_MASK; 
          if (newKeystroke.length() > 0) newKeystroke.append("-"); 
          newKeystroke.append("CRTL"); 
          modifierChanged = true;
        }
        else		mods = mods & ~InputEvent.CTRL_MASK; 

        if (alt.isSelected()) 
        { 
          mods = mods | InputEvent.ALT_MASK; 
          if (newKeystroke.length() > 0) newKeystroke.append("-");
          newKeystroke.append("ALT"); 
          modifierChanged = true;
        }
        else		mods = mods & ~InputEvent.ALT_MASK;

        if (meta.isSelected()) 
        {
          mods = mods | InputEvent.META_MASK; 
          if (newKeystroke.length() > 0) newKeystroke.append("-");
          newKeystroke.append("META"); 
          modifierChanged = true;
        } 
        else		mods= mods & ~InputEvent.META_MASK;


        // The key comes from the field's text, not from the stored value.
        String sChar = charInput.getText(); 

        // A keystroke is stored only if a box is checked and the field holds exactly one
        // non-whitespace character; otherwise the value becomes null. For example, "A" with CTRL
        // gives code 65 with CTRL_MASK, and "A" with no boxes gives null.
        if (modifierChanged == true && sChar.length() == 1 && !Character.isWhitespace(sChar.charAt(0))) 
        { 
          newKeystroke.append( "  " + sChar); 
          // The character's numeric value is passed as the key code.
          keyStrokeEditor.setValue(KeyStroke.getKeyStroke(sChar.charAt(0), mods, false));
        }
        else  
          keyStrokeEditor.setValue(null);
      }
    }

    /**
    * Update KeyStroke based on user selections. 
    */
    static class SymKey extends KeyAdapter
    {
      /**
       * The panel whose field and action listener this drives.
       */
      private CustomKeyStrokeEditor panel;

      SymKey(CustomKeyStrokeEditor panel)
      {
        this.panel = panel;
        this.panel = panel;
      }

      public void keyTyped(KeyEvent event) 
      { 
        ActionEvent mod; 

        // Consuming the event stops the field from inserting the character itself, so the field
        // holds only the one character set below.
        event.consume();
        char keyCode = event.getKeyChar();

        // Printable ASCII is uppercased. Space, control and non-ASCII characters set the field to
        // " ", so the value becomes null.
        if (keyCode > ' ' && keyCode < 128) 
                    panel.charInput.setText(new Character(Character.toUpperCase(keyCode)).toString());
        else {
            panel.charInput.setText(" ");
           }
        // A synthetic event makes SymAction rebuild the keystroke from the new text and the
        // current checkboxes.
        mod = new ActionEvent(this, 0, null);
        panel.lSymAction.actionPerformed(mod);
      }
    }
  }
}

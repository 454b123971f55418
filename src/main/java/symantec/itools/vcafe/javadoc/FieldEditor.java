/*
 * Builds a Swing panel that shows one field's javadoc comment split into a description, @since,
 * @deprecated and @see part, lets the user edit them, and writes them back as a javadoc block.
 * initializeEditor clears the string fields and parses the incoming comment into them through
 * JavaDocParser. displayTagsInEditor then copies those strings into the widgets. getJavadocText
 * reads the widgets back and rebuilds the comment with the inherited prefix, wordWrap,
 * parseTextArea and doEmptyLine. Four listener classes handle events: SymItem toggles the
 * deprecated area, SymFocus records focus, SymKey marks edits dirty or beeps when locked, and
 * SymMouse handles clicks in the since field.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
*  This class is defined to display and edit javadoc comments for
*  fields in the source code. The javadoc fields that are displayed and
*  editable in this template are
*  <ul>
*   <li>description comment</li>
*   <li>@since field</li>
*   <li>@deprecated field</li>
*   <li>@see fields</li>
*  </ul> 
*/
public class FieldEditor extends EditorTemplate {
	/**
	 * The scope of the member that is being edited.
	 */
	int objectType;
	
	/**
	 * The object name.
	 */
	String objectName;
	
	String author;
	
	String version;
	
	/**
	 * Used for the @see field.
	 */
	String seeAlso;
	
	/**
	 * Field for the @since javadoc tag.
	 */
	String since;
	
	/**
	 * Field for the @deprecated tag (text)
	 */
	String deprecatedText;
	
	/**
	 * Field for the javadoc description
	 */
	String description;

	/**
	 * Hold the state of the deprecated checkbox
	 */
	boolean deprecatedCheckBoxState;

	BorderLabel titleLabel;
	/**
	 * Each label is handed to the constructor of the text component it heads. The deprecated area
	 * gets null because the checkbox serves as its heading.
	 */
	BorderLabel descriptionLabel;
	JavaDocTextArea descriptionTextArea;
	JPanel sincePanel;
	BorderLabel sinceLabel;
	JavaDocTextField sinceTextField;
	JCheckBox deprecatedCheckBox;
	JavaDocTextArea deprecatedTextArea;
	BorderLabel seeAlsoLabel;
	JavaDocTextArea seeAlsoTextArea;
	JScrollPane descriptionScrollPanel;
	JScrollPane seeAlsoScrollPanel;
	JScrollPane deprecatedScrollPanel;

	boolean fComponentsAdjusted = false;
	
	
	/**
	 * Stacks four BorderLayout panels in a single GridBagLayout column, one row each. Vertical
	 * weights are 1.0 for description, 0 for since, and 0.5 for deprecated and see-also, so spare
	 * height splits 2:1:1 and the since field keeps its preferred height. The same constraints
	 * object is reused and changed between calls, which works because GridBagLayout.setConstraints
	 * stores a copy.
	 */
	public FieldEditor(JavaDocEditor jde) {
		super(jde);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// fill 1 is GridBagConstraints.BOTH and gridwidth 0 is REMAINDER, so every panel fills its
		// cell and ends its row.
		gridBagConstraints.fill = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0,10,3,10);
		gridBagConstraints.gridheight = 10;
		gridBagConstraints.gridwidth = 0;
		
		Dimension ts = new Dimension(0,0);
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(gridBagLayout);
		JPanel jPanel2 = new JPanel();
		jPanel2.setLayout(new BorderLayout(0,0));
		// A zero preferred size leaves this panel's height to the weights rather than to the text
		// it holds; jPanel4 and jPanel5 get the same treatment.
		jPanel2.setPreferredSize(ts);

		descriptionLabel =
		new BorderLabel(super.javaDocEditorBundle.getString("Description_text"), BorderFactory.createEmptyBorder());
		descriptionLabel.setDisplayedMnemonic('x');
		descriptionLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_the_main_javadoc_description_for_field"));
		descriptionLabel.setHorizontalAlignment(2);
		descriptionLabel.setFont(super.editor.getDialogFont());
		descriptionLabel.setForeground(Color.black);
		jPanel2.add("North", descriptionLabel);

		descriptionScrollPanel = new JScrollPane();
		jPanel2.add(descriptionScrollPanel);
		descriptionTextArea = new JavaDocTextArea(super.editor, descriptionLabel);
		gridBagLayout.setConstraints(jPanel2, gridBagConstraints);
		descriptionScrollPanel.getViewport().add(descriptionTextArea);
		mainPanel.add(jPanel2);

		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BorderLayout(0,0));

		sinceLabel =
		new BorderLabel(super.javaDocEditorBundle.getString("Since"), BorderFactory.createEmptyBorder());
		sinceLabel.setDisplayedMnemonic('n');
		sinceLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_a_description_for_the__since_field"));
		sinceLabel.setHorizontalAlignment(2);
		sinceLabel.setFont(super.editor.getDialogFont());
		sinceLabel.setForeground(Color.black);
		jPanel3.add("North", sinceLabel);

		sinceTextField = new JavaDocTextField(jde,sinceLabel);
		jPanel3.add(sinceTextField );
		gridBagConstraints.weighty = 0;
		gridBagConstraints.gridwidth = 0;
		gridBagLayout.setConstraints(jPanel3, gridBagConstraints);
		mainPanel.add(jPanel3);

		JPanel jPanel4 = new JPanel();
		jPanel4.setLayout(new BorderLayout(0,0));
		jPanel4.setPreferredSize(ts);

		deprecatedCheckBox = new JCheckBox(super.javaDocEditorBundle.getString("Deprecated"));
		deprecatedCheckBox.setMnemonic('r');
		deprecatedCheckBox.setToolTipText(super.javaDocEditorBundle.getString("Describe_why_this_field_has_been"));
		deprecatedCheckBox.setFont(super.editor.getDialogFont());
		deprecatedCheckBox.setForeground(Color.black);

		JPanel jPanel10 = new JPanel();
		jPanel10.setLayout(new BorderLayout(0,0));

		jPanel10.add("West",deprecatedCheckBox);
		jPanel10.setVisible(true);
		jPanel4.add("North",jPanel10);
		deprecatedScrollPanel = new JScrollPane();

		jPanel4.add(deprecatedScrollPanel);
		deprecatedTextArea = new JavaDocTextArea(super.editor, null);
		gridBagConstraints.weighty = 0.5;
		gridBagLayout.setConstraints(jPanel4, gridBagConstraints);
		deprecatedScrollPanel.getViewport().add(deprecatedTextArea);
		mainPanel.add(jPanel4);

		JPanel jPanel5 = new JPanel();
		jPanel5.setLayout(new BorderLayout(0,0));
		jPanel5.setPreferredSize(ts);

		seeAlsoLabel = new BorderLabel(super.javaDocEditorBundle.getString("See_Also__one_per_line"), BorderFactory.createEmptyBorder());
		seeAlsoLabel.setDisplayedMnemonic('l');
		seeAlsoLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_related_references_for_the__see"));
		seeAlsoLabel.setHorizontalAlignment(2);
		seeAlsoLabel.setFont(super.editor.getDialogFont());
		seeAlsoLabel.setForeground(Color.black);

		jPanel5.add("North", seeAlsoLabel);
		seeAlsoScrollPanel = new JScrollPane();
		jPanel5.add(seeAlsoScrollPanel);
		seeAlsoTextArea = new JavaDocTextArea(super.editor,seeAlsoLabel);
		gridBagConstraints.weighty = 0.5;
		gridBagLayout.setConstraints(jPanel5, gridBagConstraints);
		seeAlsoScrollPanel.getViewport().add(seeAlsoTextArea);
		mainPanel.add(jPanel5);
		add(mainPanel);

		JPanel localPanel = new JPanel();
		localPanel.setLayout(gridBagLayout);
		gridBagConstraints.fill = 1;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(0,0,0,0);
		gridBagConstraints.gridheight = 10;
		gridBagConstraints.gridwidth = 0;
		
		// The checkbox is the only item source, and SymItem checks for it explicitly.
		SymItem lSymItem = new SymItem();
		deprecatedCheckBox.addItemListener(lSymItem);
		SymFocus focusAdapter = new SymFocus(this);
		// add focus change listeners
		descriptionTextArea.addFocusListener(focusAdapter);
		seeAlsoTextArea.addFocusListener(focusAdapter);
		deprecatedTextArea.addFocusListener(focusAdapter);
		sinceTextField.addFocusListener(focusAdapter);
		
		SymKey keyAdapter = new SymKey(this);
		
		descriptionTextArea.addKeyListener(keyAdapter);
		sinceTextField.addKeyListener(keyAdapter);
		deprecatedTextArea.addKeyListener(keyAdapter);
		seeAlsoTextArea.addKeyListener(keyAdapter);
		
		// add popup listeners
		this.addPopupListener(mainPanel);
		// Popup listeners go on each text component as well as on mainPanel, so right clicks
		// inside the fields also reach the base class's popup handling.
		this.addPopupListener(descriptionTextArea);
		this.addPopupListener(sinceTextField);
		this.addPopupListener(deprecatedTextArea);
		this.addPopupListener(seeAlsoTextArea);

		SymMouse mouseAdapter = new SymMouse(this);

		// select all text in sinceTextField on double click
		sinceTextField.addMouseListener(mouseAdapter);
	}
	
	/**
	 * Flips the area's current enabled state instead of reading the checkbox, so the area must
	 * start in step with the box; displayTagsInEditor ensures that. Opaque is set from the state
	 * before the flip: a disabled area becomes opaque, then enabled. Dirty is set only when the
	 * box differs from the state loaded from the source, so unticking a freshly ticked box back
	 * leaves any earlier dirty flag in place.
	 */
	void deprecatedCheckBox_ItemStateChanged(ItemEvent itemEvent) {
		deprecatedTextArea.setOpaque(!deprecatedTextArea.isEnabled());
		deprecatedTextArea.setEnabled(!deprecatedTextArea.isEnabled());
		if (deprecatedCheckBoxState != deprecatedCheckBox.isSelected()) {
			editor.setDirty(true);
		}
		deprecatedTextArea.repaint();

	}
	void deprecatedTextArea_FocusChanged(FocusEvent focusEvent, boolean hasFocus) {
		deprecatedTextArea.focusChanged(hasFocus);
	}
	void descriptionTextArea_FocusChanged(FocusEvent focusEvent, boolean hasFocus) {
		descriptionTextArea.focusChanged(hasFocus);
	}
	void displayTagsInEditor() {

		seeAlsoTextArea.setText(seeAlso);
		sinceTextField.setText(since);
		descriptionTextArea.setText(description);
		deprecatedTextArea.setText(deprecatedText);
		// setSelected fires an item event when the selection changes, and the handler flips the
		// area. The explicit opaque and enabled settings below then restore the loaded state. No
		// dirty flag results, because deprecatedCheckBoxState matches the box at that point.
		if (deprecatedCheckBoxState) {
			deprecatedCheckBox.setSelected(true);
		} else {
			deprecatedCheckBox.setSelected(false);
		}
		deprecatedTextArea.setOpaque(deprecatedCheckBoxState);
		deprecatedTextArea.setEnabled(deprecatedCheckBoxState);
		deprecatedTextArea.repaint();
	}
	/**
	* Called when done with javadoc edit to get buffer of javadoc string 
	*/
	public String getJavadocText() {
		// The description keeps its surrounding whitespace, while since, see-also and deprecated
		// text are trimmed. A see-also value built by parseJavadocString therefore loses its final
		// newline here.
		description = descriptionTextArea.getText();
		since = sinceTextField.getText();
		seeAlso = seeAlsoTextArea.getText();
		deprecatedText = deprecatedTextArea.getText();

		since = since.trim();
		seeAlso = seeAlso.trim();
		deprecatedText = deprecatedText.trim();

		javadocOutputString = prefix + "/**\n";
		if (description.length() > 0) {
			javadocOutputString += wordWrap(prefix + " * ", description);
			// needEmptyLine records whether body text has been written yet; doEmptyLine is called
			// before each tag that follows.
			needEmptyLine = true;
		} else {
			needEmptyLine = false;
		}
//Tags go here
		if (since.length() > 0) {
			doEmptyLine();
			javadocOutputString += prefix + " * @since " + since + "\n";
		}

		if (seeAlso.length() > 0) {
			doEmptyLine();
			// parseTextArea gets the output so far, the see-also text, a newline delimiter and the
			// "@see" tag, and returns the extended output.
			javadocOutputString = parseTextArea(javadocOutputString, seeAlso,"\n", "@see");
		}

		// The @deprecated tag depends only on the checkbox, so a ticked box with an empty area
		// still writes "@deprecated ".
		if (deprecatedCheckBox.isSelected()) {
			doEmptyLine();
			javadocOutputString += wordWrap(prefix + " * ", "@deprecated " + deprecatedText);
		}
//End tags
		javadocOutputString += prefix + " */";
		
		return javadocOutputString;
	}
	/**
	 * Resets all parsed values first, because parseJavadocString returns early on a null comment
	 * and would otherwise leave the previous member's text in place. A null member prefix keeps
	 * the prefix from the earlier call, and a non-empty prefix found in the comment itself
	 * overrides both.
	 */
	void initializeEditor(TreeMember member, String initString) {
		member.getFullName();
		String lPrefix = member.getPrefix();
		objectType = member.getScope();
		javadocString = initString;
		
		seeAlso = null;
		since = null;
		deprecatedText = null;
		description = null;
		deprecatedCheckBoxState = false;
        currentFocus = null;
        if (lPrefix != null) {
            prefix = lPrefix;
        }
		parseJavadocString();
		displayTagsInEditor();
	}


	/**
	 * Parses the javadocString value into instance variables
	 */
	void parseJavadocString() {
		if (javadocString == null) {
			return;
		}

		JavaDocParser javadocParser = new JavaDocParser(javadocString);

		String lPrefix = javadocParser.getPrefix();
		if (lPrefix != null && lPrefix.length() > 0) {
			prefix = lPrefix;
		}
		// Only the first unknown tag is kept, appended to the description on its own line.
		description = javadocParser.getComment();
		String lUnknown = javadocParser.getUnknown(0);
		if (lUnknown != null) {
			description += "\n" + lUnknown;
		}
		
		deprecatedText = javadocParser.getDeprecated();
		// Any non-null deprecated text, even empty, means the checkbox is shown ticked.
		if (deprecatedText != null)
		    deprecatedCheckBoxState = true;
		
		since = javadocParser.getSince();
		// Each @see entry is joined with a trailing newline, one per line; sees "Foo" and
		// "Bar#baz" give "Foo\nBar#baz\n".
		seeAlso = "";
		Vector lSeeAlsos = javadocParser.getSees();
		if (lSeeAlsos != null) {
			int lCounter = 0;
			for (Enumeration e = lSeeAlsos.elements(); e.hasMoreElements();) {
				String lString = (String)e.nextElement();
				seeAlso += lString + "\n";
				lCounter++;
			}
		}
	}
    /**
	* Called when the see also text area gains or loses focus.
	*/
	void seeAlsoTextArea_FocusChanged(FocusEvent focusEvent, boolean hasFocus) {
	    seeAlsoTextArea.focusChanged(hasFocus);
	}
	/**
	 * Locking makes every text component read-only and disables the checkbox. SymItem also ignores
	 * checkbox events while the editor is locked.
	 */
	void setSourceLocked(boolean lSourceLocked) {
		
		descriptionTextArea.setEditable(!lSourceLocked);
		deprecatedTextArea.setEditable(!lSourceLocked);
		seeAlsoTextArea.setEditable(!lSourceLocked);
		sinceTextField.setEditable(!lSourceLocked);
		deprecatedCheckBox.setEnabled(!lSourceLocked);
		
	}		
	
	/**
	 * Each text component gets both its normal and its locked color pair. The panel is then laid
	 * out again and repainted so the change shows at once.
	 */
	public void setTextColors(Color backColor, Color foreColor,
			   Color lockedBackColor, Color lockedForeColor)
	{
	descriptionTextArea.setTextColors(backColor, foreColor,
										lockedBackColor, lockedForeColor);
	deprecatedTextArea.setTextColors(backColor, foreColor,
										lockedBackColor, lockedForeColor);
	seeAlsoTextArea.setTextColors(backColor, foreColor,
										lockedBackColor, lockedForeColor);
	sinceTextField.setTextColors(backColor, foreColor,
										lockedBackColor, lockedForeColor);

	invalidate();
	validate();
	repaint();
	}

	/**
	 * Only the four text components get the new font; labels and the checkbox keep the dialog font
	 * set in the constructor.
	 */
	public void setTextFont(Font f)
	{
        ((JTextArea)descriptionTextArea).setFont(f);
        ((JTextArea)deprecatedTextArea).setFont(f);
        ((JTextArea)seeAlsoTextArea).setFont(f);
        ((JTextField)sinceTextField).setFont(f);
	}		

	/**
 	* Overridden to move the editor to the top left corner when shown
 	*/
	public void setVisible(boolean shouldShow) {
		if (shouldShow)
			setLocation(0,0);
			
		super.setVisible(shouldShow);
	}

	void sinceTextField_FocusChanged(FocusEvent focusEvent, boolean hasFocus) {
		sinceTextField.focusChanged(hasFocus);
	}
	
	/**
 	 * If anything in a javadoc is modified set the editor dirty.
 	 */
	void textArea_KeyTyped(KeyEvent KeyEvent) {
		// Every forwarded keystroke marks the editor dirty, whether or not the text actually
		// changes; while locked it only beeps.
		if (editor.isLocked()) {
			Toolkit.getDefaultToolkit().beep();
		} else {
			editor.setDirty(true);
		}
	}

	/**
	 * Passes checkbox changes on only when the editor is unlocked.
	 */
	class SymItem implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			if (event.getSource() == deprecatedCheckBox && !editor.isLocked()) {
				deprecatedCheckBox_ItemStateChanged(event);
			}
		}
	}

	/**
	 * Inner class used to support moving focus around the javadoc template.
	 */
	static class SymFocus extends FocusAdapter {
	SymFocus(FieldEditor fieldEditor) {
			this.fieldEditor = fieldEditor;
		}
		private FieldEditor fieldEditor;
		/**
		 * Every focus gain from a registered component is stored in the base class's currentFocus
		 * before dispatch. focusLost never clears that field.
		 */
		public void focusGained(FocusEvent focusEvent) {
            Object source = focusEvent.getSource();
         
            // update the focus in the base class
            fieldEditor.currentFocus = source;
         
			// Each branch tells the matching component it gained focus through its own
			// focusChanged method and stops there.
			if (source == fieldEditor.descriptionTextArea) {
				fieldEditor.descriptionTextArea_FocusChanged(focusEvent, true);
				return;
			}
			if (source == fieldEditor.deprecatedTextArea) {
				fieldEditor.deprecatedTextArea_FocusChanged(focusEvent, true);
				return;
			}
			if (source == fieldEditor.seeAlsoTextArea) {
				fieldEditor.seeAlsoTextArea_FocusChanged(focusEvent, true);
				return;
			}
			if (source == fieldEditor.sinceTextField) {
				fieldEditor.sinceTextField_FocusChanged(focusEvent, true);
				return;
			}
		}
		public void focusLost(FocusEvent focusEvent) {
			Object source = focusEvent.getSource();
			
			if (source == fieldEditor.descriptionTextArea) {
				fieldEditor.descriptionTextArea_FocusChanged(focusEvent, false);
				return;
			}
			if (source == fieldEditor.deprecatedTextArea) {
				fieldEditor.deprecatedTextArea_FocusChanged(focusEvent, false);
				return;
			}
			if (source == fieldEditor.seeAlsoTextArea) {
				fieldEditor.seeAlsoTextArea_FocusChanged(focusEvent, false);
				return;
			}
			if (source == fieldEditor.sinceTextField) {
				fieldEditor.sinceTextField_FocusChanged(focusEvent, false);
				return;
			}
		}
	}
	
	/**
	 * One instance is shared by all four text components; it routes their keystrokes to
	 * textArea_KeyTyped.
	 */
	static class SymKey extends KeyAdapter {
		SymKey(FieldEditor fieldEditor) {
			this.fieldEditor = fieldEditor;
		}
		private FieldEditor fieldEditor;

		public void keyPressed(KeyEvent event) {
            int iKeyCode = event.getKeyCode();
            // Delete is passed through keyTyped too, so it gets the same dirty-or-beep handling as
            // typed characters.
            if (iKeyCode == KeyEvent.VK_DELETE) {
                this.keyTyped(event);
            }
		}
		public void keyTyped(KeyEvent KeyEvent) {
			Object source = KeyEvent.getSource();
			// Events from any other source are ignored.
			if (source == fieldEditor.descriptionTextArea ||
				source == fieldEditor.sinceTextField ||
				source == fieldEditor.deprecatedTextArea ||
				source == fieldEditor.seeAlsoTextArea) {
				fieldEditor.textArea_KeyTyped(KeyEvent);
			}
		}
	}
    
    /**
     * Listener to support double click on the since text field
     */
	static class SymMouse extends MouseAdapter  {
		SymMouse(FieldEditor fieldEditor){
			this.fieldEditor = fieldEditor;
		}
		private FieldEditor fieldEditor;
            
	    /**
	     * The cast relies on this listener being registered only on sinceTextField. The caret
	     * index is moved to the click point on every click, and a double click then selects the
	     * whole field.
	     */
	    public void mouseClicked(MouseEvent e) {
	        Point pt = new Point(e.getX(),e.getY());
	        JavaDocTextField source = (JavaDocTextField)e.getSource();
	        source.setIndexForPoint(pt);
	        if (e.getClickCount() == 2) {
	            source.selectAll();
	        }
	    }
	}
}

package symantec.itools.vcafe.javadoc;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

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

public class ClassEditor extends EditorTemplate 
{
    /**
     * Scope value copied from the TreeMember; initializeEditor uses it to choose the localized
     * object name.
     */
    int objectType;
    String objectName;
    /**
     * These six strings carry text between parseJavadocString, displayTagsInEditor and
     * getJavadocText; they are null until a parse or a read-back fills them.
     */
    String author;
    String version;
    String seeAlso;
    String since;
    String deprecatedText;
    String description;
    /**
     * True when the loaded javadoc had a deprecated tag; the checkbox handler compares the live
     * selection with it to decide whether the edit is a change.
     */
    boolean deprecatedCheckBoxState;


    // main panel components
    //
    BorderLabel titleLabel;
    BorderLabel descriptionLabel;
    JavaDocTextArea descriptionTextArea;
    JScrollPane descriptionScrollPanel;
    JScrollPane seeAlsoScrollPanel;
    JScrollPane deprecatedScrollPanel;
    BorderLabel authorLabel;
    JavaDocTextField authorTextField;
    BorderLabel versionLabel;
    JavaDocTextField versionTextField;
    JPanel sincePanel;
    BorderLabel sinceLabel;
    JavaDocTextField sinceTextField;
    JCheckBox deprecatedCheckBox;
    JavaDocTextArea deprecatedTextArea;
    BorderLabel seeAlsoLabel;
    JavaDocTextArea seeAlsoTextArea;
    

    boolean fComponentsAdjusted = false;	// flag to adjust component sizes

    /**
     * An inner, non-static class, so it can reach the editor and the checkbox directly; it ignores
     * toggles while the source is locked.
     */
    class SymItem implements ItemListener
    {
	public void itemStateChanged(ItemEvent event)
	{
	    Object object = event.getSource();
	    if(object == deprecatedCheckBox)
		if (!editor.isLocked())
		    deprecatedCheckBox_ItemStateChanged(event);
	}
    }

    //================================================================================================
    //
    // Description: Detect focus gained or focus lost
    //
    static class SymFocus extends FocusAdapter
    {
	/**
	 * Editor whose widgets are compared with the event source and whose handlers are called.
	 */
	private ClassEditor owner;

	SymFocus(ClassEditor value_owner)
	{
	    owner = value_owner;
	    owner = value_owner;
	}

	/**
	 * Stores the source in owner.currentFocus before dispatching, so any registered component is
	 * recorded; at most one handler runs because each match returns.
	 */
	public void focusGained(FocusEvent event)
	{
	    Object object = event.getSource();
            owner.currentFocus = object;

	    if(object == owner.descriptionTextArea)
	    {
		owner.descriptionTextArea_FocusChanged(event, true);
		return;
	    } 
 
	    if(object == owner.deprecatedTextArea)
	    {
		owner.deprecatedTextArea_FocusChanged(event, true);
		return;
	    } 

	    if(object == owner.seeAlsoTextArea)
	    {
		owner.seeAlsoTextArea_FocusChanged(event, true);
		return;
	    } 

	    if(object == owner.authorTextField)
	    {
		owner.authorTextField_FocusChanged(event, true);
		return;
	    } 

	    if(object == owner.sinceTextField)
	    {
		owner.sinceTextField_FocusChanged(event, true);
		return;
	    } 
		
	    if(object == owner.versionTextField)
	    {
		owner.versionTextField_FocusChanged(event, true);
		return;
	    } 
	}

	/**
	 * Unlike focusGained, this leaves currentFocus unchanged, so it keeps pointing at the
	 * component that last gained focus.
	 */
	public void focusLost(FocusEvent event)
	{
	    Object object = event.getSource();
	    if(object == owner.descriptionTextArea)
	    {
		owner.descriptionTextArea_FocusChanged(event, false);
		return;
	    } 
 
	    if(object == owner.deprecatedTextArea)
	    {
		owner.deprecatedTextArea_FocusChanged(event, false);
		return;
	    } 

	    if(object == owner.seeAlsoTextArea)
	    {
		owner.seeAlsoTextArea_FocusChanged(event, false);
		return;
	    } 

	    if(object == owner.authorTextField)
	    {
		owner.authorTextField_FocusChanged(event, false);
		return;
	    } 

	    if(object == owner.sinceTextField)
	    {
		owner.sinceTextField_FocusChanged(event, false);
		return;
	    } 

	    if(object == owner.versionTextField)
	    {
		owner.versionTextField_FocusChanged(event, false);
		return;
	    } 
	}
    }

    //===========================================================================
    //
    // Description: To handle a pressed and typed keys.
    //
    static class SymKey extends KeyAdapter
    {
	private ClassEditor owner;

	SymKey(ClassEditor value_owner)
	{
	    owner = value_owner;
	    owner = value_owner;
	}

        /**
         * Delete is sent through keyTyped so that it also passes the lock check and the dirty
         * marking; all other keys are left to the key-typed event.
         */
        public void keyPressed(KeyEvent event)
	{
	    switch(event.getKeyCode())
	    {
		case KeyEvent.VK_DELETE :	// This case is when the key pressed is "delete"
		    keyTyped(event);
		    break;

		default:			// This case is for every other key that is pressed
		    break;
	    }
	}

	/**
	 * Only the six editable components are handled; events from any other source are ignored.
	 */
	public void keyTyped(KeyEvent event)
	{
            Object object = event.getSource();

            if ((object == owner.descriptionTextArea)
	      ||(object == owner.sinceTextField)
	      ||(object == owner.versionTextField)
	      ||(object == owner.authorTextField)
	      ||(object == owner.seeAlsoTextArea)
	      ||(object == owner.deprecatedTextArea))
		owner.textArea_KeyTyped(event);
	}	
    }

    //======================================================================================
    //
    // Description: To handle the mouse event
    //
    static class SymMouse extends MouseAdapter
    {
	private ClassEditor owner;

	SymMouse(ClassEditor value_owner)
	{
	    owner = value_owner;
	    owner = value_owner;
	}

	/**
	 * The cast relies on this listener being added only to the three JavaDocTextField instances in
	 * the constructor.
	 */
	public void mouseClicked(MouseEvent event) 
	{
	    Point point = new Point(event.getX(),event.getY());
	    JavaDocTextField textfield = (JavaDocTextField)event.getSource();

	    textfield.setIndexForPoint(point);
	    // After the caret index is set from the click point, a double click selects the whole
	    // field.
	    if (event.getClickCount() == 2)
		textfield.selectAll();
	}
    }

    //=============================================================================
    //
    // Description: Constructor for the class editor panel.
    //              for class and interface objects
    //
    public ClassEditor(JavaDocEditor editor)
    {
	super(editor);

	// Rows and vertical weights: description 4, author 0, version and since sharing one row 0,
	// deprecated 2, see-also 2. With a total of 8, description gets half of any spare height and
	// the two lower text areas a quarter each.
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0;
	gbc.weighty = 4.0;
	gbc.insets = new Insets(0,10,3,10);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	
	// A zero preferred size on the three text-area panels makes their height come only from their
	// weighty share, not from the amount of text.
	Dimension panelDim = new Dimension(0,0);
	JPanel panel = new JPanel();
	panel.setLayout(gbl);


	// Description panel
	//
	JPanel descriptionPanel = new JPanel();
        descriptionPanel.setLayout(new BorderLayout(0,0));
	descriptionPanel.setPreferredSize(panelDim);

	descriptionLabel = new BorderLabel(super.javaDocEditorBundle.getString("Description_text"), BorderFactory.createEmptyBorder());
	descriptionLabel.setDisplayedMnemonic('x');
	descriptionLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_the_main_javadoc_description_for_class"));
	descriptionLabel.setHorizontalAlignment(JLabel.LEFT);
	descriptionLabel.setFont(super.editor.getDialogFont());
        descriptionLabel.setForeground(Color.black);
	descriptionPanel.add(BorderLayout.NORTH, (JLabel)descriptionLabel);

	descriptionScrollPanel = new JScrollPane();
	descriptionTextArea = new JavaDocTextArea(super.editor, descriptionLabel);
	descriptionScrollPanel.getViewport().add(descriptionTextArea);
        descriptionPanel.add(descriptionScrollPanel);
	panel.add(descriptionPanel);
	// GridBagLayout stores a copy of the constraints, so changing gbc later for the next panels
	// leaves this one as it is.
	gbl.setConstraints(descriptionPanel, gbc);


	//  Author panel
	// 
	JPanel authorPanel = new JPanel();
        authorPanel.setLayout(new BorderLayout(0,0));

	authorLabel = new BorderLabel(super.javaDocEditorBundle.getString("Author_s___comma_separated"), BorderFactory.createEmptyBorder());
	authorLabel.setDisplayedMnemonic('u');
	authorLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_names_for_the__author_fields"));
	authorLabel.setHorizontalAlignment(JLabel.LEFT);
	authorLabel.setFont(super.editor.getDialogFont());
        authorLabel.setForeground(Color.black);
	authorPanel.add(BorderLayout.NORTH, (JLabel)authorLabel);

	authorTextField = new JavaDocTextField(editor, authorLabel);
	authorPanel.add(authorTextField);
	// The weight is set to 0 after the description panel, so the single-line fields keep their
	// natural height.
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;
	panel.add(authorPanel);
	gbl.setConstraints(authorPanel, gbc);


	//  Version panel
	// 
	JPanel versionPanel = new JPanel();
        versionPanel.setLayout(new BorderLayout(0,0));

	versionLabel = new BorderLabel(super.javaDocEditorBundle.getString("Version"), BorderFactory.createEmptyBorder());
	versionLabel.setDisplayedMnemonic('o');
	versionLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_text_for_the__version_field"));
	versionLabel.setHorizontalAlignment(JLabel.LEFT);
	versionLabel.setFont(super.editor.getDialogFont());
        versionLabel.setForeground(Color.black);
	versionPanel.add(BorderLayout.NORTH, (JLabel)versionLabel);

	versionTextField = new JavaDocTextField(editor, versionLabel);
	versionPanel.add(versionTextField);
	// A gridwidth of 1 with weightx 0.5 lets version share its row with since, which ends the row
	// with REMAINDER.
	gbc.gridwidth = 1;
	gbc.weightx = 0.5;
	gbc.weighty = 0.0;
	panel.add(versionPanel);
	gbl.setConstraints(versionPanel, gbc);


	//  Since panel
	// 
	sincePanel = new JPanel();
        sincePanel.setLayout(new BorderLayout(0,0));

	sinceLabel = new BorderLabel(super.javaDocEditorBundle.getString("Since"), BorderFactory.createEmptyBorder());
	sinceLabel.setDisplayedMnemonic('n');
	sinceLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_a_description_for_the__since_field"));
	sinceLabel.setHorizontalAlignment(JLabel.LEFT);
	sinceLabel.setFont(super.editor.getDialogFont());
        sinceLabel.setForeground(Color.black);
	sincePanel.add(BorderLayout.NORTH, (JLabel)sinceLabel);

	sinceTextField = new JavaDocTextField(editor, sinceLabel);
	sincePanel.add(sinceTextField);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 0.5;
	gbc.weighty = 0.0;
	panel.add(sincePanel);
	gbl.setConstraints(sincePanel, gbc);


	//  Deprecated panel
	//
	JPanel deprecatedPanel = new JPanel();
        deprecatedPanel.setLayout(new BorderLayout(0,0));
	deprecatedPanel.setPreferredSize(panelDim);

	deprecatedCheckBox = new JCheckBox(super.javaDocEditorBundle.getString("Deprecated"));
	deprecatedCheckBox.setMnemonic('r');
	deprecatedCheckBox.setToolTipText(super.javaDocEditorBundle.getString("Describe_why_this_class_has_been"));
	deprecatedCheckBox.setFont(super.editor.getDialogFont());
        deprecatedCheckBox.setForeground(Color.black);
	JPanel checkPanel = new JPanel();
	checkPanel.setLayout(new BorderLayout(0,0));
	checkPanel.add(BorderLayout.WEST, deprecatedCheckBox);
	checkPanel.setVisible(true);
	deprecatedPanel.add(BorderLayout.NORTH, checkPanel);

	deprecatedScrollPanel = new JScrollPane();
	// No label is passed because the checkbox above acts as this area's title.
	deprecatedTextArea = new JavaDocTextArea(super.editor, null);
	deprecatedScrollPanel.getViewport().add(deprecatedTextArea);
        deprecatedPanel.add(deprecatedScrollPanel);
	gbc.weightx = 1.0;
	gbc.weighty = 2.0;
	panel.add(deprecatedPanel);
	gbl.setConstraints(deprecatedPanel, gbc);


	//  SeeAlso panel
	// 
	JPanel seeAlsoPanel = new JPanel();
        seeAlsoPanel.setLayout(new BorderLayout(0,0));
	seeAlsoPanel.setPreferredSize(panelDim);

	seeAlsoLabel = new BorderLabel(super.javaDocEditorBundle.getString("See_Also__one_per_line"), BorderFactory.createEmptyBorder());
	seeAlsoLabel.setDisplayedMnemonic('l');
	seeAlsoLabel.setToolTipText(super.javaDocEditorBundle.getString("Enter_related_references_for_the__see"));
	seeAlsoLabel.setHorizontalAlignment(JLabel.LEFT);
	seeAlsoLabel.setFont(super.editor.getDialogFont());
        seeAlsoLabel.setForeground(Color.black);
	seeAlsoPanel.add(BorderLayout.NORTH, (JLabel)seeAlsoLabel);

	seeAlsoScrollPanel = new JScrollPane();
	seeAlsoTextArea = new JavaDocTextArea(super.editor, seeAlsoLabel);
	seeAlsoScrollPanel.getViewport().add(seeAlsoTextArea);
        seeAlsoPanel.add(seeAlsoScrollPanel);
	gbc.weightx = 1.0;
	gbc.weighty = 2.0;
	panel.add(seeAlsoPanel);
	gbl.setConstraints(seeAlsoPanel, gbc);

        
	// All sub-panels live in one GridBag panel that is added to this editor.
	this.add(panel);	

	// Each listener is a single shared instance that tells components apart by event source.
	SymItem lSymItem = new SymItem();
        deprecatedCheckBox.addItemListener(lSymItem);
		
	SymFocus lSymFocus = new SymFocus(this);
	descriptionTextArea.addFocusListener(lSymFocus);
	seeAlsoTextArea.addFocusListener(lSymFocus);
	deprecatedTextArea.addFocusListener(lSymFocus);
	authorTextField.addFocusListener(lSymFocus);
	sinceTextField.addFocusListener(lSymFocus);
	versionTextField.addFocusListener(lSymFocus);

	SymKey aSymKey = new SymKey(this);
	descriptionTextArea.addKeyListener(aSymKey);
	sinceTextField.addKeyListener(aSymKey);
	authorTextField.addKeyListener(aSymKey);
	deprecatedTextArea.addKeyListener(aSymKey);
	versionTextField.addKeyListener(aSymKey);
	seeAlsoTextArea.addKeyListener(aSymKey);

	// The popup listener is added to the outer panel as well as to every edit widget.
	addPopupListener(panel);
	addPopupListener(descriptionTextArea);
	addPopupListener(sinceTextField);
	addPopupListener(authorTextField);
	addPopupListener(deprecatedTextArea);
	addPopupListener(versionTextField);
	addPopupListener(seeAlsoTextArea);

	// Mouse handling is attached to the text fields only, which matches the cast in SymMouse.
	SymMouse symMouse = new SymMouse(this);
	authorTextField.addMouseListener(symMouse);
	sinceTextField.addMouseListener(symMouse);
	versionTextField.addMouseListener(symMouse);
    }

    // descriptionTextArea focus has changed
    void descriptionTextArea_FocusChanged(FocusEvent event, boolean inFocus)
    {
	// Passes only the gained/lost flag on to the widget's own focus handling; the sibling handlers
	// below do the same for their widgets.
	descriptionTextArea.focusChanged(inFocus);
    }

    // deprecatedTextArea focus has changed
    void deprecatedTextArea_FocusChanged(FocusEvent event, boolean inFocus)
    {
	deprecatedTextArea.focusChanged(inFocus);
    }

    // seeAlsoTextArea focus has changed
    void seeAlsoTextArea_FocusChanged(FocusEvent event, boolean inFocus)
    {
	seeAlsoTextArea.focusChanged(inFocus);
    }

    // authorTextField focus has changed
    void authorTextField_FocusChanged(FocusEvent event, boolean inFocus)
    {
	authorTextField.focusChanged(inFocus);
    }

    // sinceTextField focus has changed
    void sinceTextField_FocusChanged(FocusEvent event, boolean inFocus)
    {
	sinceTextField.focusChanged(inFocus);
    }

    // versionTextField focus has changed
    void versionTextField_FocusChanged(FocusEvent event, boolean inFocus)
    {
	versionTextField.focusChanged(inFocus);
    }

    // Beeps when the source is locked, otherwise marks the editor dirty
    void textArea_KeyTyped(KeyEvent event)
    {
	// A locked source returns here before setDirty, so keystrokes on locked code never mark the
	// editor dirty.
	if (editor.isLocked())
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

	editor.setDirty(true);
    }

    
    void setSourceLocked(boolean sourceLocked)
    {
	// Locking also disables the checkbox, so the deprecation state cannot change either.
	descriptionTextArea.setEditable(!sourceLocked);
	deprecatedTextArea.setEditable(!sourceLocked);
	seeAlsoTextArea.setEditable(!sourceLocked);
	authorTextField.setEditable(!sourceLocked);
	versionTextField.setEditable(!sourceLocked);
	sinceTextField.setEditable(!sourceLocked);
	deprecatedCheckBox.setEnabled(!sourceLocked);
    }


    //=====================================================
    //
    // Description: retrieves javadoc text from ui objects
    //
    String getJavadocText()
    {
	// The description is taken untrimmed while the other five values are trimmed.
	description = descriptionTextArea.getText();
	author = authorTextField.getText();
	version = versionTextField.getText();
	since = sinceTextField.getText();
	seeAlso = seeAlsoTextArea.getText();
	deprecatedText = deprecatedTextArea.getText();
        
	author     = author.trim();
	version    = version.trim();
	since      = since.trim();
	seeAlso    = seeAlso.trim();
        deprecatedText = deprecatedText.trim();

	javadocOutputString = prefix + "/**\n";

        if (description.length() > 0)
        {
            javadocOutputString += wordWrap(prefix + " * ", description);
            // needEmptyLine records whether a description was written, and it is set before the
            // first doEmptyLine call below.
            needEmptyLine = true;
        }
	else
	    needEmptyLine = false;

        if (author.length() > 0)
        {
            doEmptyLine();
	    // parseTextArea gets a comma delimiter and the @author tag, and its return value replaces
	    // the whole output so far.
	    javadocOutputString = parseTextArea(javadocOutputString, author, ",", "@author");
        }

        if (version.length() > 0)
        {
            doEmptyLine();
            // Version and since each go out on one unwrapped line; for example, with a prefix of
            // four spaces and version "1.2", the line is "     * @version 1.2".
            javadocOutputString += prefix + " * @version " + version + "\n";
        }

        if (since.length() > 0)
        {
            doEmptyLine();
            javadocOutputString += prefix + " * @since " + since + "\n";
        }

	if (seeAlso.length() > 0)
        {
            doEmptyLine();
	    // See-also entries are split on newlines, matching the one-per-line label, and written as
	    // @see lines.
	    javadocOutputString = parseTextArea(javadocOutputString, seeAlso, "\n", "@see");
        }

        // The tag depends only on the checkbox, so a checked box with empty text still writes
        // "@deprecated " through wordWrap.
        if ((deprecatedCheckBox.isSelected()))
        {
            doEmptyLine();
            javadocOutputString += wordWrap(prefix + " * ", "@deprecated " + deprecatedText);
        }

        javadocOutputString += prefix + " */";

	return javadocOutputString;
    }

    // Displays text derived from the javadoc tags in the text areas
    void displayTagsInEditor()
    {
	// Any field left null by a missing javadoc is passed as null to setText.
	authorTextField.setText(author);
	authorTextField.repaint();
	versionTextField.setText(version);
	seeAlsoTextArea.setText(seeAlso);
	sinceTextField.setText(since);
	descriptionTextArea.setText(description);
	deprecatedTextArea.setText(deprecatedText);

	// The checkbox is set from the parsed state; its item handler does nothing while the source is
	// locked.
	if (deprecatedCheckBoxState == true)
	    deprecatedCheckBox.setSelected(true);
	else
	    deprecatedCheckBox.setSelected(false);

        // The deprecated area is opaque and enabled exactly when deprecation is on, which sets up
        // the state that the toggle handler inverts.
        deprecatedTextArea.setOpaque(deprecatedCheckBoxState);
        deprecatedTextArea.setEnabled(deprecatedCheckBoxState);
        deprecatedTextArea.repaint();
     }

    void deprecatedCheckBox_ItemStateChanged(ItemEvent event)
    {
	// The area's enabled flag is flipped instead of being read from the checkbox, so it stays in
	// step only because displayTagsInEditor aligned the two.
	deprecatedTextArea.setOpaque(deprecatedTextArea.isEnabled() == false);
	deprecatedTextArea.setEnabled(deprecatedTextArea.isEnabled() == false);
	// Dirty is set only when the selection differs from the loaded state; turning the box back
	// does not clear dirtiness.
	if (deprecatedCheckBoxState != deprecatedCheckBox.isSelected())
	    editor.setDirty(true);
        deprecatedTextArea.repaint();
    }

    //================
    //
    // Description: Sets the text colors for the text areas and fields
    //
    public void setTextColors(Color color, Color color1, Color color2, Color color3)
    {
	// The four colors go unchanged to every text widget; the panel is then laid out again and
	// repainted.
	descriptionTextArea.setTextColors(color, color1, color2, color3);
	deprecatedTextArea.setTextColors(color, color1, color2, color3);
	seeAlsoTextArea.setTextColors(color, color1, color2, color3);
	authorTextField.setTextColors(color, color1, color2, color3);
	versionTextField.setTextColors(color, color1, color2, color3);
	sinceTextField.setTextColors(color, color1, color2, color3);
	invalidate();
	validate();
	repaint();
    }

    //================
    //
    // Description: Sets the font for the text areas and fields
    //
    public void setTextFont(Font font)
    {	
	descriptionTextArea.setFont(font);
	deprecatedTextArea.setFont(font);
	seeAlsoTextArea.setFont(font);
	authorTextField.setFont(font);
	versionTextField.setFont(font);
	sinceTextField.setFont(font);
    }

    //
    // Description: sets the javadoc text
    //
    void initializeEditor(TreeMember element, String javadoc)
    {
	element.getFullName();
	String prefixInfo = element.getPrefix();
	objectType = element.getScope();
	
	// Every per-element value is reset first, so with a null javadoc nothing from the previous
	// element is shown.
	author = null;
	version = null;
	seeAlso = null;
	since = null;
	deprecatedText = null;
	description = null;
	deprecatedCheckBoxState = false;
	currentFocus = null;
	
	// scope 1 is a class, anything else an interface
	if (objectType == 1)
	    objectName = javaDocEditorBundle.getString("Class");
	else
	    objectName = javaDocEditorBundle.getString("Interface");
	
	// With no prefix from the element, the inherited prefix from earlier use is kept.
	if (prefixInfo != null)
	    prefix = prefixInfo;
	
	// Parsing must come before display because displayTagsInEditor only copies the fields that the
	// parse fills.
	this.javadocString = javadoc;
	
	parseJavadocString();

	displayTagsInEditor();
    }


    //
    // Description: Parses javadoc into separate tags
    //
    void parseJavadocString()
    {
	// A null javadoc leaves every field null, including seeAlso.
	if (javadocString == null)
	    return;

	JavaDocParser parser = new JavaDocParser(javadocString);
	
	String prefixText = parser.getPrefix();
	// A non-empty prefix found in the javadoc itself overrides the one taken from the element.
	if (prefixText != null && prefixText.length() > 0)
	    prefix = prefixText;
	
	
	// get class text
	author = parser.getAuthors();
	version = parser.getVersion();
	description = parser.getComment();
	
	// Unrecognised tags are appended to the description after a newline, so they stay visible and
	// are written back with it.
	String unknownTags = parser.getUnknown(3);
	if (unknownTags != null)
	    description += "\n" + unknownTags;
        
	deprecatedText = parser.getDeprecated();
	// Any deprecated text, even an empty string, turns the checkbox on.
	if (deprecatedText != null)
	    deprecatedCheckBoxState = true;
	
	since = parser.getSince();
	


	// handle see tags

	seeAlso = "";
	Vector results = parser.getSees();
	if (results != null)
	{
	    int count = 0;
	    Enumeration e = results.elements();
	    while (e.hasMoreElements())
	    {
	        seeAlso += (String)e.nextElement() + "\n";
		count++;
	    }		

	}


    }
    
    public void setVisible(boolean show)
    {
	// Before the panel is shown it is moved to the parent's top-left corner; hiding leaves its
	// location unchanged.
	if (show)
	    setLocation(0, 0);
	super.setVisible(show);
    }
}

/*
 * Builds a panel where the user types a free-form text expression as a parameter. From top to
 * bottom it stacks the text area, a hidden "Add quotes" box, a hidden Browse button and a hidden
 * read-only echo area showing the quoted result. setAddQuote reveals the quote controls, and
 * setCheckButtons registers a callback that every text edit triggers through SymDocument.
 * initTextExpression loads an existing TextExpression, and getTextExpression builds one from the
 * current text. Browse lets the user pick a path under the target project's output path and puts
 * that path, made relative to it, into the text area.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Cursor;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * ParameterText is the panel for typing a text expression as a parameter
 * 
 */
public class ParameterText extends JPanel {

    TitledBorder textBorder = new TitledBorder();
    JScrollPane textScrollPane = new JScrollPane();
    JTextArea expressionText = new JTextArea();
    JCheckBox addQuoteCheckbox = new JCheckBox();
    JButton browseButton = new JButton();
    TitledBorder echoBorder = new TitledBorder();
    JTextArea echoText = new JTextArea();
    JScrollPane echoScrollPane = new JScrollPane();
    Box quoteBox;
    /**
     * Optional; while it is null, text edits only refresh the echo area.
     */
    ParametersCheckButtons parametersCheckButtons; // set via setCheckButtons
    /**
     * Becomes true on the first setAddQuote(true), and nothing here sets it back;
     * getTextExpression quotes the text only while it is true.
     */
    private boolean quotesAdded = false; // set via setAddQuote

    /**
     * Constructor for ParameterText
     */
    public ParameterText() {
        // Axis 1 is BoxLayout.Y_AXIS, so children stack vertically in the order they are added.
        this.setLayout(new BoxLayout(this,1));
        setSize(518,277);
        add(Box.createVerticalStrut(12));

        // textBorder Attributes
        textBorder.setBorder(BorderFactory.createLoweredBevelBorder());
        textBorder.setTitle(InteractionWizardController.resourceBundle.getString("Type an expression:"));
        textBorder.setTitlePosition(TitledBorder.ABOVE_TOP);

        // echoBorder Attributes
        echoBorder.setBorder(BorderFactory.createLoweredBevelBorder());
        echoBorder.setTitle(InteractionWizardController.resourceBundle.getString("Actual parameter:"));
        echoBorder.setTitlePosition(TitledBorder.ABOVE_TOP);

        // expressionText Attributes
        expressionText.setBounds(0,5,518,105);
        expressionText.setLineWrap(true);
        textScrollPane.getViewport().setView(expressionText);
        textScrollPane.setBorder(textBorder);
        add(textScrollPane);

        // addQuoteCheckbox Attributes
        addQuoteCheckbox.setText(InteractionWizardController.resourceBundle.getString("Add quotes"));
        addQuoteCheckbox.setVisible(false);
        addQuoteCheckbox.setActionCommand("Add quotes");
        Character addMnemonic = (Character)InteractionWizardController.resourceBundle.getObject("AddMnemonic");
        addQuoteCheckbox.setMnemonic(addMnemonic.charValue());
        addQuoteCheckbox.setBounds(20,130,498,42);
        add(addQuoteCheckbox);

        // browseButton Attributes
        browseButton.setText(InteractionWizardController.resourceBundle.getString("Browse"));
        browseButton.setVisible(false);
        browseButton.setActionCommand("...");
        browseButton.setBounds(15,130,60,40);
        add(browseButton);

        // spacer
        add(Box.createVerticalStrut(12));

        // echoScrollPane Attributes
        echoScrollPane.setVisible(false);
        echoText.setText("\"\"");
        echoText.setEditable(false);
        echoText.setBackground(SystemColor.control);
        echoText.setLineWrap(true);
        echoScrollPane.getViewport().setView(echoText);
        echoScrollPane.setBorder(echoBorder);
        add(echoScrollPane);

        // Glue Attributes
        add(Box.createGlue());


        // Add Listeners
        SymItem symItem = new SymItem();
        addQuoteCheckbox.addItemListener(symItem);
        SymDocument symDocument = new SymDocument();
        expressionText.getDocument().addDocumentListener(symDocument);
        SymFocus symFocus = new SymFocus(this);
        expressionText.addFocusListener(symFocus);
        SymAction symAction = new SymAction();
        browseButton.addActionListener(symAction);


    }



    /**
     * On select the echo is refreshed before it is shown, so it never shows stale text. On
     * deselect the old echo text stays but is hidden.
     */
    void addQuoteCheckbox_itemStateChanged(ItemEvent event) {
        if( event.getStateChange() == ItemEvent.SELECTED ) 
            echoText.setText(EditorWizardCommon.quoteString(expressionText.getText()));
        echoScrollPane.setVisible(event.getStateChange() == ItemEvent.SELECTED ); 
    }

    void browseButton_actionPerformed(ActionEvent event) {
      // Disabled while the chooser runs, and re-enabled in finally even if the project lookup,
      // cast or chooser throws; the exception still propagates.
      browseButton.setEnabled(false);

      try
      {
        PVisualCafe pvc = (PVisualCafe) VisualCafe.getVisualCafe();
        PVisualProject pvp = (PVisualProject) pvc.getTargetProject();

        String rootDirName = pvp.getOptionSet().getDirectoriesOptions().getOutputPath();

        JFileChooser fileChooser = new JFileChooser(new File(rootDirName));

        String buildDirName = fileChooser.getDirectoryOrFile(ParameterText.this, rootDirName, null, true);
        // A null result means nothing was chosen, and the text is left unchanged.
        if (buildDirName != null) {
          String relPathName = makeRelative(rootDirName, buildDirName);
          expressionText.setText(relPathName);
        }
      }
      finally
      {
        browseButton.setEnabled(true);
      }
    }

    /**
     * True whenever the echo area is showing, even for empty text; otherwise only non-empty text
     * counts.
     */
    public boolean canSetText() {
        if (echoScrollPane.isVisible()) return true;
        if ((expressionText.getText()).equals("")) return false;
        return true;
    }

    void expressionText_focusGained(FocusEvent event) {
        try  {
            expressionText.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
        catch (Exception e) {
            // cursor change failures are ignored
        }
    }

    void expressionText_focusLost(FocusEvent event) {
        try {
            expressionText.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        catch (Exception e) {
            // cursor change failures are ignored
        }
    }

    /**
     * The text is quoted only when quotes were enabled by setAddQuote and the box is checked.
     * Since only setAddQuote makes the box visible, the addQuote flag follows the same two
     * conditions. For example, typing abc with quotes on gives quoteString("abc") with addQuote
     * true.
     */
    public Expression getTextExpression() {
        String temp = expressionText.getText();
	if (quotesAdded && addQuoteCheckbox.getModel().isSelected())
		temp = EditorWizardCommon.quoteString(temp);
	TextExpression theResults = new TextExpression();
        theResults.setText(temp);
        if (addQuoteCheckbox.isVisible() && addQuoteCheckbox.isSelected())
            theResults.setAddQuote(true);
	return (Expression)theResults;
    }

    public void initTextExpression(TextExpression expr) {
        boolean addQuote = expr.getAddQuote();
        // Selecting the box fires its item listener, which shows the echo area even if setAddQuote
        // was never called.
        addQuoteCheckbox.setSelected(addQuote);
        String text = expr.getText();
        if (addQuote) {
            expressionText.setText(EditorWizardCommon.unquoteString(text));
	    // Set last, so the stored quoted text replaces whatever the item and document listeners
	    // just wrote into the echo.
	    echoText.setText(text);
        }
        else
            expressionText.setText(text);
    }

    /**
     * Builds a path from dirPath to filePath after turning backslashes into slashes. Only the
     * first character is compared as a drive. An empty dirPath throws from charAt outside the try,
     * and a mismatch that overruns filePath makes the result empty.
     */
    public  String makeRelative(String dirPath, String filePath) {

        // Converts dirPath to non-ambiguous path
        dirPath = dirPath.replace('\\','/');

        // Make sure the directory path ends with a slash
        if (dirPath.charAt(dirPath.length()-1) != '/')
            dirPath = dirPath + '/';

        filePath = filePath.replace('\\','/');
        StringBuffer sb = new StringBuffer(filePath.length() + dirPath.length()+5);

        // If root of absolute paths differ, the only way to reach file
        // is with an absolute path
        String drivePart = dirPath.substring(0,1);
        // Different first characters give an absolute form: dir C:/out/ with file D:/a/b returns
        // /D|/a/b.
        if (!drivePart.equalsIgnoreCase(filePath.substring(0,1))) {
            sb.append('/');
            sb.append(filePath.substring(0,1));
            sb.append('|');
            sb.append(filePath.substring(2));
        }
        else {
            try {
                // Skip past root directory
                int i = dirPath.indexOf('/');
                int j, k;
                // Walks dirPath one segment at a time and moves i past each segment equal in
                // filePath. With dir C:/out/x/ and file C:/out/y/f, out matches (i becomes 6),
                // then x against y stops with k at 8.
                for (j=i, k=dirPath.indexOf('/',i+1);
                        (k >= 0);
                        j=k, k=dirPath.indexOf('/',j+1)) {
                    if (!dirPath.substring(i+1,k).equals(filePath.substring(i+1,k)))
                        break;
                    i = k;
                }

                // Go back one level (../) for each directory of dirPath
                // not shared with filePath
                for (; k >= 0; k=dirPath.indexOf('/', k+1)) {
                    // One ../ for each unshared segment. The break stops after the trailing slash,
                    // so that example gets a single ../ and then y/f, giving ../y/f.
                    sb.append("../");
                    if (k+1 >= dirPath.length())
                        break;
                }

                // Add remainder of path to get to file
                sb.append(filePath.substring(i+1,filePath.length()));
            }
            catch (StringIndexOutOfBoundsException e) {
                // A filePath shorter than a dirPath segment makes substring throw, and the method
                // then returns an empty string.
                sb = new StringBuffer("");
            }
        }
        return sb.toString();
    }

    public void setAddQuote(boolean theSetting) {
	// Only the first true call acts, and false never hides the controls again. Checking the box
	// here fires its listener, which fills and shows the echo area.
	if (theSetting && !quotesAdded) {
		quotesAdded = true;
		addQuoteCheckbox.setVisible(true);
		addQuoteCheckbox.setSelected(true);
		echoScrollPane.setVisible(true);
	}
    }

    public void setAllowBrowse(boolean theSetting) {
        browseButton.setVisible(true);
    }

    public void setCheckButtons(ParametersCheckButtons theButtons) {
        parametersCheckButtons = theButtons;
    }



/** A document listener. */
    class SymDocument implements DocumentListener {
        public void changedUpdate(DocumentEvent documentEvent) {
            updateText(documentEvent);
        }
        public void insertUpdate(DocumentEvent documentEvent) {
            updateText(documentEvent);
        }
        public void removeUpdate(DocumentEvent documentEvent) {
            updateText(documentEvent);
        }
        /**
         * Every insert, remove or attribute change re-quotes the whole text into the visible echo
         * and asks the registered ParametersCheckButtons to re-check its buttons.
         */
        public void updateText(DocumentEvent documentEvent) {
	    if (echoScrollPane.isVisible())
                echoText.setText(EditorWizardCommon.quoteString(expressionText.getText()));
            if (parametersCheckButtons != null) 
                parametersCheckButtons.checkButtons();
        }
    }

/** An item listener. */
    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == addQuoteCheckbox)
                addQuoteCheckbox_itemStateChanged(event);
        }
    }

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == browseButton)
                browseButton_actionPerformed(event);
        }
    }

    /**
     * Static, so it holds its panel through owner; it forwards only events whose source is the
     * expression area.
     */
    static class SymFocus extends FocusAdapter {

        private ParameterText owner;

        SymFocus(ParameterText adaptee) {
            owner = adaptee;
        }

        public void focusGained(FocusEvent event) {
            if (event.getSource() == owner.expressionText)
                owner.expressionText_focusGained(event);

        }

        public void focusLost(FocusEvent event) {
            if (event.getSource() == owner.expressionText)
                owner.expressionText_focusLost(event);

        }

    }


}

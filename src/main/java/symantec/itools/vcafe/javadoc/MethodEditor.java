/*
 * Edits the javadoc comment of a method through two tabs: a description tab for the description,
 * parameters and return text, and an info tab for exceptions, since, see-also and deprecated text.
 * initializeEditor takes a tree member and its existing comment, clears both tables, parses the
 * comment into fields and table rows, merges in the member's own parameter and exception names,
 * then resets and refills the choice boxes and text areas. getJavadocText works the other way,
 * reading the widgets back into the same fields and building a new comment string. The fields are
 * the shared buffer between these two passes.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

public class MethodEditor extends EditorTemplate {

    /**
     * Scope value taken from the tree member in initializeEditor.
     */
    int objectType;
    String objectName;
    String seeAlso;
    String since;
    String deprecatedText;
    String description;
    String returnsString;
    boolean deprecatedCheckBoxState;
    String returnsType;
    /**
     * Scratch row count, overwritten by displayTagsInEditor and getJavadocText each time they walk
     * a table.
     */
    int numberOfRows;
    /**
     * Exception names declared by the member, as given to initializeEditor; merged into the
     * exception table by addExceptionsFromCaller.
     */
    Vector exception;
    /**
     * Parameter names declared by the member, merged into the parameter table by
     * addParametersFromCaller.
     */
    Vector parameters;
    JTabbedPane tabPane1;
    DescriptionPane descriptionTab;
    InfoTabPane infoTab;
    private static final int DESCRIPTION_TAB = 0;
    private static final int INFO_TAB = 1;
    boolean fComponentsAdjusted = false;

    public MethodEditor(JavaDocEditor editor)
    {
        super(editor);
        tabPane1 = new javax.swing.JTabbedPane();
	((Component)this.tabPane1).setBounds(15,32,475,254);
	((Component)this.tabPane1).setFont(super.editor.getDialogBoldFont());
	((Component)this.tabPane1).setBackground(SystemColor.control);
	((Component)this.tabPane1).setForeground(Color.black);
	// A placement of 1 is SwingConstants.TOP, so the tabs sit above their pages.
	this.tabPane1.setTabPlacement(1);
        this.descriptionTab = new DescriptionPane(super.editor, this);
        this.tabPane1.addTab(super.javaDocEditorBundle.getString("Description_tab"), null, this.descriptionTab);
	// Index 0 is the description tab, added just above, so it is selected before the info tab is
	// added at index 1.
	this.tabPane1.setSelectedIndex(DESCRIPTION_TAB);
        this.infoTab = new InfoTabPane(super.editor, this);
        this.tabPane1.addTab(super.javaDocEditorBundle.getString("Info_tab"), null, this.infoTab);
        this.add(this.tabPane1);
        // returnsType has not been set yet at this point, so the returns area starts disabled and
        // transparent until displayTagsInEditor runs with a real member.
        this.descriptionTab.returnsTextArea.setEnabled(this.returnsType != null);
        this.descriptionTab.returnsTextArea.setOpaque(this.returnsType != null);
        this.descriptionTab.updateReturn(this.returnsType != null);
        this.descriptionTab.returnsTextArea.repaint();
	SymChange lSymChange = new SymChange();
	this.tabPane1.addChangeListener(lSymChange);
        // The tab pane and every editable text component get the shared popup listener, so the
        // popup works wherever the user right-clicks.
        addPopupListener(this.tabPane1);
        addPopupListener(this.descriptionTab.descriptionTextArea);
        addPopupListener(this.descriptionTab.parameterTextArea);
        addPopupListener(this.descriptionTab.returnsTextArea);
        addPopupListener(this.infoTab.exceptionTextArea);
        addPopupListener(this.infoTab.sinceTextField);
        addPopupListener(this.infoTab.deprecatedTextArea);
        addPopupListener(this.infoTab.seeAlsoTextArea);
    }

    /**
     * Appends each declared exception not already in the exception table as a new row with an
     * empty description, leaving documented exceptions and their text untouched.
     */
    void addExceptionsFromCaller() {
        if ( exception == null)
            return;

        int exceptSize = exception.size();
        if (exceptSize == 0)
            return;

        boolean doAdd;
        int nExceptionRows;
        if (infoTab.exceptionMultiList == null)
            nExceptionRows = 0;
        else
            nExceptionRows = infoTab.exceptionMultiList.getNumberOfRows();

        // Example: the table holds IOException and the member declares IOException and
        // SQLException; only SQLException is appended, at row 1, and the count becomes 2.
        for (int count = 0; count < exceptSize; count++) {
            String exStr = (   String)exception.elementAt(count);
            // doAdd is true when a match was found, so a true value means the row is skipped.
            doAdd = false;
            if (nExceptionRows != 0) {
                // The scan runs up to the current row count, which includes rows appended earlier
                // in this loop, so a name repeated in the member's list is added once.
                for (int j = 0; j < nExceptionRows; j++) {
                    if ( exStr.equals(infoTab.exceptionMultiList.getCellText(j,0)) )
                        doAdd = true;
                }
            }
            if (doAdd == false) {
                infoTab.exceptionMultiList.addTextCell(nExceptionRows,0, exStr);
                infoTab.exceptionMultiList.addTextCell(nExceptionRows,1, "");
                nExceptionRows++;
            }
        }
    }

    /**
     * Same merge as addExceptionsFromCaller, applied to declared parameters and the parameter
     * table on the description tab.
     */
    void addParametersFromCaller() {
        if ( parameters == null )
            return;

        int paramSize = parameters.size();
        if (paramSize == 0)
            return;

        boolean doAdd;
        int nParameterRows;
        if (descriptionTab.parametersMultiList == null)
            nParameterRows = 0;
        else
            nParameterRows = descriptionTab.parametersMultiList.getNumberOfRows();

        for (int count = 0; count < paramSize; count++) {
            String paramStr = (   String)parameters.elementAt(count);
            doAdd = false;
            if (nParameterRows != 0) {
                for (int j = 0; j < nParameterRows; j++) {
                    if ( paramStr.equals(descriptionTab.parametersMultiList.getCellText(j,0)) )
                        doAdd = true;
                }
            }
            if (doAdd == false) {
                descriptionTab.parametersMultiList.addTextCell(nParameterRows,0, paramStr);
                descriptionTab.parametersMultiList.addTextCell(nParameterRows,1, "");
                nParameterRows++;
            }
        }
    }

    /**
     * The tags for the current method are diplayed in the editor
     */

    void displayTagsInEditor() {
        this.infoTab.seeAlsoTextArea.setText(this.seeAlso);
        this.infoTab.sinceTextField.setText(this.since);
        this.descriptionTab.descriptionTextArea.setText(this.description);
        this.infoTab.deprecatedTextArea.setText(this.deprecatedText);
        if (this.deprecatedCheckBoxState)
           infoTab.deprecatedCheckBox.setSelected(true);
        else
           infoTab.deprecatedCheckBox.setSelected(false);
        this.infoTab.deprecatedTextArea.setOpaque(this.deprecatedCheckBoxState);
        this.infoTab.deprecatedTextArea.setEnabled(this.deprecatedCheckBoxState);
        this.infoTab.deprecatedTextArea.repaint();
        // The row count is checked on the live parameter table, but the choice items and first
        // description are read from its backup copy, which parseJavadocString synced just before.
        if ((this.descriptionTab.parametersMultiList.getNumberOfRows() != 0)){
            int lRows = this.descriptionTab.parameterListBackup.getNumberOfRows();
            this.numberOfRows = lRows;
            // The parameter choice is not emptied here; enableOrDisableParams has already cleared
            // it when called from initializeEditor.
            for (int count = 0; count < lRows; count++)
                this.descriptionTab.parameterChoice.addItem(this.descriptionTab.parameterListBackup.getCellText(count,0));
            // The first parameter is selected and its description shown, so the text area always
            // matches the visible choice.
            this.descriptionTab.parameterChoice.setSelectedIndex(0);
            this.descriptionTab.parameterTextArea.setText(this.descriptionTab.parameterListBackup.getCellText(0, 1));
        }

        if ((this.infoTab.exceptionListBackup.getNumberOfRows() != 0)){
            // Unlike the parameter choice, the exception choice is emptied here before refilling.
            this.infoTab.exceptionChoice.removeAllItems();
            int lRows = this.infoTab.exceptionListBackup.getNumberOfRows();
            this.numberOfRows = lRows;
            for (int count = 0; count < lRows; count++)
                this.infoTab.exceptionChoice.addItem(this.infoTab.exceptionListBackup.getCellText(count,0));
            this.infoTab.exceptionChoice.setSelectedIndex(0);
            this.infoTab.exceptionTextArea.setText(this.infoTab.exceptionListBackup.getCellText(0, 1));
        }
        this.descriptionTab.returnsTextArea.setText(this.returnsString);
        // The returns area is usable only when the member has a return type; a null returnsType is
        // treated as having no return value.
        this.descriptionTab.returnsTextArea.setEnabled(this.returnsType != null);
        this.descriptionTab.returnsTextArea.setOpaque(this.returnsType != null);
        this.descriptionTab.returnsTextArea.repaint();
        this.descriptionTab.updateReturn(this.returnsType != null);
    }

    /**
     * Clears both choice boxes and their text areas, then enables each pair only when its table
     * has at least one row; it must run before displayTagsInEditor so the choices are refilled
     * from an empty state.
     */
    void enableOrDisableParams(){
        this.descriptionTab.parameterChoice.removeAllItems();
        this.descriptionTab.parameterTextArea.setText(null);
        boolean lVis;
        if ( this.descriptionTab.parametersMultiList.getNumberOfRows() > 0)
            lVis = true;
        else
            lVis = false;
        this.descriptionTab.parameterChoice.setEnabled(lVis);
        this.descriptionTab.parameterTextArea.setEnabled(lVis);
        this.descriptionTab.parameterTextArea.setOpaque(lVis);
        this.descriptionTab.parameterTextArea.repaint();
        this.descriptionTab.updateParameters(lVis);
        this.infoTab.exceptionChoice.removeAllItems();
        this.infoTab.exceptionTextArea.setText(null);
        if ( this.infoTab.exceptionMultiList.getNumberOfRows() > 0)
            lVis = true;
        else
            lVis = false;
        this.infoTab.exceptionChoice.setEnabled(lVis);
        this.infoTab.exceptionTextArea.setEnabled(lVis);
        this.infoTab.exceptionTextArea.setOpaque(lVis);
        this.infoTab.exceptionTextArea.repaint();
        this.infoTab.updateExceptions(lVis);
    }

    public boolean getDeprecatedState(){
        return this.deprecatedCheckBoxState;
    }

    public String getJavadocText(){
        this.description = this.descriptionTab.descriptionTextArea.getText();
        this.since = this.infoTab.sinceTextField.getText();
        this.seeAlso = this.infoTab.seeAlsoTextArea.getText();
        this.deprecatedText = this.infoTab.deprecatedTextArea.getText();
        this.returnsString = this.descriptionTab.returnsTextArea.getText();
        // Only since, see-also and deprecated text are trimmed; the description and return text
        // keep surrounding whitespace.
        this.since = this.since.trim();
        this.seeAlso = this.seeAlso.trim();
        this.deprecatedText = this.deprecatedText.trim();
        try {
            // The backup is synced with the edited parameter table so a later redisplay reads the
            // current rows; a vetoed change is ignored and the old backup stays.
            this.descriptionTab.parameterListBackup.setListItems(this.descriptionTab.parametersMultiList.getListItems());
        } catch(PropertyVetoException lEx) { }
        super.javadocOutputString = super.prefix+"/**"+"\n";
        if (this.description.length() > 0){
            super.javadocOutputString = super.javadocOutputString+wordWrap(super.prefix+" * ",
                                                  this.description);
            // needEmptyLine records whether a description was written; doEmptyLine is called
            // before each later section.
            super.needEmptyLine = true;
        }
        else {
            super.needEmptyLine = false;
        }
        this.numberOfRows = this.descriptionTab.parametersMultiList.getNumberOfRows();
        if (this.numberOfRows > 0){
            doEmptyLine();
            for (int count = 0; count < this.numberOfRows; count++){
               // Each row becomes "@param name description", for example "@param count number of
               // items", prefixed by the comment prefix and " * " and passed through wordWrap.
               super.javadocOutputString = super.javadocOutputString+wordWrap(super.prefix+
                                                     " * ", "@param "+
                                                     this.descriptionTab.parametersMultiList.getCellText(count,0)+
                                                     " "+
                                                     this.descriptionTab.parametersMultiList.getCellText(count,1));
            }
        }
        if (this.returnsString.length() > 0){
            doEmptyLine();
            super.javadocOutputString = super.javadocOutputString+
                   wordWrap(super.prefix+" * ", "@return "+this.returnsString);
        }
        this.numberOfRows = this.infoTab.exceptionMultiList.getNumberOfRows();
        if (this.numberOfRows > 0){
            doEmptyLine();
            for (int count = 0; count < this.numberOfRows; count++){
                super.javadocOutputString = super.javadocOutputString+
                   wordWrap(super.prefix+" * ", "@exception "+
                                this.infoTab.exceptionMultiList.getCellText(count,0)+
                                " "+
                                this.infoTab.exceptionMultiList.getCellText(count,1));
            }
        }
        // The since tag is added on one line without word wrapping.
        if (this.since.length() > 0){
            doEmptyLine();
            super.javadocOutputString = super.javadocOutputString+
                                super.prefix+" * @since "+this.since+
                                "\n";
        }
        if (this.seeAlso.length() > 0){
            doEmptyLine();
            // The see-also text goes to parseTextArea with a newline separator and the @see tag,
            // and its result replaces the whole output string.
            super.javadocOutputString = parseTextArea(super.javadocOutputString, this.seeAlso,
                           "\n", "@see");
        }
        // The live checkbox decides whether @deprecated is written, so the tag appears even with
        // empty deprecated text.
        if (this.infoTab.deprecatedCheckBox.isSelected()){
            doEmptyLine();
            super.javadocOutputString = super.javadocOutputString+wordWrap(super.prefix+" * ",
                                  "@deprecated "+this.deprecatedText);
        }
        super.javadocOutputString = super.javadocOutputString+super.prefix+" */";
        return super.javadocOutputString;
    }

    /**
     * Loads a member into the editor; the order matters: tables are cleared before parsing appends
     * rows from index 0, and choices are reset before being refilled.
     */
    void initializeEditor(TreeMember andos, String str) {
      andos.getFullName();
      Vector exceptions = andos.getExceptions();
      Vector parameters = andos.getParameters();
      String returns = andos.getReturnsType();
      String prefix = andos.getPrefix();
      this.objectType = andos.getScope();

      this.exception = exceptions;
      this.parameters = parameters;
      this.javadocString = str;
      this.returnsType = returns;
      // The deprecated state is reset here and set again by parseJavadocString only if the comment
      // carries a deprecated tag.
      this.deprecatedCheckBoxState = false;
      this.currentFocus = null;
      // A null prefix keeps the one already in use; parseJavadocString may still replace it from
      // the comment text.
      if (prefix != null)
	  this.prefix = prefix;

      this.descriptionTab.parametersMultiList.clear();
      this.infoTab.exceptionMultiList.clear();

      parseJavadocString();
      enableOrDisableParams();
      displayTagsInEditor();
    }


    /**
     * Parses the javadoc string into the elements of the javadoc and adds
     * the parameters and exceptions from the caller
     */
    void parseJavadocString() {

        // With no existing comment, every text field is cleared and the tables hold only the
        // declared names, each with an empty description.
        if ( this.javadocString == null ) {
            // Initialize everything and use the parameter & exception
            // Strings from the caller
            this.description = null;
            this.since = null;
            this.deprecatedText = null;
            this.deprecatedCheckBoxState = false;
            this.seeAlso = null;
            this.returnsString = null;

            this.addParametersFromCaller();
	    try {
                this.descriptionTab.parameterListBackup.setListItems(this.descriptionTab.parametersMultiList.getListItems());
	    } catch (PropertyVetoException lEx) { }

            this.addExceptionsFromCaller();
	    try {
                this.infoTab.exceptionListBackup.setListItems(this.infoTab.exceptionMultiList.getListItems());
	    } catch (PropertyVetoException lEx) { }

            return;

        }

        JavaDocParser parser = new JavaDocParser (this.javadocString);

        String prefix = parser.getPrefix();
        // Only a non-empty prefix from the parser replaces the one set from the member.
        if ( prefix != null && prefix.length() > 0 )
            this.prefix = prefix;

        this.since = parser.getSince();
        this.deprecatedText = parser.getDeprecated();
        // Any deprecated tag, even with empty text, turns the deprecated state on.
        if ( this.deprecatedText != null )
            this.deprecatedCheckBoxState = true;

        this.description = parser.getComment();
        String nullTagInfo;
        if (this.objectType == 4)
            nullTagInfo = parser.getUnknown(1);
        else
            nullTagInfo = parser.getUnknown(1);
        // Untagged text reported by the parser is appended to the description after a newline.
        if ( nullTagInfo != null )
            this.description += "\n" + nullTagInfo;

        this.returnsString = parser.getReturn();
        this.seeAlso = "";
        Vector allSees = parser.getSees();
        if ( allSees != null ) {
            int i = 0;
            for ( Enumeration enm = allSees.elements(); enm.hasMoreElements(); ) {
                // See-also entries are joined with a newline after each one, the same separator
                // getJavadocText later passes to parseTextArea.
                this.seeAlso += (  (   String) enm.nextElement()) + "\n";
                i++;
            }
        }

        Vector allParms = parser.getParameters();
        if ( allParms != null ) {
            int i = 0;
            // The parser's parameter vector alternates name and description, so each row consumes
            // two elements: ["a","first","b","second"] gives rows a/first and b/second.
            for ( Enumeration enm = allParms.elements(); enm.hasMoreElements(); ) {
                this.descriptionTab.parametersMultiList.addTextCell(i,0, (   String) enm.nextElement());
                this.descriptionTab.parametersMultiList.addTextCell(i,1, (   String) enm.nextElement());
                i++;
            }
        }
        // Declared parameters are merged after the documented ones, so documented rows keep their
        // order and text and undocumented ones follow with empty descriptions.
        addParametersFromCaller();
	try {
            // The backup is taken after the merge so displayTagsInEditor fills the choice with the
            // complete parameter list.
            this.descriptionTab.parameterListBackup.setListItems(this.descriptionTab.parametersMultiList.getListItems());
        } catch(PropertyVetoException lEx) { }

        Vector allThrows = parser.getThrows();
        if ( allThrows != null ) {
            int i = 0;
            // Exceptions use the same name and description pairs as parameters.
            for ( Enumeration enm = allThrows.elements(); enm.hasMoreElements(); ) {
                this.infoTab.exceptionMultiList.addTextCell(i,0, (   String) enm.nextElement());
                this.infoTab.exceptionMultiList.addTextCell(i,1, (   String) enm.nextElement());
                i++;
            }
        }
        addExceptionsFromCaller();
	try {
            this.infoTab.exceptionListBackup.setListItems(this.infoTab.exceptionMultiList.getListItems());
        } catch(PropertyVetoException lEx) { }
        return;
    }

    /**
     * Locking and colours are forwarded unchanged to both tabs.
     */
    public void setSourceLocked(boolean notifier){
        this.descriptionTab.setSourceLocked(notifier);
        this.infoTab.setSourceLocked(notifier);
    }

    public void setTextColors(Color a, Color b, Color c, Color d) {
       this.descriptionTab.setTextColors(a, b, c, d);
       this.infoTab.setTextColors(a, b, c, d);
    }

    public void setTextFont(Font font) {
	this.descriptionTab.setTextFont(font);
	this.infoTab.setTextFont(font);
    }

    public void setVisible(boolean var) {
        if (var) {
	    // Showing the editor always moves it to the top-left of its container first.
	    this.setLocation(0,0);
        }
        super.setVisible(var);
    }

    /**
     * Moves focus into the tab just selected: the description area on the first tab, and on the
     * info tab the deprecated area when the member was loaded as deprecated, otherwise the
     * see-also area.
     */
    void tabPanel1_ChangePerformed(ChangeEvent event) {

	int tabNum = this.tabPane1.getSelectedIndex();
	if (tabNum == DESCRIPTION_TAB) {
	    ((JComponent)this.descriptionTab.descriptionTextArea).requestFocus();
	} else if (tabNum == INFO_TAB) {
            // This tests the state set when the member was loaded, not the current checkbox.
            if (this.deprecatedCheckBoxState)
	        ((JComponent)this.infoTab.deprecatedTextArea).requestFocus();
            else
	        ((JComponent)this.infoTab.seeAlsoTextArea).requestFocus();
	}
    }

    /**
     * Forwards change events to tabPanel1_ChangePerformed only when they come from this editor's
     * tab pane.
     */
    class SymChange implements ChangeListener {
        public void stateChanged(ChangeEvent event){
            Object object = event.getSource();
            if (object == MethodEditor.this.tabPane1)
                MethodEditor.this.tabPanel1_ChangePerformed(event);
        }
    }
}

package symantec.itools.vcafe.javadoc;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import com.lanretro.itools.vcafe.openapi.ProjectAdapter;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileAdapter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTConstructor;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentDisplayOptions;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.swing.RootPanePanel;
import symantec.itools.vcafe.visual.PVisualCafe;

/** Main class for JavaDoc Editor PlugIn
*  Provides entry point for JavaDoc's context
*/

public class JavaDocPlugIn extends PlugInLocalFrame implements JavaDocScope {
    protected JavaDocPlugIn javadocPlugIn;
    protected JavaDocEditor javadocEditor;

    protected Vector toplevelClasses;
    protected DTClass closestClass;
    protected DTMember closestMember;
    protected TreeMember defaultTreeMember;
    protected SourceFile   currentSourceFile; // current source file, always open
    protected SourceFile   currentTopMostSourceFile; // contains which file is selected in VCafe.getFrontmostSourceFile()
    protected SourceFile   lastSelectedSourceFile;
    protected ProjectFile  currentProjectFile;
    protected ProjectFile  newProjectFile; // used for changes in the project while editor is open
    protected Vector       javadocEditors; 

    protected RootPanePanel     rootPane;

    protected JLabel       errorLabel; // used to display error messages in the rootPane
    protected Font         editorFont;

    protected Color  editorForegroundColor;
    protected Color  editorBackgroundColor;
    protected Color  editorSelectedForegroundColor;
    protected Color  editorSelectedBackgroundColor;    
    private boolean inited;
    private boolean changeView;
    private boolean forceTreeUpdate;
    private boolean rootPaneVisible;
    private boolean useFileTabSelection;
    private boolean isError; // set while an error is displayed

    private VisualProject       visualProject;
    private Frame        visualCafeFrame;
    private JavaDocSourceFileListener sourceFileListener;

    // decide what help entry we point to
    protected static final int HELP_ID = 262147;
    protected static final int MENU_ITEM_HELP_ID = 262159;

    private static final int INIT_ALL = 0;
    private static final int INIT_FONT_ONLY = 1;
    private static final int INIT_COLORS_ONLY = 2;

    protected ResourceBundle javaDocEditorBundle;

    private static JavaDocEditor nextJavaDocEditor = null;
    private static int javaDocEditorMakerInitialDelay = 20000;
    private static int javaDocEditorMakerDelay = 15000;
    private static JavaDocEditorMaker javaDocEditorMaker = new JavaDocEditorMaker();
 

    /**
    * creates a new JavaDocPlugIn
    */
    public JavaDocPlugIn() {

        javaDocEditorBundle = ResourceBundle.getBundle("symantec.itools.vcafe.javadoc.JavaDocEditorBundle");

        if (inited){
            System.out.println("Javadoc Editor Internal Error. Already initialized");
            return ;
        }

        inited = false;

        // Project events are tracked only if a target project exists at construction.
        visualProject = VisualCafe.getVisualCafe().getTargetProject();

	if (visualProject != null) {
            visualProject.addProjectListener(new JavaDocProjectListener());
        }

        this.javadocEditor = null;
        this.editorFont = null;

        this.rootPane = new RootPanePanel();
        rootPaneVisible = false;
        ((JComponent)(rootPane)).setVisible(false);
        this.errorLabel = null;
        this.closestClass = null;
        this.closestMember = null;
        this.currentSourceFile = null;
        this.currentProjectFile = null;
        this.newProjectFile = null;
        this.defaultTreeMember = null;
        forceTreeUpdate = false;
        // Font and colors are read before any editor exists, so the first editor picks them up.
        initSettings(INIT_ALL);
        javadocPlugIn = this;
        javadocEditors = null;
        currentTopMostSourceFile = null;
        changeView = false;
        useFileTabSelection = false;
        lastSelectedSourceFile = null;
        isError = false;
    }


    /**
    *  replaces rootPane with error label
    *
    */
    public void addError() {
        if (errorDisplayed()) 
            return;

        // Requires an editor; setError calls this only when javadocEditor is set. The listener
        // stays detached while the error shows and is reattached in removeError.
        javadocEditor.setVisible(false);
        rootPane.getContentPane().remove(javadocEditor);
        javadocEditor.getSourceFile().removeSourceFileListener(sourceFileListener);
        rootPane.getContentPane().add(errorLabel);
        // The container is revalidated and repainted so that the swapped child appears without
        // waiting for another layout pass.
        rootPane.getContentPane().invalidate();
        rootPane.getContentPane().validate();
        rootPane.getContentPane().repaint();
        isError = true;
    }
   

    /** Sets up a default tree member to be used by JavaDocEditor 
    * The default tree member is selected as the user's highlighted text 
    * @param dtc 
    */
    void checkClassForDefault(TreeMember dtc) {
	if (dtc.getObject() == null)
            return;
	
	// A class is chosen only when no closest member was found, and only the first match counts.
	if (closestMember != null || defaultTreeMember != null)
	    return;

	DTClass klass = (DTClass)(dtc.getObject());
	// Classes are compared by name string. populateTree checks each class before descending into
	// it, so an outer class is tested before its inner classes.
	if (defaultTreeMember == null && closestClass != null && klass.getName().toString().equals(closestClass.getName().toString()))
	    defaultTreeMember = dtc;
    }

    /** Sets up a default tree member to be used by JavaDocEditor 
    * The default tree member is selected as the user's highlighted text 
    * @param dtm
    */
    void checkMemberForDefault(TreeMember dtm) {
	if (dtm.getObject() == null)
            return;
	
	// Members are considered only when a closest member exists. They are compared by toString, and
	// the first equal one in tree-building order wins.
	if (closestMember == null || defaultTreeMember != null)
	    return;

	DTMember member = (DTMember)(dtm.getObject());
	if (member.toString().equals(closestMember.toString()))
	    defaultTreeMember = dtm;
    }

    public void close() {
        internalClose(true);
    }


    /** Invoked by VisualCafe when the menu item is unchecked
    * Unlike close(), this does not hide the frame.
    */
    public boolean destroyOnClose() {
        internalClose(false);
        return false;
    }


    /** returns true if error is present in the rootPane
    * otherwise, false is returned
    */
    public boolean errorDisplayed() {
        if (errorLabel != null && 
            rootPane.getContentPane().isAncestorOf(errorLabel))
	    return true;

	return false;
    }

    /** Find a node in the tree that allows the window to switch to source file
    * @param dtc
    * @param dtm
    * @return tree node 
    */
    public DefaultMutableTreeNode findTreeNode(DTClass dtc, DTMember dtm) {

        // With no class and no member given, falls back to defaultTreeMember. Scopes 1 and 2 are
        // treated as classes; any other scope is treated as a member.
        if ((dtc == null) && (dtm == null)) {
            // using the default tree member...
            if (defaultTreeMember == null)
                return null;
            Object dflt = defaultTreeMember.getObject();
            if ((dflt != null)) {
                switch(defaultTreeMember.getScope()) {
                    // class scopes
                    case 1 :
                    case 2 :
                        dtc = (DTClass)dflt;
                        break;
                    default:
                        dtm = (DTMember)dflt;
                        break;
                }
            }
        }

        // Class names are formatted through defaultTreeMember, so it must be non-null whenever dtc
        // is non-null. If neither a class nor a member was resolved, both names stay null, nothing
        // matches, and null is returned.
        String klassName =
            (dtc != null ? defaultTreeMember.getNameWithModifiers(dtc) : null);
        String memberName = (dtm != null ? dtm.toString() : null);
        TreeMember tm;
        int scope;
        boolean found = false;
        DefaultMutableTreeNode result = null;

        // linear search ;-(
        Enumeration nodes = javadocEditor.getTreeRootNode().depthFirstEnumeration();
            while ((nodes.hasMoreElements()) && !found) {
                DefaultMutableTreeNode dmt =
                    (DefaultMutableTreeNode)nodes.nextElement();
                tm = (TreeMember)(dmt.getUserObject());
                if (tm.getObject() == null)
                    continue;

                scope = tm.getScope();
                // skip the root node
                if (scope == -1)
                    continue;
                String name = tm.getFullName();
                // With a member name, only non-class nodes are compared. Without one, only
                // class-scope nodes are compared to the class name.
                if (memberName == null) {
                    // We were called with a class to be selected
                    if (((scope == 1) ||
                         (scope == 2)) &&
                        (name.equals(klassName))) {
                            found = true;
                            result = dmt;
                    }
                }
                else {  // We were called with a member name
                    if ((scope != 1) &&
                        (scope != 2)) {
                        if (name.equals(memberName)) {
                            found = true;
                            result = dmt;
                        }
                    }
                }
        }
        return result;
    }

    /** Return the name of the menu on which the menu item appears
    * @return PlugInWindow.SOURCE
    */
    public static String getHostMenuName() {
        return PlugInWindow.SOURCE; 
    }

    /** Returns the help ID for the menu item
    * @return helpID
    */
    public static int getMenuItemHelpId() {
        return MENU_ITEM_HELP_ID;
    } 

    /** Returns the smallest Dimension the plugin's UI component can be. 
    * @return dimentions/size
    */
   public java.awt.Dimension getMinimumSize() {
        
       if (javadocEditor != null) return javadocEditor.getMinimumSize();

       // Fallback sizes used until an editor exists; after that the editor's own sizes are
       // returned.
       int minimumWidth = 500;
       int minimumHeight = 360;

       return new Dimension(minimumWidth, minimumHeight);
  }

  /** Gets the UI component to show
   * @return Component
   */
   public Component getPlugInUI() {

       // Returns null while the root pane is hidden.
       if (rootPaneVisible) { 
           return rootPane;
       }
       else {
           return null;
       }
   }


   /** Determines the preferred location that the plugin's window
   * should show up at
    * @return top:left point
    */
  public Point getPreferredLocation() {
        
        int left = 140;
        int top = 158;

        return new Point(left, top);
    }

    /** Returns the preferred Dimension the plugin's UI component should have.
    * @return dimension/size
    */
    public java.awt.Dimension getPreferredSize() {
        
        if (javadocEditor != null) return javadocEditor.getPreferredSize();

       int preferredWidth = 600;
       int preferredHeight = 390;

       return new Dimension(preferredWidth, preferredHeight);
    }

    /** Return a JavaDocEditor if a previous instance exists
    */
    public JavaDocEditor getPreviousInstance(SourceFile s) {

	JavaDocEditor e;

        // Editors are matched by the source file's toString. javadocEditors must be non-null here,
        // which holds whenever inited is true.
        for (int i = 0; i < javadocEditors.size(); i++) {
            e = (JavaDocEditor)javadocEditors.elementAt(i);
            if (s.toString().equals(e.getSourceFile().toString())) 
                return e;
        }
	return null;
    }


    /** Query javadoc's text area's selected background color.
    * @return scopeSelectedBackgroundColor
    */
    public Color getSelectedTextBackgroundColor() {
        return editorSelectedBackgroundColor;
    }


    /** Query javadoc's text area's selected foreground color.
    * @return scopeSelectedForegroundColor
    */
    public Color getSelectedTextForegroundColor() {
        return editorSelectedForegroundColor;
    }


    /** Query javadoc's text area's background color.
    * @return scopeBackgroundColor
    */
    public Color getTextBackgroundColor() {
        return editorBackgroundColor;
    }


    /** Query javadoc's text area's font.
    * @return scopeFont
    */
    public Font getTextFont() {
        return editorFont;
    }


    /** Query javadoc's text area's foreground color.
    * @return scopeForegroundColor
    */
    public Color getTextForegroundColor() {
        return editorForegroundColor;
    }

    /** Returns the javadoc editor label
    *
    */
    public String getTitle() {
        return javaDocEditorBundle.getString("Javadoc_Editor");
    }

    /** Return the encapsulated sourcefile
    * That is the only open source file, or the file that is selected in the IDE
    */
    public SourceFile getTopMostSourceFile() {
        SourceFile sf;

        // Chooses the file in this order: an explicit selection from JavadocEditorPlugin, the
        // IDE's frontmost source file, the frontmost window if it is a source file, the current
        // file if this plugin is frontmost, and finally the first open source file. An explicit
        // selection also sets changeView, so the next show moves to the caret.
        sf = JavadocEditorPlugin.getCurrentFileSelection();

        if (sf != null) {
            changeView = true; 
            currentTopMostSourceFile = null;
            lastSelectedSourceFile = sf;
            useFileTabSelection = true;
        }
        else { // getFileSelection == null
            sf = VisualCafe.getVisualCafe().getFrontmostSourceFile();
            if (sf == null) {
                Object frontmostWindow =
                    VisualCafe.getVisualCafe().getFrontmostWindow();
                if (frontmostWindow instanceof SourceFile) {
                    sf = (SourceFile)frontmostWindow;
                }
                else {
                    if (frontmostWindow instanceof JavaDocPlugIn) {
                        sf = currentSourceFile;
                    }
                }
            }

            if (sf == null) {  
                SourceFile[] sourceFiles = VisualCafe.getVisualCafe().getSourceFiles();
                if (sourceFiles.length == 0) {
                    currentTopMostSourceFile = null;
                    return null;
                }
                sf = sourceFiles[0];
            }
        }
        // Only .java files that have a project file are accepted. On either failure setError is
        // raised and currentTopMostSourceFile is cleared, so callers get null.
        if (!sf.getName().endsWith(".java")) {
            MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("File____0____is_not_a__java_source_file"));
            Object args[] = new Object[1];
            args[0] = sf.getFullName();
            setError(m.format(args));
            currentTopMostSourceFile = null;
            return null;
        }
        // Recorded here because updateTree reads the declared classes from it.
        newProjectFile = sf.getProjectFile();

        if (newProjectFile == null) {
            MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("File____0____is_not_in_the_project_file"));
            Object args[] = new Object[1];
            args[0] = sf.getFullName();
            setError(m.format(args));
            currentTopMostSourceFile = null;
            return null;
        }
        currentTopMostSourceFile = sf;
        return sf;
    }


    /** Returns the help ID for the Bean
    * Implementation of PlugInFrame.
    */
    public int getWinHelpId() {
        return HELP_ID;
    }


    private void initJavaDocEditor(SourceFile sf) {

        // Without a built tree, only a console message is printed. No editor is created and the
        // root pane is left as it was.
        if (toplevelClasses == null) {
            // The visible bean will be blank, but the plugin should still be usable
            MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("Javadoc_Editor__No_classes_or_interfaces"));
            Object args[] = new Object[1];
            args[0] = currentSourceFile.getName();
            System.out.println(m.format(args));
            return;
        }
        if (defaultTreeMember == null)
            defaultTreeMember = (TreeMember)toplevelClasses.elementAt(0);

	// The previous editor is hidden, removed and detached from the listener before a new one
	// replaces it, so no replaced editor keeps receiving file events.
	if (javadocEditor != null) {
            javadocEditor.setVisible(false);
            rootPane.getContentPane().remove(javadocEditor);
            javadocEditor.getSourceFile().removeSourceFileListener(sourceFileListener);
        }

        javadocEditor = javaDocEditorMaker.getNewJavaDocEditor(this, sf,
                                                               toplevelClasses,
                                                               defaultTreeMember);

        // Each editor gets a fresh listener; the old one was already removed above.
        sourceFileListener = new JavaDocSourceFileListener();

        if (javadocEditor != null) {
            rootPane.getContentPane().add(javadocEditor);
            // ugly way of setting the font, but fine for now.
            if (editorFont != null)
                javadocEditor.setTextAreaFont(editorFont);
            ((JComponent)javadocEditor).setBounds(rootPane.getBounds()); 
            javadocEditor.setVisible(true);
            javadocEditor.getSourceFile().addSourceFileListener(sourceFileListener);
            // inited and javadocEditors are set together. getPreviousInstance relies on this,
            // since it is reached only when inited is true.
            inited = true;
	    if (javadocEditors == null)
	        javadocEditors = new Vector();

	    javadocEditors.addElement(javadocEditor);
            ((JComponent)rootPane).setVisible(true);
            rootPaneVisible = true;
        }
    }


    /** Get the current values for the font and colors from the VisualCafe
     * Environment Options and set them as defaults for the JavaDoc Editor.
     *
     * @param initMode either INIT_ALL to initialize everything
     *                 INIT_FONT_ONLY to initialize font settings only
     *                 INIT_COLORS_ONLY to initialize color settings only
     */
    public void initSettings(int initMode) {

        EnvironmentDisplayOptions displayOptions =
                    VisualCafe.getVisualCafe().getEnvironmentOptionSet().getDisplayOptions();

	// Display option category whose font and colors the text area mirrors.
	String s = "Source code";
        String fontString;

        if (initMode != INIT_COLORS_ONLY) {
            // *** font ***
            fontString = displayOptions.getFont(s);

            // use fontString only if it is an available font
            String allFonts[] =
                Toolkit.getDefaultToolkit().getFontList();
            boolean useDefaultFont = false;

	    // The configured font is kept only if its name appears in the toolkit's font list;
	    // otherwise Monospaced is used.
	    for (int i = 0; i < allFonts.length; i++) {
                if (fontString.equals(allFonts[i]))
                    useDefaultFont = true;
            }

            if (!useDefaultFont)
                fontString = "Monospaced";

            // Sizes below 12 are raised: a configured 9 becomes 12, while 14 stays 14.
            int fontSize = displayOptions.getFontSize(s);

            // don't allow extremely small fonts
            if (fontSize < 12)
                fontSize = 12;

	    boolean isBold = displayOptions.isTextBold(s);
	    boolean isItalic = displayOptions.isTextItalic(s);
	    // The style constants are distinct bits (PLAIN 0, BOLD 1, ITALIC 2), so adding them equals
	    // OR. Bold plus italic gives 3.
	    int fontStyle = Font.PLAIN;

	    if (isBold)
                fontStyle += Font.BOLD;

	    if (isItalic)
                fontStyle += Font.ITALIC;

            editorFont = new Font(fontString, fontStyle, fontSize);
        }

        // INIT_FONT_ONLY skips the colors and INIT_COLORS_ONLY skips the font; INIT_ALL does both.
        if (initMode != INIT_FONT_ONLY) {
            // *** color ***
            editorForegroundColor =
                displayOptions.getTextForegroundColor(s);

            editorBackgroundColor =
                displayOptions.getTextBackgroundColor(s);

            editorSelectedForegroundColor =
                displayOptions.getSelectedTextForegroundColor(s);

             editorSelectedBackgroundColor =
                displayOptions.getSelectedTextBackgroundColor(s);
        }
    }


    /**
     * Pending edits are committed whenever an editor exists. Only close() hides the frame. Both
     * paths mark the root pane hidden when a parent frame was set, which makes getPlugInUI return
     * null.
     */
    private void internalClose(boolean closing){

        if (javadocEditor != null) {
	    save();
	}
        // hide frame, if it has been passed to me
        if (visualCafeFrame != null) {

            if (closing) {
                visualCafeFrame.setVisible(false);
            }

            rootPaneVisible = false;
        }
    }


    public boolean isDockingView() {
        return false;
    }
    

    /** deactivation saves pending edits; activation refreshes the view
    * @param activate
    */
    public void onActivateWindow(boolean activate) {

        // Deactivation drops the explicit file selection, closes the popup and commits pending
        // edits. It then clears changeView.
        if (activate == false){
	    JavadocEditorPlugin.resetFileSelection(); // reset source file selection
            useFileTabSelection = false;
            if (javadocEditor != null) {
	        javadocEditor.hidePopupMenu();
	        save();
            }
            changeView = false;
            return;
        }

        // The tree is rebuilt only if forceTreeUpdate was set by a file or project event.
        if (changeView == false) {
	    // window had been deactivated
	    updateTree();
	}
	// Captured before getTopMostSourceFile, which can call setError. If no new error appeared and
	// no file was found, there is nothing to switch to.
	boolean oldError = isError;
        if (activate && rootPaneVisible) {
	    SourceFile sf = getTopMostSourceFile();
            // A different file is active, so edits to the current one are committed. When
            // changeView is set, setVisible switches the view through setProject.
            if (sf != null && currentSourceFile != null &&
	        !sf.toString().equals(currentSourceFile.toString())) { 
                if (javadocEditor != null) {
	            save();
	        }
                if (changeView)
             	    setVisible(activate);
                return;
            }

	    if (oldError == isError && sf == null) {
		changeView = false;
		return; 
	    }

            if (javadocEditor != null) {
	        save();
	    }
	    
	    if (changeView) {
                setVisible(activate);
                return;
            }
        }
	else if (activate && !rootPaneVisible) {
	    changeView = true;
	}
    }


    /** Callback used when a menu item for the plugin is selected.
    */
    public void onPlugInMenuCommand(int id) {
    }


    /** Callback to update the menu item for the plugin.
    */
    public boolean onPlugInMenuCommandUpdate(int id) {

        return false;
    }

    /** Called when a VisualCafe menu item gets selected
    * @param commandId
    */
    public void onVisualCafeMenuCommand(int commandId) {

        // Only the delete command is forwarded, and only when an editor exists.
        switch (commandId) {
            // delete command
            case 57632:
                if (javadocEditor != null) 
                    javadocEditor.sendDeleteToAppropriateEditor();
            break;
        }
    }


    public boolean onVisualCafeMenuCommandUpdate(int id) {

       return true ;
    }

    /** Detaches the source file listener
    *  Resets the javadocEditor instance vector
    */
    public void onWindowClosing() {

        if (javadocEditor != null){ 
	    javadocEditor.getSourceFile().removeSourceFileListener(sourceFileListener);
	}

	// Clears the reuse list and inited, so the next setProject builds a new editor instead of
	// looking up old ones.
	if (javadocEditors != null) {
	    for (int i = 0; i < javadocEditors.size(); i++) {
	        javadocEditors.setElementAt(null, i);
	    }

	    javadocEditors.removeAllElements();
	}
        javadocEditors = null;
        inited = false;
    }

    /**
     * Adds inner classes recursively first, then constructors, methods and fields. Constructors
     * and methods both go into the method list. Null constructor, method or field arrays are
     * skipped.
     */
    private void populateChildren(TreeMember parent, DTClass dtc) {

        // drill down to get all inner classes (declared)
        DTClass[] classes = 
	    dtc.getDeclaredClasses();
        TreeMember subMember;

        for (int i = 0; i < classes.length; i++) {
            subMember = new TreeMember(classes[i]);
	    checkClassForDefault(subMember);
            parent.addClass(subMember);
            populateChildren(subMember, classes[i]);
        }
	
	// get declared constructors...
        DTConstructor[] tmpConstructors = dtc.getDeclaredConstructors();
        if (tmpConstructors != null) {
                for (int i = 0; i < tmpConstructors.length; i++) {
                    subMember = new TreeMember(tmpConstructors[i]);
	            checkMemberForDefault(subMember);
                    parent.addMethod(subMember);
                }
        }
       // get declared methods...
        DTMethod[] tmpMethods = dtc.getDeclaredMethods();
        if (tmpMethods != null) {
            for (int i = 0; i < tmpMethods.length; i++) {
                subMember = new TreeMember(tmpMethods[i]);
	        checkMemberForDefault(subMember);
                parent.addMethod(subMember);
            }            
        }
        // get declared fields...
        DTField[] tmpFields = dtc.getDeclaredFields();
        if (tmpFields != null) {
            for (int i = 0; i < tmpFields.length; i++) {
                subMember = new TreeMember(tmpFields[i]);
	        checkMemberForDefault(subMember);
                parent.addField(subMember);
            }
        }

    }   

    /** creates a tree representation for javaDoc of all the 
    * classes in the source file.
    */
    private void populateTree(DTClass[] classes) {

        // files without classes are not handled
        if (classes.length == 0) {
            // An empty array returns here and leaves toplevelClasses holding the previous file's
            // entries.
            return;
        }
        TreeMember member;

        toplevelClasses = new Vector();

        for (int i = 0; i < classes.length; i++) {
            member = new TreeMember(classes[i]);
	    checkClassForDefault(member);
            toplevelClasses.addElement(member);
            populateChildren(member, classes[i]);
        }
    }   

    /** Destroys a JavaDocPlugIn's errorLabel
    */
    public void removeError() {
        if (!errorDisplayed()) 
            return;

        // Clears any explicit file selection, so the next lookup starts from the IDE's frontmost
        // file.
        JavadocEditorPlugin.resetFileSelection();
        rootPane.getContentPane().remove(errorLabel);
        rootPane.getContentPane().add(javadocEditor);
        ((JComponent)javadocEditor).setBounds(rootPane.getBounds());
        javadocEditor.setVisible(true);
        javadocEditor.getSourceFile().addSourceFileListener(sourceFileListener);
        rootPane.getContentPane().invalidate();
        rootPane.getContentPane().validate();
        rootPane.getContentPane().repaint();
        isError = false;
    }


    public void restoreState(InputStream in) {

    }


   /**  Commits the editor's pending changes to the source file
   */
    public void save() {
        // Requires a non-null javadocEditor. An editor with no pending changes is left alone.
        if (!javadocEditor.isDirty()) {
            return;
        }
        else {
            // 1 = save choice
            javadocEditor.setUserSaveChoice(1);
            javadocEditor.handleButtonChoice(null);
            }
    }


    public void saveState(OutputStream out) {

    }

    /** Disables javaDoc's rootPane, and displays an error instead
    * Beeps when an error is set
    * Will show the error in the window if an editor exists
    * Otherwise, it will set a message text
    * @param error
    */
    public void setError(String error) {

        if (errorLabel == null) {
            errorLabel = new JLabel();
            errorLabel.setHorizontalAlignment(JLabel.CENTER);
            errorLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
        }

        // With an editor, the message replaces it in the window. Otherwise the message goes to the
        // IDE's status text. isError is set in both cases.
        if (javadocEditor != null) {
	    setTitle(javaDocEditorBundle.getString("Javadoc_Editor"));
	    addError();
            MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("Error___0"));
            Object args[] = new Object[1];
            args[0] = error;
            errorLabel.setText(m.format(args));
        } else {
            MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("Javadoc_Editor_Warning___0"));
            Object args[] = new Object[1];
            args[0] = error;
            VisualCafe.getVisualCafe().setMessageText(m.format(args));
        } 
        Toolkit.getDefaultToolkit().beep();
        isError = true;
    }


    /** Set new color scheme for the JavaDoc Editor's text area.
    */
    public void setNewColors(Color fg, Color bg, Color fg_selected, Color bg_selected) {

        // The stored colors are re-read from the environment options, and the passed colors go
        // only to the editor's text area. Requires an editor.
        initSettings(INIT_COLORS_ONLY);
        javadocEditor.setTextAreaColors(fg, bg, fg_selected, bg_selected);
    }


    /** Set new font for the JavaDoc Editor's text area.
    */
    public void setNewFont(Font f) {

        // ignore zero-size fonts
        int fontSize = f.getSize();

        if (fontSize == 0)
            return;

        // The passed font only decides whether anything happens. The applied font is rebuilt from
        // the environment options, including the 12-point minimum. Requires an editor.
        initSettings(INIT_FONT_ONLY);
        javadocEditor.setTextAreaFont(editorFont);
    }


    /** Saves the parent frame
    */
    public void setParentFrame(Frame frame) {

	// A different frame only prints a warning; the new frame still replaces the old one.
	if (visualCafeFrame != null && !frame.equals(visualCafeFrame))
	    System.out.println("Javadoc Editor Internal Error: parent frame changed");

        visualCafeFrame = frame;
    }


    /** Shows the editor for the topmost source file, reusing a previous
    * editor instance for that file if one exists, otherwise building a new tree
    * @param project
    */
    public void setProject(VisualProject project) {

        Range range;
	JavaDocEditor previousJavaDocEditorInstance;
        SourceFile sf = getTopMostSourceFile();

	if (sf == null)
	    return;

	// Once an editor exists, a file that already has one reuses it. The shown editor is swapped
	// out, the single sourceFileListener moves to the reused editor's file, and only the tree is
	// refreshed.
	if (inited) {
            previousJavaDocEditorInstance = getPreviousInstance(sf);
          
	    if (previousJavaDocEditorInstance != null) {
		if (javadocEditor != previousJavaDocEditorInstance) {
	            javadocEditor.setVisible(false);
                    rootPane.getContentPane().remove(javadocEditor);
                    javadocEditor.getSourceFile().removeSourceFileListener(sourceFileListener);
                    javadocEditor = previousJavaDocEditorInstance;
                    rootPane.getContentPane().add(javadocEditor);
                    ((JComponent)javadocEditor).setBounds(rootPane.getBounds());
                    javadocEditor.setVisible(true);
                    javadocEditor.getSourceFile().addSourceFileListener(sourceFileListener);
		}
		removeError();
		// If the file's lock state differs from the editor's, the editor is updated and the tree
		// is forced to rebuild.
		boolean locked = javadocEditor.getSourceFile().isLocked();
		if (locked != javadocEditor.isLocked()) {
                    javadocEditor.setLocked(locked);
		    forceTreeUpdate = true;
		}
		updateTree();
		return;
	    }
	    else
	        removeError();
        }

        currentSourceFile = sf;
        currentProjectFile = currentSourceFile.getProjectFile();
        if (currentProjectFile == null) {
            System.out.println("Javadoc Editor Internal error: " + currentSourceFile + " is not in project file");
            return;
        }
        DTClass[] sfClasses = currentProjectFile.getDeclaredClasses();
        if (sfClasses.length == 0) {
            MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("No_classes_found_in_source_file____0"));
            Object args[] = new Object[1];
            args[0] = currentSourceFile.getName();
            setError(m.format(args));
            return;
        }

	// Cleared so that checkClassForDefault and checkMemberForDefault can choose a new default
	// while the tree is built.
	defaultTreeMember = null;

        // closestClass and closestMember must be set before populateTree, because the default
        // checks compare against them. With no selection range both stay null, and
        // initJavaDocEditor falls back to the first top-level class.
        range = currentSourceFile.getSelectionRange();
        closestClass =
            (range != null ? currentProjectFile.getClosestClass(range.getStart()) : null);
        closestMember =
            (closestClass != null ?
	        closestClass.getClosestMember(range.getStart()) : null);
	populateTree(sfClasses);

        initJavaDocEditor(currentSourceFile);

	// Queues a spare editor to replace the one just used.
	javaDocEditorMaker.scheduleNewJavaDocEditor();
    }


    /** Shows or hides the editor view
    */
    public void setVisible(boolean visible) {

        // Does nothing until a source file has been shown once.
        if (currentSourceFile == null)
            return;

        rootPaneVisible = visible;
        SourceFile sf;

        if (visible) {
            // setProject may swap editors or raise an error. If it leaves no topmost file, the
            // last explicit selection is used when file-tab selection is on; otherwise showing
            // stops.
            setProject(visualProject);
            sf = currentTopMostSourceFile;
            if (sf == null) {
                if(useFileTabSelection && (lastSelectedSourceFile != null)) {
                    sf = lastSelectedSourceFile;
                }
                else {
                    return;
                }
            }

            currentSourceFile = sf;
            // While the error label is shown, the view is neither moved nor retitled.
            if (errorLabel != null &&
                rootPane.getContentPane().isAncestorOf(errorLabel)) { 
                    return;
	    }

            // Moves the tree to the class or member nearest the caret. It then clears the explicit
            // selection and changeView, so the move happens once per change.
            if (sf.isOpen() && changeView) {
		Range range = sf.getSelectionRange();
		DTClass mc =
                    range != null ? currentProjectFile.getClosestClass(range.getStart()) : null;
		DTMember member =
                    mc != null ? mc.getClosestMember(range.getStart()) : null;
	        javadocEditor.switchView(findTreeNode(mc, member));
		JavadocEditorPlugin.resetFileSelection();
		changeView = false;
            }

            if (visualCafeFrame != null) {
                MessageFormat m = new MessageFormat(javaDocEditorBundle.getString("Javadoc_Editor___0"));
                Object args[] = new Object[1];
                args[0] = sf.getFullName();
                setTitle(m.format(args));
            }

	}

	// Runs for hiding as well as showing, so a spare editor is queued either way.
	javaDocEditorMaker.scheduleNewJavaDocEditor();
    }


    public void toFront() {
        super.toFront();
        onActivateWindow(true);
    }


   /** Rebuilds the editor's tree if the source has changed
   */
   public void updateTree() {
        if (forceTreeUpdate == false)
	    return;
        forceTreeUpdate = false;

	// Classes come from newProjectFile, which the latest getTopMostSourceFile set, while the caret
	// lookup uses currentProjectFile.
	DTClass[] sfClasses = newProjectFile.getDeclaredClasses();

	defaultTreeMember = null;

	Range range = currentSourceFile.getSelectionRange();
	closestClass = range != null ? currentProjectFile.getClosestClass(range.getStart()) : null;
	closestMember = closestClass != null ? closestClass.getClosestMember(range.getStart()) : null;

	populateTree(sfClasses);

	// toplevelClasses must be non-empty for this fallback.
	if (defaultTreeMember == null)
	    defaultTreeMember = (TreeMember)toplevelClasses.elementAt(0);
        javadocEditor.setNewTree(toplevelClasses, defaultTreeMember);
    }

    /**
     * Inner Class JavaDocSourceFileListener..
     * Monitors source file change
     */
    class JavaDocSourceFileListener extends SourceFileAdapter {

        /**
         * handles source file about to save
         */
        public void aboutToSaveSourceFile(SourceFile fileAboutToChange) {

            // Commits the editor's pending edits before the IDE writes the file, so the saved file
            // includes them. The tree is then marked for rebuild.
            if (javadocEditor.isDirty()) {
                // 1 = save choice
                javadocEditor.setUserSaveChoice(1);
                javadocEditor.handleButtonChoice(null);
            }

            forceTreeUpdate = true;
            javadocEditor.setSourceFileModifiedState(false);
        }

        /**
         * handles source file saved
         */
        public void doneSavingSourceFile(SourceFile fileSaved) {
            javadocEditor.setSourceFileModifiedState(false);
        }

        /**
         * handles undo changes
         */
        public void sourceFileChangeUndone(SourceFile fileChanged) {
            forceTreeUpdate = true;
            javadocEditor.setSourceFileModifiedState(true);
        }

        /**
         * handles source file modifications
         */
        public void sourceFileChanged(SourceFile fileChanged,
                                      int lineChanged) {
            // Edits and undos mark the tree as outdated; it is rebuilt on the next activation or
            // reuse.
            forceTreeUpdate = true;
            javadocEditor.setSourceFileModifiedState(true);
        }

        /**
         * handles source file revert changes
         */
        public void sourceFileReverted(SourceFile fileReverted) {
            javadocEditor.setSourceFileModifiedState(false);

            // Any pending editor edits are dropped through the revert choice, and the tree is
            // marked for rebuild.
            if (javadocEditor.isDirty()) {
                // 2 = revert choice
                javadocEditor.setUserSaveChoice(2);
                javadocEditor.handleButtonChoice(null);
            }
            forceTreeUpdate = true;
            javadocEditor.setSourceFileModifiedState(false);
        }

    }

    class JavaDocProjectListener extends ProjectAdapter {

	public void doneChangingProjectEntries(VisualProject vp) {   
            forceTreeUpdate = true;
        }

        public void projectFileRemoved(VisualProject p, ProjectFile f, int i) {
	    // Files are compared by toString. The removed file's editor leaves the reuse list before
	    // closing, so getPreviousInstance cannot return it.
	    if (currentProjectFile != null && f.toString().equals(currentProjectFile.toString())) {
                if (javadocEditor != null) {
		    javadocEditors.removeElement(javadocEditor);
		}
		close();
	    }
	}
	
	public void  projectFileRenamed(VisualProject p, ProjectFile f, String oldName, String newName) {
	    // A rename is acted on only when a parent frame is set and the name really changed.
	    if (visualCafeFrame != null && currentProjectFile != null && f.toString().equals(currentProjectFile.toString())) {
		if (oldName.equals(newName))
		    return;

                if (javadocEditor != null) {
		    javadocEditors.removeElement(javadocEditor);
		}
		close();
	    }
	}
	
    }

    /**
     * Keeps one spare JavaDocEditor built ahead of time, so opening a file does not pay the full
     * construction cost. A one-shot Swing Timer starts the build. With repeats off, each start or
     * restart fires once, after the initial delay of 20000 ms.
     */
    private static class JavaDocEditorMaker implements ActionListener {
      
	private Timer makerTimer;

        JavaDocEditorMaker() {
	    makerTimer = new Timer(javaDocEditorMakerDelay, this);
	    makerTimer.setRepeats(false);
	    makerTimer.setInitialDelay(javaDocEditorMakerInitialDelay);
	    makerTimer.start();
	}

	/**
	 * Runs on the Swing event thread when the timer fires. The unlocked null check is only a
	 * shortcut. The check inside Task is the one that counts, because it holds the same monitor as
	 * getNewJavaDocEditor.
	 */
	public void actionPerformed(ActionEvent e){
            // If there's a javaDocEditor all ready just go home
            if (nextJavaDocEditor != null)
                return;

            class Task implements Runnable {
                public void run() {
		    // Locks the maker so that a spare being built and a spare being handed out cannot both
		    // see nextJavaDocEditor as null and lose an instance.
		    synchronized (JavaDocEditorMaker.this) {
			if (nextJavaDocEditor == null) {
                            nextJavaDocEditor = new JavaDocEditor();
                        }
                    }
                }
            }
            PVisualCafe.getPVisualCafe().maybeInitializeLnFStuff();
            VisualCafe.getVisualCafe().runInMainUIThreadAndWait(new Task());
	}

	synchronized JavaDocEditor getNewJavaDocEditor(JavaDocPlugIn p, SourceFile sf,
                                                       Vector topLevelClasses,
                                                       TreeMember treeMember) {
	    // Stops a pending build while the spare is taken. scheduleNewJavaDocEditor restarts the
	    // timer afterwards so that a new spare follows.
	    makerTimer.stop();

	    JavaDocEditor ret;
            // Builds an editor directly when no spare is ready yet. Either way the instance is set
            // up for this file before it is returned.
            if (nextJavaDocEditor == null) {
                ret = new JavaDocEditor();
            }
            else {
                ret = nextJavaDocEditor;
                nextJavaDocEditor = null;
            }
	    ret.setupJavaDocEditor(p, sf, topLevelClasses, treeMember);
            
	    return ret;
        }

	/**
	 * Restarts only when no spare is waiting, so at most one prebuilt editor exists. A restart
	 * cancels a pending firing, so repeated calls keep moving the build 20 s later.
	 */
	synchronized void scheduleNewJavaDocEditor(){
            if (nextJavaDocEditor == null) {
                makerTimer.restart();
            }
        }

    }   
}

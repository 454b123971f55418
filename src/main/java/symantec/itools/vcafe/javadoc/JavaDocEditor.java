/*
 * Builds a two-pane Swing editor for the doc comments of one source file: a tree of its classes,
 * methods and fields on the left, and on the right a card panel showing the class, method or field
 * editor for the selected member. After construction, setupJavaDocEditor must be called to bind
 * the plug-in, source file and member vectors and build the tree; setNewTree later rebuilds it.
 * Mouse clicks and arrow keys on the tree go through setTreeNode, which marks a pending save when
 * edits are unsaved, so that handleButtonChoice writes the current text back to the source file
 * before invokeAppropriateEditor loads the new member. The flags dirtyTag, userSaveChoice and
 * sourceFileModified, with userChosenMember and userChosenPath, carry the state between these
 * steps, and a popup menu offers close, goto, revert and help.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.swing.RootPanePanel;

public class JavaDocEditor extends RootPanePanel 	implements JavaDocScope
{
	/**
	 * Every label, menu text and group title ("Classes", "Methods", "Data") comes from this
	 * bundle; expandTopLevelMethodsAndData finds the group nodes by comparing against the same
	 * strings, so the keys must stay in step.
	 */
	protected ResourceBundle 											javaDocEditorBundle =
										ResourceBundle.getBundle("symantec.itools.vcafe.javadoc.JavaDocEditorBundle");

	TreeMember																							myObject;

	JSplitPane																								splitPane;
	JPanel																									classPanel;
	JScrollPane																							treeScrollPane;
	JLabel																										classLabel;
	BorderLabel																							methodLabel;
	BorderLabel																							fullDeclarationLabel;
	BorderLabel																							modifiedLabel;
	JPanel																									infoCardLayoutPanel;

	/**
	 * One editor per card; the scope of userChosenMember decides which one is shown, saved from or
	 * sent delete keys.
	 */
	ClassEditor																							myClassEditor;
	FieldEditor																							myFieldEditor;
	MethodEditor																						myMethodEditor;
	SymKey																								aSymKey;
	SymMouse																								aSymMouse;

	/**
	 * Root node named after the source file; null until setupJavaDocEditor runs with a non-null
	 * member, and setNewTree and expandTopLevelMethodsAndData both dereference it.
	 */
	DefaultMutableTreeNode															top;
	JavaDocTreeCellRenderer																treeRenderer;
	JTree																										tree;
	JPopupMenu																							popupMenu;
	JMenuItem																								closeMenuItem;
	JMenuItem																								revertMenuItem;
	JMenuItem																								gotoMenuItem;
	JMenuItem																								helpMenuItem;

	Vector																									entireClassVector;

	SourceFile																							sourceFile;
	/**
	 * Mirrors the source file's modified flag as read at setup or returned by setModified;
	 * setDirty marks the file only while this is false, and revert clears the file flag only while
	 * it is still false.
	 */
	boolean																									sourceFileModified;
	/**
	 * Member whose doc text the visible editor holds; handleButtonChoice saves into it and
	 * gotoMenu_actionPerformed jumps to its source range.
	 */
	TreeMember																							userChosenMember;

	/**
	 * userChosenPath is captured while the tree is built, or from the selection when switching;
	 * methodsPath and dataPath cache the group nodes of the first top-level class.
	 */
	TreePath																								userChosenPath,
																															methodsPath,
																 															dataPath;

	/**
	 * Values for userSaveChoice; UNDEFINED_CHOICE means no save or revert is pending and is
	 * restored after each one.
	 */
	static final int																				UNDEFINED_CHOICE	=-1,
																															SAVE_CHOICE				=1,
																															REVERT_CHOICE			=2;

	int									 																		userSaveChoice;
	/**
	 * dirtyTag is true while the shown editor holds unsaved edits; readOnly mirrors the source
	 * file lock and makes setDirty do nothing.
	 */
	boolean 																								dirtyTag,
																															readOnly;
	/**
	 * Static, so one pair of dialog fonts is shared by every instance.
	 */
	static Font																							dialogFont, dialogBoldFont;
	Font																									textAreaFont;
	Color																									foregroundColor, backgroundColor,
																															foregroundSelectedColor, backgroundSelectedColor;

	DefaultTreeSelectionModel																selectionModel;

	JavaDocPlugIn																						javadocPlugIn;


	/**
	 * Makes the inset growth in addNotify happen once, even if the panel is added to a container
	 * again.
	 */
	boolean fComponentsAdjusted = false;

	static
	{
		// Style 0 is plain and 1 is bold, both 12 point.
		dialogFont			=new Font("Dialog", 0, 12);
		dialogBoldFont		=new Font("Dialog", 1, 12);
	}



	/**
	 * Builds every component but leaves the tree empty and top null; setupJavaDocEditor must
	 * follow before any selection or save logic runs.
	 */
	JavaDocEditor()
	{
		this.getContentPane().setLayout(new BorderLayout(0, 0));
		// Stays hidden until setVisible(true) is called.
		setVisible(false);
		this.setBackground( SystemColor.control );

		// No save or revert is pending at start.
		userSaveChoice =UNDEFINED_CHOICE;
		infoCardLayoutPanel =new JPanel();
		infoCardLayoutPanel.setLayout(new CardLayout(0, 0));

		splitPane =new JSplitPane(  );

		// Create a TreeSelectionModel to handle single selections...
		selectionModel =new DefaultTreeSelectionModel();
		// Single selection keeps one member, and so one editor card, active at a time.
		selectionModel.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

		// Create a JTree that scrolls horizontally in steps of 10 pixels
		tree =new JTree()
		{
			// Horizontal scroll steps are a fixed 10 pixels; vertical steps keep the JTree
			// default.
			public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction )
			{
				if ( orientation == SwingConstants.HORIZONTAL )
					return 10;
				else
					return super.getScrollableUnitIncrement( visibleRect, orientation, direction );
			}
		};

		// Set the tree selection model which handles only single selections...
		tree.setSelectionModel( selectionModel );
		// The root is the file-name node, so hiding it puts the top-level classes on the first
		// visible rows.
		tree.setRootVisible( false );

		treeRenderer =new JavaDocTreeCellRenderer();

		 //Nest the tree within a JScrollPane for automatic scrolling...
		treeScrollPane =new JScrollPane( tree );

		classLabel =new JLabel( javaDocEditorBundle.getString("JavadocEditor_classLabel") );
		// With setLabelFor below, the mnemonic moves focus to the tree.
		classLabel.setDisplayedMnemonic( 'b' );
		classLabel.setToolTipText( javaDocEditorBundle.getString("classLabel_toolTipText") );
		classLabel.setLabelFor( tree );
		classLabel.setHorizontalAlignment( SwingConstants.LEFT );
		classLabel.setFont( dialogFont );
		classLabel.setForeground( Color.black );
		classPanel =new JPanel();
		classPanel.setLayout(new BorderLayout(0, 0));

		popupMenu =new JPopupMenu();
		closeMenuItem =new JMenuItem(javaDocEditorBundle.getString("JavadocEditor_closeButton"));
		closeMenuItem.setActionCommand("Close");
		closeMenuItem.setEnabled(true);
		popupMenu.add(closeMenuItem);
		gotoMenuItem =new JMenuItem(javaDocEditorBundle.getString("JavadocEditor_gotoButton"));
		gotoMenuItem.setActionCommand("Goto");
		gotoMenuItem.setEnabled(true);
		popupMenu.add(gotoMenuItem);
		revertMenuItem =new JMenuItem(javaDocEditorBundle.getString("JavadocEditor_revertButton"));
		revertMenuItem.setActionCommand("Revert");
		// Revert starts disabled; setDirty enables it only while unsaved edits exist.
		revertMenuItem.setEnabled(false);
		popupMenu.add(revertMenuItem);
		popupMenu.add(new JSeparator());
		helpMenuItem =new JMenuItem(javaDocEditorBundle.getString("JavadocEditor_helpButton"));
		helpMenuItem.setActionCommand("Help");
		helpMenuItem.setEnabled(true);
		popupMenu.add(helpMenuItem);
		popupMenu.setOpaque(true);
		popupMenu.setLightWeightPopupEnabled(true);
		// With no constraint, BorderLayout places the scroll pane in the center, under the label
		// added to the north.
		classPanel.add(treeScrollPane);
		classPanel.add("North", classLabel);
		classPanel.setMinimumSize( new Dimension( 120, 360 ) );
		classPanel.setPreferredSize( new Dimension( 130, 360 ) );
		// Each editor is built with a reference to this panel and is never replaced, unlike the
		// tree.
		myClassEditor =new ClassEditor( this );
		myClassEditor.setVisible(true);
		myFieldEditor =new FieldEditor( this );
		myFieldEditor.setVisible(true);
		myMethodEditor =new MethodEditor( this );
		myMethodEditor.setVisible(true);
		// These card names must match the ones passed to CardLayout.show in
		// invokeAppropriateEditor.
		infoCardLayoutPanel.add("class", myClassEditor);
		infoCardLayoutPanel.add("method", myMethodEditor);
		infoCardLayoutPanel.add("field", myFieldEditor);
		infoCardLayoutPanel.setMinimumSize( new Dimension( 280, 360 ) );
		infoCardLayoutPanel.setPreferredSize( new Dimension( 370, 360 ) );
		splitPane.setLeftComponent(classPanel);
		splitPane.setRightComponent(infoCardLayoutPanel);
		getContentPane().add(splitPane);
		JPanel northPanel =new JPanel();
		northPanel.setLayout(new BorderLayout(0, 0));
		JPanel borderLabelPanel =new JPanel();
		GridBagLayout gbl=new GridBagLayout();
		borderLabelPanel.setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		// Both labels share these constraints; weightx 0.9 here against 0.1 for the modified label
		// gives the declaration label most of any extra width.
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=.9;
		gbc.weighty=1;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		fullDeclarationLabel =new BorderLabel("",
								BorderFactory.createLoweredBevelBorder());
		fullDeclarationLabel.setToolTipText(
		javaDocEditorBundle.getString( "fullDeclarationLabel_toolTipText" ) );
		fullDeclarationLabel.setHorizontalAlignment( SwingConstants.LEFT );
		fullDeclarationLabel.setFont( dialogFont );
		fullDeclarationLabel.setForeground( Color.black );
		fullDeclarationLabel.setMinimumSize( new Dimension( 420, 19 ) );
		// RELATIVE replaces the REMAINDER set above before the constraints are applied.
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		gbl.setConstraints(fullDeclarationLabel, gbc);
		borderLabelPanel.add(fullDeclarationLabel);

		modifiedLabel =new BorderLabel("",
							BorderFactory.createLoweredBevelBorder());;
		modifiedLabel.setFont( dialogFont );
		modifiedLabel.setForeground( Color.black );

		// Fixed 35x19 box, large enough for the short "Mod " and "Rd  " markers.
		Dimension dim=new Dimension(35, 19);
		modifiedLabel.setMinimumSize(dim);
		modifiedLabel.setPreferredSize(dim);
		modifiedLabel.setMaximumSize(dim);

			gbc.weightx=.1;
			gbc.gridwidth=GridBagConstraints.RELATIVE;
		gbl.setConstraints(modifiedLabel, gbc);
		borderLabelPanel.add(modifiedLabel);


		// The status row ends up along the bottom of the content pane.
		northPanel.add("South", borderLabelPanel);
		getContentPane().add("South", northPanel);

		// The mouse listener also goes on the labels and panels so the popup opens anywhere, but
		// SymMouse passes only events from the tree on to selection.
		aSymKey =new SymKey( this );
		tree.addKeyListener( aSymKey );
		aSymMouse =new SymMouse( this, popupMenu );
		tree.addMouseListener( aSymMouse );
		this.addMouseListener( aSymMouse );
		classLabel.addMouseListener( aSymMouse );
		fullDeclarationLabel.addMouseListener( aSymMouse );
		modifiedLabel.addMouseListener( aSymMouse );
		borderLabelPanel.addMouseListener( aSymMouse );

		// Awt Listener
		SymAction aSymAction =new SymAction();
		closeMenuItem.addActionListener(aSymAction);
		revertMenuItem.addActionListener(aSymAction);
		gotoMenuItem.addActionListener(aSymAction);
		helpMenuItem.addActionListener(aSymAction);

		// Component Listener
		SymPopupMenu aSymPopupMenu =new SymPopupMenu();
		popupMenu.addPopupMenuListener(aSymPopupMenu);
	}
	/**
	 * Adds a node for childObject, then one group node each for its nested classes, methods and
	 * fields, recursing through constructTree. For example, a class whose getMethods returns two
	 * members and whose other vectors are null gets one "Methods" child holding two nodes. A null
	 * vector adds no group, while an empty one adds an empty group.
	 */
	void AddToTree(DefaultMutableTreeNode parentNode, TreeMember childObject)
	{
		DefaultMutableTreeNode node=new DefaultMutableTreeNode(childObject);
		parentNode.add(node);

		// Matched by identity, so userChosenPath is set only if the exact chosen object sits in
		// the vectors; if not, it keeps its previous value.
		if (childObject == userChosenMember)
			userChosenPath =new TreePath(node.getPath());

		Vector classVector =childObject.getClasses();
		if (classVector != null)
		{
			TreeMember tm=new TreeMember(javaDocEditorBundle.getString( "Classes" ));
			DefaultMutableTreeNode classNode=new DefaultMutableTreeNode(tm);
			node.add(classNode);
			constructTree(classNode, classVector);
		}
		Vector methodVector =childObject.getMethods();
		if (methodVector != null)
		{
			TreeMember tm=new TreeMember(javaDocEditorBundle.getString( "Methods" ));
			DefaultMutableTreeNode methodNode=new DefaultMutableTreeNode(tm);
			node.add(methodNode);
			constructTree(methodNode, methodVector);
		}
		Vector fieldVector =childObject.getFields();
		if (fieldVector != null)
		{
			TreeMember tm=new TreeMember(javaDocEditorBundle.getString( "Data" ));
			DefaultMutableTreeNode fieldNode=new DefaultMutableTreeNode(tm);
			node.add(fieldNode);
			constructTree(fieldNode, fieldVector);
		}
	}
	/**
	 * Grows the panel by its insets and shifts the content components by the left and top insets,
	 * so the layout set before display is not covered by the border.
	 */
	public void addNotify() 
	{
		// The size is read before super.addNotify, and the insets are read after it.
		Dimension d = getSize();
		super.addNotify();
		if ( fComponentsAdjusted )
			return;

		// Grow by the insets and shift the content components accordingly
		setSize( getInsets().left + getInsets().right + d.width,
			getInsets().top + getInsets().bottom + d.height );

		Component components[] = getContentPane().getComponents();
		for ( int i=0; i < components.length; i++ )
		{
			Point point = components[i].getLocation();
			point.translate( getInsets().left, getInsets().top );
			components[i].setLocation( point );
		}

		fComponentsAdjusted = true;
	}
	/**
	 * Closing is left entirely to the plug-in.
	 */
	void closeButton_actionPerformed(ActionEvent event)
	{
		javadocPlugIn.close();
	}
	/**
	 * Adds the members depth-first in vector order, recursing through AddToTree; childrenVector
	 * must not be null.
	 */
	void constructTree(DefaultMutableTreeNode parentNode,
									Vector childrenVector)
	{
		for ( int i=0; i < childrenVector.size(); i++ )
			AddToTree(parentNode, (TreeMember) childrenVector.elementAt(i));
	}
	// Expand to the next level
	public void expandTopLevelMethodsAndData()
	{
		// Get top level methods and data only once
		if ( methodsPath == null || dataPath == null )
		{
			// Only the first top-level class is searched, so methods and fields of later top-level
			// classes are never auto-expanded.
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) getTreeRootNode().getChildAt(0);
			int children = root.getChildCount();

			for ( int index = 0; index < children; index++ )
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(index);
				String titem = ((TreeMember) node.getUserObject()).toString();

				// The else means a node that matched "Methods" is never also tested against
				// "Data"; a group that is missing leaves its path null, so the search repeats on
				// the next call.
				if ( methodsPath == null && titem.equals( javaDocEditorBundle.getString("Methods") ) )
					methodsPath =new TreePath( node.getPath() );
				else
					if (  dataPath == null && titem.equals( javaDocEditorBundle.getString("Data") ) )
						dataPath =new TreePath( node.getPath() );
			}
		}

		if ( methodsPath != null )
			tree.expandPath(methodsPath);
		if ( dataPath != null )
			tree.expandPath(dataPath);
	}
	public Font getDialogBoldFont()
	{
		return dialogBoldFont;
	}
	public Font getDialogFont()
	{
		return dialogFont;
	}
	/**
	 * Fixed sizes, whatever the content holds.
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension( 500, 360 );
	}
	public JPopupMenu getPopupMenu()
	{
		return popupMenu;
	}
	public Dimension getPreferredSize()
	{
		return new Dimension( 600, 390 );
	}
	public SourceFile getSourceFile()
	{
		return sourceFile;
	}
	public Color getTextAreaBackgroundColor()
	{
		return backgroundColor;
	}
	public Font getTextAreaFont()
	{
		return textAreaFont;
	}
	public Color getTextAreaForegroundColor()
	{
		return foregroundColor;
	}
	public Color getTextAreaSelectedBackgroundColor()
	{
		return backgroundSelectedColor;
	}
	public Color getTextAreaSelectedForegroundColor()
	{
		return foregroundSelectedColor;
	}
	public DefaultMutableTreeNode getTreeRootNode()
	{
		return top;
	}
	/**
	 * Opens the source in the editor with a zero-length selection at the start of the member's
	 * range; with no range nothing happens. userChosenMember must be set.
	 */
	void gotoMenu_actionPerformed(ActionEvent event)
	{
		Range r_sel=userChosenMember.getSourceRange();
		if (r_sel != null)
		{
			sourceFile.edit();
			sourceFile.setSelectionRange(new Range(r_sel.getStart(), 0));
		}
	}

	/**
	 * Applies the pending userSaveChoice and then shows newTM, or reloads the current member when
	 * newTM is null. On save, the text comes from the editor matching the old member's scope. If
	 * setJavaDocText returns non-zero, a message is printed and the method returns before
	 * switching, so the old member stays shown and still dirty. On revert, the member is reloaded
	 * from the source, which replaces the editor text.
	 */
	public void handleButtonChoice(TreeMember newTM)
	{
		String textString;

		if (userSaveChoice == SAVE_CHOICE)
		{
			int scope=userChosenMember.getScope();
			switch (scope)
			{
				// Scopes 1 and 2 use the class editor, 3 and 4 the method editor, and everything
				// else the field editor.
				case 1:
				case 2:
					textString =myClassEditor.getJavadocText();
					break;
				case 3:
				case 4:
					textString =myMethodEditor.getJavadocText();
					break;
				default:
					textString =myFieldEditor.getJavadocText();
					break;
			}
			// The tree selection already points at the clicked node at this point.
			userChosenPath =tree.getSelectionPath();
			// returns 0 for success
			if ((userChosenMember.setJavaDocText(sourceFile, textString)) != 0 )
			{
				System.out.println(javaDocEditorBundle.getString("save_failed")) ;
				userSaveChoice =UNDEFINED_CHOICE;
				return;
			}

		}
		else if (userSaveChoice == REVERT_CHOICE)
		{
			// The file flag is cleared only when the file had not been modified before these
			// edits.
			if (!sourceFileModified)
				sourceFile.setModified(false);
		}

		if ( newTM == null )
			invokeAppropriateEditor( userChosenMember );
		else
		{
			userChosenPath =tree.getSelectionPath();
			invokeAppropriateEditor( newTM );
		}
		// Clears the dirty state and the pending choice whichever branch ran.
		JavaDocEditor.this.setDirty(false);
		userSaveChoice =UNDEFINED_CHOICE;
	}

	void helpButton_actionPerformed(ActionEvent event)
	{
		VisualCafe.getVisualCafe().invokeHelp(javadocPlugIn.getWinHelpId());
	}

	/**
	 * Safe to call before or after the popup is shown; it hides the popup only if it is visible.
	 */
	public void hidePopupMenu()
	{
		if (popupMenu != null)
			if (popupMenu.isVisible())
				popupMenu.setVisible(false);
	}

	/**
	 * Routes popup item actions by comparing the event source with each menu item.
	 */
	class SymAction
		implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object =event.getSource();
			if (object == revertMenuItem)
				revertButton_actionPerformed(event);
			else if (object == closeMenuItem)
				closeButton_actionPerformed(event);
			else if (object == helpMenuItem)
				helpButton_actionPerformed(event);
			else if (object == gotoMenuItem)
				gotoMenu_actionPerformed(event);
		}
	}

	/**
	 * Loads the member's doc text from the source file into the editor for its scope and flips the
	 * card. Dirty is cleared first, so callers must save beforehand if needed. For a scope outside
	 * 1 to 5, only the declaration label and userChosenMember change, and the previous card stays
	 * visible.
	 */
	void invokeAppropriateEditor(TreeMember treeMember)
	{
		JavaDocEditor.this.setDirty(false);
		userChosenMember =treeMember;
		fullDeclarationLabel.setText(userChosenMember.getFullName());
		int scope=userChosenMember.getScope();
		switch (scope)
		{
			// classes and interfaces
			case 1:
			case 2:
				myClassEditor.initializeEditor(userChosenMember, userChosenMember.getJavaDocText(sourceFile));
				((CardLayout) infoCardLayoutPanel.getLayout()).show(infoCardLayoutPanel, "class");
				break;
			// constructors and methods
			case 3:
			case 4:
				myMethodEditor.initializeEditor(userChosenMember, userChosenMember.getJavaDocText(sourceFile));
				((CardLayout) infoCardLayoutPanel.getLayout()).show(infoCardLayoutPanel, "method");
				break;
			// fields
			case 5:
				myFieldEditor.initializeEditor(userChosenMember, userChosenMember.getJavaDocText(sourceFile));
				((CardLayout) infoCardLayoutPanel.getLayout()).show(infoCardLayoutPanel, "field");
				break;
		}
	}
	public boolean isDirty()
	{
		return dirtyTag;
	}
	public boolean isLocked()
	{
		return readOnly;
	}
	/**
	 * Paints at once through getGraphics, which is null while the panel is not displayable; in
	 * that case nothing happens.
	 */
	public void paintInfoPanel()
	{
		Graphics graphics =infoCardLayoutPanel.getGraphics();
		if (graphics != null)
			infoCardLayoutPanel.paint(graphics);
	}

	/**
	 * Revert is a pending REVERT_CHOICE handled with no new member, so the current member is
	 * reloaded.
	 */
	void revertButton_actionPerformed(ActionEvent event)
	{
		setUserSaveChoice( REVERT_CHOICE );
		handleButtonChoice(null);
	}
	/**
	 * Forwards a delete key to the editor matching the current member's scope; other scopes are
	 * ignored.
	 */
	public void sendDeleteToAppropriateEditor()
	{
		int scope=userChosenMember.getScope();
		switch (scope)
		{
			case 1:
			case 2:
				myClassEditor.doDeleteKey();
				break;
			case 3:
			case 4:
				myMethodEditor.doDeleteKey();
				break;
			case 5:
				myFieldEditor.doDeleteKey();
				break;
		}
	}
	/*
	 * If dirty value is new, then update the revert menu item and modified label.
	 * Also, update the modified status of the sourcefile.
	 */
	public void setDirty(boolean dirty)
	{
		// A locked file never turns dirty, so revert stays disabled and the label keeps "Rd  ".
		if (readOnly) return;
		if (dirtyTag == dirty) return;

		dirtyTag =dirty;
		revertMenuItem.setEnabled(dirtyTag);
		if (dirtyTag)
			modifiedLabel.setText( "Mod ");
		else
			modifiedLabel.setText( "    ");

		// Only the first change to dirty marks the source file modified; the returned flag is
		// stored so later edits skip the call.
		if ( (dirtyTag) && !sourceFileModified)
			sourceFileModified =sourceFile.setModified(dirty);
	}
	/**
	 * Also forwards the lock to all three editors and the status label.
	 */
	public void setLocked(boolean locked)
	{
		readOnly =locked;
		setSourceLocked(readOnly);
	}
	/**
	 * Rebuilds the tree from a new member vector under the existing root. It replaces the whole
	 * JTree instead of only its model, so the listeners, the mnemonic target and the scroll pane
	 * are moved to the new tree. Requires setupJavaDocEditor to have created top.
	 */
	public void setNewTree( Vector entireTreeVector, TreeMember userChosenTM )
	{
		userChosenMember=userChosenTM;
		top.removeAllChildren();
		entireClassVector =entireTreeVector;
		constructTree( top, entireClassVector );

		tree.removeKeyListener( aSymKey );
		tree.removeMouseListener( aSymMouse );
		tree =new JTree( top )
		{
			public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction )
			{
				if ( orientation == SwingConstants.HORIZONTAL )
					return 10;
				else
					return super.getScrollableUnitIncrement( visibleRect, orientation, direction );
			}
		};
		tree.setSelectionModel( selectionModel );
		tree.setRootVisible( false );
		tree.setForeground( foregroundColor );
		tree.setBackground( backgroundColor );
		tree.setCellRenderer( treeRenderer );
		tree.addKeyListener( aSymKey );
		tree.addMouseListener( aSymMouse );
		classLabel.setLabelFor( tree );

		classPanel.remove( treeScrollPane );
		treeScrollPane =new JScrollPane( tree );
		classPanel.add( treeScrollPane );

		userSaveChoice =UNDEFINED_CHOICE;
		// The cached group paths refer to removed nodes, so they are cleared and found again.
		methodsPath=dataPath=null;
		expandTopLevelMethodsAndData();
		tree.expandPath( userChosenPath );
		tree.setSelectionPath( userChosenPath );
		invokeAppropriateEditor( userChosenMember );
		// Needed because the scroll pane was swapped inside classPanel.
		this.invalidate();
		this.validate();
		this.repaint();
	}
	/**
	 * Lets callers resync the flag after they save or reload the file themselves.
	 */
	public void setSourceFileModifiedState( boolean state )
	{
		sourceFileModified=state;
	}
	/*
	   Every Editor in the javadoc plug-in should be set to read-only mode if
		the sourcefile is read-only.
	*/
	void setSourceLocked(boolean locked)
	{
		// Null checks allow calls made while the editors are still being built.
		if (myClassEditor != null)
			myClassEditor.setSourceLocked(locked);
		if (myMethodEditor != null)
			myMethodEditor.setSourceLocked(locked);
		if (myFieldEditor != null)
			myFieldEditor.setSourceLocked(locked);
		if (locked)
			modifiedLabel.setText("Rd  " );
		else
			modifiedLabel.setText("" );
	}
	/**
	 * Applies the colors to all three editors, the tree and the cell renderer; the panel
	 * background stays the system control color.
	 */
	public void setTextAreaColors(java.awt.Color foreground, java.awt.Color background, java.awt.Color selectedForeground, java.awt.Color selectedBackground)
	{
		this.setBackground( SystemColor.control );

		if (myClassEditor != null)
			myClassEditor.setTextColors(foreground, background, selectedForeground, selectedBackground);
		if (myMethodEditor != null)
			myMethodEditor.setTextColors(foreground, background, selectedForeground, selectedBackground);
		if (myFieldEditor != null)
			myFieldEditor.setTextColors(foreground, background, selectedForeground, selectedBackground);
		tree.setForeground(foreground);
		tree.setBackground(background);
		treeRenderer.setTextColors(foreground, background, selectedForeground, selectedBackground);
	}
	public void setTextAreaFont(Font font)
	{
		// A font whose size is zero or negative is ignored, leaving the previous font in place.
		if (font.getSize() > 0)
		{
			textAreaFont =font;
			if (myClassEditor != null)
				myClassEditor.setTextFont( font );
			if (myMethodEditor != null)
				myMethodEditor.setTextFont( font );
			if (myFieldEditor != null)
				myFieldEditor.setTextFont( font );
		}
	}
	/**
	 * Entry point for mouse and keyboard selection. While edits are unsaved it marks SAVE_CHOICE,
	 * so moving to another member writes the current text first. Nodes whose member has no full
	 * name are ignored, as is the member already shown.
	 */
	void setTreeNode(DefaultMutableTreeNode treeNode)
	{
		if (dirtyTag)
			userSaveChoice =SAVE_CHOICE;
		TreeMember treeMember =(TreeMember) treeNode.getUserObject();
		/*
		 * If they have unsaved info and they click a tree node other than classname->save_choice
		 * If same tree node is clicked again, just return
		 */
		if (treeMember.getFullName() != null)
			if (! treeMember.equals(userChosenMember))
				handleButtonChoice(treeMember);
	}


	/**
	* @param userChoice the new save choice
	*/
	public void setUserSaveChoice( int userChoice )
	{
		// Set User save choice
		userSaveChoice =userChoice;

		// Revert is disabled whatever the choice is
		revertMenuItem.setEnabled(false);
	}

	/**
	* Shows or hides the Java Doc Editor.
	*
	* @param flag true to show
	*/
	public void setVisible( boolean flag )
	{
		// Call the super class method
		super.setVisible(flag);
	}

	/**
	 * Binds the plug-in, reads its text font and colors, records the source file's lock and
	 * modified state, and then builds the tree. With a null member it returns after the lock step,
	 * leaving top null and the tree empty.
	 */
	void setupJavaDocEditor( JavaDocPlugIn jdpi, SourceFile sf, Vector entireTreeVector, TreeMember userChosenTM )
	{
		javadocPlugIn =jdpi;
		textAreaFont =javadocPlugIn.getTextFont();
		foregroundColor =javadocPlugIn.getTextForegroundColor();
		backgroundColor =javadocPlugIn.getTextBackgroundColor();
		foregroundSelectedColor =javadocPlugIn.getSelectedTextForegroundColor();
		backgroundSelectedColor =javadocPlugIn.getSelectedTextBackgroundColor();
		sourceFile =sf;
		setLocked( sf.isLocked() );
		sourceFileModified =sourceFile.isModified();
		if (userChosenTM == null) return;

		setTextAreaColors( foregroundColor, backgroundColor, foregroundSelectedColor, backgroundSelectedColor );
		setTextAreaFont( textAreaFont );
		userChosenMember =userChosenTM;
		entireClassVector =entireTreeVector;

		// The root is named after the source file and stays hidden in the tree.
		TreeMember tmRoot=new TreeMember( sourceFile.getName().toString() );
		this.top =new DefaultMutableTreeNode(tmRoot);

		tree.setModel( new DefaultTreeModel( top ) );
		tree.setCellRenderer( treeRenderer );
		constructTree(top, entireClassVector);
		expandTopLevelMethodsAndData();
		// userChosenPath was set during constructTree when the chosen member was found there.
		tree.expandPath( userChosenPath );
		tree.setSelectionPath( userChosenPath );
		invokeAppropriateEditor( userChosenMember );
	}
	/**
	 * Shows the member of the given node without saving. While edits are unsaved the call does
	 * nothing, so the current member and its text stay in place.
	 */
	public void switchView( DefaultMutableTreeNode defaultMutableTreeNode )
	{
		if (defaultMutableTreeNode == null)
			return;
		// Unsaved changes: stay on the current member
		if ( dirtyTag )
		{
			return;
		}
		expandTopLevelMethodsAndData();
		TreePath newSelectionPath =new TreePath( defaultMutableTreeNode.getPath() );
		tree.expandPath(newSelectionPath);
		tree.setSelectionPath( newSelectionPath );
		invokeAppropriateEditor( (TreeMember)defaultMutableTreeNode.getUserObject() );
		this.invalidate();
		this.validate();
		this.repaint();
	}

	/**
	 * Moves selection one row from the lead row and selects that node through setTreeNode. Any key
	 * other than VK_UP moves down. Row 0 going up and the last row going down are ignored. For
	 * example, lead row 3 with VK_UP selects row 2. If no path exists for the computed row,
	 * nothing happens.
	 */
	void tree_keyPressed(int keyCode)
	{
		int selrow=tree.getLeadSelectionRow();
		int rowCnt =tree.getRowCount();
		boolean upArrow = (keyCode ==KeyEvent.VK_UP);
		if (upArrow)
		{
			if (selrow == 0)
				return;

			selrow--;
		}
		else
		{
			if (selrow == (rowCnt-1))
				return;

			selrow++;
		}


		// A row outside the tree yields no path, which ends the method here.
		TreePath selectedPath =tree.getPathForRow(selrow);
		if (selectedPath == null)
			return;

		DefaultMutableTreeNode treeNode=
			(DefaultMutableTreeNode) selectedPath.getLastPathComponent();
		if ( treeNode != null)
			setTreeNode( treeNode );
	}

	/**
	 * Selects the node under a single click; a click outside any row gives -1 and is ignored. It
	 * is reached from both mouseClicked and mouseReleased.
	 */
	void tree_mouseClicked(MouseEvent event)
	{
		int selrow =tree.getRowForLocation(event.getX(), event.getY());
		TreePath selectedPath =tree.getPathForLocation(event.getX(), event.getY());
		if (selrow != -1)
		{
			DefaultMutableTreeNode treeNode=
				(DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			if (event.getClickCount( ) == 1)
				setTreeNode( treeNode );
		}
	}
	class SymPopupMenu implements javax.swing.event.PopupMenuListener
	{
		public void popupMenuCanceled(javax.swing.event.PopupMenuEvent event){}
		public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent event){}
		public void popupMenuWillBecomeVisible(PopupMenuEvent event){}
	}
	/**
	 * Static, so it holds its editor explicitly; it passes only up, down and right key presses
	 * from the tree to tree_keyPressed.
	 */
	static class SymKey extends java.awt.event.KeyAdapter
	{
		private JavaDocEditor javaDocEditor;

		SymKey( JavaDocEditor armEditor )
		{
			javaDocEditor =armEditor;
		}
		public void keyPressed(java.awt.event.KeyEvent event)
		{
			Object object =event.getSource();
			int keyCode=event.getKeyCode();
			if (object == javaDocEditor.tree && (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_RIGHT))
				javaDocEditor.tree_keyPressed(keyCode);
		}
	}
	/**
	 * Shows the popup on press or on release, whichever one the platform reports as the popup
	 * trigger; other releases on the tree are treated as clicks.
	 */
	static class SymMouse extends java.awt.event.MouseAdapter
	{
		private JavaDocEditor javaDocEditor;
		 JPopupMenu popup;

		public SymMouse( JavaDocEditor armEditor, JPopupMenu popup )
		{
			javaDocEditor =armEditor;
			this.popup =popup;
		}

		public void mouseClicked(java.awt.event.MouseEvent event)
		{
			Object object =event.getSource();
			if (object == javaDocEditor.tree)
				javaDocEditor.tree_mouseClicked(event);
		}

		public void mousePressed(MouseEvent e)
		{
			if ( e.isPopupTrigger() )
			{
				popup.show( e.getComponent(), e.getX(), e.getY() );
				return;
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			if ( e.isPopupTrigger() )
			{
				popup.show( e.getComponent(), e.getX(), e.getY() );
				return;
			}

			// perform click event action here...
			Object object = e.getSource();
			if ( object == javaDocEditor.tree )
				javaDocEditor.tree_mouseClicked(e);
		}
	}
}

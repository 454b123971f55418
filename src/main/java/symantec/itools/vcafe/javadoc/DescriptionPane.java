/*
 * Builds the method-description editor: a description text area, a returns text area, and a
 * parameters section where a combo box picks which parameter the shared parameter text area shows
 * and edits. Parameter descriptions are kept in column 1 of parametersMultiList, at the row equal
 * to the combo box's selected index. Choosing an item copies that cell into the text area, and
 * each caret update on the area writes the text back into the same cell. Listener classes send
 * focus and key events from the three text areas back to this pane, which forwards focus changes
 * to the areas, records the focused area on the method editor and marks the editor dirty on
 * typing. The return and parameter panels can be removed and re-added at runtime using saved
 * grid-bag constraints.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import symantec.itools.awt.MultiList;

/**
 * Stacks three sections in a single GridBagLayout column; each section ends its row because
 * gridwidth is REMAINDER.
 */
public class DescriptionPane extends JPanel
{
  /**
   * Supplies the label and tooltip strings; getBundle throws MissingResourceException while the
   * pane is being built if the bundle cannot be found.
   */
  protected ResourceBundle javaDocEditorBundle =
      ResourceBundle.getBundle(
          "symantec.itools.vcafe.javadoc.JavaDocEditorBundle");

  /**
   * Two columns; the code here reads and writes only column 1, using the combo box's selected
   * index as the row.
   */
  MultiList parametersMultiList;
  MultiList parameterListBackup;

  BorderLabel descriptionLabel;
  BorderLabel returnLabel;
  BorderLabel parameterLabel;

  JavaDocTextArea descriptionTextArea;
  JavaDocTextArea returnsTextArea;
  JavaDocTextArea parameterTextArea;
  JComboBox parameterChoice;

  JScrollPane descriptionScrollPanel;
  JScrollPane returnScrollPanel;
  JScrollPane parameterScrollPanel;
  JavaDocEditor editor;
  MethodEditor methodEditor;
  JPanel returnPanel;
  JPanel parameterPanel;
  GridBagConstraints panelConstraints; // place of the return and parameter panels, lost when removed


  /**
   * The editor must be non-null because its dialog font is read at once; the listeners are
   * attached only after every component they touch exists.
   */
  public DescriptionPane(JavaDocEditor editor, MethodEditor methodEditor)
  {
    this.editor=editor;
    this.methodEditor=methodEditor;
    GridBagLayout layout=new GridBagLayout();
    setLayout(layout);
    setFont(this.editor.getDialogFont());
    setForeground(Color.black);
    // One constraints object is reused and changed for each component;
    // GridBagLayout.setConstraints stores a copy, so later changes do not alter components already
    // set.
    GridBagConstraints gridBagConstraints1=new GridBagConstraints();
    gridBagConstraints1.fill      =GridBagConstraints.BOTH;
    gridBagConstraints1.weightx   =1.0D;
    gridBagConstraints1.weighty   =1.0D;
    gridBagConstraints1.insets    =new Insets(4, 10, 4, 10);
    gridBagConstraints1.gridwidth =GridBagConstraints.REMAINDER;

    // Description Label Panel
    Dimension dimension = new Dimension(0,0);
    JPanel descriptionLabelPanel=new JPanel();
    descriptionLabelPanel.setLayout( new BorderLayout(0,0));
    // A zero preferred size makes each section's height come from its weighty share rather than
    // from its content.
    descriptionLabelPanel.setPreferredSize(dimension);
    descriptionLabelPanel.setBackground( getBackground());

    // Description label
    descriptionLabel=new BorderLabel( javaDocEditorBundle.getString("Description_text"), BorderFactory.createEmptyBorder() );
    descriptionLabel.setDisplayedMnemonic('x');
    descriptionLabel.setToolTipText( javaDocEditorBundle.getString("Enter_the_main_javadoc_description_for_method"));
    descriptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
    descriptionLabel.setFont(this.editor.getDialogFont()); // font is set explicitly on the label
    descriptionLabel.setForeground(Color.black);
    descriptionLabelPanel.add("North", descriptionLabel);

    // Construct a scroll panel for the description text area
    descriptionScrollPanel=new JScrollPane();
    descriptionLabelPanel.add(descriptionScrollPanel);

    // Description area creation.
    descriptionTextArea=new JavaDocTextArea(this.editor, descriptionLabel);

    // Constraints are registered before add, so GridBagLayout gives the description panel weighty
    // 1.0.
    layout.setConstraints(descriptionLabelPanel, gridBagConstraints1);
    descriptionScrollPanel.getViewport().add(descriptionTextArea);

    add(descriptionLabelPanel);


    // Return panel for JTextArea and Label
    returnPanel=new JPanel();
    returnPanel.setLayout( new BorderLayout(0,0));
    returnPanel.setPreferredSize(dimension);
    returnPanel.setBackground( getBackground());

    // Return label
    returnLabel=new BorderLabel("Returns", BorderFactory.createEmptyBorder());
    returnLabel.setDisplayedMnemonic('u');
    returnLabel.setToolTipText(javaDocEditorBundle.getString("Describe_what_the_method_returns_for_the"));
    returnLabel.setHorizontalAlignment(SwingConstants.LEFT);
    returnLabel.setFont( this.editor.getDialogFont() ); // font is set explicitly on the label
    returnLabel.setForeground(Color.black);
    returnPanel.add("North", returnLabel);

    // Construct a scroll panel for the return area
    returnScrollPanel=new JScrollPane();
    returnPanel.add(returnScrollPanel);

    // Return area creation. See details on JavaDocTextArea class.
    returnsTextArea=new JavaDocTextArea(this.editor,returnLabel);

    // Define constraint for the return panel
    gridBagConstraints1.weightx    =1.0;
    // The description, return and parameter panels weigh 1.0, 0.5 and 0.5, so 400 spare pixels
    // split as 200, 100 and 100.
    gridBagConstraints1.weighty    =0.5;
    layout.setConstraints(returnPanel, gridBagConstraints1);
    // getConstraints returns a copy holding weighty 0.5, insets 4/10/4/10 and REMAINDER; both
    // updateReturn and updateParameters re-add their panel with it.
    panelConstraints=layout.getConstraints(returnPanel);
    // Add the return text area to the scroll panel
    returnScrollPanel.getViewport().add(returnsTextArea, returnLabel);
    add(returnPanel);


    // Parameter label, combo box and text area panel
  
    parameterPanel=new JPanel();
    // The same GridBagLayout object lays out this inner panel; constraints are stored per
    // component, so the label, combo box and scroll pane each get their own.
    parameterPanel.setLayout( layout);
    parameterPanel.setPreferredSize(dimension);
    parameterPanel.setBackground( getBackground());
    parameterLabel=new BorderLabel(javaDocEditorBundle.getString("Parameters"), BorderFactory.createEmptyBorder());
    parameterLabel.setDisplayedMnemonic('m');
    parameterLabel.setToolTipText( javaDocEditorBundle.getString("Pick_a_parameter_and_describe_why_it_is"));
    parameterLabel.setHorizontalAlignment(SwingConstants.LEFT);
    parameterLabel.setFont( this.editor.getDialogFont() ); // font is set explicitly on the label
    parameterLabel.setForeground(Color.black);
    // Minimum and maximum are both 80 pixels wide, so the label keeps its width while the row
    // grows or shrinks.
    parameterLabel.setMinimumSize(new Dimension(80,10));
    parameterLabel.setMaximumSize(new Dimension(80,10));
    gridBagConstraints1.weightx    =0.2;
    gridBagConstraints1.weighty    =0.0;
    gridBagConstraints1.insets    =new Insets(0, 0, 0, 0);
    // RELATIVE makes the label the next-to-last cell of its row, so the combo box shares the row;
    // weights 0.2 and 0.8 split 100 spare pixels as 20 and 80.
    gridBagConstraints1.gridwidth =GridBagConstraints.RELATIVE;
    layout.setConstraints(parameterLabel, gridBagConstraints1);
    parameterPanel.add(parameterLabel);
    
    // Create the Parameter combo box
    parameterChoice=new JComboBox();
    parameterChoice.setFont( this.editor.getDialogBoldFont() );
    gridBagConstraints1.weightx     =0.8;
    gridBagConstraints1.gridwidth  =GridBagConstraints.REMAINDER;
    layout.setConstraints(parameterChoice,  gridBagConstraints1);
    parameterPanel.add(parameterChoice);

    // Construct a scroll panel for the parameter text area
    parameterScrollPanel=new JScrollPane();
    parameterTextArea=new JavaDocTextArea(this.editor,parameterLabel);
    gridBagConstraints1.weightx    =1.0;
    gridBagConstraints1.weighty    =0.5;
    gridBagConstraints1.insets    =new Insets(0, 0, 0, 0);

    // The scroll pane keeps REMAINDER from the combo box and starts a new row; its weighty of 0.5
    // is the only nonzero one in this panel, so it takes all spare height.
    layout.setConstraints(parameterScrollPanel , gridBagConstraints1);
    parameterScrollPanel.getViewport().add(parameterTextArea);
    parameterPanel.add(parameterScrollPanel);


    gridBagConstraints1.weightx    =1.0;
    gridBagConstraints1.weighty    =0.5;
    // The outer margins are restored before constraining the parameter panel inside the pane.
    gridBagConstraints1.insets    =new Insets(4, 10, 4, 10);
    layout.setConstraints(parameterPanel ,  gridBagConstraints1);
    add(parameterPanel);

    // Parameter lists: column 1 holds each parameter's description
    parameterListBackup  = new MultiList(2);
    parametersMultiList  = new MultiList(2);
    // Listeners
    SymItem lSymItem = new SymItem();
    parameterChoice.addItemListener(lSymItem);
    SymCaret lSymCaret = new SymCaret();
    // The caret listener runs on every caret move, so the selected parameter's cell is rewritten
    // continually while the user edits.
    parameterTextArea.addCaretListener(lSymCaret);
    SymFocus lSymFocus = new SymFocus(this);
    descriptionTextArea.addFocusListener(lSymFocus);
    parameterTextArea.addFocusListener(lSymFocus);
    returnsTextArea.addFocusListener(lSymFocus);
    SymKey lSymKey = new SymKey(this);
    descriptionTextArea.addKeyListener(lSymKey);
    parameterTextArea.addKeyListener(lSymKey);
    returnsTextArea.addKeyListener(lSymKey);
  }

  void descriptionTextArea_FocusChanged(FocusEvent event, boolean gainedFocus)
  {
    descriptionTextArea.focusChanged(gainedFocus);
  }

  /**
   * Reached only for SELECTED events; with no selection (-1) the text area keeps its current text.
   */
  void parameterChoice_itemStateChanged(ItemEvent event)
  {
    int itemIdx = parameterChoice.getSelectedIndex();
    if (itemIdx!=-1)
    {
      // Loads the stored description for the chosen parameter from column 1 of the row that
      // matches the combo index.
      String paramPositionText = parametersMultiList.getCellText(itemIdx,1);
      parameterTextArea.setText(paramPositionText);
    }
  }

  void parameterTextArea_FocusChanged(FocusEvent event, boolean gainedFocus)
  {
    parameterTextArea.focusChanged(gainedFocus);
  }

  /**
   * Stores the whole text area into the selected parameter's row on each caret event; with no
   * selection nothing is stored.
   */
  void parameterTextArea_caretUpdate(CaretEvent event)
  {
    int itemIdx = parameterChoice.getSelectedIndex();
    if (itemIdx!=-1)
    {
      parametersMultiList.addTextCell(itemIdx,1,parameterTextArea.getText());
    }
  }

  void returnsTextArea_FocusChanged(FocusEvent event, boolean gainedFocus)
  {
    returnsTextArea.focusChanged(gainedFocus);
  }

  /**
   * Any key typed in one of the three areas, including Delete passed on by SymKey, marks the
   * editor dirty.
   */
  void textArea_KeyTyped(KeyEvent event)
  {
   editor.setDirty(true);
  }

  class SymItem implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      // A combo box selection change sends DESELECTED for the old item and SELECTED for the new
      // one; skipping DESELECTED loads the text once.
      if(event.getStateChange() == ItemEvent.DESELECTED)
      {
        return;
      }
      Object object = event.getSource();
      if (object == parameterChoice)
      parameterChoice_itemStateChanged(event);
    }
  }

  /**
   * Only the three text areas become read-only; the combo box stays usable, so parameters can
   * still be browsed while locked.
   */
  void setSourceLocked(boolean locked)
  {
    descriptionTextArea.setEditable( !locked );
    returnsTextArea.setEditable(     !locked );
    parameterTextArea.setEditable(   !locked );
  }

  public void setTextColors(   Color fg, Color bg,
                               Color selFg, Color selBg )  {
    descriptionTextArea.setTextColors( fg, bg, selFg, selBg );
    returnsTextArea.setTextColors(     fg, bg, selFg, selBg );
    parameterTextArea.setTextColors(   fg, bg, selFg, selBg );
      parameterChoice.setForeground(fg);
      parameterChoice.setBackground(bg);
    // Layout is redone and the pane repainted so the new colours show at once.
    invalidate(); validate(); repaint();
  }

  /**
   * Only the text areas take this font; the labels and combo box keep the dialog fonts set in the
   * constructor.
   */
  public void setTextFont( Font font )  {
    descriptionTextArea.setFont(font);
    returnsTextArea.setFont(font);
    parameterTextArea.setFont(font);
  }


  /**************************************************************************
   *  public updateParameters(boolean visible) remove or add
   *  the parameterPanel
   *************************************************************************/
  public void updateParameters(boolean visible)
  {
    // The check keeps add and remove idempotent: showing a panel already present, or hiding one
    // already absent, changes nothing.
    boolean alreadyThere = isAncestorOf(parameterPanel);
    if ( visible)
    {
      // Added with no index, so it goes after every other section and ends up last.
      if (!alreadyThere) { add(parameterPanel, panelConstraints); }
    }
    else
    {
      if (alreadyThere) { remove(parameterPanel); }
    }
    invalidate(); validate(); repaint();
  }

  /**************************************************************************
   *  public updateReturn(boolean visible) remove or add
   *  the returnPanel
   *************************************************************************/
  public void updateReturn(boolean visible)
  {
    boolean alreadyThere = isAncestorOf(returnPanel);
    if ( visible)
    {
      // Index 1 places the return panel right after the description panel at index 0 and before
      // the parameter panel, since the layout orders relative cells by component index.
      if (!alreadyThere) {  add(returnPanel, panelConstraints, 1); }
    }
    else
    {
      if (alreadyThere) { remove(returnPanel); }
    }
    invalidate(); validate();  repaint();
  }

  /**************************************************************************
   * Here we implement the focus listeners action
   **************************************************************************/
  static class SymFocus extends FocusAdapter
  {
    private DescriptionPane descriptionPane;
    SymFocus(DescriptionPane someDescriptionPane)
    { descriptionPane = someDescriptionPane; }
    public void focusGained(FocusEvent event)
    {
      Object  object  = event.getSource();
      // Remember the focused component for the delete action
      ((EditorTemplate) descriptionPane.methodEditor).currentFocus=object;
      if (object == descriptionPane.descriptionTextArea)
        descriptionPane.descriptionTextArea_FocusChanged(event,true);
      else if (object == descriptionPane.parameterTextArea)
        descriptionPane.parameterTextArea_FocusChanged(event,true);
      else if (object == descriptionPane.returnsTextArea)
        descriptionPane.returnsTextArea_FocusChanged(event,true);

    }
    /**
     * Focus loss does not clear currentFocus; doDeleteKey's hasFocus test stops deletes in an area
     * that is no longer focused.
     */
    public void focusLost(FocusEvent event)
    {
      Object object = event.getSource();
      if(object == descriptionPane.descriptionTextArea)
        descriptionPane.descriptionTextArea_FocusChanged(event,false);
      else if (object == descriptionPane.parameterTextArea)
        descriptionPane.parameterTextArea_FocusChanged(event,false);
      else if (object == descriptionPane.returnsTextArea)
        descriptionPane.returnsTextArea_FocusChanged(event,false);
    }
  }

  /**************************************************************************
   * Here we implement the caret listeners action
   **************************************************************************/
  class SymCaret implements CaretListener
  {
    public void caretUpdate(CaretEvent event)
    {
      Object object = event.getSource();
      // The caret listener is registered only on the parameter area, so this test only guards the
      // dispatch.
      if (object == parameterTextArea)
      { parameterTextArea_caretUpdate(event); }
    }
  }

  /**************************************************************************
   * Here we implement the key listeners action
   **************************************************************************/
  static class SymKey extends KeyAdapter
  {
  private DescriptionPane dp;
    SymKey(DescriptionPane dp)
    { this.dp = dp; }
    public void keyTyped(KeyEvent event)
    {
      Object object = event.getSource();
      if ( (object == dp.descriptionTextArea) ||
        (object == dp.parameterTextArea)    ||
        (object == dp.returnsTextArea)     )
        dp.textArea_KeyTyped(event);
    }

    /**
     * Delete is caught on key press and passed to keyTyped, so deleting text also marks the editor
     * dirty.
     */
    public void keyPressed(KeyEvent event)
    {
      if ( (event.getKeyCode() == KeyEvent.VK_DELETE) )
      {
        keyTyped(event);
      }
    }
  }

}

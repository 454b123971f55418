/*
 * Builds the Info tab of the JavaDoc method editor as four stacked rows in a GridBagLayout: an
 * exception chooser with a description area, a since field, a deprecated check box with its text
 * area, and a see-also area. Exception descriptions live in column 1 of exceptionMultiList,
 * indexed like the combo box entries. Choosing an entry loads its text into the area, and every
 * caret update writes the area back into that row. Focus changes are reported to the editors,
 * typing or Delete marks the editor dirty, and updateExceptions hides or restores the exception
 * row.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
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
 * The Info tab of the method editor: the exceptions and their
 * descriptions, @since, @deprecated and @see.
 */
public class InfoTabPane extends JPanel
{
  protected ResourceBundle javaDocEditorBundle =
      ResourceBundle.getBundle(
          "symantec.itools.vcafe.javadoc.JavaDocEditorBundle");

  MultiList exceptionMultiList;
  MultiList exceptionListBackup;

  BorderLabel exceptionLabel;
  BorderLabel sinceLabel;
  BorderLabel seeAlsoLabel;

  JavaDocTextArea exceptionTextArea;
  JavaDocTextArea deprecatedTextArea;
  JavaDocTextArea seeAlsoTextArea;
  JavaDocTextField sinceTextField;
  JComboBox exceptionChoice;
  JCheckBox deprecatedCheckBox;

  JavaDocEditor editor;
  MethodEditor methodEditor;
  JPanel exceptionPanel;
  GridBagConstraints exceptionConstraints; // place of the exception panel, lost when removed


  public InfoTabPane(JavaDocEditor editor, MethodEditor methodEditor)
  {
    this.editor=editor;
    this.methodEditor=methodEditor;
    GridBagLayout layout=new GridBagLayout();
    setLayout(layout);
    setFont(this.editor.getDialogFont());
    setForeground(Color.black);
    GridBagConstraints gridBagConstraints1=new GridBagConstraints();
    // One constraints object is reused for all rows. BOTH with weightx 1 stretches each panel
    // across the full width, and REMAINDER puts each panel on its own row.
    gridBagConstraints1.fill      =GridBagConstraints.BOTH;
    gridBagConstraints1.weightx   =1.0D;
    gridBagConstraints1.weighty   =0.5D;
    gridBagConstraints1.insets    =new Insets(4, 10, 4, 10);
    gridBagConstraints1.gridwidth =GridBagConstraints.REMAINDER;
    // Given as preferred size to the three text-area panels, so their height comes from the
    // weights and not from how much text they hold.
    Dimension dimension = new Dimension(0,0);

    // Exception label, combo box and text area panel
    exceptionPanel=new JPanel();
    exceptionPanel.setLayout( new BorderLayout(0,0));
    exceptionPanel.setPreferredSize(dimension);
    JPanel exceptionChoicePanel=new JPanel();
    exceptionChoicePanel.setLayout( new BorderLayout(0,0));
    exceptionLabel=new BorderLabel("Exceptions", BorderFactory.createEmptyBorder());
    exceptionLabel.setDisplayedMnemonic('e');
    exceptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
    exceptionLabel.setFont( this.editor.getDialogFont() );
    exceptionLabel.setForeground(Color.black);
    exceptionChoicePanel.add("West", exceptionLabel);
    exceptionChoice=new JComboBox();
    exceptionChoice.setFont( this.editor.getDialogBoldFont() );
    exceptionChoicePanel.add("Center", exceptionChoice);
    exceptionPanel.add("North", exceptionChoicePanel);
    JScrollPane exceptionScrollPanel=new JScrollPane();
    exceptionTextArea=new JavaDocTextArea(this.editor, exceptionLabel);
    exceptionScrollPanel.getViewport().add(exceptionTextArea);
    exceptionPanel.add(exceptionScrollPanel);
    // GridBagLayout stores a copy of the constraints, so the later weighty changes at 516 and 533
    // don't alter rows that are already set.
    layout.setConstraints(exceptionPanel, gridBagConstraints1);
    add(exceptionPanel);
    // getConstraints also returns a copy, so this stays valid after the panel is removed and can
    // be passed back to add in updateExceptions.
    exceptionConstraints=layout.getConstraints(exceptionPanel);

    // Since label and field
    JPanel sincePanel=new JPanel();
    sincePanel.setLayout( new BorderLayout(0,0));
    sinceLabel=new BorderLabel(javaDocEditorBundle.getString("Since"), BorderFactory.createEmptyBorder());
    sinceLabel.setDisplayedMnemonic('n');
    sinceLabel.setToolTipText(javaDocEditorBundle.getString("Enter_a_description_for_the__since_field"));
    sinceLabel.setHorizontalAlignment(SwingConstants.LEFT);
    sinceLabel.setFont( this.editor.getDialogFont() );
    sinceLabel.setForeground(Color.black);
    sincePanel.add("North", sinceLabel);
    sinceTextField=new JavaDocTextField(this.editor, sinceLabel);
    sincePanel.add(sinceTextField);
    // Weight 0 keeps the single-line since field from growing when the tab is resized.
    gridBagConstraints1.weighty   =0.0;
    layout.setConstraints(sincePanel, gridBagConstraints1);
    add(sincePanel);

    // Deprecated check box and text area
    JPanel deprecatedPanel=new JPanel();
    deprecatedPanel.setLayout( new BorderLayout(0,0));
    deprecatedPanel.setPreferredSize(dimension);
    deprecatedCheckBox=new JCheckBox(javaDocEditorBundle.getString("Deprecated"));
    deprecatedCheckBox.setMnemonic('r');
    deprecatedCheckBox.setFont( this.editor.getDialogFont() );
    deprecatedCheckBox.setForeground(Color.black);
    deprecatedPanel.add("North", deprecatedCheckBox);
    JScrollPane deprecatedScrollPanel=new JScrollPane();
    deprecatedTextArea=new JavaDocTextArea(this.editor, null);
    deprecatedScrollPanel.getViewport().add(deprecatedTextArea);
    deprecatedPanel.add(deprecatedScrollPanel);
    // Restored to 0.5 for the deprecated and see-also rows that follow.
    gridBagConstraints1.weighty   =0.5;
    layout.setConstraints(deprecatedPanel, gridBagConstraints1);
    add(deprecatedPanel);

    // See also label and text area
    JPanel seeAlsoPanel=new JPanel();
    seeAlsoPanel.setLayout( new BorderLayout(0,0));
    seeAlsoPanel.setPreferredSize(dimension);
    seeAlsoLabel=new BorderLabel(javaDocEditorBundle.getString("See_Also__one_per_line"), BorderFactory.createEmptyBorder());
    seeAlsoLabel.setDisplayedMnemonic('l');
    seeAlsoLabel.setToolTipText(javaDocEditorBundle.getString("Enter_related_references_for_the__see"));
    seeAlsoLabel.setHorizontalAlignment(SwingConstants.LEFT);
    seeAlsoLabel.setFont( this.editor.getDialogFont() );
    seeAlsoLabel.setForeground(Color.black);
    seeAlsoPanel.add("North", seeAlsoLabel);
    JScrollPane seeAlsoScrollPanel=new JScrollPane();
    seeAlsoTextArea=new JavaDocTextArea(this.editor, seeAlsoLabel);
    seeAlsoScrollPanel.getViewport().add(seeAlsoTextArea);
    seeAlsoPanel.add(seeAlsoScrollPanel);
    layout.setConstraints(seeAlsoPanel, gridBagConstraints1);
    add(seeAlsoPanel);

    // Exception lists: column 1 holds each exception's description
    exceptionListBackup  = new MultiList(2);
    exceptionMultiList   = new MultiList(2);
    // Listeners
    SymItem lSymItem = new SymItem();
    exceptionChoice.addItemListener(lSymItem);
    deprecatedCheckBox.addItemListener(lSymItem);
    exceptionTextArea.addCaretListener(new SymCaret());
    SymFocus lSymFocus = new SymFocus();
    SymKey lSymKey = new SymKey();
    // The three areas share one focus listener and one key listener. The since field is registered
    // separately at 570 because it is a JavaDocTextField and not part of this array.
    JavaDocTextArea[] areas = { exceptionTextArea, deprecatedTextArea, seeAlsoTextArea };
    for (int i = 0; i < areas.length; i++) {
      areas[i].addFocusListener(lSymFocus);
      areas[i].addKeyListener(lSymKey);
    }
    sinceTextField.addFocusListener(lSymFocus);
    sinceTextField.addKeyListener(lSymKey);
  }

  void exceptionChoice_itemStateChanged(ItemEvent event)
  {
    // The index is -1 when the combo box is empty or has no selection, and the guard keeps row -1
    // from being read.
    int itemIdx = exceptionChoice.getSelectedIndex();
    if (itemIdx!=-1)
      exceptionTextArea.setText(exceptionMultiList.getCellText(itemIdx,1));
  }

  void deprecatedCheckBox_itemStateChanged(ItemEvent event)
  {
    // The deprecated text area is opaque and enabled only while the box is checked.
    boolean selected = deprecatedCheckBox.isSelected();
    deprecatedTextArea.setOpaque(selected);
    deprecatedTextArea.setEnabled(selected);
    // The editor is marked dirty only when the new state differs from
    // methodEditor.deprecatedCheckBoxState. For example, if the loaded state was false, checking
    // the box gives true != false and sets dirty; unchecking it afterwards sets nothing, and dirty
    // stays true.
    if (methodEditor.deprecatedCheckBoxState != selected)
      editor.setDirty(true);
    deprecatedTextArea.repaint();
  }

  /**
   * Locking makes all four text components read-only and disables the check box. The exception
   * combo box stays enabled, so descriptions can still be browsed.
   */
  void setSourceLocked(boolean locked)
  {
    exceptionTextArea.setEditable(  !locked );
    sinceTextField.setEditable(     !locked );
    deprecatedTextArea.setEditable( !locked );
    seeAlsoTextArea.setEditable(    !locked );
    deprecatedCheckBox.setEnabled(  !locked );
  }

  public void setTextColors(   Color fg, Color bg,
                               Color selFg, Color selBg )  {
    exceptionTextArea.setTextColors(  fg, bg, selFg, selBg );
    sinceTextField.setTextColors(     fg, bg, selFg, selBg );
    deprecatedTextArea.setTextColors( fg, bg, selFg, selBg );
    seeAlsoTextArea.setTextColors(    fg, bg, selFg, selBg );
    exceptionChoice.setForeground(fg);
    exceptionChoice.setBackground(bg);
    // Layout and repaint are forced so the combo box's new colors show at once.
    invalidate(); validate(); repaint();
  }

  public void setTextFont( Font font )  {
    exceptionTextArea.setFont(font);
    sinceTextField.setFont(font);
    deprecatedTextArea.setFont(font);
    seeAlsoTextArea.setFont(font);
  }

  /**************************************************************************
   *  public updateExceptions(boolean visible) remove or add
   *  the exceptionPanel
   *************************************************************************/
  public void updateExceptions(boolean visible)
  {
    // isAncestorOf reports whether the panel is currently inside this tab, so repeated calls with
    // the same flag add or remove it only once.
    boolean alreadyThere = isAncestorOf(exceptionPanel);
    if ( visible)
    {
      // Index 0 puts the row back at the top, and the saved constraints give it back its width and
      // 0.5 weight.
      if (!alreadyThere) { add(exceptionPanel, exceptionConstraints, 0); }
    }
    else
    {
      if (alreadyThere) { remove(exceptionPanel); }
    }
    invalidate(); validate(); repaint();
  }

  class SymItem implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      Object object = event.getSource();
      // The check box is handled on both select and deselect. The combo box fires DESELECTED for
      // the old item and SELECTED for the new one, so only SELECTED is passed on, and the
      // description loads once per change.
      if (object == deprecatedCheckBox)
        deprecatedCheckBox_itemStateChanged(event);
      else if (object == exceptionChoice && event.getStateChange() == ItemEvent.SELECTED)
        exceptionChoice_itemStateChanged(event);
    }
  }

  class SymCaret implements CaretListener
  {
    public void caretUpdate(CaretEvent event)
    {
      // Runs on every caret update, so each edit is stored at once in column 1 of the row for the
      // selected exception. Nothing is stored when no exception is selected.
      int itemIdx = exceptionChoice.getSelectedIndex();
      if (itemIdx!=-1)
        exceptionMultiList.addTextCell(itemIdx,1,exceptionTextArea.getText());
    }
  }

  class SymFocus extends FocusAdapter
  {
    public void focusGained(FocusEvent event)
    {
      // Remember the focused component for the delete action
      ((EditorTemplate) methodEditor).currentFocus=event.getSource();
      focusChanged(event.getSource(), true);
    }
    public void focusLost(FocusEvent event)
    {
      focusChanged(event.getSource(), false);
    }
    void focusChanged(Object object, boolean gained)
    {
      // Any source other than the since field is cast to JavaDocTextArea. That holds because these
      // listeners are registered only on the three areas and the since field.
      if (object == sinceTextField)
        sinceTextField.focusChanged(gained);
      else
        ((JavaDocTextArea) object).focusChanged(gained);
    }
  }

  class SymKey extends KeyAdapter
  {
    public void keyTyped(KeyEvent event)
    {
      editor.setDirty(true);
    }

    public void keyPressed(KeyEvent event)
    {
      // Delete produces keyPressed but no keyTyped, so it is forwarded to keyTyped to mark the
      // editor dirty as well.
      if ( (event.getKeyCode() == KeyEvent.VK_DELETE) )
        keyTyped(event);
    }
  }
}

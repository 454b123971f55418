/*
 * A Swing root pane that serves as the content of a dialog for binding an event of a visual object
 * to code, or for jumping to that object's existing source. The constructor builds the layout and
 * reads every label from a resource bundle. addNotify attaches the inner listener objects and
 * removeNotify detaches them, so button, key and tree handlers only fire while the pane is
 * displayed. A caller must use setTargetVisualObject to fill the events panel and the title
 * border, and setParentFrame so the add, source and cancel paths can hide the window. The
 * show-dialog checkbox is persisted through EventBinderAttributes by saveState, which runs on the
 * add and source paths.
 */
package symantec.itools.vcafe.eventbinder;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.BeanInfo;
import java.util.ResourceBundle;

import symantec.itools.vcafe.interactionwizard.EventsPanel;
import symantec.itools.vcafe.plugin.BasePluginWindow;
import symantec.itools.vcafe.javax.swing.menueditor.Util;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

public class EventBinder extends JRootPane {
	/**
	 * Fixed preferred size, returned as is by getPreferredSize regardless of content.
	 */
	protected final static int WIDTH  = 390;
	protected final static int HEIGHT = 420;
	/**
	 * Help topic id, returned by getWinHelpId and passed to the IDE help call by the Help button.
	 */
	protected final static int HELP_ID = 262160;

	protected Frame        parentFrame;
	protected String       title;
	protected String       secondTitleString;
	protected String       addButton;
	protected String       addTip;
	/**
	 * updateButtonStatus compares jAddButton's current text with addButton and editButton to tell
	 * which mode the button is in, and swaps label, mnemonic and tooltip together.
	 */
	protected String       editButton;

	protected String       editTip;
    /**
     * After a stub is generated, this text is searched for inside the new method so the editor
     * selection lands on it instead of the method name.
     */
    protected String       newBindingComment;

	protected char  addMnemonic, editMnemonic;

	protected char       sourceMnemonic;
	protected char       cancelMnemonic;
	protected char       helpMnemonic;
	protected char       showDialogMnemonic;

	protected JButton   jCancelButton;
	protected JButton   jHelpButton;
	protected JButton jSourceButton;
	protected JButton   jAddButton;

	protected JCheckBox jShowDialogCheckBox;

	/**
	 * Draws the title around the events panel from an EventBinderBorderRendererData: two strings
	 * with no target, four once a target is set.
	 */
	protected RendererBorder rendererBorder;
	protected EventsPanel eventsPanel;

	protected VisualObject targetVisualObject;

	/**
	 * Shared persisted settings; the constructor swaps in a fresh default instance when nothing
	 * has been stored yet.
	 */
	protected EventBinderAttributes attributes
	= EventBinderAttributes.getEventBinderAttributes();

	// Controllers
	// ----------

	protected ResourceBundle resourceBundle;

	/**
	 * The three listener objects are created in addNotify and cleared in removeNotify; null means
	 * "not currently attached".
	 */
	protected Action    action;
	protected KeyAction keyAction;
    protected Tree      tree;

    protected EventBinder() {
		// Check the persisted attributes
		// ------------------------------
		if (attributes == null) {
			attributes = new EventBinderAttributes();
		}

		// Initialize controllers
		// ---------------------
		action    = null;
		keyAction = null;
        tree      = null;

        // Initialize instance variables
        // -----------------------------
        parentFrame = null;
        targetVisualObject = null;

		jCancelButton = new JButton();
		jHelpButton   = new JButton();
		jSourceButton = new JButton();
		jAddButton    = new JButton();

		jShowDialogCheckBox = new JCheckBox();

		JPanel grid = new JPanel();
		JPanel ip   = new JPanel();

		rendererBorder = new RendererBorder();

		eventsPanel = new EventsPanel(false);
		eventsPanel.setCheckBounded(true);

	    JButton jb;
		JCheckBox chBox;
		GridBagConstraints constraints;

		// Get the resource bundle
		// -----------------------
		resourceBundle = ResourceBundle.getBundle
		("symantec.itools.vcafe.eventbinder.EventBinderBundle");


		// ResourceBundle.getString throws MissingResourceException for an absent key, so every key
		// read here must exist in the bundle or construction fails.
		title              = resourceBundle.getString("Title");
        newBindingComment  = resourceBundle.getString("NewBindingComment");

		addButton          = resourceBundle.getString("AddButton");
		addTip             = resourceBundle.getString("AddTip");
		editButton         = resourceBundle.getString("EditButton");
		editTip            = resourceBundle.getString
				(
						"EditTip");

		String sourceButton      = resourceBundle.getString("SourceButton");
		String sourceTip         = resourceBundle.getString("SourceTip");
		String cancelButton      = resourceBundle.getString("CancelButton");
		String cancelTip         = resourceBundle.getString("CancelTip");
		String helpButton        = resourceBundle.getString("HelpButton");
		String helpTip           = resourceBundle.getString("HelpTip");
		String showDialogCheckbox = resourceBundle.getString
				(
						"ShowDialogCheckBox");
		String showDialogTip      =
				resourceBundle.getString("ShowDialogTip");

		String firstTitleString = resourceBundle.getString
				("FirstTitleString");
		secondTitleString = resourceBundle.getString
				("SecondTitleString");
		String lastTitleString  = resourceBundle.getString
				("LastTitleString");

		sourceMnemonic =
				Util.getFirstChar(resourceBundle.getString("SourceMnemonic"));
		addMnemonic      =
				Util.getFirstChar(resourceBundle.getString("AddMnemonic"));
		editMnemonic     =
				Util.getFirstChar(resourceBundle.getString("EditMnemonic"));
		cancelMnemonic   =
				Util.getFirstChar(resourceBundle.getString("CancelMnemonic"));
		helpMnemonic     =
				Util.getFirstChar(resourceBundle.getString("HelpMnemonic"));
		showDialogMnemonic =
				Util.getFirstChar
				(
						resourceBundle.getString("ShowDialogMnemonic"));

		// The title starts as just the first and last strings; setTargetVisualObject later inserts
		// the second title string and the object name between them.
		EventBinderBorderRendererData data = new EventBinderBorderRendererData();
		data.strings.addElement(firstTitleString);
		data.strings.addElement(lastTitleString);
		rendererBorder.setRendererData(data);

		rendererBorder.setRenderer(new EventBinderBorderRenderer());

		// this layout
		// -----------
		this.setLayout(new GridBagLayout());

		// grid layout
		// -----------
		grid.setLayout(new GridBagLayout());
		// Kept so each child's constraints can be set on the grid's own layout before it is added.
		GridBagLayout layout = (GridBagLayout) grid.getLayout();

		// grid in this with EmptyBorder
		// -----------------------------
		GridBagConstraints c = new GridBagConstraints();

		c.gridx   = 0;
		c.gridy   = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill    = c.BOTH;
		c.insets  = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(grid, c);

		grid.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.add(grid);

		// Button row is gridy 2; the Source button has weightx 1 and anchors west, so it soaks up
		// extra width and pushes Add, Cancel and Help to the right edge.
		jb = jSourceButton;
		jb.setText(sourceButton);
		jb.setToolTipText(sourceTip);
		jb.setMnemonic(sourceMnemonic);
		constraints = new GridBagConstraints();
		constraints.gridx  = 0;
		constraints.gridy  = 2;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill   = GridBagConstraints.NONE;
		layout.setConstraints(jb, constraints);
		grid.add(jb);

		jb = jAddButton;
		jb.setText(addButton);
		jb.setToolTipText(addTip);
		jb.setMnemonic(addMnemonic);
		constraints = new GridBagConstraints();
		constraints.gridx  = 1;
		constraints.gridy  = 2;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill   = GridBagConstraints.NONE;
		layout.setConstraints(jb, constraints);
		grid.add(jb);

		jb = jCancelButton;
		jb.setText(cancelButton);
		jb.setToolTipText(cancelTip);
		jb.setMnemonic(cancelMnemonic);
		constraints = new GridBagConstraints();
		constraints.gridx  = 2;
		constraints.gridy  = 2;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill   = GridBagConstraints.NONE;
		// 5-pixel left and right insets separate Cancel from its neighbours.
		constraints.insets = new Insets(0, 5, 0, 5);
		layout.setConstraints(jb, constraints);
		grid.add(jb);

		jb = jHelpButton;
		jb.setText(helpButton);
		jb.setToolTipText(helpTip);
		jb.setMnemonic(helpMnemonic);

		constraints = new GridBagConstraints();
		constraints.gridx  = 3;
		constraints.gridy  = 2;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill   = GridBagConstraints.NONE;
		layout.setConstraints(jb, constraints);
		grid.add(jb);

		// Checkbox sits on row 1 across all columns and starts from the persisted flag, so the
		// user sees the previous choice.
		chBox = jShowDialogCheckBox;
		chBox.setText(showDialogCheckbox);
		chBox.setToolTipText(showDialogTip);
		chBox.setMnemonic(showDialogMnemonic);
		chBox.setSelected(attributes.isShowDialog);

		constraints = new GridBagConstraints();
		constraints.gridx     = 0;
		constraints.gridy     = 1;
		constraints.weightx   = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor    = GridBagConstraints.WEST;
		constraints.fill      = GridBagConstraints.HORIZONTAL;
		constraints.insets    = new Insets(0, 0, 5, 0);
		layout.setConstraints(chBox, constraints);
		grid.add(chBox);

		// Row 0 takes all extra height and width (weighty 1), so the events panel grows with the
		// dialog; rendererBorder draws the title and the EmptyBorder pads inside it.
		ip.setBorder(new CompoundBorder(rendererBorder,
				new EmptyBorder(5, 5, 5, 5)));
		ip.setLayout(new BorderLayout());

		constraints = new GridBagConstraints();
		constraints.gridx   = 0;
		constraints.gridy   = 0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor  = GridBagConstraints.NORTHWEST;
		constraints.fill    = GridBagConstraints.BOTH;
		constraints.insets  = new Insets(0, 0, 5, 0);
		layout.setConstraints(ip, constraints);
		grid.add(ip);

		ip.add("Center", eventsPanel);
	}

	/**
	 * Each null check stops a second addNotify from registering the same listener twice;
	 * super.addNotify runs last, after the listeners are in place.
	 */
	public synchronized void addNotify() {
		if (action == null) {
			action = new Action();
			jSourceButton.addActionListener(action);
			jAddButton.addActionListener(action);
			jCancelButton.addActionListener(action);
			jHelpButton.addActionListener(action);
			eventsPanel.addActionListener(action);
		}

		if (keyAction == null) {
			keyAction = new KeyAction();
			// WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the window; it is
			// routed through handleKeyAction so it only cancels while Cancel is enabled.
			this.registerKeyboardAction(
					keyAction, "escape pressed",
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		}

		if (tree == null) {
			tree = new Tree();
			eventsPanel.addTreeSelectionListener(tree);
		}

		super.addNotify();
	}

	public java.awt.Dimension getPreferredSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	public VisualObject getTargetVisualObject() {
		return targetVisualObject;
	}

	public String getTitle() {
		return title;
	}

	public int getWinHelpId() {
		return HELP_ID;
	}

	/**
	 * If the selected event has no existing handler (lookup with false), the project is asked to
	 * perform the interaction, which creates a stub, and the lookup is repeated with true. A new
	 * stub gets newBindingComment selected; an existing handler gets its name selected. State is
	 * saved and the frame hidden even when nothing was selected or found.
	 */
	protected void handleAddButtonPressed() {
		DTMethod dtm = null;
		SVisualEvent svEvent = eventsPanel.getSelectedEvent();
		if (svEvent != null) {
			boolean generatedStub = false;
			dtm = eventsPanel.lookupDTMethod(svEvent, false);
			if (dtm == null) {
				generatedStub = true;
				if (targetVisualObject != null) {
					VisualProject vp = targetVisualObject.getVisualProject();
					// Stub generation needs the concrete project and object types; otherwise dtm
					// stays null, no source opens, but the dialog still closes.
					if (vp instanceof PVisualProject &&
							targetVisualObject instanceof PVisualObject) {
						PVisualProject pvp = (PVisualProject)vp;
						PVisualObject pvo = (PVisualObject)targetVisualObject;
						pvp.performInteraction(pvo, svEvent.getIndex(),
								"", "", "", "");
						dtm = eventsPanel.lookupDTMethod(svEvent, true);
					}
				}
			}
			if (dtm != null) {
              String bindingName;
              if (generatedStub)
                bindingName = newBindingComment;
              else
                bindingName = dtm.getName();
              trackSourceFile(dtm, bindingName);
			}
		}
		saveState();
		if (parentFrame != null) parentFrame.setVisible(false);
	}

	/**
	 * Unlike add and source, cancel skips saveState, so a checkbox change made before cancelling
	 * is not persisted.
	 */
	protected void handleCancelButtonPressed(ActionEvent ev) {
		if (parentFrame != null) parentFrame.setVisible(false);
	}

	/**
	 * An action fired by the events panel itself: with no event selected it opens source,
	 * otherwise it binds or edits the selected event, same as pressing Add.
	 */
	protected void handleEventsPanelAction(ActionEvent evt) {
		if (eventsPanel.getSelectedEvent() == null) {
			handleSourceButtonPressed();
		} else {
			handleAddButtonPressed();
		}
	}

	protected void handleHelpButtonPressed(ActionEvent ev) {
		VisualCafe.getVisualCafe().invokeHelp(HELP_ID);
	}

	protected void handleKeyAction(ActionEvent ev) {
		if (jCancelButton.isEnabled()) {
			handleCancelButtonPressed(ev);
		}
	}

	/**
	 * With an existing handler for the selected event, that method is opened with its name
	 * selected. Otherwise the root object's class source is opened and the caret is put on the
	 * class name (when the target is the root) or on the target's field declaration.
	 */
	protected void handleSourceButtonPressed() {
		// Check to see if there is a piecemeal available for this event
		// -------------------------------------------------------------
		SVisualEvent svEvent = eventsPanel.getSelectedEvent();
		DTMethod dtm = eventsPanel.lookupDTMethod(svEvent, false);

		if (dtm == null && targetVisualObject != null) {
			// See if there is already some source code
			// ----------------------------------------
			VisualObject rootVisualObject =
					targetVisualObject.getRootObject();
			if (rootVisualObject != null) {
				DTClass dtClass =
						rootVisualObject.getDTClassObject();
				if (dtClass != null) {
					SourceFile sf = dtClass.getSourceFile();
					if (sf != null) {
						sf.edit();

						if (targetVisualObject.isRootObject()) {
							Range dtcr = dtClass.getSourceRange();
							if (dtcr != null) {
								String dtcText = sf.getRangeTextString(dtcr);
								if (dtcText != null) {
									// Offset of the first occurrence of the class name in the
									// class text; for a range starting at 1000 whose text begins
									// "public class Foo", start is 13 and a zero-length caret goes
									// to 1013.
									int start =
											dtcText.indexOf(dtClass.getUnqualifiedName());
									sf.setSelectionRange(new Range(dtcr.getStart() + start, 0));
                                }
							}
						} else {
							String objectName = targetVisualObject.getName();

							if (objectName != null) {
								DTField df =
										dtClass.getDeclaredField(objectName);
								if (df != null) {
									Range fr = df.getSourceRange();
									if (fr != null) {
										String fieldText = sf.getRangeTextString(fr);
										if (fieldText != null) {
											// Same placement for the field: the first occurrence
											// of the object's name inside the field declaration's
											// text, added to the field range start.
											int start = fieldText.indexOf(objectName);
											sf.setSelectionRange(new Range(fr.getStart() + start, 0));
                                        }
									}
								}
							}
						}
					}
				}
			}
		} else {
			trackSourceFile(dtm, dtm.getName());
		}

		saveState();
		if (parentFrame != null) parentFrame.setVisible(false);
	}

	protected void handleTreeSelectionChanged(TreeSelectionEvent tse) {
		updateButtonStatus();
	}

	/**
	 * An absent list and an empty list both count as "no events".
	 */
	public boolean hasEvents() {
        SVisualEvent[] events = eventsPanel.getEventsList();
		return !(events == null || events.length == 0);
	}

	public boolean isShowDialog() {
		return attributes.isShowDialog;
	}

	public void onShowWindow(boolean isVisible) {
	}

	/**
	 * Skipped entirely without a target. When the object has events and a default event, that
	 * event is selected and bound as if Add were pressed; otherwise the source is opened.
	 */
	public void performDefaultBehavior() {
		if (targetVisualObject != null) {
            SVisualEvent event = eventsPanel.getDefaultEvent();
	        if (hasEvents() && event != null) {
                eventsPanel.setTreeSelection(event);
	            handleAddButtonPressed();
	        } else {
	            handleSourceButtonPressed();
            }
        }
	}

	/**
	 * Mirrors addNotify in reverse; nulling each reference lets the next addNotify attach fresh
	 * listeners.
	 */
	public synchronized void removeNotify() {
		if (action != null) {
			jSourceButton.removeActionListener(action);
			jAddButton.removeActionListener(action);
			jCancelButton.removeActionListener(action);
			jHelpButton.removeActionListener(action);
			eventsPanel.removeActionListener(action);
			action = null;
		}

		if (keyAction != null) {
			this.unregisterKeyboardAction(
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			keyAction = null;
		}

		if (tree != null) {
			eventsPanel.removeTreeSelectionListener(tree);
			tree = null;
		}

		super.removeNotify();
	}

	/**
	 * Copies the checkbox into the shared attributes and stores them back, so the next dialog
	 * starts with this choice.
	 */
	protected void saveState() {
		attributes.isShowDialog = jShowDialogCheckBox.isSelected();
		EventBinderAttributes.setEventBinderAttributes(attributes);
	}

	public void setParentFrame(Frame parent) {
		parentFrame = parent;
	}

	/**
	 * Order matters: the events panel is loaded first, the default event selected and scrolled
	 * into view, then the title border is rebuilt, and only then are the buttons refreshed against
	 * the new selection.
	 */
	public void setTargetVisualObject(VisualObject vo) {
		targetVisualObject = vo;
		eventsPanel.setVisualObject(vo);
        eventsPanel.setTreeSelection(eventsPanel.getDefaultEvent());
		eventsPanel.scrollSelectionToVisible();

		Object userData = rendererBorder.getRendererData();
		if (userData != null && userData instanceof EventBinderBorderRendererData) {
			EventBinderBorderRendererData data =
					(EventBinderBorderRendererData)userData;

			if (vo == null) {
				data.icon           = null;
				data.iconBeforeIndex = -1;

				// Four strings means a previous target's second title and name are still present;
				// removing index 1 twice leaves [first, last] again, so repeated calls don't pile
				// up names.
				if (data.strings.size() == 4) {
					data.strings.removeElementAt(1);
					data.strings.removeElementAt(1);
				}
			} else {
				Image image = vo.getIcon(BeanInfo.ICON_COLOR_16x16);
				ImageIcon icon = null;
				if (image != null) {
					icon = new ImageIcon(image);
					data.icon = icon;
				} else {
					data.icon = null;
				}
				// Index 2 is where the object name is inserted below, giving [first, second, name,
				// last].
				data.iconBeforeIndex = 2;

				if (data.strings.size() == 4) {
					data.strings.removeElementAt(1);
					data.strings.removeElementAt(1);
				}
				data.strings.insertElementAt(secondTitleString, 1);
				data.strings.insertElementAt(vo.getName(), 2);
			}

			rendererBorder.setRendererData(data);
		}
		updateButtonStatus();
	}

    /**
     * Runs later on the event thread. A temporary frame sized to the IDE main frame (MDI) or the
     * whole screen owns a modal yes/no dialog; the frame is disposed after the dialog closes, and
     * Yes leads to the source path.
     */
    public void showNoEventAlert() {
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        BasePluginWindow ppw = new PluginFrame();
                        Rectangle initBounds = null;
                        if (VisualCafe.getVisualCafe().isMDIEnabled()) {
                            initBounds = VisualCafe.getVisualCafe().getMainFrameBounds();
						}
                        else {
							Dimension screenSize =
									Toolkit.getDefaultToolkit().getScreenSize();
							initBounds = new Rectangle(screenSize);
						}

						ppw.setSize(initBounds.width, initBounds.height);

						String eventAlertTitle = resourceBundle.getString("No Events Alert Title");
						String eventAlertMessage = resourceBundle.getString("No Events Alert Message");

						JOptionPane jop =
                                new JOptionPane(eventAlertMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
                        jop.setBackground(SystemColor.control);
                        JDialog errorDialog = jop.createDialog(ppw,
                                eventAlertTitle);
                        errorDialog.setResizable(false);
                        errorDialog.setVisible(true);
						ppw.dispose();
                        // The value is null when the dialog was closed without a choice
                        Object value = jop.getValue();
                        // The instanceof check also covers a closed-without-choice result, which
                        // is treated like No.
                        if (value instanceof Integer
                                && ((Integer)value).intValue() == JOptionPane.YES_OPTION) {
                            handleSourceButtonPressed();
                        }
                    }
                }
                );
    }

    /**
     * Opens the method's source file and selects its whole range, narrowed to the first occurrence
     * of bindingName when found; for a range at 500 whose text is "void foo() {" and name "foo",
     * index is 5, giving Range(505, 3).
     */
    protected void trackSourceFile(DTMethod dtm, String bindingName) {
		if (dtm != null) {
			DTClass dtClass = dtm.getDeclaringClass();
			if (dtClass != null) {
				SourceFile sf = dtClass.getSourceFile();
				Range r = dtm.getSourceRange();
				if (sf != null && r != null) {
                    // A null or empty name keeps the whole method selected, as does a name that
                    // does not occur in the method text.
                    if (bindingName != null && !bindingName.equals("")) {
                        StringBuffer buf = sf.getRangeText(r);
                        if (buf != null) {
                            String dtmText = buf.toString();
                            int index = dtmText.indexOf(bindingName);
                            if (index > -1) {
                                // Refine the range
                                // ----------------
                                r = new Range
                                        (
                                                r.getStart() + index, bindingName.length());
                            }
                        }
                    }

					sf.edit();
					sf.setSelectionRange(r);
				}
			}
		}
	}

	/**
	 * Source is enabled exactly when a target is set; Add is enabled only when a target is set and
	 * an event is selected. The Add label becomes Edit when the selected event is already bound,
	 * and reverts to Add with no target or no selection because isAddAction stays true.
	 */
	public void updateButtonStatus() {
		boolean isSourcebleSelected =
				targetVisualObject != null ? true : false;
		boolean isActionSelected    = false;
		boolean isAddAction         = true;
		if (targetVisualObject == null) {
			isSourcebleSelected = false;
			isActionSelected    = false;
		} else {
			SVisualEvent event = eventsPanel.getSelectedEvent();
			if (event == null) {
				isActionSelected = false;
			} else {
				isActionSelected = true;
				isAddAction      =
                        !eventsPanel.isSVisualEventBound(event);
			}
		}

		if (isSourcebleSelected) {
			if (!jSourceButton.isEnabled()) jSourceButton.setEnabled(true);
		} else {
			if (jSourceButton.isEnabled()) jSourceButton.setEnabled(false);
		}

		if (isActionSelected) {
			if (!jAddButton.isEnabled()) jAddButton.setEnabled(true);
		} else {
			if (jAddButton.isEnabled()) jAddButton.setEnabled(false);
		}

		if (isAddAction) {
			if (jAddButton.getText().equals(editButton)) {
				jAddButton.setText(addButton);
				jAddButton.setMnemonic(addMnemonic);
				jAddButton.setToolTipText(addTip);
				// The label change can alter the button's preferred width, so the grid is relaid
				// out.
				Component parent = jAddButton.getParent();
				if (parent != null) {
					parent.invalidate();
					parent.validate();
				}
			}
		} else {
			if (jAddButton.getText().equals(addButton)) {
				jAddButton.setText(editButton);
				jAddButton.setMnemonic(editMnemonic);
                jAddButton.setToolTipText(editTip);
				Component parent = jAddButton.getParent();
				if (parent != null) {
					parent.invalidate();
					parent.validate();
				}
			}
		}
	}

	/**
	 * Routes each action by comparing its source with the known components; events from any other
	 * source are ignored.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object src = evt.getSource();
			if (src == jSourceButton) {
				handleSourceButtonPressed();
			} else  if (src == jAddButton) {
				handleAddButtonPressed();
			} else  if (src == jCancelButton) {
				handleCancelButtonPressed(evt);
			} else if (src == jHelpButton) {
				handleHelpButtonPressed(evt);
			} else if (src == eventsPanel) {
				handleEventsPanelAction(evt);
			}
		}
	}

	/**
	 * Any selection change in the events tree refreshes the button states.
	 */
	class Tree implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent event) {
			handleTreeSelectionChanged(event);
		}
	}

	/**
	 * Bound to Escape in addNotify.
	 */
	public class KeyAction implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			handleKeyAction(ev);
		}
	}

}

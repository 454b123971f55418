/*
 * Builds a panel for choosing an object and one kind of its members as a parameter. An
 * ObjectsPanel fills the top, a row of three check boxes filters by action (bit 2), method (bit 4)
 * and variable (bit 16), and a bordered label at the bottom shows the chosen action's description.
 * Selection events from the ObjectsPanel flow into actionList_valueChanged and
 * objectList_valueChanged. Check box changes go through SymItem to objectsPanel.setAction, and the
 * mask it returns becomes the static globalParameterActionType, which is also saved as a
 * persistent VisualCafe attribute. Calling initArg brings the check boxes in line with an
 * expression or with that stored mask.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.lanretro.itools.swing.borders.SoftBevelBorder;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import symantec.itools.vcafe.interaction.Expression;

/**
 * ParameterObject is the JPanel for choosing an object as a parameter
 * 
 */
public class ParameterObject extends JPanel {

    SoftBevelBorder actionDescriptionBorder = new SoftBevelBorder();
    ObjectsPanel objectsPanel = new ObjectsPanel();
    JPanel radioPanel = new JPanel();
    JLabel show = new JLabel();
    JPanel checkGroup = new JPanel();
    JCheckBox actionCheck = new JCheckBox();
    JCheckBox methodCheck = new JCheckBox();
    JCheckBox variableCheck = new JCheckBox();
    JLabel actionDescription = new JLabel();
    /**
     * Shared by every instance and loaded once when the class initializes. The bits 2, 4 and 16
     * map to the Actions, Methods and Variables boxes, so a value of 6 means actions and methods.
     */
    public static int globalParameterActionType = ParameterObject.getParameterActionType();

    /**
     * Constructor for ParameterObject
     */
    public ParameterObject() {

        this.setLayout(new GridBagLayout());
        setSize(557,363);

        // actionDescriptionBorder Attributes
        actionDescriptionBorder.setBevelType(1);

        // objectsPanel Attributes
        objectsPanel.setBounds(0,0,557,325);
        GridBagConstraints objectsPanelConstraint = new GridBagConstraints();
        objectsPanelConstraint.gridx = 0;
        objectsPanelConstraint.gridy = 0;
        // Only the objects panel gets weight, so any extra room goes to it while the check box row
        // and the description line keep their height.
        objectsPanelConstraint.weightx = 1.0;
        objectsPanelConstraint.weighty = 1.0;
        objectsPanelConstraint.fill = GridBagConstraints.BOTH;
        objectsPanelConstraint.insets = new Insets(0,0,0,0);
        ((GridBagLayout)getLayout()).setConstraints(objectsPanel,objectsPanelConstraint);
        add(objectsPanel);

        // radioPanel Attributes
        radioPanel.setLayout(new GridLayout(1,1,10,0));
        radioPanel.setBounds(0,325,557,23);
        GridBagConstraints radioPanelConstraint = new GridBagConstraints();
        radioPanelConstraint.gridx = 0;
        radioPanelConstraint.gridy = 1;
        radioPanelConstraint.fill = GridBagConstraints.HORIZONTAL;
        radioPanelConstraint.insets = new Insets(6,0,0,0); 
        ((GridBagLayout)getLayout()).setConstraints(radioPanel,radioPanelConstraint);
        add(radioPanel);

        // show Attributes
        show.setText(InteractionWizardController.resourceBundle.getString("Show:"));
        show.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        show.setBounds(0,0,273,23);
        // With the row count fixed at one, GridLayout ignores the column count and splits the row
        // evenly between the right-aligned label and the check box group.
        radioPanel.add(show);

        // checkGroup Attributes
        checkGroup.setLayout(new GridLayout(1,0,0,0));
        checkGroup.setBounds(283,0,273,23);
        radioPanel.add(checkGroup);

        // actionCheck Attributes
        actionCheck.setText(InteractionWizardController.resourceBundle.getString("Actions"));
        actionCheck.setActionCommand("Actions");
        // The resource must be a Character object; a missing key or another type throws here and
        // stops construction.
        Character actionsMnemonic = (Character)InteractionWizardController.resourceBundle.getObject("ActionsMnemonic");
        actionCheck.setMnemonic(actionsMnemonic.charValue());
        // Preset before any item listener is attached, so it fires no SymItem event and leaves the
        // stored mask untouched.
        actionCheck.setSelected(true);
        actionCheck.setBounds(0,0,91,23);
        checkGroup.add(actionCheck);

        // methodCheck Attributes
        methodCheck.setText(InteractionWizardController.resourceBundle.getString("Methods"));
        methodCheck.setActionCommand("Methods");
        Character methodsMnemonic = (Character)InteractionWizardController.resourceBundle.getObject("MethodsMnemonic");
        methodCheck.setMnemonic(methodsMnemonic.charValue());
        methodCheck.setBounds(91,0,91,23);
        checkGroup.add(methodCheck);

        // variableCheck Attributes
        variableCheck.setText(InteractionWizardController.resourceBundle.getString("Variables"));
        variableCheck.setActionCommand("Variables");
        Character variablesMnemonic = (Character)InteractionWizardController.resourceBundle.getObject("VariablesMnemonic");
        variableCheck.setMnemonic(variablesMnemonic.charValue());
        variableCheck.setBounds(182,0,91,23);
        checkGroup.add(variableCheck);

        // actionDescription Attributes
        actionDescription.setBorder(actionDescriptionBorder);
        actionDescription.setBounds(0,348,557,15);
        // A single space rather than empty text keeps the label one text line tall in the layout.
        actionDescription.setText(" ");
        GridBagConstraints actionDescriptionConstraint = new GridBagConstraints();
        actionDescriptionConstraint.gridx = 0;
        actionDescriptionConstraint.gridy = 2;
        actionDescriptionConstraint.fill = GridBagConstraints.HORIZONTAL;
        actionDescriptionConstraint.insets = new Insets(6,0,0,0);
        ((GridBagLayout)getLayout()).setConstraints(actionDescription,actionDescriptionConstraint);
        add(actionDescription);


        SymActionListSelection actionListSelection = new SymActionListSelection();
        objectsPanel.addActionListSelectionListener(actionListSelection);
        SymObjectListSelection objectListSelection = new SymObjectListSelection();
        objectsPanel.addObjectListSelectionListener(objectListSelection);

        SymItem symItem = new SymItem();
        actionCheck.addItemListener(symItem);
        methodCheck.addItemListener(symItem);
        variableCheck.addItemListener(symItem);

    }



    /**
     * Refreshes the description from the objects panel, falling back to a single space for null or
     * empty text.
     */
    void actionList_valueChanged() {
	    String s = objectsPanel.getActionDescription();
	    if (s == null || s.length() == 0)
		s = " ";
        actionDescription.setText(s);
    }

    public ObjectsPanel getObjectsPanel()
      { return objectsPanel; }

    /**
     * Reads the mask saved under InteractionWizardController and "parameterPageType". A missing
     * value or any exception, including a failed Integer cast, yields 2, which means actions only.
     */
    public static int getParameterActionType() {
	try {
	    Integer iAction = (Integer)VisualCafe.getVisualCafe().
		getAttributes().getPersistentAttributeValue(InteractionWizardController.class, "parameterPageType");
	    return (iAction == null) ? 2 : iAction.intValue();
	}
	catch (Exception e) {
	    System.out.println("getParameterActionType exception: "+e);
	    e.printStackTrace();
	    return 2;
	}
    }

    /* initArg initializes the panel from the given expression */
    public void initArg(Expression exp) {
        // With no expression the boxes follow the stored mask. Otherwise the objects panel derives
        // the type from the expression and the stored mask, and then loads the expression.
        if (exp == null) {
            initCheckBox(globalParameterActionType);
        } else {
            initCheckBox(getObjectsPanel().getActionType(exp, globalParameterActionType));
            getObjectsPanel().initExpression(exp, false);
        }
    }

    /**
     * Clears all three boxes, then checks each one whose bit is set; for example, a mask of 18
     * (2+16) checks Actions and Variables. Each change fires SymItem, so objectsPanel.setAction
     * runs and the stored mask is rewritten as a side effect.
     */
    private void initCheckBox(int theActionType) {
        actionCheck.setSelected(false);
        methodCheck.setSelected(false);
        variableCheck.setSelected(false);
        if ((theActionType & 2) != 0) {
            actionCheck.setSelected(true);
	}
        if ((theActionType & 4) != 0) {
            methodCheck.setSelected(true);
	}
        if ((theActionType & 16) != 0) {
            variableCheck.setSelected(true);
	}
    }


    /**
     * Runs once the object selection settles. Each box is enabled only if the chosen object has a
     * valid member of that kind, and disabled boxes are cleared. If nothing stays checked, the
     * first enabled kind is checked in the order actions, methods, variables.
     */
    void objectList_valueChanged() {
	actionCheck.setEnabled(objectsPanel.hasValidAction(2));
	methodCheck.setEnabled(objectsPanel.hasValidAction(4));
	variableCheck.setEnabled(objectsPanel.hasValidAction(16));
	if (!actionCheck.isEnabled())
	    actionCheck.setSelected(false);
	if (!methodCheck.isEnabled())
	    methodCheck.setSelected(false);
	if (!variableCheck.isEnabled())
	    variableCheck.setSelected(false);

	if (!actionCheck.isSelected() && !methodCheck.isSelected() && !variableCheck.isSelected()) {
	    if (actionCheck.isEnabled()) {
		if (!actionCheck.isSelected()) {
		    actionCheck.setSelected(true);
		    // The item event from setSelected already stored the mask returned by
		    // objectsPanel.setAction; this call then overwrites it with the single bit.
		    setParameterActionType(2);
		}
	    }
	    else if (methodCheck.isEnabled()) {
		if (!methodCheck.isSelected()) {
		    methodCheck.setSelected(true);
		    setParameterActionType(4);
		}
	    }
	    else if (variableCheck.isEnabled()) {
		if (!variableCheck.isSelected()) {
		    variableCheck.setSelected(true);
		    setParameterActionType(16);
		}
	    }
	    else {
		// No kind is valid for the chosen object, so the description line reports that instead of
		// an action's text.
		actionDescription.setText(InteractionWizardController.resourceBundle.getString("No actions"));
	    }
	}
    }

    /**
     * Sets one box by code: 4 for Actions, 5 for Methods, 6 for Variables. Any other code changes
     * nothing, and each change fires SymItem like a click.
     */
    public void setCheckRadio(int actionType, boolean selected) {
        switch (actionType) {
	    case 4 :
	       	actionCheck.setSelected(selected);
		break;
	    case 5 :
		methodCheck.setSelected(selected);
		break;
	    case 6 :
		variableCheck.setSelected(selected);
        }
    }

    /**
     * Updates the shared field first, then persists it. A save failure is printed and swallowed,
     * so memory and storage can differ until the next successful save.
     */
    public static void setParameterActionType(int actionType) {
	try {
	    globalParameterActionType = actionType;
	    VisualCafe.getVisualCafe().getAttributes().
		setPersistentAttributeValue(InteractionWizardController.class, "parameterPageType", new Integer(actionType));
	}
	catch (Exception e) {
	    System.out.println("setParameterActionType exception: "+e);
	    e.printStackTrace();
	}
    }

/** An item listener. */
    class SymItem implements ItemListener {
        /**
         * Both checking and unchecking call setAction with that box's bit and new state, and the
         * returned mask becomes the shared, persisted filter.
         */
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
	    boolean isSelected = (event.getStateChange() == ItemEvent.SELECTED);
            if (object == actionCheck) {
                setParameterActionType(objectsPanel.setAction(2, isSelected));
	    }
	    else if (object == methodCheck) {
                setParameterActionType(objectsPanel.setAction(4, isSelected));
	    }
	    else if (object == variableCheck) {
                setParameterActionType(objectsPanel.setAction(16, isSelected));
	    }
        }
    }

    class SymActionListSelection implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Events sent while the selection is still adjusting are skipped, so the description
            // updates once per settled selection.
            if (!e.getValueIsAdjusting()) actionList_valueChanged();
        }
    }

    class SymObjectListSelection implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Same filtering as above, so enabling and auto-checking run once per settled object
            // choice.
            if (!e.getValueIsAdjusting()) objectList_valueChanged();
        }
    }
}

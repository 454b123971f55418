/*
 * Wizard page where the user chooses what happens when the source object's event fires. Three
 * radio buttons pick a kind of action, and an ObjectsPanel lists the targets and actions of that
 * kind; the kinds are code 2 (perform an action), code 4 (call a method) and code 8 (set a
 * property). Picking a radio passes its code to objectsPanel.setAction and stores it in the static
 * globalActionType and in a persistent attribute, so later page instances start with the same
 * kind. Changes in the object list enable only the radios the selected object supports. Changes in
 * the action list refresh the description line and the wizard's Next and Finish buttons.
 * entering() completes the title with the event name, and exiting() hands the built Expression to
 * the controller.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.lanretro.itools.frameworks.wizard.WizardController;
import com.lanretro.itools.frameworks.wizard.WizardPanel;
import com.lanretro.itools.swing.JButtonGroupPanel;
import com.lanretro.itools.swing.borders.SoftBevelBorder;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import symantec.itools.vcafe.interaction.Expression;

public class ActionsPage extends WizardPanel {

    SoftBevelBorder actionDescriptorBorder;
    TitleLabel label;
    JButtonGroupPanel buttonGroup;
    JRadioButton actionRadio;
    JRadioButton methodRadio;
    JRadioButton propertyRadio;
    ObjectsPanel objectsPanel;
    JLabel actionDescriptor;
    /**
     * Null when the page is built with the no-argument constructor; VcInit skips every
     * controller-dependent step in that case.
     */
    private InteractionWizardController controller;
    /**
     * Read once from the persisted attribute when the class is initialized, then kept current by
     * setActionType; setRadioButton falls back to it when asked for code 1.
     */
    public static int globalActionType = getActionType();
    /**
     * Cached on first use by getActionType or setActionType and used as the owner key of the
     * persisted "actionPageType" attribute.
     */
    static Class interactionWizardControllerClass;

    /**
     * Routes action events by their source to the matching handler; events from any other source
     * are ignored.
     */
    class SymAction implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            Object source = actionevent.getSource();
            if (source == actionRadio)
                actionRadio_actionPerformed(actionevent);
            else
            if (source == methodRadio)
                methodRadio_actionPerformed(actionevent);
            else
            if (source == propertyRadio)
                propertyRadio_actionPerformed(actionevent);
            else
            if (source == objectsPanel)
                objectsPanel_actionPerformed(actionevent);
        }

        SymAction() {
            super();
        }
    }


    class SymActionListSelection
        implements ListSelectionListener {

        /**
         * Skipping adjusting events means only the final value of a selection gesture triggers a
         * refresh.
         */
        public void valueChanged(ListSelectionEvent listselectionevent) {
            if (!listselectionevent.getValueIsAdjusting())
                actionList_valueChanged();
        }

        SymActionListSelection() {
            super();
        }
    }


    class SymObjectListSelection
        implements ListSelectionListener {

        /**
         * Same filter as for the action list, so a drag through the object list re-evaluates the
         * radios only once.
         */
        public void valueChanged(ListSelectionEvent listselectionevent) {
            if (!listselectionevent.getValueIsAdjusting())
                objectList_valueChanged();
        }

        SymObjectListSelection() {
            super();
        }
    }


    public ActionsPage() {
        // The superclass gets a null controller, so VcInit builds the layout but adds no source
        // name and loads no expression.
        super(null);
        actionDescriptorBorder = new SoftBevelBorder();
        label = new TitleLabel();
        buttonGroup = new JButtonGroupPanel();
        actionRadio = new JRadioButton();
        methodRadio = new JRadioButton();
        propertyRadio = new JRadioButton();
        objectsPanel = new ObjectsPanel();
        actionDescriptor = new JLabel();
        VcInit();
    }

    public ActionsPage(InteractionWizardController interactionwizardcontroller) {
        super(interactionwizardcontroller);
        actionDescriptorBorder = new SoftBevelBorder();
        label = new TitleLabel();
        buttonGroup = new JButtonGroupPanel();
        actionRadio = new JRadioButton();
        methodRadio = new JRadioButton();
        propertyRadio = new JRadioButton();
        objectsPanel = new ObjectsPanel();
        actionDescriptor = new JLabel();
        controller = interactionwizardcontroller;
        VcInit();
    }

    /**
     * Lays the page out in a single GridBagLayout column: title in row 2, radio group in row 3,
     * objects panel in row 4, description in row 5. Only the objects panel has weight, so it takes
     * all extra space. The setBounds values are replaced once the layout runs.
     */
    public void VcInit() {
        setLayout(new GridBagLayout());
        setSize(592, 462);
        actionDescriptorBorder.setBevelType(1);
        label.setBounds(25, 70, 547, 15);
        label.setBackground(getBackground());
        label.setFont(getFont());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 2;
        // Fill 2 is GridBagConstraints.HORIZONTAL, so the title stretches across the width but
        // keeps its own height.
        gridbagconstraints.fill = 2;
        gridbagconstraints.insets = new Insets(6, 6, 0, 6);
        ((GridBagLayout)getLayout()).setConstraints(label, gridbagconstraints);
        add(label);
        buttonGroup.setLayout(new GridLayout(1, 0, 0, 0));
        buttonGroup.setBounds(50, 105, 492, 69);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.fill = 2;
        gridbagconstraints.insets = new Insets(6, 25, 0, 25);
        ((GridBagLayout)getLayout()).setConstraints(buttonGroup, gridbagconstraints);
        add(buttonGroup);
        actionRadio.setText(InteractionWizardController.resourceBundle.getString("Perform an action"));
        actionRadio.setActionCommand("action");
        // The resource bundle must hold a Character under this key, otherwise the cast throws
        // ClassCastException while the page is being built.
        Character character = (Character)InteractionWizardController.resourceBundle.getObject("PerformMnemonic");
        actionRadio.setMnemonic(character.charValue());
        actionRadio.setBounds(0, 0, 492, 23);
        buttonGroup.add(actionRadio);
        methodRadio.setText(InteractionWizardController.resourceBundle.getString("Call a method"));
        methodRadio.setActionCommand("method");
        Character character1 = (Character)InteractionWizardController.resourceBundle.getObject("MethodsMnemonic");
        methodRadio.setMnemonic(character1.charValue());
        methodRadio.setBounds(0, 23, 492, 23);
        buttonGroup.add(methodRadio);
        propertyRadio.setText(InteractionWizardController.resourceBundle.getString("Set a property"));
        propertyRadio.setActionCommand("property");
        Character character2 = (Character)InteractionWizardController.resourceBundle.getObject("SetMnemonic");
        propertyRadio.setMnemonic(character2.charValue());
        propertyRadio.setBounds(0, 46, 492, 23);
        buttonGroup.add(propertyRadio);
        objectsPanel.setBounds(10, 204, 552, 203);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        // Fill 1 is GridBagConstraints.BOTH, letting the objects panel grow in both directions.
        gridbagconstraints.fill = 1;
        gridbagconstraints.insets = new Insets(6, 6, 0, 6);
        ((GridBagLayout)getLayout()).setConstraints(objectsPanel, gridbagconstraints);
        add(objectsPanel);
        actionDescriptor.setBounds(10, 427, 552, 15);
        actionDescriptor.setBorder(actionDescriptorBorder);
        // A single space keeps the label one text line high before any description exists.
        actionDescriptor.setText(" ");
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 5;
        gridbagconstraints.fill = 2;
        gridbagconstraints.insets = new Insets(6, 6, 6, 6);
        ((GridBagLayout)getLayout()).setConstraints(actionDescriptor, gridbagconstraints);
        add(actionDescriptor);
        label.addPlainLabel(InteractionWizardController.resourceBundle.getString("What do you want to happen when  "));
        if(controller != null)
            label.addBoldLabel(controller.getFrom().getName());
        label.addPlainLabel(InteractionWizardController.resourceBundle.getString("  fires  "));
        // The fixed part of the title ends here; entering() calls removeAfterMark before it
        // appends the event name.
        label.markPos();
        SymAction symaction = new SymAction();
        actionRadio.addActionListener(symaction);
        methodRadio.addActionListener(symaction);
        propertyRadio.addActionListener(symaction);
        // One SymAction instance serves all four sources and tells them apart by event source.
        objectsPanel.addActionListener(symaction);
        SymActionListSelection symactionlistselection = new SymActionListSelection();
        objectsPanel.addActionListSelectionListener(symactionlistselection);
        SymObjectListSelection symobjectlistselection = new SymObjectListSelection();
        objectsPanel.addObjectListSelectionListener(symobjectlistselection);
        if(controller != null)
            objectsPanel.setController(controller);
        // When an existing expression is edited, its kind is taken from the expression, with
        // globalActionType passed as the alternative. Routing it through setRadioButton means a
        // disabled kind falls back to the first enabled radio.
        Expression expression = controller != null ? controller.getExpression() : null;
        if(expression != null) {
            setRadioButton(objectsPanel.getActionType(expression, globalActionType));
            objectsPanel.initExpression(expression, false);
        }
    }

    void actionList_valueChanged() {
        setButtonsAndLabels();
    }

    /**
     * Code 2 both configures the panel and becomes the remembered default for later pages.
     */
    void actionRadio_actionPerformed(ActionEvent actionevent) {
        objectsPanel.setAction(2);
        setActionType(2);
    }

    /**
     * Clearing after the mark first keeps repeated visits from piling up event names.
     * setButtonsAndLabels then syncs Next and Finish with whatever is currently selected.
     */
    public void entering() {
        label.removeAfterMark();
        label.addBoldLabel(controller.getEvent().getActionName());
        label.addPlainLabel(InteractionWizardController.resourceBundle.getString("  event? "));
        setButtonsAndLabels();
        validate();
    }

    /**
     * The controller's expression is replaced only when the panel builds one, and returning true
     * never blocks leaving the page.
     */
    public boolean exiting() {
        Expression expression = objectsPanel.getActionExpression(true);
        if(expression != null)
            controller.setExpression(expression);
        return true;
    }

    // Persisted action type chosen last time; defaults to 2 (perform an action)
    public static int getActionType() {
        Integer integer = (Integer)VisualCafe.getVisualCafe().getAttributes().getPersistentAttributeValue(interactionWizardControllerClass == null ? (interactionWizardControllerClass = loadClass("symantec.itools.vcafe.interactionwizard.InteractionWizardController")) : interactionWizardControllerClass, "actionPageType");
        // With no stored value, the default is code 2 (perform an action).
        if(integer == null)
            integer = new Integer(2);
        return integer.intValue();
    }

    public Object getData(String key) {
        // Only the "HELP_ID" key yields a value; every other key gives null.
        return !key.equals("HELP_ID") ? ((Object) (null)) : new Integer(262189);
    }

    public ObjectsPanel getObjectsPanel() {
        return objectsPanel;
    }

    void methodRadio_actionPerformed(ActionEvent actionevent) {
        objectsPanel.setAction(4);
        setActionType(4);
    }

    /**
     * Example: the selected object supports codes 2 and 8 but not 4. The method radio is disabled
     * and deselected. If it was the selected one, no radio remains selected, so setRadioButton(1)
     * picks the remembered kind or the first enabled radio.
     */
    void objectList_valueChanged() {
        if(objectsPanel.hasValidAction(2))
            actionRadio.setEnabled(true);
        else {
            actionRadio.setEnabled(false);
            actionRadio.setSelected(false);
        }
        if(objectsPanel.hasValidAction(4))
            methodRadio.setEnabled(true);
        else {
            methodRadio.setEnabled(false);
            methodRadio.setSelected(false);
        }
        if(objectsPanel.hasValidAction(8))
            propertyRadio.setEnabled(true);
        else {
            propertyRadio.setEnabled(false);
            propertyRadio.setSelected(false);
        }
        if(!actionRadio.isSelected() && !methodRadio.isSelected() && !propertyRadio.isSelected())
            setRadioButton(1);
    }

    void objectsPanel_actionPerformed(ActionEvent actionevent) {
        // A double-click advances only while Next is enabled, which setButtonsAndLabels allows
        // only when an action description exists.
        if(actionevent.getActionCommand().equals(objectsPanel.getDoubleClickActionCommand()) && ((WizardController)controller).isNextEnabled())
            controller.nextPanel();
    }

    void propertyRadio_actionPerformed(ActionEvent actionevent) {
        objectsPanel.setAction(8);
        setActionType(8);
    }

    public static void setActionType(int actionType) {
        try {
            // The static value is set before the write, so even when persisting throws, the
            // in-session default has changed; the exception is printed and swallowed.
            globalActionType = actionType;
            VisualCafe.getVisualCafe().getAttributes().setPersistentAttributeValue(interactionWizardControllerClass == null ? (interactionWizardControllerClass = loadClass("symantec.itools.vcafe.interactionwizard.InteractionWizardController")) : interactionWizardControllerClass, "actionPageType", new Integer(actionType));
        }
        catch(Exception exception) {
            System.out.println("setActionType exception: " + exception);
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Next depends on a description being present. Finish depends only on the chosen action having
     * zero parameters, so the two can differ.
     */
    protected void setButtonsAndLabels() {
        String description = objectsPanel.getActionDescription();
        actionDescriptor.setText(description != null ? description : " ");
        ((WizardController)controller).setNextEnabled(description != null);
        ((WizardController)controller).setFinishEnabled(objectsPanel.getNumberOfParameters() == 0);
    }

    /**
     * Index 1, 2 or 3 maps to the action, method or property radio and to code 2, 4 or 8. The
     * handler runs whatever the selected flag is, so the panel action and the persisted kind
     * change even when selected is false; any other index does nothing.
     */
    public void setCheckRadio(int index, boolean selected) {
        switch(index) {
        default:
            break;

        case 1: // '\001'
            actionRadio.setSelected(selected);
            actionRadio_actionPerformed(new ActionEvent(this, 0, ""));
            break;

        case 2: // '\002'
            methodRadio.setSelected(selected);
            methodRadio_actionPerformed(new ActionEvent(this, 0, ""));
            break;

        case 3: // '\003'
            propertyRadio.setSelected(selected);
            propertyRadio_actionPerformed(new ActionEvent(this, 0, ""));
            break;
        }
    }

    private void setRadioButton(int actionType) {
        // Code 1 asks for the remembered kind from globalActionType.
        if(actionType == 1)
            actionType = globalActionType;
        switch(actionType) {
        case 2: // '\002'
            if(actionRadio.isEnabled()) {
                // An enabled radio that is already selected leaves the panel's action untouched.
                if(!actionRadio.isSelected()) {
                    actionRadio.setSelected(true);
                    objectsPanel.setAction(2);
                }
                // Returning here skips the fallback, so the requested kind is shown but not
                // persisted again.
                return;
            }
            break;

        case 4: // '\004'
            if(methodRadio.isEnabled()) {
                if(!methodRadio.isSelected()) {
                    methodRadio.setSelected(true);
                    objectsPanel.setAction(4);
                }
                return;
            }
            break;

        case 8: // '\b'
            if(propertyRadio.isEnabled()) {
                if(!propertyRadio.isSelected()) {
                    propertyRadio.setSelected(true);
                    objectsPanel.setAction(8);
                }
                return;
            }
            break;
        }
        // Fallback order is action, method, property, and the chosen kind is persisted. Example:
        // globalActionType is 8, the property radio is disabled and the action radio enabled, so
        // the action radio is selected and 2 is stored.
        if(actionRadio.isEnabled()) {
            actionRadio.setSelected(true);
            objectsPanel.setAction(2);
            setActionType(2);
        }
        else
        if(methodRadio.isEnabled()) {
            methodRadio.setSelected(true);
            objectsPanel.setAction(4);
            setActionType(4);
        }
        else
        if(propertyRadio.isEnabled()) {
            propertyRadio.setSelected(true);
            objectsPanel.setAction(8);
            setActionType(8);
        } else {
            // With every radio disabled, no selection changes and the description line reports
            // that no actions exist.
            actionDescriptor.setText(InteractionWizardController.resourceBundle.getString("No actions"));
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an error, so the static initializer and static
     * methods that call this need no throws clause.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


}

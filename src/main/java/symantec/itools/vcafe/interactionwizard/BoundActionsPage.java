/*
 * Wizard page used when the source event is a bound property change, so the user needs no choice
 * of action kind. The page fixes the kind to code 8, the code ActionsPage gives its property
 * radio, and asks the ObjectsPanel to match the bound property's type. The title names the source
 * object and the property. Selection changes in the action list refresh the description line and
 * both Next and Finish. On leaving, the chosen expression is marked not custom and stored in the
 * controller.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.lanretro.itools.frameworks.wizard.WizardController;
import com.lanretro.itools.frameworks.wizard.WizardPanel;
import com.lanretro.itools.swing.borders.SoftBevelBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.visual.BoundPropertyChangedEvent;

public class BoundActionsPage extends WizardPanel {

    SoftBevelBorder actionDescriptorBorder;
    TitleLabel label;
    ObjectsPanel objectsPanel;
    JLabel actionDescriptor;
    /**
     * Null with the no-argument constructor, in which case VcInit stops after the layout.
     */
    private InteractionWizardController controller;

    class SymActionListSelection
        implements ListSelectionListener {

        /**
         * Every event is passed on; the adjusting filter sits in actionList_valueChanged instead.
         */
        public void valueChanged(ListSelectionEvent listselectionevent) {
            actionList_valueChanged(listselectionevent);
        }

        SymActionListSelection() {
            super();
        }
    }


    public BoundActionsPage() {
        super(null);
        actionDescriptorBorder = new SoftBevelBorder();
        label = new TitleLabel();
        objectsPanel = new ObjectsPanel();
        actionDescriptor = new JLabel();
        VcInit();
    }

    public BoundActionsPage(InteractionWizardController interactionwizardcontroller) {
        super(interactionwizardcontroller);
        actionDescriptorBorder = new SoftBevelBorder();
        label = new TitleLabel();
        objectsPanel = new ObjectsPanel();
        actionDescriptor = new JLabel();
        controller = interactionwizardcontroller;
        VcInit();
    }

    /**
     * Same single-column GridBagLayout as ActionsPage (title, objects panel, description), with
     * wider 20-pixel insets and no radio row.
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
        gridbagconstraints.fill = 2;
        gridbagconstraints.insets = new Insets(20, 20, 0, 20);
        ((GridBagLayout)getLayout()).setConstraints(label, gridbagconstraints);
        add(label);
        objectsPanel.setBounds(20, 204, 552, 203);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.fill = 1;
        gridbagconstraints.insets = new Insets(20, 20, 0, 20);
        ((GridBagLayout)getLayout()).setConstraints(objectsPanel, gridbagconstraints);
        add(objectsPanel);
        actionDescriptor.setBounds(20, 427, 552, 15);
        actionDescriptor.setBorder(actionDescriptorBorder);
        actionDescriptor.setText(" ");
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 5;
        gridbagconstraints.fill = 2;
        gridbagconstraints.insets = new Insets(10, 20, 20, 20);
        ((GridBagLayout)getLayout()).setConstraints(actionDescriptor, gridbagconstraints);
        add(actionDescriptor);
        // Without a controller there is no event or expression, so only the empty layout is built.
        if(controller == null)
            return;
        // The controller's event must be a BoundPropertyChangedEvent, otherwise this cast throws
        // ClassCastException.
        BoundPropertyChangedEvent boundpropertychangedevent = (BoundPropertyChangedEvent)controller.getEvent();
        // The return-type match and action kind are set before initExpression loads any existing
        // expression into the panel.
        objectsPanel.setMatchReturnType(boundpropertychangedevent.getProperty().getPropertyType());
        objectsPanel.setAction(8);
        objectsPanel.setController(controller);
        Expression expression = controller.getExpression();
        if(expression != null)
            objectsPanel.initExpression(expression, true);
        label.addPlainLabel(InteractionWizardController.resourceBundle.getString("What do you want to happen when  "));
        label.addBoldLabel(controller.getFrom().getName());
        label.addPlainLabel(InteractionWizardController.resourceBundle.getString(" fires bound property "));
        label.addBoldLabel(boundpropertychangedevent.getProperty().getName());
        SymActionListSelection symactionlistselection = new SymActionListSelection();
        // The listener is attached only after the expression is loaded; entering() refreshes the
        // buttons when the page is shown.
        objectsPanel.addActionListSelectionListener(symactionlistselection);
    }

    void actionList_valueChanged(ListSelectionEvent listselectionevent) {
        if(!listselectionevent.getValueIsAdjusting())
            setButtonsAndLabels();
    }

    /**
     * The title is fixed in VcInit, so showing the page only refreshes the description and
     * buttons.
     */
    public void entering() {
        setButtonsAndLabels();
    }

    public boolean exiting() {
        Expression expression = objectsPanel.getActionExpression(true);
        if(expression != null) {
            Property property = null;
            try {
                // The expression from a panel set to code 8 is treated as a Property, so it can be
                // flagged as not custom.
                property = (Property)expression;
            }
            catch(Exception exception) {
                System.err.println("Shoud not happen, Second page exception: " + exception);
            }
            property.setCustom(false);
            controller.setExpression(expression);
        }
        return true;
    }

    /**
     * Unlike ActionsPage, Finish follows the description just as Next does, so both are enabled
     * exactly when an action is chosen.
     */
    protected void setButtonsAndLabels() {
        String description = objectsPanel.getActionDescription();
        actionDescriptor.setText(description != null ? description : " ");
        ((WizardController)controller).setNextEnabled(description != null);
        ((WizardController)controller).setFinishEnabled(description != null);
    }


}

package symantec.itools.vcafe.interactionwizard;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.lanretro.itools.swing.borders.BevelBorder;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.vcafe.inteditor.ObjectFilter;
import symantec.itools.vcafe.interaction.ConnectionExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.Variable;
import symantec.itools.vcafe.visual.BoundPropertyChangedEvent;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualObject;

/**
 * This component defines 2 JLists, one for objects and one for actions.  The 
 * selected Object's list determines the contents of the action list.
 * <p>
 * The data and cell rendering is dependent on two customized classes, 
 * ObjectModel/ActionModel and ObjectRenderer/ActionRenderer.  ActionModel 
 * maintains a data vector of objects including all methods, properties, and
 * variables supported by a selected object.
 *
 * @see ObjectModel
 * @see ActionModel
 * @see ObjectRenderer
 * @see ActionRenderer
 * @see InteractionWizardController
 */
public 
class ObjectsPanel 
    extends JPanel
    implements ObjectFilter
{
    TitledBorder objectBorder = new TitledBorder();
    BevelBorder objectBevelBorder = new BevelBorder();
    TitledBorder actionBorder = new TitledBorder();
    BevelBorder actionBevelBorder = new BevelBorder();
    /**
     * Fixed preferred and minimum widths of 200 and 280 give the panes a starting ratio. The
     * 10-pixel height leaves the vertical size to the container.
     */
    JScrollPane objectScrollPane = new JScrollPane() {
	public Dimension getMinimumSize() {
	    return new Dimension(200, 10);
	}

	public Dimension getPreferredSize() {
	    return new Dimension(200, 10);
	}
    };
    JList objectList = new JList();
    JScrollPane actionScrollPane = new JScrollPane() {
	public Dimension getMinimumSize() {
	    return new Dimension(280, 10);
	}
    
	public Dimension getPreferredSize() {
	    return new Dimension(280, 10);
	}
    };
    JList actionList = new JList();

    /**
     * Constant value used when no action type is specified.
     * The value is: 0x0001
     */
    public static final int NONE = 0x0001;
    /**
     * Constant value used to specify connection action types.
     * The value is: 0x0002
     */
    public static final int CONNECTION = 0x0002;
    /**
     * Constant value used to specify method action types.
     * The value is: 0x0004
     */
    public static final int METHOD = 0x0004;
    /**
     * Constant value used to specify property action types.
     * The value is: 0x0008
     */
    public static final int PROPERTY = 0x0008;
    /**
     * Constant value used to specify variable action types.
     * The value is: 0x0010
     */
    public static final int VARIABLE = 0x0010;

    private ObjectModel objectModel = new ObjectModel(this);
    private ObjectRenderer objectRenderer = new ObjectRenderer(this);
    private ActionModel actionModel = new ActionModel(this);
    private ActionRenderer actionRenderer = new ActionRenderer(this);
    private DTClass matchReturnType;
    private InteractionWizardController controller;

    private Vector actionListeners = new Vector();
    private Vector objectListeners = new Vector();
    private Vector listeners = new Vector();

    /**
     * Construct an instance of ObjectsPanel.
     */
    public 
    ObjectsPanel()
    {
        this.setLayout(new GridBagLayout());
        // Once a GridBagLayout is installed, the layout sets the child bounds. The setBounds calls
        // on the scroll panes and lists below are replaced at the next layout.
        this.setSize(550, 300);
        objectBevelBorder.setBevelType(1);
        ((TitledBorder)objectBorder).setTitle(InteractionWizardController.resourceBundle.getString("Available objects:"));
        ((TitledBorder)objectBorder).setTitlePosition(TitledBorder.ABOVE_TOP);
        ((TitledBorder)objectBorder).setBorder(objectBevelBorder);
        actionBevelBorder.setBevelType(1);
        ((TitledBorder)actionBorder).setTitle(" ");
        ((TitledBorder)actionBorder).setTitlePosition(TitledBorder.ABOVE_TOP);
        ((TitledBorder)actionBorder).setBorder(actionBevelBorder);
        objectScrollPane.setBorder(objectBorder);
        objectScrollPane.setBounds(0,0,178,300);
        GridBagConstraints constraintsobjectScrollPane = new GridBagConstraints();
        constraintsobjectScrollPane.gridx = 0;
        constraintsobjectScrollPane.gridy = 0;
        constraintsobjectScrollPane.weightx = 1.0;
        constraintsobjectScrollPane.weighty = 1.0;
        constraintsobjectScrollPane.fill = GridBagConstraints.BOTH;
        constraintsobjectScrollPane.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)this.getLayout()).setConstraints(objectScrollPane, constraintsobjectScrollPane);
        this.add(objectScrollPane);
        objectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        objectList.setBounds(0,0,244,250);
        objectScrollPane.getViewport().add(objectList);
        actionScrollPane.setBorder(actionBorder);
        actionScrollPane.setBounds(198,0,352,300);
        GridBagConstraints constraintsactionScrollPane = new GridBagConstraints();
        constraintsactionScrollPane.gridx = 1;
        constraintsactionScrollPane.gridy = 0;
        // Extra horizontal space is shared 1:2 between the object list and the action list.
        constraintsactionScrollPane.weightx = 2.0;
        constraintsactionScrollPane.weighty = 1.0;
        constraintsactionScrollPane.fill = GridBagConstraints.BOTH;
        // Six pixels on the left separate the action list from the object list.
        constraintsactionScrollPane.insets = new Insets(0, 6, 0, 0);
        ((GridBagLayout)this.getLayout()).setConstraints(actionScrollPane, constraintsactionScrollPane);
        this.add(actionScrollPane);
        actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        actionList.setBounds(0,0,0,0);
        actionScrollPane.getViewport().add(actionList);
        objectList.setModel(objectModel);
        objectList.setCellRenderer(objectRenderer);
        actionList.setModel(actionModel);
        actionList.setCellRenderer(actionRenderer);
        // One listener serves both lists and tells them apart by event source.
        SymListSelection lSelect = new SymListSelection();
        actionList.addListSelectionListener(lSelect);
        objectList.addListSelectionListener(lSelect);
        SymMouse aSymMouse = new SymMouse(this);
        actionList.addMouseListener(aSymMouse);
    }

    void actionList_mouseClicked(MouseEvent event)
    {
        // action list double clicked
        if (event.getClickCount() == 2) {
            // locationToIndex returns the nearest cell, not only the one under the point. It
            // returns -1 only for an empty list, so a double click below the last row still fires.
            int index = actionList.locationToIndex(event.getPoint());
            // notify listeners of action
            if (index >= 0) {
                // The command string comes from the resource bundle, so listeners must match it
                // through getDoubleClickActionCommand.
                fireActionPerformed(new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED,
                    this.getDoubleClickActionCommand(),
                    event.getModifiers()));
            }
        }
    }

    void actionList_valueChanged(ListSelectionEvent event)
    {
        Vector v;
        synchronized(actionListeners) {
            // Vector's own methods lock the vector itself, so this block cannot interleave with an
            // add or remove. The copy lets a listener add or remove listeners during dispatch
            // without changing this round of delivery.
            v = (Vector)actionListeners.clone();
        }
        // Listeners see this panel as the event source rather than the JList. The indices and the
        // adjusting flag are copied unchanged.
        ListSelectionEvent e = new ListSelectionEvent(this,
            event.getFirstIndex(), event.getLastIndex(),
            event.getValueIsAdjusting());
        Enumeration elements = v.elements();
        while (elements.hasMoreElements()) {
            ListSelectionListener l = (ListSelectionListener)elements.nextElement();
            l.valueChanged(e);
        }
    }
    /** 
     * Add a selection Listener to the actions JList. 
     * You must use this method if you want
     * to listen for selections in this panel.
     */
    public void 
    addActionListSelectionListener(ListSelectionListener listener)
    {
        // Duplicates are ignored, so each listener is notified once per event.
        if (!actionListeners.contains(listener)) {
            actionListeners.addElement(listener);
        }
    }

    /**
     * Add an action listener to this object filter.  
     * Required to listen for double click action on the action's list.
     */
    public void 
    addActionListener(ActionListener listener)
    {
        // Duplicates are ignored, so each listener receives one ActionEvent per double click.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

   /** 
     * Add a selection Listener to the objects JList. 
     * You must use this method if you want
     * to listen for selections in this panel.
     */
    public void 
    addObjectListSelectionListener(ListSelectionListener listener)
    {
        if (!objectListeners.contains(listener)) {
            objectListeners.addElement(listener);
        }
    }

    protected 
    void fireActionPerformed(ActionEvent event)
    {
        Vector v;
        synchronized(listeners) {
            v = (Vector)listeners.clone();
        }
        Enumeration elements = v.elements();
        while (elements.hasMoreElements()) {
            ActionListener l = (ActionListener)elements.nextElement();
            l.actionPerformed(event);
        }
    }
    /** 
     * Get a description of the action selected in the panel 
     * and return it as a string.
     */
    public String 
    getActionDescription()
    {
        // Returns null, not an empty string, when no action is selected.
        int index = actionList.getSelectedIndex();
        if (index < 0) {
            return null;
        } else {    
            return actionModel.getActionDescription(index);
        }                                
    }

    /** 
     * Get an expression describing the action selected in the panel 
     * and return the Expression.
     *
     * @param onlyAction
     * true - don't include the object in the expression;
     * false - create expression with user selected object.
     */
    public Expression 
    getActionExpression(boolean onlyAction)
    {
        int index = actionList.getSelectedIndex();
        if (index < 0) {
            return null;
        } else {    
            return actionModel.getActionExpression(index, onlyAction);
        }                                
    }

    /**
     * Get the actions JList.
     */
    public 
    JList getActionJList()
    {
        return actionList;
    }

    /** 
     * Return the action type of the expression kind, interactionUI is the
     * value returned for any other kind.
     */
    public int 
    getActionType(Expression expression, int interactionUI)
    {
        // These kind codes must stay in step with the switch in initExpression. Any other kind
        // maps to the caller's fallback value.
        int objectUI;
        switch (expression.getKind()){
        case 3: // method call
            objectUI = METHOD;
            break;
        case 10: // property
            objectUI = PROPERTY;
            break;
        case 11: // variable
            objectUI = VARIABLE;
            break;
        case 9: // connection
            objectUI = CONNECTION;
            break;
        default:
            objectUI = interactionUI;
        }
        return objectUI;
    }


    /** 
     * Get an array of the current action objects.
     */
    public Object[] 
    getCurrentActions()
    {
        // The cast holds only while the list keeps the ActionModel installed in the constructor.
        return ((ActionModel)actionList.getModel()).getCurrentActions();
    }

    /** 
     * Return a format string for a method.
     * @param method
     * type = DTMethod
     */
    public String 
    getDelFormatMethod(DTMethod method)
    {
        // Formatting uses a new renderer, not the one installed on the action list.
        return new ActionRenderer().formatMethod(method);
    }
    /** 
     * Return a format string for a property.
     * @param property
     * type = VisualProperty
     */
    public String 
    getDelFormatProperty(VisualProperty property)
    {
        return new ActionRenderer().formatProperty(property);
    }

    /** 
     * Return the number of parameters for a connection.
     * @param connection
     * type = PConnection
     */
    public int 
    getDelNumberOfParameters(PConnection connection)
    {
        return ((ActionModel)actionList.getModel()).getNumberOfParameters(connection);
    }

    /** 
     * Specifiy which keyword to use when the action list is double clicked.
     */
    public String 
    getDoubleClickActionCommand()
    {
        return InteractionWizardController.resourceBundle.getString("ActionsListDoubleClick");
    }

    /**
     * Return the visual object the interaction is based on.
     */
    public VisualObject 
    getFrom()
    {
        return controller.getFrom();
    }

    /** 
     * Return the action that matches this type.
     */
    public DTClass 
    getMatchReturnType()
    {
        return matchReturnType;
    }

    /** 
     * Returns the number of parameters for the action selected.
     * If an action is not selected, return -1.
     */
    public int 
    getNumberOfParameters()
    {
        // -1 means nothing is selected, which is distinct from an action with zero parameters.
        int index = actionList.getSelectedIndex();
        if (index < 0) {
            return -1;
        } else {    
            return actionModel.getNumberOfParameters(index);
        }
    }

    /**
     * Get the objects JList.
     */
    public 
    JList getObjectJList()
    {
        return objectList;
    }
 
    /** 
     * Return a vector of the objects in the object list.
     */
    public Vector 
    getObjectList()
    {
        return objectModel.getObjectList();
    }

    /**
     * Return the size of the object list.
     */
    public int 
    getObjectSize()
    {
        return objectModel.getSize();
    }

    /** 
     * Returns a string describing an action type.
     * <ul>
     * <li>NONE
     * <li>METHOD
     * <li>PROPERTY
     * <li>VARIABLE
     * <li>CONNECTION
     * </ul>
     */
    public final static 
    String getTypeName(int i)
    {
        // Appends one word, with a leading space, per set bit in a fixed order. For example
        // METHOD|PROPERTY (0x000C) gives " METHOD PROPERTY", and 0 gives an empty string.
        StringBuffer sBuf = new StringBuffer();
        if ((i & NONE) != 0){
            sBuf.append(" NONE");
        }         
        if ((i & CONNECTION) != 0){
            sBuf.append(" CONNECTION");
        }          
        if ((i & METHOD) != 0){
            sBuf.append(" METHOD");
        }         
        if ((i & PROPERTY) != 0){
            sBuf.append(" PROPERTY");
        }         
        if ((i & VARIABLE) != 0){
            sBuf.append(" VARIABLE");
        }        
        return sBuf.toString();
    }

    /** 
     * Return's true if the action type is valid.
     * <ul>
     * <li>NONE
     * <li>METHOD
     * <li>PROPERTY
     * <li>VARIABLE
     * <li>CONNECTION
     * </ul>
     */
    public boolean 
    hasValidAction(int type)
    {
        return actionModel.hasValidAction(type);
    }

    /**
     * Filter out objects that are not in the Java domain.  If this interaction is a bounds interaction,
     * only bounded objects are visible.  If it is a normal interaction, the object's root object must be
     * the given parent, or the object must itself be a root object.
     */
    public boolean 
    includeObject(PVisualObject object, PVisualObject parent)
    {
        boolean objectIsChild = false;

        // java objects only
        if(!object.isJavaObject() ){
            // Non-Java objects are rejected before the binding check, so neither rule below ever
            // sees them.
            return false;
        }
        // bindings
        if(controller.getEvent() instanceof BoundPropertyChangedEvent){
            // For a bound property change the action model alone decides; the parent argument is
            // ignored.
            return actionModel.includeBoundObject(object);
        } else {// normal
            // object belongs to the parent
            if (object.getRootObject() == parent ){
                objectIsChild = true; 
            }
            // otherwise only a root object is included
            if (objectIsChild == false) {
                if (object.isRootObject()){
                    return true;
                }else{
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Initialize object and action selection according to this expression
     * kind and object.
     */
    public void 
    initExpression(Expression expression, boolean onlyAction)
    {
        // A null expression leaves both selections unchanged.
        if (expression == null) return;

        VisualObject object = expression.getVisualObject();
	
        // check if there is an object
        if (object != null) {
            // get object's index
            int index = objectModel.getObjectIndex(object);
            // determine if it is in objectlist
            if (index >= 0) {
                // select the object
                objectList.setSelectedIndex(index);
                // display the object in viewable area.
                objectList.ensureIndexIsVisible(index);
            } 
        }
        // When onlyAction is true the current action type is kept. Otherwise the list is switched
        // to the expression's kind, so that the value selected at the end is among the listed
        // actions.
        if (! onlyAction) {
            // get action type from expression
            int uiType = getActionType(expression, NONE);
            // if an action type, set list up to display type
            if (uiType != NONE) {
                this.setAction(uiType);
            }
        }
        // prep item for selection
        Object actionValue = null;
        switch (expression.getKind()) {
        case 10: // property
            actionValue = ((Property)expression).getProperty();
            break;
        case 11: // variable
            actionValue =  ((Variable)expression).getField();
            break;
        case 3: // method call
            actionValue =  ((MethodCall)expression).getMethod();
            break;
        case 9: // connection
            actionValue =  ((ConnectionExpression)expression).getConnection();
            break;
        default:
            // Kinds other than property, variable, method call and connection leave the default
            // selection from the object change untouched.
            return;
        }
        // select the item
        this.actionList.setSelectedValue(actionValue, true);
    }

    void objectList_valueChanged(ListSelectionEvent event) 
    {
        // The action model is re-pointed only once a selection gesture ends. Panel listeners are
        // still told of every event, including adjusting ones.
        if (event.getValueIsAdjusting() == false) {
            // reset the action's current object
            ((ActionModel)actionList.getModel()).setCurrentObject((PVisualObject)objectList.getSelectedValue());
            // This also notifies the panel's action-list listeners.
            setDefaultSelection();
        }
        Vector v;
        synchronized(objectListeners) {
            v = (Vector)objectListeners.clone();
        }
        ListSelectionEvent e = new ListSelectionEvent(this,
            event.getFirstIndex(), event.getLastIndex(),
            event.getValueIsAdjusting());
        Enumeration elements = v.elements();
        while (elements.hasMoreElements()) {
            ListSelectionListener l = (ListSelectionListener)elements.nextElement();
            l.valueChanged(e);
        }
    }

    /** 
     * Remove a selection Listener from the JList.  
     * You must use this method if you want
     * to remove a listener for selections in this panel.
     *
     * @see #addActionListSelectionListener
     */
    public void 
    removeActionListSelectionListener(ListSelectionListener listener)
    {
        if (actionListeners.contains(listener)) {
            actionListeners.removeElement(listener);
        }
    }

    /** 
     * Remove an action listener that was registered with this object filter.  
     * You must use this method if you want
     * to remove a listener that was previously added.
     *
     * @see #addActionListener
     */
    public void 
    removeActionListener(ActionListener listener)
    {
        if (listeners.contains(listener)) {
            listeners.removeElement(listener);
        }
    }

   /** 
     * Remove a selection Listener from the JList.  
     * You must use this method if you want
     * to remove a listener for selections in this panel.
     *
     * @see #addObjectListSelectionListener
     */
    public void 
    removeObjectListSelectionListener(ListSelectionListener listener)
    {
        if (objectListeners.contains(listener)) {
            objectListeners.removeElement(listener);
        }
    }
   /**
     * Reset the list of actions and select the default item.
     * If no items are in the list, clear the selections.
     * Return the given action type.
     */
    public int 
    setAction(int type)
    {
        // unselect all, the previous selection is no longer good - out of view.
        actionList.clearSelection();
        // Uses whichever object is selected at this moment; it may be null when no object is
        // selected.
        actionModel.setAction((PVisualObject)objectList.getSelectedValue(), type);
        // select the new default.
        setDefaultSelection();
        // display the action title;
        ((TitledBorder)actionBorder).setTitle(actionModel.getActionTitle());
        // show changes
        actionScrollPane.repaint();
        return type;
    }    
 
    /**
     * Reset the list of actions.  Specify whether to maintain the selected
     * object.  If there is no previously selected item or
     * if the previously selected item is not in the 
     * new list, then select the default item.
     * If no items are in the list, clear the selections.
     * Return an int specifying the type of changes.        
     *
     * @param type is an int specifying action 
     *
     * @param maintain boolean specifying whether to maintain the current selection.
     *
     * @see #getTypeName int
     * @see #setAction int 
     */
    public int 
    setAction(int type, boolean maintain)
    {
        // remember the currently selected item
        Object obj = actionList.getSelectedValue();
        // unselect all, the previous selection is no longer good - out of view.
        actionList.clearSelection();
        // change model's contents for selection
        int changed = actionModel.setAction(type, maintain);
        // select item if it is still in list, otherwise select default.
        if ( actionModel.objectExist(obj) ) {
            // select the object
            actionList.setSelectedValue(obj, true);
        } else {
            // select the default.
            setDefaultSelection();
        }
        // display the action title;
        ((TitledBorder)actionBorder).setTitle(actionModel.getActionTitle());
        // show changes
        actionScrollPane.repaint();
         
        // Passes on the model's change code rather than the requested type.
        return changed;
     }    

    /**
     * Add the controller.
     */
    public 
    void setController(InteractionWizardController controller)
    {
        this.controller = controller;
        // Besides storing the controller, this loads the object list from the project's root
        // object. getFrom and includeObject depend on it.
        objectModel.setRootObject((PVisualObject)controller.getProject().getObjectLibrary().getRootObject());
    }

    /**
     * Determine the default selection for the action's JList based
     * on objects and action type in the list. 
     * If no items are in the list, the selection is cleared.
     */
    private void 
    setDefaultSelection()
    {
        // returns  -1 if the list is empty.
        int defaultIndex = actionModel.getDefaultIndex();
        // Notifies action-list listeners even when the selection did not change or was already
        // empty, where the JList fires nothing. When the selection did change, listeners get the
        // JList's own event first and then this one. With an empty list they receive an event
        // whose first and last index are both -1.
        if (defaultIndex < 0) {
            // no items in list.
            actionList.clearSelection();
        } else {
            // select default location.
            actionList.setSelectedIndex(defaultIndex);
            // display the object in viewable area.
            actionList.ensureIndexIsVisible(defaultIndex);
        }      
        // notify action list listeners of the new selection
        actionList_valueChanged(new ListSelectionEvent(this, defaultIndex, defaultIndex, false));
    }

    /** 
     * Set the single match type.
     */
    public 
    void setMatchReturnType( DTClass matchType )
    {
        this.matchReturnType = matchType;
    }

    class SymListSelection 
        implements ListSelectionListener
    {
        public 
        void valueChanged(ListSelectionEvent event) 
        {
            Object object = event.getSource();
            // Events are dispatched by identity of the source list; events from any other source
            // are ignored.
            if (object == actionList) {
                actionList_valueChanged(event);
            } else if (object == objectList) {
                objectList_valueChanged(event);
            }
        }
    }
    /**
     * Static, so it reaches the panel only through the owner passed in.
     */
    static 
    class SymMouse
        extends MouseAdapter
    {
        private ObjectsPanel owner;
        
        SymMouse(ObjectsPanel adaptee) {
            this.owner = adaptee;
        }
        
        public 
        void mouseClicked(MouseEvent event) 
        {
            Object object = event.getSource();
            if (object == owner.actionList) {
                owner.actionList_mouseClicked(event);
            }
        }
    }
}

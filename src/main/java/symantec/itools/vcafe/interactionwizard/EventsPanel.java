/*
 * Lists the events of one visual object in a JTree, either flat or grouped under event-set header
 * nodes. A checkbox switches between the two layouts and stores the choice as a persistent
 * attribute shared by all panels. Each tree selection updates a description label and is re-fired
 * to this panel's own tree-selection listeners with the panel as source, and a double-click fires
 * an ActionEvent to its action listeners. When checkBounded is set, the panel also caches the
 * DTMethod bound to each event, so callers can ask whether an event is already handled.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import com.lanretro.itools.swing.borders.SoftBevelBorder;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.sort.QuickSort;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.EventBinding;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

public final class EventsPanel extends JPanel
{
     /**
      * Created only when the panel is built with addBorder true; otherwise it stays null and the
      * scroll pane keeps its default border.
      */
     TitledBorder            eventListBorder;
     SoftBevelBorder             eventDescriptorBorder = new SoftBevelBorder();
     JScrollPane               eventScrollPane = new JScrollPane();
     JTree                    eventTree = new JTree();
     JLabel                    eventDescriptor = new JLabel();
     JCheckBox              groupEventCheck = new JCheckBox();
// event model for two different grouping styles
     private DefaultTreeModel          eventModel;
     /**
      * Built lazily by setEventTreeModel and reused on later toggles until setVisualObject clears
      * both models.
      */
     private DefaultTreeModel          groupedModel;
     /**
      * Sorted in place by whichever tree builder ran last, so its order is shared with
      * getEventsList and getDefaultEvent.
      */
     private SVisualEvent[]              events;
     /**
      * Tree-selection listeners are kept here, separate from the action listeners stored in
      * JComponent's listenerList.
      */
     private Vector                    listeners = new Vector();
    protected VisualObject visualObject;

     /**
      * Each new panel starts from the shared persisted setting and can then diverge through its
      * own checkbox.
      */
     protected boolean groupedEvent = globalGroupedEvent;
     /**
      * Read only in initEvents, so a change takes effect at the next setVisualObject.
      */
     protected boolean checkBounded = false;
     /**
      * Maps an event's hash key to a DTMethodObject wrapper, which can hold a null method.
      */
     protected Hashtable eventToDTMethodHash;
     /**
      * Loaded once when the class initializes, then updated by setGroupedEvent.
      */
     public static boolean globalGroupedEvent = getGroupedEvent();

     public EventsPanel ()
     {
          this( true );
     }
     public EventsPanel( PVisualObject theVisualObject )
     {
          this();
          setVisualObject( theVisualObject );
     }
     public EventsPanel( PVisualObject theVisualObject, boolean addBorder )
     {
          this( addBorder );
          setVisualObject( theVisualObject );
     }
     public EventsPanel( boolean addBorder )
     {
          VcInit( addBorder );
   
      }
     public void VcInit()
     {
          VcInit( true );
     }
     /**
      * The layout has three rows: the tree's scroll pane in row 0 takes all extra space, the
      * description label sits in row 1, and the grouping checkbox in row 2.
      */
     public void VcInit( boolean addBorder )
     {
          eventToDTMethodHash = new Hashtable();
          this.setLayout(new GridBagLayout());
          this.setSize( 550,350 );
          if( addBorder )
          {
               eventListBorder = new TitledBorder(); 
               ( (javax.swing.border.TitledBorder) eventListBorder ).setTitle(    InteractionWizardController.resourceBundle.getString("Events:")   );
               ( (javax.swing.border.TitledBorder)  eventListBorder ).setTitlePosition( javax.swing.border.TitledBorder.ABOVE_TOP );;
               eventScrollPane.setBorder( eventListBorder );
          }
          eventDescriptorBorder.setBevelType( 1 );
          eventScrollPane.setBounds(10,10,530,252);
     GridBagConstraints cons = new GridBagConstraints();
          cons.gridx = 0;
          cons.gridy = 0;
          cons.weightx = 1.0d;
          cons.weighty = 1.0d;
          cons.fill = cons.BOTH;
          cons.insets=new java.awt.Insets(0,0,0,0);
          ((GridBagLayout)this.getLayout()).setConstraints(eventScrollPane,cons);
     this.add(eventScrollPane);
          eventTree.setRootVisible( false );
          eventTree.setBounds(0,0,524,243 );
          eventScrollPane.getViewport().add( eventTree );
          // A single space gives the label a text height before anything is selected.
          eventDescriptor.setText(" ");
          eventDescriptor.setBorder( eventDescriptorBorder  );
          eventDescriptor.setBounds(10,282,530,15);
          cons = new GridBagConstraints();
          cons.gridx = 0;
          cons.gridy = 1;
          cons.fill = cons.HORIZONTAL;
          cons.insets=new java.awt.Insets(6,0,0,0);
          ((GridBagLayout)this.getLayout()).setConstraints(eventDescriptor,cons);
     this.add(eventDescriptor);
          groupEventCheck.setText(InteractionWizardController.resourceBundle.getString("Group events"));
          groupEventCheck.setBounds(30,317,510,23);
          // The bundle must supply a Character for this key; anything else fails the cast.
          Character mnemonic = (Character)InteractionWizardController.resourceBundle.getObject("GroupMnemonic");
          groupEventCheck.setMnemonic( mnemonic.charValue() );
          cons = new GridBagConstraints();
          cons.gridx = 0;
          cons.gridy = 2;
          cons.fill = cons.HORIZONTAL;
          cons.insets=new java.awt.Insets(6,10,0,0);
          ((GridBagLayout)this.getLayout()).setConstraints(groupEventCheck,cons);
     this.add(groupEventCheck);
          // This runs before the item listener is attached at the end of VcInit, so setting the
          // initial state does not rebuild the tree or rewrite the stored preference.
          groupEventCheck.setSelected ( groupedEvent );
          // Single selection lets every reader rely on getSelectionPath alone.
          eventTree.getSelectionModel().setSelectionMode( javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION );
          eventTree.setCellRenderer( new EventRenderer( this ) );
          // Add the listeners
          SymTreeSelection treeListener = new SymTreeSelection();
          eventTree.addTreeSelectionListener( treeListener );
          
          Mouse mouseAdapter = new Mouse( this );
          eventTree.addMouseListener( mouseAdapter );
          
          SymItem itemListener = new SymItem();
          groupEventCheck.addItemListener( itemListener );
     }
     public void addActionListener( java.awt.event.ActionListener l) {
          // The ActionListener class is resolved once and cached in s_actionListenerClass. Add,
          // remove and fire all use this same key, so their entries match.
          listenerList.add( (s_actionListenerClass != null) ? s_actionListenerClass : (s_actionListenerClass = classForName( "java.awt.event.ActionListener") ), l);
     }
     public void addTreeSelectionListener( javax.swing.event.TreeSelectionListener l) {
          // A listener that is already registered is not added twice.
          if (!listeners.contains(l))  listeners.addElement(l);
    }
    /**
    * Cache DTMethods per visual object.
    */
    public void cacheDTMethods()
    {
          // Rebuilds the map from scratch. For each binding in the root's project whose vo is this
          // exact object, it takes the event at the binding's eventIndex and looks up a method on
          // the root's class with the binding's name and one parameter of the event's type. It
          // stores that method under the event's hash key; a later binding for the same event
          // overwrites an earlier one. visualObject must be non-null.
          eventToDTMethodHash = new Hashtable();
          VisualObject root = visualObject.getRootObject();
         EventBinding[] bindings = ((PVisualProject)root.getVisualProject()).getBindings(root);
         if (bindings != null) {
              for (int i = 0; i < bindings.length; i++) {
                    if(bindings[i].vo == this.visualObject) {
                         SVisualEvent ev = ((PVisualObject)this.visualObject).getEvent(bindings[i].eventIndex);
                         String eventType = ev.getEventType();
                         DTMethod method = root.getDTClassObject().getDeclaredMethod(bindings[i].methodName, new String[] { eventType });
                         eventToDTMethodHash.put(ev.getHashKey(), new DTMethodObject(method));
                    }
              }
         }
    }
    private DefaultMutableTreeNode createEventRootNode()
    {
               try
               {
                    DefaultMutableTreeNode eventTreeRoot = new DefaultMutableTreeNode();
                    // Each event becomes a leaf (allowsChildren false) under an invisible root. If
                    // any step throws, the error is printed and null is returned instead of a
                    // root.
                    QuickSort.sort( new SortableEventArray( events ) );
                    for( int i = 0; i< events.length; i++ )
                         eventTreeRoot.add( new DefaultMutableTreeNode( events[i], false ) );
                    return eventTreeRoot;    
               }
               catch (Exception e )
               {
                    System.err.println( "createEventRootNode exception: " + e );
                    e.printStackTrace();
                    return null;
               }
    }
    private DefaultMutableTreeNode createGroupedEventRootNode()
    {
               try
               {
                    DefaultMutableTreeNode eventTreeRoot = new DefaultMutableTreeNode();
                    // A new header node starts whenever the set name differs from the previous
                    // event's, so each set forms one group only if the sort places its events next
                    // to each other. Example: sorted events A1, A2, B1 give a header A (holding
                    // A1, A2) and a header B (holding B1). Each header's user object is the first
                    // event of its set, and that event also appears as a leaf.
                    QuickSort.sort( new SortableGroupedEventArray( events ) );
                    String eventSetName = "";
                    DefaultMutableTreeNode setNode = null;
                    for( int i = 0; i< events.length; i++ )
                    {
                         if( ! eventSetName.equals( events[i].getEventSetName() ) )
                         {
                              eventSetName = events[i].getEventSetName();
                              setNode  = new DefaultMutableTreeNode( events[i], true );
                              eventTreeRoot.add( setNode );
                         }
                         setNode.add( new DefaultMutableTreeNode( events[i], false ) );
                    }
                    return eventTreeRoot;    
               }
               catch (Exception e )
               {
                    System.err.println( "createGroupedEventRootNode exception: " + e );
                    e.printStackTrace();
                    return null;
               }
    }
     /**
      * Updates the description label, then forwards the change. A selected header in grouped mode
      * shows its set name, and any other selected node shows the event's expanded description. A
      * cleared selection leaves the label as it was but still notifies listeners.
      */
     void eventTree_valueChanged (javax.swing.event.TreeSelectionEvent event)
      {
          TreePath path = eventTree.getSelectionPath();
          if( path != null )
          {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
               if( node.getUserObject() instanceof SVisualEvent )
               {
                    SVisualEvent e = (SVisualEvent) node.getUserObject();
                    if( groupedEvent && ! node.isLeaf() )
                         eventDescriptor.setText( e.getEventSetName() + " event set" );
                    else
                         eventDescriptor.setText(  e.getExpandedDescription() );
               }
          }
          Vector targets;
          synchronized (listeners) {
              // Listeners are copied under the vector's lock, so a listener may add or remove
              // listeners during dispatch without disturbing the loop.
              targets = (Vector)listeners.clone();
          }         
          // Listeners see this panel as the event source, not the inner JTree.
          TreeSelectionEvent e = (TreeSelectionEvent)event.cloneWithSource(this);
          
          for(Enumeration e2 = targets.elements(); e2.hasMoreElements();) 
          {
              TreeSelectionListener l = (TreeSelectionListener)e2.nextElement();
              l.valueChanged(e);
          }
     }
     protected  void fireActionPerformed( ActionEvent actionEvent )
     {
          // Guaranteed to return a non-null array
          Object[] listeners = listenerList.getListenerList();
          // Created only when a matching listener exists. Listeners get a fresh event with this
          // panel as source and command "EventsPanel.Action"; only the modifiers come from the
          // incoming event.
          ActionEvent  anActionEvent = null;
          // Process the listeners last to first, notifying
          // those that are interested in this event
          for (int i = listeners.length-2; i>=0; i-=2) {
              if (listeners[i]==((s_actionListenerClass != null) ? s_actionListenerClass : (s_actionListenerClass = classForName( "java.awt.event.ActionListener") ) ) ) {
                if ( anActionEvent == null) 
                    anActionEvent = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "EventsPanel.Action", actionEvent.getModifiers());
               ((ActionListener)listeners[i+1]).actionPerformed( anActionEvent );
              }
          }
    }
     /**
      * Returns the first event flagged as default in the array's current sorted order, or null if
      * none is flagged. events must already be loaded through setVisualObject.
      */
     public SVisualEvent getDefaultEvent()
     {
          for( int i = 0; i< events.length; i++ )
          {
               if( events[i].isDefault() )
                    return events[i];
          }
          return null;
     }
     public JTree getEventTree()
     {
          return eventTree;
     }
     public SVisualEvent [] getEventsList()
     {
          // Returns the internal array itself, in the order left by the last tree build.
          return events;
     }
     /**
      * Reads the "groupEvent" attribute stored under the InteractionWizardController class. A
      * missing attribute means grouped (true); only an explicit false returns false.
      */
     public static boolean getGroupedEvent()
     {
     Boolean grouped = (Boolean) VisualCafe.getVisualCafe( ).getAttributes().getPersistentAttributeValue( ( s_class != null ) ? s_class : ( s_class = classForName( "symantec.itools.vcafe.interactionwizard.InteractionWizardController") )  , "groupEvent" );
          if( grouped != null ) 
          {
               if( ! grouped.booleanValue() )
                    return false;
          }
          return true;
     }
     /**
      * Only leaves count, so a selected set header in grouped mode returns null.
      */
     public SVisualEvent getSelectedEvent( )
     {
          TreePath path = eventTree.getSelectionPath();
          if( path != null )
          {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
               if( node.isLeaf() && node.getUserObject() instanceof SVisualEvent )
                    return ( SVisualEvent ) node.getUserObject();
          }
          return null;
    }
     /**
      * Unlike getSelectedEvent, a header counts too, which lets a model swap keep the selection.
      * If header A was selected when switching to flat mode, its event A1 is found as a leaf and
      * selected there.
      */
     private SVisualEvent getTreeSelection()
     {
          SVisualEvent selectedEvent = null;
          TreePath path = eventTree.getSelectionPath();
          if( path != null )
          {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
               if( node.getUserObject() instanceof SVisualEvent )
                    selectedEvent = ( SVisualEvent ) node.getUserObject();
          }
          return selectedEvent;
     }
    /**
     * Keeps this panel's flag and the stored global preference in step, rebuilds the tree in the
     * new layout and brings the kept selection into view.
     */
    void groupEventCheck_itemStateChanged (ItemEvent event)
     {
          if( event.getStateChange()  == ItemEvent.SELECTED )
               groupedEvent  = true;
          else
               groupedEvent  = false;
          setGroupedEvent( groupedEvent );
          setEventTreeModel();
          scrollSelectionToVisible();
     }

     private void initEvents()
     {     
          // The third argument is the negation of checkBounded. DTMethods are cached only when
          // checkBounded is set.
          events = EditorWizardCommon.getEvents((PVisualObject)visualObject, false, !checkBounded);
          if (checkBounded) cacheDTMethods();
     }
    
     /**
      * Reads the existing cache without refreshing it, so the answer reflects the last
      * cacheDTMethods call.
      */
     public boolean isSVisualEventBound(SVisualEvent argEvent)
     {
          DTMethod method = lookupDTMethod(argEvent, false);
          if (method == null)
               return false;
          return true;
    }
    
     /**
      * When checkMethods is true, the cache is rebuilt before the lookup. A null event, or an
      * event with no entry, gives null.
      */
     public DTMethod lookupDTMethod(SVisualEvent ev, boolean checkMethods)
     {
          DTMethod method = null;
         
         if (ev != null) {

              if (checkMethods) {
                   cacheDTMethods();
              }

              DTMethodObject mvo = (DTMethodObject)eventToDTMethodHash.get(ev.getHashKey());            
              if (mvo != null)
                    method = mvo.getDTMethod();
         }

         return method;
    }
     public void removeActionListener( java.awt.event.ActionListener l) {
          listenerList.remove( (s_actionListenerClass != null) ? s_actionListenerClass : (s_actionListenerClass = classForName( "java.awt.event.ActionListener") ), l);
     }
     public void removeTreeSelectionListener( javax.swing.event.TreeSelectionListener l) {
          // Removing a listener that is not registered does nothing.
          if (listeners.contains(l))   listeners.removeElement(l);
    }
    public void scrollSelectionToVisible( )
     {
          TreePath path = eventTree.getSelectionPath();
          if( path != null )
          {
               eventTree.scrollPathToVisible( path );
          }
    }
     public void setCheckBounded(boolean checkBounded) {
          this.checkBounded = checkBounded;
    }
    /**
     * Setting the checkbox fires the item listener when its state actually changes. That switches
     * the tree layout and persists the new preference.
     */
    public void setCheckRadio(int index, boolean on) {
          groupEventCheck.setSelected( on );
    }
    private void setEventTreeModel()
    {
          // The selection is captured before the model is replaced, because setModel clears it.
          SVisualEvent selectedEvent = getTreeSelection();

          if( groupedEvent )
          {
               if( groupedModel == null )
                    groupedModel = new DefaultTreeModel( createGroupedEventRootNode() );
               // Root handles let the set headers be collapsed even though the root itself is
               // hidden.
               eventTree.setShowsRootHandles( true );
               eventTree.setModel( groupedModel );
               // expand all the nodes.
               for (int i = eventTree.getRowCount() -1; i >=0; --i)
                    eventTree.expandRow(i);
          }
          else
          {
               if( eventModel == null )
                    eventModel = new DefaultTreeModel( createEventRootNode() );
               eventTree.setShowsRootHandles( false );
               eventTree.setModel( eventModel );
          }
          // The selection is re-applied by event equality against the leaves of the new model.
          setTreeSelection( selectedEvent );
    }
     public static void setGroupedEvent( boolean flag )
     {
          try 
          {
               // The global flag is set before the store call, so it changes even if persisting
               // then throws; such exceptions are printed and swallowed.
               globalGroupedEvent = flag;
          VisualCafe.getVisualCafe( ).getAttributes().setPersistentAttributeValue( ( s_class != null ) ?  s_class : (  s_class = classForName( "symantec.itools.vcafe.interactionwizard.InteractionWizardController") ), "groupEvent", new Boolean( globalGroupedEvent ) );
          }
          catch( Exception e ) 
          { 
               System.out.println( "setGroupedEvent exception: " + e );
               e.printStackTrace();
          }
     }
     public void setTreeSelection( SVisualEvent selecton )
     {
          // this maybe confusing, but it recursively goes through the model
          // in search of the preferred event to select
          if( selecton == null )
               return;
          DefaultMutableTreeNode root = (DefaultMutableTreeNode) eventTree.getModel().getRoot();
          // The depth-first enumeration visits children before parents, and only leaves are
          // compared, so a header's duplicate user object is never the match. The first equal leaf
          // is selected and the search stops; if nothing matches, the selection is left unchanged.
          Enumeration e = root.depthFirstEnumeration();
          while( e.hasMoreElements() )
          {
               DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode)  e.nextElement();
               if( nextNode.isLeaf() && nextNode.getUserObject() instanceof SVisualEvent )
          {
               if( selecton.equals( nextNode.getUserObject() )  )
               {
                    TreePath path = new TreePath( nextNode.getPath() );
                    eventTree.setSelectionPath( path );
                    break;
               }
          }
          }
     }
     public void setVisualObject( VisualObject vo )
     {
          visualObject = vo;
		// The method map is reset even when vo is null. A null object otherwise leaves the current
		// events and tree in place.
		eventToDTMethodHash =new Hashtable();	
          if( visualObject != null )
          {
          // Both cached models are dropped so they rebuild for the new object. initEvents must run
          // before setEventTreeModel, because the tree builders read events.
          eventModel = null;
               groupedModel = null;
               initEvents();
               setEventTreeModel();
          }
     }
    static Class s_class;
    static Class s_actionListenerClass;
    /**
     * A class that cannot be found is reported as NoClassDefFoundError, an unchecked error, so
     * callers need no checked handling.
     */
    static Class classForName(String className) {
    try {
              return Class.forName(className);
    }
    catch (ClassNotFoundException e){
              throw new NoClassDefFoundError(e.getMessage());
    }
    }
    /**
     * The wrapper lets a null DTMethod be stored, since a Hashtable rejects null values.
     */
    protected class DTMethodObject
    {
         DTMethod dtMethod;
         DTMethodObject(DTMethod theDTMethod)
         {
               dtMethod = theDTMethod;
        }
         public DTMethod getDTMethod(){
              return dtMethod;
        }
    }
     class SymTreeSelection implements javax.swing.event.TreeSelectionListener {
          public void valueChanged(javax.swing.event.TreeSelectionEvent event) {
               Object object = event.getSource();
               // Only events from the inner tree are handled.
               if (object == eventTree)
                    eventTree_valueChanged(event);
          }
     }
     class SymItem implements java.awt.event.ItemListener {
          public void itemStateChanged(java.awt.event.ItemEvent event) {
               Object object = event.getSource();
               if (object == groupEventCheck)
                    groupEventCheck_itemStateChanged(event);
          }
     }
     /**
      * Being static, the class reaches the panel through the reference passed in. A press with
      * click count 2 counts as a double-click, and the action command passed here is replaced
      * inside fireActionPerformed.
      */
     static class Mouse extends java.awt.event.MouseAdapter {
          private EventsPanel eventsPanel;
          Mouse( EventsPanel panel )
          {
               eventsPanel = panel;
               eventsPanel = panel;
          }
          public void mousePressed(java.awt.event.MouseEvent event) {
               if( event.getClickCount() == 2 )
               {
                    eventsPanel.fireActionPerformed( new ActionEvent( eventsPanel, ActionEvent.ACTION_PERFORMED, "EventsPanel.DoubleClicked", event.getModifiers()) );
               }
          }
     }
}

/*
 * Shows one wizard step that asks which event of the controller's source object starts an
 * interaction. It stacks a title label above an EventsPanel bound to that object and preselects
 * any event the controller already holds. Selection changes refresh the wizard buttons so Next is
 * enabled only while a leaf event is selected. A double-click in the panel advances the wizard
 * when Next is enabled, and exiting stores the chosen event back in the controller.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import com.lanretro.itools.frameworks.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import symantec.itools.vcafe.visual.SVisualEvent;

public final class EventsPage extends WizardPanel
{
     TitleLabel label = new TitleLabel();
     EventsPanel eventPanel = new EventsPanel();
     protected InteractionWizardController controller;

     public EventsPage (){
          super(null);   
          VcInit();
     }
     public EventsPage(InteractionWizardController theDummy) { 
          super(theDummy);
          controller = theDummy;
          VcInit();
     }
     
     public void VcInit() {
          this.setLayout(new GridBagLayout());

          this.setSize(500,400);
          label.setBackground(this.getBackground());
     label.setFont(this.getFont());
          // The title is built from three pieces: localized text, the source object's name in
          // bold, then more localized text. The strings passed here are resource bundle keys.
          label.addPlainLabel(InteractionWizardController.resourceBundle.getString("What event in  "));
          label.addBoldLabel(controller.getFrom().getName());
          label.addPlainLabel( InteractionWizardController.resourceBundle.getString("  do you want to start the interaction? ") );
          label.setBounds(10,10,460,40);
     GridBagConstraints cons = new GridBagConstraints();
          cons.gridx = 0;
          cons.gridy = 0;
          cons.weightx = 1.0d;
          cons.fill = cons.HORIZONTAL;
          cons.insets=new java.awt.Insets(6,6,6,6);
          ((GridBagLayout)this.getLayout()).setConstraints(label,cons);
     this.add(label);
          eventPanel.setBounds(10,70,460,310);
          eventPanel.setVisualObject( controller.getFrom() );
          cons = new GridBagConstraints();
          cons.gridx = 0;
          cons.gridy = 1;
          cons.weightx = 1.0d;
          cons.weighty = 1.0d;
          cons.fill = cons.BOTH;
          cons.insets=new java.awt.Insets(0,6,6,6);
          ((GridBagLayout)this.getLayout()).setConstraints(eventPanel,cons);
     this.add(eventPanel);
          // Restores an event the controller already holds, so the tree opens with that event
          // selected.
          if( controller.getEvent() != null )
               eventPanel.setTreeSelection( controller.getEvent() );
          // Add the listeners
          SymTreeSelection treeListener = new SymTreeSelection();
          eventPanel.addTreeSelectionListener( treeListener );
          
          // EventsPanel fires this action when its tree is double-clicked.
          SymAction actionListener = new SymAction();
          eventPanel.addActionListener( actionListener);
     }
    
     public void entering() {
          controller.setSliverImage();
          eventPanel.scrollSelectionToVisible();
          setWizardButtons();
          setAllCursors( java.awt.Cursor.getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR ) );
          validate();
    }
    
    /**
     * Leaving the page is refused (false) unless a leaf event is selected, because grouped-set
     * header nodes give null from getSelectedEvent.
     */
    public boolean exiting()
    {
          SVisualEvent event = eventPanel.getSelectedEvent();
          if( event != null ) {
               controller.setEvent( event );
               return( true );
          }
        return false;
    }
    
    public Object  getData(String key)
    {
          // Only the HELP_ID key is answered; every other key gives null.
          if (key.equals("HELP_ID")) return (new Integer(262188));
     return null;
    }
    
     public EventsPanel getEventsPanel( ) {
          return eventPanel;
     }
     /**
      * Finish is always off on this page, and Next tracks whether a leaf event is currently
      * selected.
      */
     private void setWizardButtons()
     {
          controller.setFinishEnabled( false );
          controller.setNextEnabled( eventPanel.getSelectedEvent() != null );
     }
     class SymTreeSelection implements TreeSelectionListener {
          /**
           * The source is the EventsPanel, because the panel re-fires tree events with itself as
           * source. The source is not used here; any selection change just rechecks the buttons.
           */
          public void valueChanged(TreeSelectionEvent event) {
                Object object = event.getSource();
                setWizardButtons();
          }
     }
     class SymAction implements java.awt.event.ActionListener {
	public void actionPerformed(java.awt.event.ActionEvent event) {
		 // same as double clicking
		if( controller.isNextEnabled() )
 		   controller.nextPanel();
	}
     }
}

/*
 * Cycles a container's panels through a list of registered display states. Each state pairs a
 * visibility change on one or two panels with a new label on a LabelButton. States are added with
 * registerState and numbered from 0. setState must pick one before goToNextState does anything,
 * and after the last state goToNextState wraps back to 0. Each change revalidates the container.
 */
package symantec.itools.vcafe.jarviewer;

import java.awt.Container;
import java.awt.Panel;
import java.beans.PropertyVetoException;

import symantec.itools.awt.LabelButton;

public class ViewState {
   public static final int SHOW_BOTH = 1;
   public static final int SHOW_ONE_HIDE_OTHER = 2;
   public static final int HIDE_BOTH = 3;
   public static final int SHOW_ONE = 4;
   public static final int HIDE_ONE = 5;
   // internal class to hold states.
   class Astate {

      int state_type;
      Object bbb;
      String label;
      Panel pan1;
      Panel pan2;
      public Astate(int type, Object b, String label, Panel pan1, Panel pan2) {
         state_type = type;
         bbb = b;
         this.label = label;
         this.pan1 = pan1;
         this.pan2 = pan2;
      }
   }

   private int m_current_state;
   private int m_possible_states;
   private Astate[] m_statelist;
   private Container m_contain;

   public ViewState(Container c) {
      // -1 in both fields means nothing is registered and no state has been chosen yet.
      m_possible_states = -1;
      m_current_state = -1;
      m_contain = c;
      // Holds at most ten registered states, indices 0 to 9.
      m_statelist = new Astate[10];
   }


   void doChange(Astate s) {
      switch (s.state_type){
            case SHOW_BOTH:
                s.pan1.setVisible(true);
                s.pan2.setVisible(true);
                m_contain.validate();
                break;
            case SHOW_ONE_HIDE_OTHER:
                s.pan1.setVisible(true);
                s.pan2.setVisible(false);
                m_contain.validate();
                break;
            case HIDE_BOTH:
                s.pan1.setVisible(false);
                s.pan2.setVisible(false);
                m_contain.validate();
                break;
            // SHOW_ONE and HIDE_ONE touch only pan1, so pan2 is never used for them.
            case SHOW_ONE:
                s.pan1.setVisible(true);
                m_contain.validate();
                break;
            case HIDE_ONE:
                s.pan1.setVisible(false);
                m_contain.validate();
                break;
         }

      try {
         ((LabelButton)s.bbb).setText(s.label);
         m_contain.validate();
      }
      catch (PropertyVetoException e) {
         System.out.println("Couldn't set label");
      }
   }


   public int getCurrentState() {
      return m_current_state;
   }

   public int getPossibleStates() {
      return m_possible_states;
   }

   public boolean goToNextState() {
      if (m_current_state == -1)
         return false;

      m_current_state++;

      // For example, with three states (m_possible_states 2), moving on from state 2 makes the
      // index 3, which exceeds 2 and wraps to 0.
      if (m_current_state > m_possible_states)
         m_current_state = 0;

      doChange(m_statelist[m_current_state]);
      return true;
   }


   /**
    * Returns the new state's index, 0 for the first registration. A type outside the five
    * constants changes only the label.
    */
   public int registerState (Object b, String s, Panel pan1, Panel pan2, int type) {
      m_possible_states++;
      Astate st = new Astate(type, b, s, pan1, pan2);
      m_statelist[m_possible_states] = st;
      return m_possible_states;
   }

   public boolean setState(int state) {
      // Only indices 0 to m_possible_states are accepted, and m_current_state is updated after
      // doChange applies the state.
      if (state > m_possible_states || state < 0)
         return false;

      doChange (m_statelist[state]);
      m_current_state = state;
      return true;
   }

}

package symantec.itools.vcafe.beanhelp;

import com.lanretro.itools.vcafe.beans.CustomOverrideEvent;
import com.lanretro.itools.vcafe.beans.CustomOverrideListener;

import java.awt.Component;

/**
 * SymCustomOverride is the CustomOverrideEvent listener for the
 * VCafe IDE. It is used for setting the OK state to FALSE when
 * the customizer uses cancelPressed, and to TRUE when it uses
 * okPressed. The current state can be queried with getOKState.
 * <br><br>
 */
public class SymCustomOverride implements CustomOverrideListener {

 private Object customizer = null;
 /**
  * Starts true, so OK stands until cancelPressed or setOKState(false) changes it.
  */
 private boolean okstate = true;


 /** SymCustomOverride()
  @param custom Customizer reference
  Constructor
  */
 public SymCustomOverride(Object custom){
   customizer = custom;
 }


 /**
  Hide the customizer panel's parent and disable OK
 */
 public void cancelPressed(CustomOverrideEvent evt){
   // Acts only on events whose source is this very customizer and only if it is a Component. Any
   // other event leaves both the window and the state unchanged. The customizer must have a parent
   // here.
   if ((customizer == evt.getSource()) && (customizer instanceof Component)){
	   ((Component) customizer).getParent().setVisible(false);
                setOKState(false);
   }
 }

 /** getOKState()
 Returns the current OK State of the SymCustomOverride object
 */
 public boolean getOKState()
  {
   return (okstate);
 }

 /**
  Hide the customizer panel's parent and enable OK
 */
 public void okPressed(CustomOverrideEvent evt){
   if ((customizer == evt.getSource()) && (customizer instanceof Component)){
	   ((Component) customizer).getParent().setVisible(false);
                setOKState(true);
   }

 }

 /** setOKState()
 The Customizer objects should call this method and set the
 OK state to TRUE if this panel can be applied and FALSE
 if not.
 */
 public void setOKState(boolean state)
  {
   okstate = state;
 }

}

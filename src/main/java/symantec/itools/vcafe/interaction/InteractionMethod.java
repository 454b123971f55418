package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/** Method name, index of triggering event, and triggering visual object for a method call of interest. */

public class InteractionMethod
{
  public InteractionMethod(VisualObject trigger, int eventIndex, String methodName)
  {
    this.trigger = trigger;
    this.eventIndex = eventIndex;
    this.methodName = methodName;
  }

  /** Triggering event index. */

  public int eventIndex;


  /** Method name. */

  public String methodName;

  /** Trigger visual object, if any. */

  public VisualObject trigger;
}

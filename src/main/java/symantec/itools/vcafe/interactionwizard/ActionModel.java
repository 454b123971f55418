/*
 * Builds the list of things an interaction can act on for one selected visual object, drawn from
 * connections, methods, properties and variables. The actionType bit mask selects the kinds with
 * bits 2, 4, 8 and 0x10. Each kind is fetched through EditorWizardCommon into its own cached
 * array, filtered by the panel's match return type and its from root object. initActions joins the
 * enabled arrays in that fixed order and notifies list listeners; the index-based getters then
 * describe an entry, count its parameters or wrap it as an Expression. A new object drops the
 * caches, while a new mask alone reuses them.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.AbstractListModel;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.Vector;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.interaction.ConnectionExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.Variable;
import symantec.itools.vcafe.javadoc.JavaDocParser;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProperty;

class ActionModel extends AbstractListModel implements Serializable {
  /**
   * Per-kind caches, null until the matching init method fills them and reset to null whenever the
   * current object changes.
   */
  PConnection[] connectionArray;
  Object[] methodArray;
  Object[] variableArray;
  VisualProperty[] propertyArray;
  /**
   * Enabled kinds joined in the order connections, methods, properties, variables; null before the
   * first build and while no object is set.
   */
  private Object[] actions;
  private PVisualObject currentObject;
  private ObjectsPanel panel;
  /**
   * Position in actions of the object's default property, or -1 when there is none or properties
   * are not enabled.
   */
  private int defaultIndex = -1;
  /**
   * The starting value 1 sets none of the bits 2, 4, 8 or 0x10 that the code tests, so no kind is
   * listed until a mask is set.
   */
  private int actionType = 1;

  public ActionModel() {
  }

  public ActionModel(ObjectsPanel panel) {
    this.panel = panel;
  }

  /**
   * Keeps only the static methods.
   */
  private DTMethod[] filterStaticOnly(Object[] methods) {
    DTMethod m;
    Vector v = new Vector();

    // Each element must be a DTMethod or the cast throws; kept methods stay in their original
    // order.
    for (int j = 0; j < methods.length; j++) {
      m = (DTMethod)methods[j];
      if (Modifier.isStatic(m.getModifiers())) {
        v.addElement(m);
      }
    }

    DTMethod[] result = new DTMethod[v.size()];
    v.copyInto(result);
    return result;
  }

  private int findDefaultPropertyIndex(VisualProperty prop) {
    PVisualProperty pvp;

    if (prop != null) {
      pvp = (PVisualProperty)prop;
      // Searches from the end, so the last match wins; only PVisualProperty entries can match.
      // actions must already be filled.
      for (int j = actions.length-1; j >= 0; j--) {
        if (actions[j] instanceof PVisualProperty && pvp.equals(actions[j]))
          return j;
      }
    }

    return -1;
  }

  public String getActionDescription(int index) {
    // Connections describe themselves, methods and fields show their Javadoc, properties show
    // their name, and any other entry gets fixed text.
    Object o = actions[index];

    if (o instanceof PConnection) {
      return ((PConnection)o).getExpandedHuman();
    }
    else if (o instanceof DTMethod) {
      return getRangeText((DTMethod)o);
    }
    else if (o instanceof VisualProperty) {
      return ((VisualProperty)o).getName();
    }
    else if (o instanceof DTField) {
      return getRangeText((DTField)o);
    }

    return "Not implemented yet.";
  }

  public Expression getActionExpression(int index, boolean input) {
    Object o = actions[index];

    // Each kind is wrapped in its matching Expression type with the current object and the input
    // flag; an entry of any other type yields null, so callers must handle null.
    if (o instanceof PConnection) {
      PConnection dtc = (PConnection) o;
      return new ConnectionExpression(currentObject, dtc, input);
    }
    else if (o instanceof DTMethod) {
      DTMethod dtm = (DTMethod)o;
      return new MethodCall(currentObject, dtm, input);
    }
    else if (o instanceof VisualProperty) {
      VisualProperty vp = (VisualProperty)o;
      return new Property(currentObject, vp, input);
    }
    else if (o instanceof DTField) {
      DTField f = (DTField)o;
      return new Variable(currentObject, f, input);
    }

     System.out.println("getActionExpression failed at index: " + index);
    return null;
  }

  public String getActionTitle() {
    StringBuffer buf = new StringBuffer();
    boolean needSeperator = false;

    // Example: actionType 0x0C gives the localized Methods, the separator, Properties and a colon;
    // with no kind bit set the title is a single space.
    if ((actionType & 2) !=0 ) {
      buf.append(InteractionWizardController.resourceBundle.getString("Actions"));
      needSeperator = true;
    }

    if ((actionType & 4) !=0 ) {
      if (needSeperator) {
        buf.append(InteractionWizardController.resourceBundle.getString("/"));
      }
      buf.append(InteractionWizardController.resourceBundle.getString("Methods"));
      needSeperator = true;
    }

    if ((actionType & 8) != 0) {
      if (needSeperator) {
        buf.append(InteractionWizardController.resourceBundle.getString("/"));
      }
      buf.append(InteractionWizardController.resourceBundle.getString("Properties"));
      needSeperator = true;
    }

    if ((actionType & 0x10) != 0) {
      if (needSeperator) {
        buf.append(InteractionWizardController.resourceBundle.getString("/"));
      }
      buf.append(InteractionWizardController.resourceBundle.getString("Variables"));
      needSeperator = true;
    }

    if (needSeperator) {
      buf.append(":");
    }
    else {
      buf.append(" ");
    }

    return buf.toString();
  }

  public Object[] getCurrentActions() {
    return actions;
  }

  public PVisualObject getCurrentObject() {
    return currentObject;
  }

  public int getDefaultIndex() {
    return defaultIndex;
  }

  public Object getElementAt(int index) {
    if (actions != null) {
      return actions[index];
    }
    return null;
  }

  public int getNumberOfParameters(int index) {
    Object o = actions[index];

    // A property always counts as one parameter; fields and unknown entries give -1.
    if (o instanceof PConnection) {
      return getNumberOfParameters((PConnection)o);
    }
    else if (o instanceof DTMethod) {
      return ((DTMethod)o).getParameterTypes().length;
    }
    else if (o instanceof VisualProperty) {
      return 1;
    }
    else if (o instanceof DTField) {
      return -1;
    }

    return -1;
  }

  public int getNumberOfParameters(PConnection dtc) {
    // Input connections take one argument unless their actual type is void; output connections
    // take none.
    if (dtc.isInput()) {
      if (dtc.getActualType().equals("void"))
        return 0;
    }
    else {
      return 0;
    }
    return 1;
  }

  private String getRangeText(DTMember theMember) {
    SourceFile sf = theMember.getDeclaringClass().getSourceFile();
    String retString;
    // Falls back to the localized NoJavaDoc text when the class has no source file or the parser
    // returns null or an empty string.
    if (sf != null && (retString = JavaDocParser.getJavadocString(sf, theMember))
                        != null && retString.length() > 0) {
        return retString;
    }
    return InteractionWizardController.resourceBundle.getString("NoJavaDoc");
  }

  public int getSize() {
    if (actions != null) {
      return actions.length;
    }
    return 0;
  }

  public boolean hasValidAction(int actionType) {
    if (currentObject == null) {
      // With no object there is nothing to check, so every mask counts as valid.
      return true;
    }

    // The parameter, not the field, picks the kinds. They are tried in order and the first
    // non-empty one returns true; each try fills its cache, so later kinds may stay unfetched.
    if ((actionType & 2) !=0) {
      initConnectionArray();
      if (connectionArray.length > 0) {
        return true;
      }
    }

    if ((actionType & 4) != 0) {
      initMethodArray();
      if (methodArray.length > 0) {
        return true;
      }
    }

    if ((actionType & 8) != 0) {
      initPropertyArray();
      if (propertyArray.length > 0) {
        return true;
      }
    }

    if ((actionType & 0x10) != 0) {
      initVariableArray();
      if (variableArray.length > 0) {
        return true;
      }
    }

    return false;
  }

  //
  // override this to create your own model.
  //
  protected boolean includeBoundObject(PVisualObject object) {
    if (EditorWizardCommon.hasValidProperties(object, panel.getMatchReturnType())) {
      return true;
    }
    else {
      return false;
    }
  }

  protected boolean includeObject(PVisualObject object, PVisualObject eventObject) {
    // Matching output connections qualify an object alone; data methods and variables are only
    // checked when the panel has a return type to match.
    if (EditorWizardCommon.hasValidOutputConnections(object,
                                                     panel.getMatchReturnType())) {
      return true;
    }
    else if (panel.getMatchReturnType() != null &&
      EditorWizardCommon.hasDataMethods(object,
                       (PVisualObject)panel.getFrom().getRootObject(),
                       panel.getMatchReturnType(), true)) {
      return true;
    }
    else if (panel.getMatchReturnType() != null &&
      EditorWizardCommon.hasVariables(object,
                       (PVisualObject)panel.getFrom().getRootObject(),
                       panel.getMatchReturnType())) {
      return true;
    }

    return false;
  }

  private void initActions() {
    // Cleared first, so a failed build leaves actions null or partly filled and the default index
    // at -1.
    actions = null;
    setDefaultIndex(-1);
    if (currentObject == null) {
      fireContentsChanged(this, -1, -1);
      return;
    }
    try {
      int total = 0;
    // First pass fills each enabled cache and sums the sizes so actions is allocated once.
    if ((actionType & 2) != 0) {
      initConnectionArray();
      total += connectionArray.length;
    }

    if ((actionType & 4) != 0) {
      initMethodArray();
      total += methodArray.length;
    }

    if ((actionType & 8) != 0) {
      initPropertyArray();
      total += propertyArray.length;
    }

    if ((actionType & 0x10) != 0) {
      initVariableArray();
      total += variableArray.length;
    }

    actions = new Object[total];
    int index = 0;
    // Second pass copies in the same order, with index marking the next free slot.
    if ((actionType & 2) != 0) {
      System.arraycopy(connectionArray, 0, actions, 0, connectionArray.length);
      index = connectionArray.length;
    }

    if ((actionType & 4) != 0) {
      System.arraycopy(methodArray, 0, actions, index, methodArray.length);
      index += methodArray.length;
    }

    if ((actionType & 8) != 0) {
      System.arraycopy(propertyArray, 0, actions, index, propertyArray.length);

      if (currentObject != null) {
        // Example: 3 connections and 2 methods place properties from index 5, so a default
        // property second in propertyArray gives a default index of 6.
        setDefaultIndex(findDefaultPropertyIndex(currentObject.getDefaultProperty()));
      }
      index += propertyArray.length;
    }

    if ((actionType & 0x10) != 0) {
      System.arraycopy(variableArray, 0, actions, index, variableArray.length);
      index += variableArray.length;
    }

      fireContentsChanged(this, -1, -1);
    }
    catch (Exception exc) {
      // On failure listeners are not notified; the error is only printed.
      System.err.println("ActionModel exception: " + exc);
      exc.printStackTrace();
    }
  }

  private void initConnectionArray() {
    if (connectionArray == null) {
      // With a return type, output connections producing it; otherwise input connections checked
      // against the panel's root object.
      if (panel.getMatchReturnType() != null) {
        connectionArray =
                      EditorWizardCommon.getValidOutputConnections(currentObject,
                                                            panel.getMatchReturnType());
      }
      else {
        PVisualObject po = (PVisualObject)panel.getFrom().getRootObject();
        connectionArray = EditorWizardCommon.getValidInputConnections(currentObject, po);
      }
    }
  }

  private void initMethodArray() {
    if (methodArray == null) {

      if (panel.getMatchReturnType() != null) {
        // With a return type, only data methods matching it are listed.
        methodArray = EditorWizardCommon.getDataMethods(currentObject,
                                    (PVisualObject)panel.getFrom().getRootObject(),
                                    panel.getMatchReturnType(), true);
      }
      else {
        // True when the object shares its root with the panel's from object.
        boolean localObjectOnly = (currentObject.getRootObject() ==
                                   panel.getFrom().getRootObject());
        methodArray = EditorWizardCommon.getMethods(currentObject,
                                                    (PVisualObject)panel.getFrom().getRootObject(),
                                                    true);
        // objects outside the current root only expose static methods
        if (localObjectOnly == false) {
          methodArray = filterStaticOnly(methodArray);
        }
      }
    }
  }

  private void initPropertyArray() {
    if (propertyArray == null) {
      boolean localObjectOnly = (currentObject.getRootObject() ==
                                   panel.getFrom().getRootObject());
      if (localObjectOnly) {
        propertyArray = EditorWizardCommon.getValidProperties(currentObject, panel.getMatchReturnType(), true);
      }
      else {
        // An empty array still counts as built, so objects from another root are not refetched.
        propertyArray = new VisualProperty[0];
      }
    }
  }

  private void initVariableArray() {
    if (variableArray == null) {
      // Unlike properties, variables are fetched for objects in any root.
      variableArray = EditorWizardCommon.getVariables(currentObject,
                                    (PVisualObject)panel.getFrom().getRootObject(),
                                     panel.getMatchReturnType(),
                                     true);
    }
  }

  public boolean objectExist(Object o) {
    if (o != null) {
      // Answers whether the object's kind is enabled in the mask, not whether it is in the current
      // list; null and other types give false.
      if (o instanceof PConnection) {
        if ((actionType & 2) ==0)
          return false;
        else
          return true;
      }
      else if (o instanceof DTMethod) {
        if ((actionType & 4) == 0)
          return false;
        else
          return true;
      }
      else if (o instanceof VisualProperty) {
        if ((actionType & 8) == 0)
          return false;
        else
          return true;
      }
      else if (o instanceof DTField) {
        if ((actionType & 0x10) == 0)
          return false;
        else
          return true;
      }
    }
    return false;
  }

  public int setAction(int mask, boolean on) {
    int newAction;
    if (on) {
      newAction = actionType | mask;
    }
    else {
      newAction = actionType & ~mask;
    }
    // Example: from actionType 6, setAction(4, false) gives 2 and rebuilds; setAction(2, true)
    // returns 6 without rebuilding.
    if (actionType == newAction) {
      return actionType;
    }
    actionType = newAction;

    initActions();
    return newAction;
  }

  public int setAction(PVisualObject newObject, int newAction) {
    if (currentObject == newObject && actionType == newAction) {
      return actionType;
    }
    // Caches are dropped only for a new object; the same object with a new mask reuses the fetched
    // arrays.
    if (currentObject != newObject) {

      connectionArray = null;
      methodArray = null;
      propertyArray = null;
      variableArray = null;
    }
    currentObject = newObject;
    actionType = newAction;

    initActions();
    return actionType;
  }

  public void setCurrentObject(PVisualObject currentObject) {
    // Compared by identity; setting the same object again keeps the current list and mask.
    if (this.currentObject == currentObject) {
      return;
    }
    this.currentObject = currentObject;

    // These has to be reinitialized again if there is a new object.
    connectionArray = null;
    methodArray = null;
    propertyArray = null;
    variableArray = null;

    initActions();
  }

  public void setCurrentObject(PVisualObject newObject, int newAction) {
    setAction(newObject, newAction);
  }

  public void setDefaultIndex(int index) {
    // Not range-checked; initActions overwrites it on every rebuild.
    defaultIndex = index;
  }
}

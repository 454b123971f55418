package symantec.itools.vcafe.interactionwizard;

import javax.swing.AbstractListModel;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.io.Serializable;
import java.util.Vector;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PVisualObject;

/**
 * The list of the form's objects shown by the ObjectsPanel: the root
 * object and all its descendants. The object-side twin of ActionModel.
 */
class ObjectModel extends AbstractListModel implements Serializable {
  /**
   * Never null. A null root gives an empty Vector, so getSize and getObjectIndex need no null
   * check.
   */
  private Vector objects = new Vector();
  private ObjectsPanel panel;

  public ObjectModel() {
  }

  public ObjectModel(ObjectsPanel panel) {
    this.panel = panel;
  }

  public void setRootObject(PVisualObject root) {
    objects = (root == null) ? new Vector() : EditorWizardCommon.getListOfVOs(root);
    // The range -1 to -1 names no particular rows, so listeners must treat it as the whole list
    // changing; the new list may differ in length.
    fireContentsChanged(this, -1, -1);
  }

  public Vector getObjectList() {
    return objects;
  }

  /**
   * Returns -1 when the object is not in the list.
   */
  public int getObjectIndex(VisualObject object) {
    return objects.indexOf(object);
  }

  public Object getElementAt(int index) {
    return objects.elementAt(index);
  }

  public int getSize() {
    return objects.size();
  }
}

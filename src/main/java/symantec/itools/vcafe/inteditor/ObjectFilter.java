package symantec.itools.vcafe.inteditor;

import symantec.itools.vcafe.visual.PVisualObject;

/**
 * An object's children are visited whether or not the object is included.
 */
public interface ObjectFilter {
   /**
   *  Given the root and an object return true if the object should be included
   *  in the list
   */
    public boolean includeObject(PVisualObject obj, PVisualObject root);
}

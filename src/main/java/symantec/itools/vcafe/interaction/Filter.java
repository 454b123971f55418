package symantec.itools.vcafe.interaction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualObject;

/**
 *  Filter class.  A filter contains a root PVisualObject
 *  and a list of actions.
 */
public class Filter implements Serializable {
    /** Lowest visual object that shouldn't be altered. */
    public transient PVisualObject root; 
    /** list of allowable InteractionActions. */
    public Vector actions;	

    /**
     *  Create a new Filter with the given root and list of actions.
     * 
     *  <p>
     *   param PVisualObject lowest PVisualObject that shouldn't be deleted
     *   param Vector different InteractionActions that should be filtered out.
     */
    public Filter( PVisualObject lowest, Vector type) {
        root = lowest;
        actions = type;
    }

    /**
     * Method used for (de)serialization of root.
     */
    private void readObject(ObjectInputStream in) throws IOException , ClassNotFoundException {
        // root is transient and is restored by InteractionUtils after the default fields. The read
        // order must match writeObject.
        in.defaultReadObject();
        root = InteractionUtils.readVO(in);
    }

    /**
     * Method used for (de)serialization of root.
     */
    private void writeObject(ObjectOutputStream out) throws IOException , ClassNotFoundException
    {
        // The default fields are written first, then root separately, in the same order readObject
        // expects.
        out.defaultWriteObject();
        InteractionUtils.writeVO(out, root);
    }
}

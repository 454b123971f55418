/*
 * Serializable container for saved interactions and filters, stamped with the format version and
 * the highest ID issued; toString lists the interaction IDs.
 */
package symantec.itools.vcafe.interaction;

import java.io.Serializable;

/**
 * Interaction
 */
public class SaveInteractions implements Serializable {
	static final long serialVersionUID = 9177992959681412091L;
	public static final int INTERACTION_VERSION = 1;
	public int version;
	public int highID;
	public Interaction interactions[];
	public Filter		filters[];
	public SaveInteractions() {
		version = INTERACTION_VERSION;
	}
	
	public String toString() {
		String s = new String();
		// Needs interactions to be non-null; e.g. IDs 3 and 7 produce interactions(3,7).
		for (int i = 0;i < interactions.length;i++) {
			if (i > 0) s = s + ',';
			s = s + interactions[i].getID();
		}
		return this.getClass().getName() + '@' + Integer.toHexString(hashCode())
			+ "[version=" + version + ",highID=" + highID + ","
			+ interactions.length + " interactions(" + s + ")]";
	}
}

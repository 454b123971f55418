package symantec.dti;

/**
 * Pairs a property name with its position in the property vector.
 */
public class PropMethod {
	
	// Name of this property
	public String name;

	// Index in the property vector.
	public int index;

	public PropMethod(String name, int index) {
		this.name = name;
		this.index = index;
	}
}

/*
 * Describes a property typed by an interface name, whose CreateValue returns the given value
 * unchanged, without conversion or checks, so any object or null passes.
 */
package symantec.dti;

public class PropInfoInterface extends PropInfo {

    // interface name
    public String interface_name;

    public PropInfoInterface(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        String interface_name)
    {
        super(name, display_name, id, runtime_settable);
        this.interface_name = interface_name;
    }

    // Return a value
    public Object CreateValue(Object value) {
        return value;
    }

};

package symantec.itools.vcafe.beanhelp;

import java.util.jar.Attributes;

/**
 * One section of a jar Manifest: its "Name" and its attributes.
 */
public class MessageHeader {

    private String name;
    private Attributes attributes;

    MessageHeader(String name, Attributes attributes) {
		this.name = name;
		this.attributes = attributes;
    }

    /**
     * Returns the value of the key (case does not matter), or null.
     */
    public String findValue(String key) {
		// Name is the section key, not an attribute. For the main section it is null.
		if (key.equalsIgnoreCase("Name"))
		    return name;
		return attributes.getValue(key);
    }
}

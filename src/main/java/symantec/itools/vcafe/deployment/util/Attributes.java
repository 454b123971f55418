package symantec.itools.vcafe.deployment.util;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The attributes of one manifest section, keyed by {@link Name}: the
 * java.util.jar.Attributes API, but serializable, for it is saved with the project.
 */
public class Attributes extends LinkedHashMap implements Serializable {

    public Attributes() {
    }

    public String getValue(String name) {
        return (String)get(new Name(name));
    }

    public String putValue(String name, String value) {
        return (String)put(new Name(name), value);
    }

    /**
     * An attribute name; names compare without regard to case.
     */
    public static class Name implements Serializable {
        private String name;

        public Name(String name) {
            // The JDK constructor throws IllegalArgumentException for an invalid name, such as one
            // with a space. The object is made only for that check.
            new java.util.jar.Attributes.Name(name); // the JDK checks the name
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean equals(Object o) {
            return o instanceof Name && ((Name)o).name.equalsIgnoreCase(name);
        }

        /**
         * Lower-cased so that names equal by equalsIgnoreCase hash alike: "Main-Class" and
         * "main-class" are one key.
         */
        public int hashCode() {
            return name.toLowerCase().hashCode();
        }

        public String toString() {
            return name;
        }
    }
}

package com.lanretro.itools.vcafe.openapi.dtreflect;

import com.lanretro.itools.vcafe.openapi.Range;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;

/**
 * Describe a Java constructor with type parameters and thrown
 * exceptions.  There are a number of differences from the Java
 * reflection's Constructor class:
 *
 * <ul>
 *   <li>You can obtain descriptor for both public and declared constructors
 *   <li>A special tolerant equals operator is provided which compares
 *       the characteristics of the constructor rather than performing
 *       strict identity comparisons
 *   <li>You cannot invoke a <code>DTConstructor</code>
 * </ul>
 */
public class DTConstructor extends DTMember implements Serializable {
    static final long serialVersionUID = -5975450004844899437L;

    /**
     * Used for debugging
     */
    transient boolean valid;

    /**
     * Used for serialization
     */
    DTConstructor() {
        super();
    }

    /**
     * Package-private constructor -- not for clients
     */
    DTConstructor(DTClass clazz, String name, int modifiers, String parameters,
                  String parameterNames, String exceptions) {
        // Constructors have no return type, so returns is stored as the empty string, and getType
        // then yields DTClass.VoidType.
        super(clazz, name, modifiers, parameters, parameterNames, "", exceptions);
    }

    /**
     * Compares a DTConstructor against another, receiver first, to check for symmetric equality.
     * @param cons The object to check equivalence against.
     * @return true iff equivalent else false.
     */
    public boolean equals(DTConstructor cons) {
        // This is stricter than DTMember.equals because exceptions must match as well. Strings are
        // compared as exact text, so "int,long" and "int, long" differ. Every field compared here
        // must be non-null, or a NullPointerException is thrown.
        if ((cons == null) ||
            !clazz.equals(cons.clazz) ||
            !name.equals(cons.name) ||
            !parameters.equals(cons.parameters) ||
            !exceptions.equals(cons.exceptions) ||
            modifiers != cons.modifiers)
            return false;

        return true;
    }

    /**
     * Compares a DTConstructor against another, receiver first, to check for symmetric equality.
     * @param cons The object to check equivalence against.
     * @return true iff cons is also a DTConstructor and is equivalent else false.
     */
    public boolean equals(Object cons) {
        // This overloads the typed equals, and calls made through an Object reference land here. A
        // DTMethod holding the same strings is still unequal.
        if (cons instanceof DTConstructor)
            return equals((DTConstructor)cons);
        return false;
    }
    
    /**
     * <b>Experimental</b>: Returns the range of characters occupied
     * by this constructor's JavaDoc.
     */
    public Range getJavadocRange() {
        return clazz.getJavadocRange(this);
    }
    
    /**
     * <b>Experimental</b>: Returns the range of characters occupied
     * by this constructor.
     */
    public Range getSourceRange() {
        return clazz.getSourceRange(this);
    }

    /**
     * Used for deserialization
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Fields are restored first because validate reads clazz and parameters.
        in.defaultReadObject();

        // valid is transient and comes back false, so it is recomputed against the declaring
        // class. The result is discarded, so a mismatch does not fail deserialization.
        validate();
    }

    /**
     * Returns a short description of this constructor indicating the
     * name and parameters for use in disambiguating multiple methods
     * with the same name.
     * @return The short description.
     */
    public String toShortString() {
        // Any exception becomes the text "<exception>", so building the short form never throws.
        try {
            StringBuffer buf = new StringBuffer();

            // method name
            buf.append(name + "(");

            // parameter types
            buf.append(parameters);
            buf.append(")");

            return buf.toString();
        } catch (Exception e) {
            return "<" + e + ">";
        }
    }


    /** 
     * Returns a string representation of this Constructor including
     * any modifiers, type parameters and thrown exceptions.
     * @return The string representation.
     */
    public String toString() {
        try {
            StringBuffer buf = new StringBuffer();

            // keywords
            int modifiers = getModifiers();
            if (modifiers != 0) {
                buf.append(Modifier.toString(modifiers));
                buf.append(" ");
            }

            // return type
            buf.append(returns);
            // For constructors built here returns is the empty string, so only this separating
            // space is written where a type would be.
            buf.append(" ");

            // declaring class
            buf.append(getDeclaringClass().getName());
            buf.append(".");

            // method name
            buf.append(getName());

            // parameter types
            buf.append("(");
            buf.append(parameters);
            buf.append(")");

            // thrown exceptions
            if (exceptions.length() > 0) {
                buf.append(" throws ");
                buf.append(exceptions);
            }

            return buf.toString();
        } catch (Exception e) {
            return "<" + e + ">";
        }
    }

    /** Used for debugging */
    public boolean validate() {
        // The constructor is looked up by parameter types alone. valid is true only if that
        // declared constructor has the same class, name, parameters, exceptions and modifiers. A
        // null lookup result gives false.
        return this.valid = equals(clazz.getDeclaredConstructor(getParameterTypes()));
    }
}

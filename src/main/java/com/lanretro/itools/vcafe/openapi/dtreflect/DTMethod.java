package com.lanretro.itools.vcafe.openapi.dtreflect;

import com.lanretro.itools.vcafe.openapi.Range;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;

/**
 * Describe a Java method with type parameters and return type
 * and thrown exceptions.  There are a number of differences from
 * Java reflection's <code>Method</code> class:
 *
 * <ul>
 *   <li>You can obtain descriptors for both public and declared methods
 *   <li>A special tolerant equals operator is provided which compares
 *       the characteristics of the method rather than performing
 *       strict identity comparisons.
 *   <li>You cannot invoke a DTMethod.
 * </ul>
 */
public class DTMethod extends DTMember implements Serializable {
    static final long serialVersionUID = -2372011401088924874L;

    /**
     * Used for debugging.
     */
    transient boolean valid;

    /**
     * Used for serialization.
     */
    DTMethod() {
    }

    /**
     * Package-private constructor -- not for clients.
     */
    DTMethod(DTClass clazz, String name, int modifiers, String returns,
             String parameters, String parameterNames, String exceptions) {
        // The argument order differs from the superclass: this constructor takes returns before
        // parameters, while DTMember takes it after parameterNames. Passing them in the wrong
        // order stores the type in the parameters field without any error.
        super(clazz, name, modifiers, parameters, parameterNames, returns, exceptions);
    }
    
    /**
     * Determines if <code>this</code> method equals
     * <code>method</code> using the simple criteria if the class,
     * name, parameter types, return type, thrown exceptions and modifiers
     * are all identical.
     * @param method The DTMethod to check equality against.
     * @return True if this equals method, else false.
     */
    public boolean equals(DTMethod method) {
        // Every descriptor string is compared by exact text, including return type and exceptions,
        // so a changed throws clause makes two methods unequal. All compared strings must be
        // non-null.
        if ((method == null) ||
            !clazz.equals(method.clazz) ||
            !name.equals(method.name) ||
            !parameters.equals(method.parameters) ||
            !returns.equals(method.returns) ||
            !exceptions.equals(method.exceptions) ||
            modifiers != method.modifiers)
            return false;

        return true;
    }

    /**
     * Determines if <code>this</code> method equals
     * <code>method</code> using the simple criteria if the class,
     * name, parameter types, return type, thrown exceptions and modifiers
     * are all identical.
     * @param method The object to check equality against.
     * @return True if <code>this</code> equals method and <code>method</code>
     * is also a DTMethod, else false.
     */
    public boolean equals(Object method) {
        // Only another DTMethod can be equal. A DTConstructor holding the same strings is not.
        if (method instanceof DTMethod)
            return equals((DTMethod)method);
        return false;
    }

    /**
     * <b>Experimental</b>.
     * Returns the range of characters occupied
     * by this method's JavaDoc.
     */
    public Range getJavadocRange() {
        return clazz.getJavadocRange(this);
    }

    /**
     * Returns the DTClass instance representing the return type
     * of this method.
     */
    public DTClass getReturnType() {
        // An empty returns string, used for void, yields DTClass.VoidType.
        return getType();
    }
    
    /**
     * <b>Experimental</b>.
     * Returns the range of characters occupied
     * by this method.
     */
    public Range getSourceRange() {
        return clazz.getSourceRange(this);
    }
    
    /**
     * Used for deserialization.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Fields are restored first because validate needs clazz, name and parameters.
        in.defaultReadObject();

        // valid is transient, so it is recomputed here. A mismatch is recorded but does not fail
        // deserialization.
        validate();
    }

    /**
     * Rename this method through its declaring class.
     * 
     * @return The result reported by the declaring class.
     */
    public boolean rename(String newName) {
        return clazz.rename(this, newName);
    }

    /**
     * Returns a short description of this method indicating the
     * name and parameters for use in disambiguating multiple methods
     * with the same name.
     * @return The short description.
     */
    public String toShortString() {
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
     * Returns a string representation of this <code>DTMethod</code> object
     * including any modifiers, return types and thrown exceptions.
     * @return The string representation of <code>this</code>.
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
        // The lookup uses name and parameter types, and equals then also requires returns,
        // exceptions and modifiers to match. A null lookup result gives false.
        return this.valid = equals(clazz.getDeclaredMethod(this.name, getParameterTypes()));
    }
}

package com.lanretro.itools.vcafe.openapi.dtreflect;

import com.lanretro.itools.vcafe.openapi.Range;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;

/**
 * Describe a Java field.  Note that the use of <code>DTField</code>
 * is slightly different from the Java reflection package in that
 * a less-general <code>returns</code> attribute is used in place
 * of a <code>type</code> attribute.
 */
public class DTField extends DTMember implements Serializable {
    static final long serialVersionUID = -1442822286115441750L;

    /**
     * Used for debugging
     */
    transient boolean valid;

    /**
     * Used for serialization
     */
    private DTField() {
        super();
    }

    /**
     * Package-private constructor -- not for clients
     */
    DTField(DTClass clazz, String name, int modifiers, String returns) {
        // Fields take no parameters or exceptions, so these are empty strings rather than null.
        // getNumParameters then returns 0 and the parsing helpers return empty arrays.
        super(clazz, name, modifiers, "", "", returns, "");
    }

    /**
     * Compares this <code>DTField</code> to another, receiver first, to check for symmetric equality.
     * @param field The field to check equivalence against.
     * @return True if these two fields are equivalent, else false.
     */
    public boolean equals(DTField field) {
        // Only class, name, type and modifiers are compared, since parameters and exceptions are
        // always empty for a field made here.
        if ((field == null) ||
            !clazz.equals(field.clazz) ||
            !name.equals(field.name) ||
            !returns.equals(field.returns) ||
            modifiers != field.modifiers)
            return false;

        return true;
    }

    /**
     * Compares this <code>DTField</code> to another, receiver first, to check for symmetric equality.
     * @param field The object to check equivalence against.
     * @return True if <code>field</code> is a <code>DTField</code> and is equivalent, else false.
     */
    public boolean equals(Object field) {
        if (field instanceof DTField)
            return equals((DTField)field);
        return false;
    }
    
    /**
     * <b>Experimental</b>: Returns the range of characters occupied
     * by this field's JavaDoc.
     */
    public Range getJavadocRange() {
        return clazz.getJavadocRange(this);
    }

    /**
     * <b>Experimental</b>: Returns the range of characters occupied
     * by this field in the Java source.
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
        in.defaultReadObject();

        // valid is transient, so it is recomputed once the fields are read. The result is not
        // checked and does not stop deserialization.
        validate();
    }

    /**
     * Rename this field through its declaring class.
     * @return The result reported by the declaring class.
     */
    public boolean rename(String newName) {
        return clazz.rename(this, newName);
    }
        
    /**
     * Returns a short description of this field indicating the
     * name of the field.
     * @return The short description.  In this case, same as <code>getName()</code>.
     */
    public String toShortString() {
        // Field names are unique within a class, so the name alone tells fields apart.
        return getName();
    }

    public String toString() {
        try {
            StringBuffer buf = new StringBuffer();

            // keywords
            int modifiers = getModifiers();
            if (modifiers != 0) {
                buf.append(Modifier.toString(modifiers));
                buf.append(" ");
            }

            // type
            buf.append(returns);
            buf.append(" ");

            // declaring class
            buf.append(getDeclaringClass().getName());
            buf.append(".");

            // field name
            buf.append(getName());

            return buf.toString();
        } catch (Exception e) {
            return "<" + e + ">";
        }
    }

    /** Used for debugging */
    public boolean validate() {
        // This checks only that a field of this name exists with the same type string. Modifiers
        // are not compared here, unlike in equals.
        DTMember mem = clazz.getDeclaredField(getName());

        if ((mem == null) || !mem.getReturns().equals(getReturns()))
            return this.valid = false;

        return this.valid = true;
    }
}

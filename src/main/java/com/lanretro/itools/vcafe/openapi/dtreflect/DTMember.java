package com.lanretro.itools.vcafe.openapi.dtreflect;

import com.lanretro.itools.vcafe.openapi.Range;

import java.io.Serializable;
import java.util.Vector;

/**
 * Describe member of a class.  Base class for reflective members including
 * <code>DTField</code>, <code>DTMethod</code> and
 * <code>DTConstructor</code>.
 */
public abstract class DTMember implements Serializable {
    static final long serialVersionUID = -4216301143967605388L;

    /**
     * The declaring class object.
     */
    protected DTClass clazz;
    /**
     * Name of the member.
     */
    protected String name;
    /**
     * Modifiers of the member.
     */
    protected int modifiers;
    /**
     * Comma delimited string containing fully qualified parameter
     * signature, e.g., java.lang.String,java.util.List.  (Empty
     * for a <code>DTField</code>.)
     */
    protected String parameters;
    /**
     * Comma delimited string containing actual parameter
     * names.  (Empty for a <code>DTField</code>.)
     */
    protected String parameterNames;
    /**
     * Comma delimited string containing exception signature of the
     * method.  Fully qualified exception types are listed in comma
     * delimited format, e.g., "java.lang.Throwable,java.lang.Exception"
     * (Empty for a <code>DTField</code>.)
     */
    protected String exceptions;

    /**
     * The return type of the member, fully qualified.  Void if none,
     * e.g., "", "java.awt.event.KeyEvent", "int".
     */
    protected String returns;

    public static final int PUBLIC = 0;
    public static final int DECLARED = 1;

    /**
     * Used for deserialization.
     */
    DTMember() {
    }

    /**
     * Used for creation.
     */
    DTMember(DTClass clazz,
             String name,
             int modifiers,
             String parameters,
             String parameterNames,
             String returns,
             String exceptions) {
        // No copies or null checks are made. Subclasses pass "" for the parts that do not apply,
        // so the string methods below can run without null tests.
        this.clazz = clazz;
        this.name = name;
        this.modifiers = modifiers;
        this.parameters = parameters;
        this.parameterNames = parameterNames;
        this.returns = returns;
        this.exceptions = exceptions;
    }

    /**
     * Determines if <code>this</code> member equals
     * <code>obj</code> using the simple criteria if the class,
     * name, parameter types, and modifiers are all identical.
     * @param obj The object to check equality against.
     * @return True if this equals obj, else false.
     */
    public boolean equals(Object obj) {
        // Comparing getClass keeps a DTField from equalling a DTMethod with the same name, and
        // keeps the relation symmetric across subclasses.
        if ((obj == null) ||
            (getClass() != obj.getClass()))
            return false;
        
        DTMember mem = (DTMember)obj;
        if (!clazz.equals(mem.clazz) ||
            !name.equals(mem.name) ||
            (modifiers != mem.modifiers))
            return false;
        
        // parameters is compared null-aware here, unlike the subclass equals methods, which call
        // equals on it directly.
        boolean parametersEquals;
        if (parameters == null) {
            parametersEquals = (mem.parameters == null);
        } else {
            parametersEquals = parameters.equals(mem.parameters);
        }
        
        return parametersEquals;
    }
    
    /**
     * Returns the <code>DTClass</code> instance representing the
     * class in which this member is defined.
     */
    public DTClass getDeclaringClass() {
        return clazz;
    }

    /**
     * Returns an array of classes which represents the
     * declared/public types of exceptions the member throws.  Use the
     * <code>getExceptions</code> method to get a raw comma delimited
     * exception list.
     */
    public DTClass[] getExceptionTypes() {
        return parametersToClassArray(exceptions);
    }

    /** 
     * Returns the list of comma delimited exception types as strings. Note:
     * not specified in <code>java.lang.reflect</code>.
     */
    public String getExceptions() {
        return exceptions;
    }
    
    /**
     * Gets the <code>DTClass</code> object that represents this
     * member's return value.
     * @return The return type.
     */
    public DTClass getType() {
        // The empty string marks no return type and maps to DTClass.VoidType instead of a class
        // lookup.
        if ("".equals(returns))
            return DTClass.VoidType;
        return DTClass.findClass(clazz.getProject(), returns);
    }

    /**
     * <b>Experimental</b>.
     * Returns the range of characters in the JavaDoc at the code for
     * this member.
     */
    public abstract Range getJavadocRange();

    /**
     * Returns the Java modifiers for this member.  Use <code>Modifier</code>
     * class to decode results.
     */
    public int getModifiers() {
        return modifiers;
    }

    /** 
     * Returns the name of the member.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the number of parameter types this member accepts.
     */
    public int getNumParameters() {
        // The count is one more than the number of commas, so "java.lang.String,int" gives 2. An
        // empty string gives 0, and a null parameters string throws.
        if (parameters.equals(""))
            return 0;
        else {
            // count commas
            int count = 1;
            int index = 0;
            while ((index = parameters.indexOf(',', index)) != -1) {
                count++;
                // Step past the comma just found, otherwise indexOf would return the same position
                // forever.
                index++;
            }
            return count;
        }
    }

    /** 
     * Returns the list of comma delimited parameter names. Note:
     * not specified in <code>java.lang.reflect</code>.
     */
    public String getParameterNames() {
        return parameterNames;
    }

    /**
     * Returns as strings an array of classes representing the
     * declared parameter types for this method.  Use this method
     * if you are not interested in the <code>DTClass</code> for
     * each parameter type but just need the strings.
     */
    public String[] getParameterTypeNames() {
        return parametersToStringArray(parameters);
    }

    /**
     * Returns as <code>DTClass</code> an array of classes representing the
     * declared parameter types for this method.
     */
    public DTClass[] getParameterTypes() {
        return parametersToClassArray(parameters);
    }

    /** 
     * Returns the list of comma delimited parameter types as strings. Note:
     * not specified in <code>java.lang.reflect</code>.
     */
    public String getParameters() {
        return parameters;
    }

    /** 
     * Returns the return type of the member as a string. Note:
     * not specified in <code>java.lang.reflect</code>.
     */
    public String getReturns() {
        return returns;
    }

    /**
     * <b>Experimental</b>: Returns the range of characters occupied
     * by this member in the Java source code.
     */
    public abstract Range getSourceRange();

    /**
     * Returns a hash code value for this member.
     */
    public int hashCode() {
        // Only the declaring class name and member name feed the hash, so overloads of one name
        // share a value. Overrides of equals must keep comparing those two, or equal members could
        // hash differently.
        return getDeclaringClass().getName().hashCode() ^
               getName().hashCode();
    }

    /**
     * Converts a comma delimited list of parameter types to a
     * corresponding array of class descriptors.
     * @param parms The comma delimited list of parameters.
     * @return The array of Class objects corresponding to the
     * parameters contained within <code>parms</code>.
     */
    public DTClass[] parametersToClassArray(String parms) {
        // This splits on commas without trimming, so "java.lang.String,int" yields segments [0,16)
        // and [17,20). An empty string gives an empty array, and a trailing comma adds no element.
        // ",," passes two empty names to DTClass.findClass.
        int parmslen = parms.length();
        int segstart = 0;
        int segend = 0;
        Vector v = new Vector();
        
        while (segstart < parmslen) {
            // Compute segment ending index
            segend = parms.indexOf(',', segstart);

            // Handle no comma
            if (segend < 0) {
                // With no further comma the segment runs to the end of the string.
                segend = parmslen;
            }
            
            // Look up DTClass
            v.addElement(DTClass.findClass(clazz.getProject(), parms.substring(segstart, segend)));
            
            // Increment segment starting index
            segstart = segend + 1;
        }

        // Convert vector to array
        DTClass[] results = new DTClass[v.size()];
        v.copyInto(results);

        // return results
        return results;
    }

    /**
     * Converts a comma delimited list of parameter types to a
     * corresponding array of class names.
     * @param parms The comma delimited list of parameters.
     * @return The array of type names corresponding to the
     * parameters contained within <code>parms</code>.
     */
    public String[] parametersToStringArray(String parms) {
        // The splitting rules match parametersToClassArray, so both return arrays of the same
        // length and order for the same input.
        int parmslen = parms.length();
        int segstart = 0;
        int segend = 0;
        Vector v = new Vector();
        
        while (segstart < parmslen) {
            // Compute segment ending index
            segend = parms.indexOf(',', segstart);

            // Handle no comma
            if (segend < 0)
                segend = parmslen;
            
            // Extract type name
            v.addElement(parms.substring(segstart, segend));
            
            // Increment segment starting index
            segstart = segend + 1;
        }

        // Convert vector to array
        String[] results = new String[v.size()];
        v.copyInto(results);

        // return results
        return results;
    }

    /**
     * Used for debugging.
     */
    public abstract boolean validate();
}

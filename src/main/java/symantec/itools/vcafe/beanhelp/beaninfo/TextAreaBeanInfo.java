/*
 * Describes java.awt.TextArea to a JavaBeans introspector: three exposed methods with
 * ConnectionDescriptor templates stored under "CONNECTIONS", two properties with display names,
 * and the superclass's BeanInfo for everything inherited. TextArea is loaded by name during static
 * initialisation. The String class used to match append's parameter is loaded lazily on the first
 * getMethodDescriptors call and then cached.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class TextAreaBeanInfo extends SimpleBeanInfo
{
    /**
     * Supplies the superclass's BeanInfo so inherited features are merged in; an
     * IntrospectionException is rethrown as an Error carrying its text.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
    try
        {
        BeanInfo[] ani = new BeanInfo[1];
        
        ani[0] = Introspector.getBeanInfo( beanClass.getSuperclass() );
        return ani;
        }
    catch( IntrospectionException ex )
        {
        throw new Error( ex.toString() );
        }
    }

    /**
     * Looks up append, getColumns and getRows in that order; the first failure aborts the call
     * with an Error prefixed by the method name.
     */
    public MethodDescriptor[] getMethodDescriptors()
    {
    Vector vec = new Vector();
    String methodName = null;
    try
        {
        Class[] argTypes = new Class[1];

        // stringClass is filled on first use and reused afterwards; getMethod needs the exact
        // parameter class to find append(String).
        argTypes[0] = stringClass != null ?
            stringClass : ( stringClass = loadClass("java.lang.String") );
        
        methodName = new String( "append" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, argTypes));

        Vector vecConnectionDesc = new Vector();
        // The connection takes one String input, matching append's single parameter.
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "String", "", 
            "%name%.append(%arg%);", "Append string in %class%"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getColumns" );
        // Class.getMethod treats null parameter types as an empty array, so this matches the
        // no-argument getColumns.
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getColumns()", "Get the number of %class%'s columns"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getRows" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getRows()", "Get the number of %class%'s rows"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    MethodDescriptor result[] = new MethodDescriptor[vec.size()];
    vec.copyInto( result );
    return result;
    }

    /**
     * Lists only rows and columns; each PropertyDescriptor needs both getX and setX on TextArea,
     * otherwise the IntrospectionException is turned into an Error.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
    try
        {
            // Property rows
        PropertyDescriptor rows = new PropertyDescriptor( "rows", beanClass );
         rows.setDisplayName( "Rows" );

            // Property columns
        PropertyDescriptor columns = new PropertyDescriptor( "columns", beanClass );
         columns.setDisplayName( "Columns" );

        return new PropertyDescriptor[]
            {
            rows,
            columns
            };
        }
    catch( IntrospectionException ex )
        {
        throw new Error( ex.toString() );
        }
    }

    /**
     * Resolves a class through Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError, for use from the static initializer and from getMethodDescriptors.
     */
    static Class loadClass(String className)
    {
    try { return Class.forName(className); }
    catch(ClassNotFoundException ex) 
        {
        throw new NoClassDefFoundError( ex.getMessage());
        }
    }
    // Class initializations
    private static final Class beanClass = 
        ( TextAreaBeanInfo.textAreaClass != null )? TextAreaBeanInfo.textAreaClass : (TextAreaBeanInfo.textAreaClass = loadClass("java.awt.TextArea"));
    /**
     * Has no initializer, so the class stored while beanClass initialises is not overwritten by
     * later textual-order static initialisation.
     */
    static Class textAreaClass;
    /**
     * Stays null until getMethodDescriptors first runs, and is then reused on later calls.
     */
    static Class stringClass;
}

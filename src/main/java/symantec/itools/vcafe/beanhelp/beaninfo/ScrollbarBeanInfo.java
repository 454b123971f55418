/*
 * Describes java.awt.Scrollbar to a JavaBeans introspector: which of its methods are exposed,
 * which properties it shows and under what display names, and where inherited features come from.
 * The described class is loaded by name once, while the static fields initialise, and every
 * descriptor method reads it from beanClass. Each exposed method descriptor carries a
 * "CONNECTIONS" attribute holding ConnectionDescriptor objects whose strings are Java expression
 * templates with %name%, %arg% and %class% placeholders. Any failed lookup is rethrown as an
 * Error, so a name that does not match the Scrollbar API fails the whole introspection call rather
 * than producing a shorter list.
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

public class ScrollbarBeanInfo extends SimpleBeanInfo
{
    /**
     * Gives the introspector the BeanInfo of Scrollbar's superclass, so inherited properties,
     * events and methods are merged in alongside the ones this class lists explicitly.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
    try
        {
        BeanInfo[] ani = new BeanInfo[1];
        
        // With beanClass set to java.awt.Scrollbar, this introspects java.awt.Component;
        // Introspector caches its results, so repeated calls do not redo the reflection.
        ani[0] = Introspector.getBeanInfo( beanClass.getSuperclass() );
        return ani;
        }
    catch( IntrospectionException ex )
        {
        // The overridden signature declares no checked exceptions, so the IntrospectionException
        // becomes an unchecked Error that carries only its text, not the original stack trace.
        throw new Error( ex.toString() );
        }
    }

    /**
     * Builds one MethodDescriptor for each of ten methods, each in its own try block, and returns
     * them in the order they are added; the first lookup that fails aborts the whole call.
     */
    public MethodDescriptor[] getMethodDescriptors()
    {
    Vector vec = new Vector();
    // Declared outside the try blocks so that each catch can report which method was being
    // processed when it failed.
    String methodName = null;
    try
        {
        Class[] argTypes = new Class[1];

        // Integer.TYPE is the primitive int class; getMethod matches parameter types exactly, so
        // Integer.class here would not find setValue(int).
        argTypes[0] = Integer.TYPE;
        
        methodName = new String( "setValue" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, argTypes));

        Vector vecConnectionDesc = new Vector();
        // This first template takes its int through %arg%; the four after it take no input and
        // derive the new value from the scrollbar's current state.
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "int", "", 
            "%name%.setValue(%arg%);", "Set the %class%'s value"));

        // For example, with value 40 and block increment 10, this template calls setValue(50) and
        // the next one setValue(30); the two unit templates work the same way using the unit
        // increment.
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "void", "", 
            "%name%.setValue(%name%.getValue()+%name%.getBlockIncrement());", 
            "Move to the next block"));

        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "void", "", 
            "%name%.setValue(%name%.getValue()-%name%.getBlockIncrement());", 
            "Move to the previous block"));

        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "void", "", 
            "%name%.setValue(%name%.getValue()+%name%.getUnitIncrement());", 
            "Move to the next unit"));

        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "void", "", 
            "%name%.setValue(%name%.getValue()-%name%.getUnitIncrement());", 
            "Move to the previous unit"));
            
        
        // The vector is stored in the descriptor's named-attribute table under the key
        // "CONNECTIONS", so any reader has to use exactly the same string.
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        // Any exception, such as NoSuchMethodException or SecurityException from getMethod,
        // becomes an Error whose message begins with the method name, e.g. "setValue:: " followed
        // by the exception text.
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        Class[] argTypes = new Class[1];

        argTypes[0] = Integer.TYPE;
        
        methodName = new String( "setUnitIncrement" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, argTypes));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "int", "", 
            "%name%.setUnitIncrement(%arg%);", "Set the unit increment"));

           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getUnitIncrement" );
        // Class.getMethod treats null parameter types like an empty array, so this finds the
        // no-argument getter.
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getUnitIncrement()", "Get the unit increment"));

           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        Class[] argTypes = new Class[1];

        argTypes[0] = Integer.TYPE;
        
        methodName = new String( "setBlockIncrement" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, argTypes));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "int", "", 
            "%name%.setBlockIncrement(%arg%);", "Set the block increment"));

           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getBlockIncrement" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getBlockIncrement()", "Get the block increment"));

           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getOrientation" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        // Both outputs hang off the single getOrientation lookup; each compares the returned int
        // with Scrollbar's HORIZONTAL or VERTICAL constant to yield a boolean.
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "boolean", "", 
            "(%name%.getOrientation() == %name%.HORIZONTAL)", "Is %class% horizontal?"));

        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "boolean", "", 
            "(%name%.getOrientation() == %name%.VERTICAL)", "Is %class% vertical?"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getMaximum" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getMaximum()", "Get the maximum value of the %class%"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getMinimum" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getMinimum()", "Get the minimum value of the %class%"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getValue" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getValue()", "Get the %class%'s value"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getVisibleAmount" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getVisibleAmount()", "Get the visible amount of the %class%"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    // Sizing the array to exactly vec.size() lets copyInto fill it completely, leaving no trailing
    // null entries in the result.
    MethodDescriptor result[] = new MethodDescriptor[vec.size()];
    vec.copyInto( result );
    return result;
    }

    /**
     * Lists seven properties with readable display names; because this returns a non-null array,
     * the introspector uses it instead of reflecting on Scrollbar's own properties, while
     * inherited ones still arrive through getAdditionalBeanInfo.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
    // The two-argument PropertyDescriptor constructor looks for getX (or isX for a boolean) and
    // setX on beanClass, and throws IntrospectionException if either accessor is missing.
    try
        {
            // Property orientation
        PropertyDescriptor orientation = new PropertyDescriptor( "orientation", beanClass );
         orientation.setDisplayName( "Orientation" );

            // Property value
        PropertyDescriptor value = new PropertyDescriptor( "value", beanClass );
         value.setDisplayName( "Value" );

            // Property visibleAmount
        PropertyDescriptor visibleAmount = new PropertyDescriptor( "visibleAmount", beanClass );
         visibleAmount.setDisplayName( "Visible Amount" );

            // Property maximum
        PropertyDescriptor maximum = new PropertyDescriptor( "maximum", beanClass );
         maximum.setDisplayName( "Maximum" );

            // Property minimum
        PropertyDescriptor minimum = new PropertyDescriptor( "minimum", beanClass );
         minimum.setDisplayName( "Minimum" );

            // Property unitIncrement
        PropertyDescriptor unitIncrement = new PropertyDescriptor( "unitIncrement", beanClass );
         unitIncrement.setDisplayName( "Unit Increment" );

            // Property blockIncrement
        PropertyDescriptor blockIncrement = new PropertyDescriptor( "blockIncrement", beanClass );
         blockIncrement.setDisplayName( "Block Increment" );

        return new PropertyDescriptor[]
            {
            orientation,
            value,
            visibleAmount,
            maximum,
            minimum,
            unitIncrement,
            blockIncrement
            };
        }
    catch( IntrospectionException ex )
        {
        // A missing accessor for any one of the seven properties fails the whole call rather than
        // dropping only that property.
        throw new Error( ex.toString() );
        }
    }

    /**
     * Resolves a class through Class.forName and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, so it can be called from a static field initializer.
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
        ( ScrollbarBeanInfo.scrollbarClass != null )? ScrollbarBeanInfo.scrollbarClass : (ScrollbarBeanInfo.scrollbarClass = loadClass("java.awt.Scrollbar"));
    /**
     * Cache filled as a side effect of initialising beanClass above; it must keep no initializer
     * of its own, because static initializers run in textual order and one here would run after
     * beanClass's and overwrite the stored class.
     */
    static Class scrollbarClass;
}

/*
 * Describes symantec.itools.multimedia.SlideShow to a JavaBeans introspector, loading that class
 * by name once during static initialisation. Five of its methods are exposed, and each descriptor
 * carries a "CONNECTIONS" vector of ConnectionDescriptor expression templates. The explicit
 * property list is empty, and inherited features come from the superclass's BeanInfo. Any failed
 * lookup is rethrown as an Error that names the method.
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

public class SlideShowBeanInfo extends SimpleBeanInfo
{
    /**
     * Supplies the superclass's BeanInfo so the introspector merges in the features SlideShow
     * inherits; an IntrospectionException is rethrown as an Error carrying its text.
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
     * Looks up five methods in turn and returns their descriptors in that order; the first lookup
     * that fails aborts the call with an Error prefixed by that method's name.
     */
    public MethodDescriptor[] getMethodDescriptors()
    {
    Vector vec = new Vector();
    String methodName = null;
    try
        {
        methodName = new String( "nextImage" );
        // Class.getMethod treats null parameter types as an empty array, so only a no-argument
        // nextImage matches.
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "void", "", 
            "%name%.nextImage();", "Go to the %class%'s next image"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "previousImage" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("input", "void", "", 
            "%name%.previousImage();", "Go to the %class%'s previous image"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "getNumberOfImages" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "int", "", 
            "%name%.getNumberOfImages()", "Get the %class%'s number of images"));
           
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

        // getDescription is matched by its int parameter, but the template fills that argument
        // itself from getCurrentImageIndex(), so the connection takes no input and yields the
        // current image's description.
        argTypes[0] = Integer.TYPE;
        
        methodName = new String( "getDescription" );
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, argTypes));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "String", "", 
            "%name%.getDescription(%name%.getCurrentImageIndex())", "Get current description"));
           
        ehd.setValue( "CONNECTIONS", vecConnectionDesc );
        vec.addElement( ehd );
        }
    catch(Exception ex)
        {
        throw new Error(methodName + ":: " + ex.toString()); 
        }
    try
        {
        methodName = new String( "isAtLastImage" );
        // Only isAtLastImage is looked up, yet the vector also carries a template calling
        // isAtFirstImage, so both checks are attached to this one descriptor.
        MethodDescriptor ehd = 
            new MethodDescriptor(beanClass.getMethod(methodName, null));

        Vector vecConnectionDesc = new Vector();
        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "boolean", "", 
            "%name%.isAtLastImage()", "Is at the last image?"));

        vecConnectionDesc.addElement(new ConnectionDescriptor("output", "boolean", "", 
            "%name%.isAtFirstImage()", "Is at the first image?"));
           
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
     * Returning an empty array rather than null tells the introspector that SlideShow declares no
     * properties of its own, instead of letting it find them by reflection.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
    return new PropertyDescriptor[0];
    }

    /**
     * Resolves a class through Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError, so it can be used in the static initializer below.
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
        ( SlideShowBeanInfo.slideShowClass != null )? SlideShowBeanInfo.slideShowClass : (SlideShowBeanInfo.slideShowClass = loadClass("symantec.itools.multimedia.SlideShow"));
    /**
     * Has no initializer of its own, so the value stored while beanClass initialises is not reset
     * afterwards by textual-order static initialisation.
     */
    static Class slideShowClass;
}

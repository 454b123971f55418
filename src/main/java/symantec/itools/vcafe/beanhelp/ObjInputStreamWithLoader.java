package symantec.itools.vcafe.beanhelp;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

/**
 * An ObjectInputStream that resolves the classes of the objects it reads
 * through the given class loader (the same as the designer's
 * symantec.dti.JBlenderReqQueue.ObjectInputStreamWithLoader).
 */
public class ObjInputStreamWithLoader extends ObjectInputStream
{
    private ClassLoader loader;

    public ObjInputStreamWithLoader(InputStream in, ClassLoader loader)
           throws IOException, StreamCorruptedException
    {
        // The stream header is read by super before the loader is checked, so a null loader is
        // refused only after that read.
        super(in);
        if(loader == null) {
            throw new IllegalArgumentException("Illegal null argument to ObjInputStreamWithLoader" );
        }
        this.loader = loader;
    }

    protected Class resolveClass(ObjectStreamClass v)
         throws IOException, ClassNotFoundException
    {
        String className = v.getName();
        // The class is loaded through the given loader but not initialized here (false).
        return Class.forName(className, false, loader);
    }
}

package com.lanretro.itools.distdbg.agents.comm;

import java.io.IOException;

/**
 * General exception for creating a <code>Socket</code> with a factory.
 *
 */
public class SocketFactoryException
    extends IOException
{
    /**
     * The nested throwable.
     */
    Throwable nestedThrowable;
    
    /**
     * Constructs a <code>SocketFactoryException</code> with no
     * detail message.
     */
    public SocketFactoryException()
    {
    }
    
    /**
     * Constructs an <code>SocketFactoryException</code> with
     * the specified detail message.
     * A detail message is a <code>String</code>
     * that describes this particular exception.
     * @param s the <code>String</code> containing
     * a lengthy description of the exception.
     */
    public SocketFactoryException(String s)
    {
        super(s);
    }
    
    /**
     * Constructs an <code>SocketFactoryException</code>.
     *
     * @param s The error message text.
     * @param nestedThrowable The Throwable that caused a
     *                          subclass of the  socket factory to
     *                          not be able to perform its job.
     */
    public SocketFactoryException(String s, Throwable nestedThrowable)
    {
        // nestedThrowable must be non-null, because its message is read here.
        super(s+":"+nestedThrowable.getMessage());
        this.nestedThrowable = nestedThrowable;
    }
    
    /**
     * Returns the detailed message, with the associated nested exception's
     * message included.
     */
    public String getMessage()
    {
        // The suffix with the cause's toString() is added only when a cause was given.
        if ( nestedThrowable == null)
        {
            return(super.getMessage());
        }
        else
        {
            return(super.getMessage() +
                    "; nested exception is: \n\t" +
                    nestedThrowable.toString());
        }
    }
}

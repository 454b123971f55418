package com.lanretro.itools.distdbg.agents.comm;

import java.io.IOException;

/**
 * General exception for creating a <code>ServerSocket</code> from a factory.
 *
 */
public class ServerSocketFactoryException
    extends IOException
{
    /**
     * The nested Throwable
     */
    Throwable nestedThrowable;
    
    /**
     * Constructs a <code>ServerSocketFactoryException</code> with no
     * detail message.
     */
    public ServerSocketFactoryException()
    {
    }
    
    /**
     * Constructs an <code>ServerSocketFactoryException</code> with
     * a detail message.
     * A detail message is a <code>String</code>
     * that describes this particular exception.
     * @param s the <code>String</code> containing
     * a lengthy description of the exception.
     */
    public ServerSocketFactoryException(String s)
    {
        super(s);
    }
    
    /**
     * Constructs a <code>ServerSocketFactoryException</code>.
     *
     * @param s The text describing situation for this exception.
     * @param nestedThrowable Another throwable that this exception is a result
     *                          of.
     */
    public ServerSocketFactoryException(String s, Throwable nestedThrowable)
    {
        /* Construct the detail message by combining mine with the nested exception's */
        super(s+":"+nestedThrowable.getMessage());
        // nestedThrowable must be non-null, because its message is read while building the detail
        // text.
        this.nestedThrowable = nestedThrowable;
    }
    
    /**
     * Returns the detail message.
     * @return the detail message, The nested exceptions information is
     * included in the detailed message.
     */
    public String getMessage()
    {
        // Only exceptions built with a cause get the "; nested exception is:" suffix, followed by
        // the cause's toString() on a new tab-indented line.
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

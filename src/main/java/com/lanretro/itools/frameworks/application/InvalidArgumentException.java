package com.lanretro.itools.frameworks.application;

import com.lanretro.itools.distdbg.agents.AgentStrings;

/** InvalidArgumentException
* This exception is used for the Command line applications.
* If an argument is some how not valid then this should be thornwn
*
*/
public class InvalidArgumentException extends Exception {

    Throwable nestedThrowable;

    /** This is a constructor */
    public InvalidArgumentException() {
        super();
    }

    /** This is a constructor */
    public InvalidArgumentException(String s) {
        super(s);
    }

    /** This is a constructor */
    public InvalidArgumentException(String msg, Throwable t) {
        // The message becomes msg + ":" + the cause's message, e.g. "bad port:For input string". A
        // null t throws NullPointerException.
        super(msg + ":" + t.getMessage());
    }

    public String getMessage() {
        // The nested part is appended only when nestedThrowable is non-null.
        if(nestedThrowable == null)
            return super.getMessage();
        else
            return super.getMessage() + "; "+ AgentStrings.NESTEDEXCEPTIONIS +
                ": \n\t" + nestedThrowable.toString();
    }
}

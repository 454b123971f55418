package com.lanretro.itools.lang;

/**
 * Thrown by an operation that is not implemented.
 * Unchecked like other run-time failures, so a caller's
 * <code>catch(Exception)</code> takes it.
 */
public class NotImplementedError extends UnsupportedOperationException {
    public NotImplementedError() {
        // The message is fixed and names no operation.
        super("not implemented");
    }
}

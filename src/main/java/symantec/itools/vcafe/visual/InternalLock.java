/*
 * Shared object whose monitor callers can synchronize on.
 */
package symantec.itools.vcafe.visual;

public final class InternalLock {

    public static final Object LOCK = new Object();

}

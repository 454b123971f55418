package symantec.itools.vcafe.deployment.util;

/**
 * An exception thrown when it is not possible to calculate an Entry
 * for a given file.
 */
public class EntryCalculationException extends Exception {
}

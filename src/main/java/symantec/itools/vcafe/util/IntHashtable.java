package symantec.itools.vcafe.util;

import java.util.Hashtable;

/**
 * A Hashtable keyed by int; the keys are boxed to Integer.
 */
public class IntHashtable extends Hashtable
{
}

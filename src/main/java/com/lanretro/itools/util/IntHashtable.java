package com.lanretro.itools.util;

import java.util.Hashtable;

/**
 * A hashtable keyed by int values (boxed).
 */
public class IntHashtable extends Hashtable {
}

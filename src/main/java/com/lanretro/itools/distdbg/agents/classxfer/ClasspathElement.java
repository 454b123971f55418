package com.lanretro.itools.distdbg.agents.classxfer;

/**
 * Metadata about an Element in the classpath.
 * This class is used to store data which is available standardized for
 * all types of classpath elements and which can be obtained cheaply.
 */

public class ClasspathElement {

    /**
     * Date of element
     */
	public long date = 0;
	
    /**
     * Size of element or -1 if it is not available
     */
	public int length = -1;


	/**
	 * Leaves date at 0 and length at -1, the "not available" value.
	 */
	public ClasspathElement() {}
	
	public ClasspathElement(long date, int length) {
		this.date = date;
		this.length = length;
	}

}

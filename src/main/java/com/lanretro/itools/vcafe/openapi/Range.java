package com.lanretro.itools.vcafe.openapi;

/**
 * A range of characters in a source file.
 */
public class Range {
	private int start;
	private int length;

	public Range(int start, int length) {
		this.start = start;
		this.length = length;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}

	/**
	 * The position of the last character in the range.
	 */
	public int getEnd() {
		// The end is inclusive: start 10 with length 5 gives 14. A zero length gives start - 1.
		return start + length - 1;
	}

	public boolean isEmpty() {
		return length <= 0;
	}

	/**
	 * True if the other range lies wholly inside this one.
	 */
	public boolean contains(Range range) {
		// Compares inclusive ends, so two equal ranges contain each other. range must not be null.
		return range.start >= start && range.getEnd() <= getEnd();
	}
}

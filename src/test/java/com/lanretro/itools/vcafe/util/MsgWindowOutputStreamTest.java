package com.lanretro.itools.vcafe.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class MsgWindowOutputStreamTest
{
	// Nothing to write is no error; a range past the array still is, before the native.
	@Test
	void emptyWriteIsAcceptedBadRangeIsNot()
	{
		MsgWindowOutputStream out = new MsgWindowOutputStream("test");
		out.write(new byte[0]);
		// An offset equal to the array length is still in range when the count is zero.
		out.write(new byte[4], 4, 0);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> out.write(new byte[4], 2, 3));
	}
}

package com.lanretro.itools.vcafe.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MsgWindowOutputStreamTest {
	@Test
	void emptyWritesReachNoNativeCode() {
		MsgWindowOutputStream out = new MsgWindowOutputStream("Java");
		out.write(new byte[4], 4, 0);
		out.write(new byte[0]);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> out.write(new byte[4], 3, 2));
	}
}

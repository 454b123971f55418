/*
 * Checks that DTClass reflects standard library classes by itself, keeping one cached instance per
 * class. It also checks that array names in source form and in descriptor form lead to the same
 * cached class.
 */
package com.lanretro.itools.vcafe.openapi.dtreflect;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DTClassTest {
	@Test
	void systemClassIsReflectedWithoutTheHost() {
		DTClass vector = DTClass.findSystemClass("java.util.Vector");
		assertEquals("java.util.Vector", vector.getName());
		// A second lookup returns the same instance, so identity comparisons hold.
		assertSame(vector, DTClass.findSystemClass("java.util.Vector"));
		assertEquals("java.util.AbstractList", vector.getSuperclass().getName());
		DTMethod addElement = null;
		for (DTMethod m : vector.getMethods())
			if (m.getName().equals("addElement"))
				addElement = m;
		assertNotNull(addElement);
		assertSame(DTClass.VoidType, addElement.getType());
		assertSame(vector, addElement.getDeclaringClass());
	}

	@Test
	void arrayNamesKeepTheirDimensions() {
		DTClass strings = DTClass.findSystemClass("java.lang.String[][]");
		assertTrue(strings.isArray());
		assertEquals(2, strings.getDimensions());
		// The descriptor name resolves to the same instance that the source-form name found.
		assertSame(strings, DTClass.findSystemClass("[[Ljava.lang.String;"));
		assertTrue(DTClass.findSystemClass("int[]").isArray());
	}

	@Test
	void findsMethodsWithPrimitiveArrayParameters() {
		DTClass string = DTClass.findSystemClass("java.lang.String");
		assertNotNull(string.getMethod("valueOf", new DTClass[] {DTClass.findSystemClass("char[]")}));
		// Parameter types may be given either as DTClass objects or as their names.
		assertNotNull(string.getMethod("valueOf", new String[] {"char[]"}));
	}
}

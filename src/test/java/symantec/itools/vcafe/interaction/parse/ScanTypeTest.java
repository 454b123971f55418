package symantec.itools.vcafe.interaction.parse;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;

// ScanType types the expression a user typed for a form object, as the
// interaction editor's text expressions do, in the host stand-in's IDE model.
class ScanTypeTest {
	static PVisualObject button;

	@BeforeAll
	static void startIde() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		// The root may already exist from another test in the same JVM; one is made only when none
		// does.
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		// One button serves every test; unqualified calls in the typed text resolve against it.
		button = (PVisualObject) ide.createVisualObjectByName("java.awt.Button");
	}

	static String type(String text) {
		// A new ScanType is made for each text because the error stays on the instance.
		ScanType st = new ScanType(button);
		DTClass t = st.parse(text);
		// When error is set, the text did not type, and its message is returned in place of a type
		// name.
		return st.error != null ? st.error : t.getName();
	}

	// The button's own methods and the operators give the expression's type.
	@Test
	void expressionOnAFormObjectIsTyped() {
		assertEquals("int", type("getLabel().length() * 2"));
		assertEquals("boolean", type("isEnabled() && 1 < 2"));
	}

	// Usual Java on the form object is typed as the compiler types it.
	@Test
	void usualJavaIsTyped() {
		assertEquals("void", type("System.out.println(getLabel())"));
		assertEquals("java.lang.String", type("1 + getLabel()"));
		assertEquals("java.lang.String", type("(java.lang.String)getLabel()"));
		assertEquals("java.lang.Class", type("java.lang.String.class"));
		// super resolves in the superclass, where getName is java.awt.Component's and returns
		// String.
		assertEquals("java.lang.String", type("super.getName()"));
	}

	@Test
	void badExpressionsGiveTheirError() {
		assertEquals("Syntax error.", type("1+"));
		assertTrue(type("1 # 2").startsWith("Lexical error at line 1, column 5."), type("1 # 2"));
		// A non-boolean operand of && is reported by its side.
		assertEquals("Right operand of && not boolean", type("true && 1"));
	}
}

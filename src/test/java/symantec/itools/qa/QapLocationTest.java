package symantec.itools.qa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;

import org.junit.jupiter.api.Test;

// A component's location by its internal name (class + count) or by its text,
// relative to the top level or on the screen.
class QapLocationTest {
	@Test
	void locatesByNameAndText() {
		Frame f = new Frame();
		Panel top = new Panel(null);
		Button ok = new Button("OK");
		ok.setBounds(10, 20, 30, 23);
		Label label = new Label("hi");
		label.setBounds(50, 20, 40, 23);
		top.add(ok);
		top.add(label);
		f.add(top);
		f.setSize(200, 150);
		f.setVisible(true);
		try {
			QapLocation q = new QapLocation(top);
			assertEquals("10,20,30,23", q.getCompLocation(17, "java.awt.Button1"));
			assertEquals("50,20,40,23", q.getCompLocation(16, "hi"));
			Point p = ok.getLocationOnScreen();
			assertEquals(p.x + "," + p.y + ",30,23", q.getCompLocation(2, "OK"));
			assertEquals(q.getCompLocation(2, "OK"), q.getCompLocation(3, "java.awt.Button1"));
			assertEquals("AutomationError: nosuch not found", q.getCompLocation(1, "nosuch"));
		} finally {
			f.dispose();
		}
	}

	// A label with no text is named by its class and count alone.
	@Test
	void aComponentWithoutTextIsStillNamed() {
		Panel top = new Panel(null);
		Label blank = new Label((String) null);
		blank.setBounds(5, 6, 7, 8);
		top.add(blank);
		assertEquals("5,6,7,8", new QapLocation(top).getCompLocation(17, "java.awt.Label1"));
	}
}

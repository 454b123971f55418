/*
 * Checks PlugState's static helpers against View, a PlugInGlobalFrame that records the font it is
 * given and keeps its state as a byte array. The tests cover mapping the host's numeric style to a
 * Font style, carrying state through saved bytes, and a title change firing one property change
 * when the same title is set twice.
 */
package symantec.itools.vcafe.plugin;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PlugStateTest {
	static class View extends PlugInGlobalFrame {
		Font font;
		byte[] state = "state".getBytes();

		public void setNewFont(Font newFont) {
			font = newFont;
		}

		public void saveState(OutputStream out) {
			try {
				out.write(state);
			} catch (IOException e) {
			}
		}

		public void restoreState(InputStream in) {
			ByteArrayOutputStream read = new ByteArrayOutputStream();
			try {
				// Reads until end of stream, so state becomes exactly the bytes that were saved.
				for (int b; (b = in.read()) >= 0; )
					read.write(b);
			} catch (IOException e) {
			}
			state = read.toByteArray();
		}
	}

	@Test
	void hostFontAttributeSelectsTheStyle() {
		View view = new View();
		// The test expects attribute 2 to give BOLD and an unlisted 9 to give PLAIN.
		PlugState.setNewFont(view, "Dialog", 2, 12);
		assertEquals(new Font("Dialog", Font.BOLD, 12), view.font);
		PlugState.setNewFont(view, "Dialog", 9, 10);
		assertEquals(Font.PLAIN, view.font.getStyle());
	}

	@Test
	void frameStateComesBackFromItsBytes() {
		View view = new View();
		byte[] saved = PlugState.saveState(view);
		View other = new View();
		// Cleared first, so the assertion can only pass if restoreState refilled it from the saved
		// bytes.
		other.state = null;
		PlugState.restoreState(other, saved);
		assertArrayEquals("state".getBytes(), other.state);
	}

	@Test
	void titleChangeIsAnnouncedOnce() {
		View view = new View();
		final Vector<PropertyChangeEvent> events = new Vector<PropertyChangeEvent>();
		view.addPropertyChangeListener(events::add);
		String first = view.getTitle();
		view.setTitle("Javadoc");
		view.setTitle("Javadoc");
		assertEquals(1, events.size());
		assertEquals("title", events.get(0).getPropertyName());
		assertEquals(first, events.get(0).getOldValue());
		assertEquals("Javadoc", view.getTitle());
	}
}

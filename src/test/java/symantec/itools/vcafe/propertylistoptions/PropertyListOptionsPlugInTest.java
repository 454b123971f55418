/*
 * Boots the IDE root, then reads both stored settings as "true" or "false" strings. It toggles
 * both check boxes and checks that the stored values change only once onOk runs. Expected values
 * are derived from what was stored before, so the test holds whatever an earlier run left.
 */
package symantec.itools.vcafe.propertylistoptions;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;

// The Property List tab's check boxes, stored on OK as the panel's
// persistent attributes, which the property list reads.
class PropertyListOptionsPlugInTest {
	@Test
	void okStoresShowExpertAndShowReadOnly() throws Exception {
		System.loadLibrary("javagate");
		if (VisualCafe.getVisualCafe() == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			c.newInstance();
		}
		String expert = PropertyListOptionsPanel.showExpertProperties();
		String readOnly = PropertyListOptionsPanel.showReadOnlyProperties();
		PropertyListOptionsPlugIn tab = new PropertyListOptionsPlugIn();
		PropertyListOptionsPanel panel = (PropertyListOptionsPanel) tab.getPlugInUI();
		assertEquals("Property List", tab.getTitle());
		// The check box starts out matching the stored value.
		assertEquals(expert.equals("true"), panel.showExpertPropertiesCheckBox.isSelected());

		panel.showExpertPropertiesCheckBox.doClick();
		panel.showReadOnlyPropertiesCheckBox.doClick();
		assertEquals(expert, PropertyListOptionsPanel.showExpertProperties());
		tab.onOk();
		assertEquals(expert.equals("true") ? "false" : "true", PropertyListOptionsPanel.showExpertProperties());
		assertEquals(readOnly.equals("true") ? "false" : "true", PropertyListOptionsPanel.showReadOnlyProperties());
	}
}

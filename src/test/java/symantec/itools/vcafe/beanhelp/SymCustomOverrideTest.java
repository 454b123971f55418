/*
 * Checks that SymCustomOverride answers OK and Cancel by hiding the customizer's parent container
 * and recording which was pressed, and ignores events from other sources.
 */
package symantec.itools.vcafe.beanhelp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Panel;

import org.junit.jupiter.api.Test;

import com.lanretro.itools.vcafe.beans.CustomOverrideEvent;

class SymCustomOverrideTest {
    @Test
    void okAndCancelHideTheCustomizersParentAndSetTheState() {
        Panel dialog = new Panel(), customizer = new Panel();
        dialog.add(customizer);
        // The handler is bound to the customizer, so only events whose source is that component
        // act on it.
        SymCustomOverride handler = new SymCustomOverride(customizer);

        // An AWT Panel is visible when created, so this step shows that cancel hides it.
        handler.cancelPressed(new CustomOverrideEvent(customizer));
        assertFalse(dialog.isVisible());
        assertFalse(handler.getOKState());

        dialog.setVisible(true);
        handler.okPressed(new CustomOverrideEvent(customizer));
        assertFalse(dialog.isVisible());
        assertTrue(handler.getOKState());

        // an event of another customizer changes nothing
        dialog.setVisible(true);
        // The source is a fresh Panel, so the dialog stays visible and the state from the earlier
        // OK is unchanged.
        handler.cancelPressed(new CustomOverrideEvent(new Panel()));
        assertTrue(dialog.isVisible());
        assertTrue(handler.getOKState());
    }
}

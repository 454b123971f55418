/*
 * Keeps one show-dialog flag in the IDE's persistent attributes, stored under the key "Event
 * Binder Attributes" with this class as the type key. Constructing an instance writes it into that
 * store at once and replaces any earlier value. getEventBinderAttributes reads the value back. The
 * Class object used as the key is resolved by name once and then cached in a static field.
 */
package symantec.itools.vcafe.eventbinder;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.Serializable;

public class EventBinderAttributes implements Serializable {
    public boolean isShowDialog = true;

    public EventBinderAttributes() {
        setEventBinderAttributes(this);
    }

    public static EventBinderAttributes getEventBinderAttributes() {
        EventBinderAttributes eventbinderattributes = null;
        VisualCafe visualcafe = VisualCafe.getVisualCafe();
        // Returns null when nothing is stored or the stored value is of another type.
        Object obj = visualcafe.getAttributes().getPersistentAttributeValue(eventBinderAttributesClass == null ? (eventBinderAttributesClass = loadClass("symantec.itools.vcafe.eventbinder.EventBinderAttributes")) : eventBinderAttributesClass, "Event Binder Attributes");
        if (obj != null && (obj instanceof EventBinderAttributes))
            eventbinderattributes = (EventBinderAttributes) obj;
        return eventbinderattributes;
    }

    public static void setEventBinderAttributes(EventBinderAttributes eventbinderattributes) {
        try {
            VisualCafe visualcafe = VisualCafe.getVisualCafe();
            visualcafe.getAttributes().setPersistentAttributeValue(eventBinderAttributesClass == null ? (eventBinderAttributesClass = loadClass("symantec.itools.vcafe.eventbinder.EventBinderAttributes")) : eventBinderAttributesClass, "Event Binder Attributes", eventbinderattributes);
        } catch (Exception exception) {
            // Exceptions from the store are printed and swallowed, so the constructor still
            // completes after such a failure.
            System.err.println("EventBinderAttributes: " + exception);
        }
    }

    static Class loadClass(String s) {
        Class class1;
        try {
            class1 = Class.forName(s);
        } catch (ClassNotFoundException exception) {
            // A missing class becomes an Error, which the catch in setEventBinderAttributes does
            // not trap.
            throw new NoClassDefFoundError(exception.getMessage());
        }
        return class1;
    }

    static Class eventBinderAttributesClass;
}

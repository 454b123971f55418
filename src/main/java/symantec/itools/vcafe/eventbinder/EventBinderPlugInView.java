/*
 * Opens the event binding dialog as an IDE plug-in view, or skips the dialog when there is nothing
 * to show. The static eventBinder is shared by all instances, and init acts only while it is null.
 * When it acts, init creates a binder for the target object and then either opens this view, runs
 * the binder's default behaviour or shows a no-events alert. While a binder is held, the title,
 * size, content, parent-frame and help-id calls are routed to it. Closing the window clears it.
 */
package symantec.itools.vcafe.eventbinder;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import symantec.itools.vcafe.visual.PVisualCafe;

public class EventBinderPlugInView extends PlugInLocalDialog {

    /**
     * Non-null only while a dialog is open; a second init during that time does nothing.
     */
    protected static EventBinder eventBinder = null;

    public EventBinderPlugInView() {
        this(true);
    }

    public EventBinderPlugInView(VisualObject obj) {
        this(obj, true);
    }

    public EventBinderPlugInView(VisualObject visualobject, boolean flag) {
        init(visualobject, flag);
    }

    public EventBinderPlugInView(boolean flag) {
        VisualCafe visualcafe = VisualCafe.getVisualCafe();
        VisualObject visualobject = null;
        // Without an explicit target, the first non-null active object is used; if there is none,
        // null is passed on.
        VisualObject visualobjects[] = visualcafe.getActiveObjects();
        if (visualobjects != null && visualobjects.length > 0)
            for (int i = 0; i < visualobjects.length; i++)
                if (visualobjects[i] != null) {
                    visualobject = visualobjects[i];
                    break;
                }

        init(visualobject, flag);
    }

    public int centerAt() {
        return 2;
    }

    public boolean destroyOnClose() {
        return true;
    }

    public Component getPlugInUI() {
        if (eventBinder == null)
            return super.getPlugInUI();
        else
            return eventBinder;
    }

    public Dimension getPreferredSize() {
        if (eventBinder == null)
            return super.getPreferredSize();
        else
            return eventBinder.getPreferredSize();
    }

    public String getTitle() {
        if (eventBinder == null)
            return super.getTitle();
        else
            return eventBinder.getTitle();
    }

    public int getWinHelpId() {
        if (eventBinder == null)
            return super.getWinHelpId();
        else
            return 262160;
    }

    protected void init(VisualObject visualobject, boolean flag) {
        if (eventBinder == null) {
            eventBinder = new EventBinder();
            eventBinder.setTargetVisualObject(visualobject);
            // When the flag is set and the dialog has been turned off, the default action runs
            // instead. The binder is then dropped so the next call starts fresh.
            if (flag && !eventBinder.isShowDialog()) {
                eventBinder.performDefaultBehavior();
                eventBinder = null;
                return;
            }
            if (eventBinder.hasEvents()) {
                PVisualCafe.openPlugInView(this);
                return;
            }
            // With no events, a false flag reports that to the user; otherwise the default action
            // runs.
            if (!flag)
                eventBinder.showNoEventAlert();
            else
                eventBinder.performDefaultBehavior();
            eventBinder = null;
        }
    }

    public boolean isResizable() {
        return false;
    }

    public void onWindowClosing() {
        eventBinder = null;
    }

    public void setParentFrame(Frame frame) {
        if (eventBinder == null)
            super.setParentFrame(frame);
        else
            eventBinder.setParentFrame(frame);
    }

}

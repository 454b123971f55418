/*
 * Shows drag feedback as a lightweight component in the root pane's drag layer. The first drag
 * event adds it at the trigger's position. Later events move it so the pointer stays at dragOrigin
 * within it. On a failed drop endDrag slides it back to its start before removing it. With no drag
 * image it paints a 20x10 XOR outline; a size of -1 means unknown until imageUpdate reports it.
 */
package symantec.itools.vcafe.dnd;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;

public class DragImage103 extends JComponent implements DragImage {

    //////// interface DragImage ///////////////////////

    /**
     * @param dsc DragSourceContext
     */
    public DragImage103(DragSourceContext dsc) {
        super();

        setVisible(false);
        setOpaque(true);

        image = dsc.getDragImage();

        final Point offset = dsc.getDragImageOffset();

        if (offset != null) {
            dragOrigin.setLocation(offset);
        }

        // getWidth and getHeight return -1 while the image is loading; setSize then waits for
        // imageUpdate.
        if (image != null) {
            imageWidth = image.getWidth(this);
            imageHeight = image.getHeight(this);
        } else {
            imageWidth = 20;
            imageHeight = 10;
        }

        /*
         * if the image dimensions are not known yet, the size
         * is set later in imageUpdate
         */

        if (imageWidth != -1 && imageHeight != -1)
            setSize(imageWidth, imageHeight);

    }

    /**
     * @param e MouseEvent
     */
    public void drag(MouseEvent e) {

        // are we just starting out?
        // if so, do some beginning stuff

        if (!isVisible()) startDrag(e);

        if (layeredPane != null) {
            final Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), layeredPane);
            // Example: pointer at (200,150) in layered-pane coordinates with dragOrigin (10,5)
            // places the image at (190,145).
            setLocation(p.x - dragOrigin.x, p.y - dragOrigin.y);
        }
    }

    /**
     * @param success boolean
     */
    public void endDrag(boolean success) {

        // unless successful, snap back to the beginning

        if (!success) snapBack();

        // and then clean up

        if (isVisible()) setVisible(false);

        // Removal happens whether or not the drop succeeded.
        final Container parent = getParent();

        if (parent != null) parent.remove(this);
    }

    //////////////////////////////////////////////////////////

    /**
     * @param img Image
     * @param flags int
     * @param x int
     * @param y int
     * @param width int
     * @param height int
     * @return boolean
     */
    public boolean imageUpdate(Image img, int flags, int x, int y, int width, int height) {

        boolean good = true;

        // good stays false while either dimension is still -1.
        if ((flags & (WIDTH | HEIGHT)) != 0) {
            good = false;

            // Holds the same lock as paint, so painting never sees a half-updated size.
            synchronized (this) {

                if ((flags & WIDTH) != 0) {
                    imageWidth = width;
                }

                if ((flags & HEIGHT) != 0) {
                    imageHeight = height;
                }

                if (imageWidth != -1 && imageHeight != -1) {
                    good = true;
                    setSize(imageWidth, imageHeight);
                }
            }
        }

        // Returns false, which stops further updates, only when the superclass is done and both
        // dimensions are known; WIDTH arriving while height is still -1 returns true.
        if (!(super.imageUpdate(img, flags, x, y, width, height) || !good)) {
            return false;
        }

        return true;
    }

    /**
     * @param g Graphics
     */
    public synchronized void paint(Graphics g) {

        if (image != null) {
            g.drawImage(image, 0, 0, this);
        } else {
            g.setXORMode(java.awt.Color.black);
            g.drawRect(0, 0, imageWidth - 1, imageHeight - 1);
            g.drawRect(1, 1, imageWidth - 3, imageHeight - 3);
            g.setPaintMode();
        }
    }

//////////////////////////////////////////////////////////////

    void snapBack() {

        // No snap-back if it was never added or no start point was recorded.
        if (getParent() == null || startingLocation == null) return;

        setVisible(true);

        final Point    iPt = getLocation();

        final int      deltaX = startingLocation.x - iPt.x;
        final int      deltaY = startingLocation.y - iPt.y;

        // Example: start (100,100), current (150,80): deltas (-50,20), steps (-10,4), four moves
        // reach (110,96); the final setLocation lands exactly on the start, absorbing any
        // integer-division remainder.
        final int      stepX  = deltaX / 5;
        final int      stepY  = deltaY / 5;

        for (int i = 0; i < 4; i++)
        {
            iPt.x += stepX;
            iPt.y += stepY;

            setLocation(iPt);
            // paintImmediately draws each step synchronously instead of queueing a repaint, so the
            // movement shows during the loop.
            paintImmediately(0, 0, getWidth(), getHeight());
        }

        setLocation(startingLocation.x, startingLocation.y);
        paintImmediately(0, 0, getWidth(), getHeight());
    }

    void startDrag(MouseEvent e) {

        final AWTEvent trigger = DragDropPeer.getTrigger();
        // Prefers the triggering mouse event so snap-back returns to where the gesture began, not
        // where the first drag event arrived.
        final MouseEvent startEvent = (trigger instanceof MouseEvent) ? (MouseEvent)trigger : e;

        final JRootPane root = SwingUtilities.getRootPane(DragDropPeer.getComponent());

        // Without a root pane the image stays invisible and layeredPane stays null, so drag()
        // retries startDrag on every event and never moves it.
        if (root != null) {
            layeredPane = root.getLayeredPane();

            startingLocation = SwingUtilities.convertPoint(startEvent.getComponent(), startEvent.getPoint(), layeredPane);

            layeredPane.add(this, JLayeredPane.DRAG_LAYER);
            setVisible(true);
        }
    }

    Image       image;
    Point       dragOrigin = new Point();
    int         imageWidth;
    int         imageHeight;
    Point       startingLocation;
    Container   layeredPane;
};

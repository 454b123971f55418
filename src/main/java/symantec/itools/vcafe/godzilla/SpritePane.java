/*
 * Hosts Sprite children in a panel that double-buffers their animation. Added sprites are kept in
 * add order in sprites, and their frame images are loaded from URLs into spriteFrames, keyed by
 * sprite index and shared by all sprites with that index. Once setAnimate(true) starts the
 * animation thread, run starts a PaneTask about every 40 ms. Each PaneTask calls updatePane, which
 * clears the offscreen paneImage, tests sprite pairs for collisions, then advances and draws each
 * sprite; run then copies the buffer to the screen. Mouse events arrive through the Mouse and
 * MouseMotion listeners and go to the first sprite in add order under the pointer, in that
 * sprite's own coordinates.
 */
package symantec.itools.vcafe.godzilla;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class SpritePane
   extends JPanel
   implements Runnable
{
   /**
    * Sprites in the order they were added; this order sets hit-test priority for mouse events,
    * collision pairing, and drawing order, so later sprites are painted over earlier ones.
    */
   protected Vector sprites;
   /**
    * Maps an Integer sprite index to a Vector of frame Images; sprites with equal indexes share
    * one entry.
    */
   protected Hashtable spriteFrames;

   /**
    * Runs a single updatePane per thread; run starts a new one only after the previous one has
    * finished.
    */
   protected Thread paneTaskThread;
   /**
    * Created once here and started by the first setAnimate(true); it runs this pane's run loop.
    */
   protected Thread animationThread;

   protected boolean isAnimate;
   protected Image backgroundImage;
   protected Image paneImage;
   /**
    * True while loadSpriteFrames blocks on a MediaTracker; run skips copying the buffer to the
    * screen during that time.
    */
   protected boolean isWaitingToLoad;
   protected boolean isAllowHitTesting;
   /**
    * Set for the whole duration of updatePane, including when it throws, so run never starts a
    * second pane task over a running one.
    */
   protected boolean isUpdatePaneRunning = false;
   /**
    * Guards isAnimate changes and is the monitor run waits on until animation is switched on.
    */
   private final Object animateLock = new Object();

   private Mouse mouse;
   private MouseMotion mouseMotion;
 int count1;
  int foo;

   public SpritePane()
   {
      sprites = new Vector();
      spriteFrames = new Hashtable();
      paneTaskThread = null;
      animationThread = new Thread(this);
      paneImage = null;
      backgroundImage = null;
      isWaitingToLoad = false;
      isAllowHitTesting = true;
      // setLayout is overridden below to ignore every manager, so this call has no effect.
      setLayout(null);
   }

   /**
    * Accepts only Sprite components; anything else, or a sprite already present, is ignored and
    * never reaches the container. Frames are loaded first, blocking this thread, so the sprite can
    * be sized from its current frame. When no frames are stored, it is sized from getImage(null)
    * instead.
    */
   protected void addImpl(Component component, Object constraints, int index)
   {
      if (component instanceof Sprite)
      {
         if (!sprites.contains(component))
         {
            sprites.addElement(component);
            Sprite sprite = (Sprite)component;
            loadSpriteFrames(sprite);
            Vector frames = (spriteFrames.isEmpty()) ? null : (Vector)spriteFrames.get(new Integer(sprite.getSpriteIndex()));
            boolean isImageIconRequired = (frames == null || frames.isEmpty()) ? true : false;
            Image image = isImageIconRequired ? sprite.getImage(null) : sprite.getImage((Image)frames.elementAt(sprite.getNextFrameIndex(0, frames.size() - 1, false)));
            Dimension size = sprite.getSize(image);
            sprite.setSize(size);
            super.addImpl(component, constraints, index);
         }
      }
   }

   /**
    * Listeners are created only when absent, so attaching the pane again after removeNotify
    * registers exactly one of each.
    */
   public synchronized void addNotify()
   {
      if (mouse == null)
      {
         mouse = new Mouse(this);
         addMouseListener(mouse);
      }
      if (mouseMotion == null)
      {
         mouseMotion = new MouseMotion();
         addMouseMotionListener(mouseMotion);
      }
      super.addNotify();
   }

   /**
    * Only sprite1's collision type decides the result: 0 never collides, 1 collides whenever the
    * caller has found the rectangles intersecting, and 2 checks pixels through
    * sprite1.detailedHitTest. Any other value counts as no collision.
    */
   protected boolean determineCollision(Sprite sprite1, Sprite sprite2, Rectangle rect1, Rectangle rect2, Image image1, Image image2)
   {
      switch(sprite1.getCollisionType())
      {
         case 0:
         {
            return false;
         }
         case 1:
         {
            return true;
         }
         case 2:
         {
                  return sprite1.detailedHitTest(sprite2, rect1, rect2, image1, image2);
         }
         default:
         {
            return false;
         }
      }
   }

   /**
    * Rebuilds the offscreen buffer only when it is missing or the pane size has changed. It then
    * wipes the buffer with the background color or the stretched background image, so every frame
    * starts from an empty background. A zero-sized pane creates no buffer.
    */
   protected void ensureValidPaneImage()
   {
      Dimension size = getSize();
      if (size.width > 0 && size.height > 0)
      {
         if (paneImage == null || size.width != paneImage.getWidth(this) || size.height != paneImage.getHeight(this))
         {
            if (paneImage != null)
            {
               paneImage.flush();
               paneImage = null;
            }
            paneImage = createImage(size.width, size.height);
         }
      }
      if (paneImage != null)
      {
         Graphics g = paneImage.getGraphics();
         if (g != null)
         {
            if (backgroundImage == null)
            {
               g.setColor(getBackground());
               g.fillRect(0, 0, size.width, size.height);
               g.setColor(getForeground());
            }
            else
            {
               g.drawImage(backgroundImage, 0, 0, size.width, size.height, this);
            }
         }
      }
   }

   public Image getBackgroundImage()
   {
      return backgroundImage;
   }

   /**
    * Never returns null: an unknown index gives a new empty Vector, while a known one gives the
    * cached Vector itself, so changing it changes the shared frames.
    */
   public Vector getSpriteImages(int index)
   {
      Vector images = null;
      if (spriteFrames != null)
         images = (Vector)spriteFrames.get(new Integer(index));
      if (images == null)
         images = new Vector();
      return images;
   }

   /**
    * Scans in add order and stops at the first sprite whose bounds contain the point. If that
    * sprite is disabled, the result is null, even when an enabled sprite lies under it later in
    * the list.
    */
   protected Sprite getSpriteMatchingEvent(MouseEvent e)
   {
      if (!sprites.isEmpty())
      {
         int size = sprites.size();
         Point ePoint = e.getPoint();
         for (int i = 0; i < size; ++i)
         {
            Sprite sprite = (Sprite)sprites.elementAt(i);
            Point location = sprite.getLocation();
            Dimension iSize = sprite.getSize();
            Rectangle sprRectangle = new Rectangle(location.x, location.y, iSize.width, iSize.height);
            if (sprRectangle.contains(ePoint))
            {
               if (sprite.isEnabled())
               {
                  return sprite;
               }
               else
               {
                  return null;
               }
            }
         }
      }
      return null;
   }

   public Image getSpritePaneImage()
   {
      return paneImage;
   }

   protected void handleMouseDragged(MouseEvent e)
   {
      Sprite sprite = getSpriteMatchingEvent(e);
      if (sprite != null)
      {
         Point ePoint = e.getPoint();
         Point location = sprite.getLocation();
         // The offset reduces to minus the sprite's location, making the point sprite-relative: a
         // press at (50,30) on a sprite at (40,20) arrives as (10,10).
         e.translatePoint(ePoint.x - ePoint.x - location.x, ePoint.y - ePoint.y - location.y);
         sprite.handleMouseDragged(e);
      }
   }

   /**
    * Enter and exit events are accepted but not passed to any sprite.
    */
   protected void handleMouseEntered(MouseEvent e)
   { ; }

   protected void handleMouseExited(MouseEvent e)  { ; }

   protected void handleMouseMoved(MouseEvent e)
   {
      Sprite sprite = getSpriteMatchingEvent(e);
      if (sprite != null)
      {
         Point ePoint = e.getPoint();
         Point location = sprite.getLocation();
         e.translatePoint(ePoint.x - ePoint.x - location.x, ePoint.y - ePoint.y - location.y);
         sprite.handleMouseMoved(e);
      }
   }

   protected void handleMousePressed(MouseEvent e)
   {
      Sprite sprite = getSpriteMatchingEvent(e);
      if (sprite != null)
      {
         Point ePoint = e.getPoint();
         Point location = sprite.getLocation();
         e.translatePoint(ePoint.x - ePoint.x - location.x, ePoint.y - ePoint.y - location.y);
         sprite.handleMousePressed(e);
      }
   }

   protected void handleMouseReleased(MouseEvent e)
   {
      Sprite sprite = getSpriteMatchingEvent(e);
      if (sprite != null)
      {
         Point ePoint = e.getPoint();
         Point location = sprite.getLocation();
         e.translatePoint(ePoint.x - ePoint.x - location.x, ePoint.y - ePoint.y - location.y);
         sprite.handleMouseReleased(e);
      }
   }

   protected void handleSpriteCollision(Sprite sprite1, Sprite sprite2, Rectangle rect1, Rectangle rect2)
   {
      sprite1.handleCollision(rect1, sprite2, rect2);
   }

   public boolean isAllowHitTesting()
   {
      return isAllowHitTesting;
   }

   public boolean isAnimate()
   {
      return isAnimate;
   }

   /**
    * Reloads when the index has no cached frames or the sprite asks for an update. Null URLs are
    * skipped, so the frame Vector can be shorter than the URL array. The calling thread blocks
    * until every image has finished or failed.
    */
   protected void loadSpriteFrames(Sprite sprite)
   {
      Integer key = new Integer(sprite.getSpriteIndex());
      if (!spriteFrames.containsKey(key) || sprite.isNeedFramesUpdated())
      {
         URL[] spriteFramesURLs = sprite.getSpriteFrames();
         int size = spriteFramesURLs.length;
         if (size > 0)
         {
            // Raised before loading so the run loop does not show a half-built frame while images
            // arrive.
            isWaitingToLoad = true;
            Vector frames = new Vector(size);
            Image image;
            URL spriteFramesURL;
            MediaTracker mt = new MediaTracker(this);
            for (int i = 0; i < size; ++i)
            {
               spriteFramesURL = spriteFramesURLs[i];
               if (spriteFramesURL != null)
               {
                 image = getToolkit().getImage(spriteFramesURL);
                  frames.addElement(image);
                  mt.addImage(image, i);
               }
            }
            try
            {
              // An interrupt ends the wait early; the frames are stored anyway, possibly still
              // loading.
              mt.waitForAll();
            }
            catch (InterruptedException e)
            {
              Godzilla.out(String.valueOf(e), true);
            }
            finally
            {
              // Load errors are only logged; the frames are still cached and the update flag is
              // still cleared.
              boolean isErrorAny = mt.isErrorAny();
              if (isErrorAny)
              {
                 Godzilla.out("SpritePane loadSpriteFrames isErrorAny: " + isErrorAny, isErrorAny);
                 int test = mt.statusAll(true);

                 boolean    loading         = ((test & MediaTracker.LOADING)  != 0);
                 boolean    aborted         = ((test & MediaTracker.ABORTED)  != 0);
                 boolean    errored         = ((test & MediaTracker.ERRORED)  != 0);
                 boolean    complete        = ((test & MediaTracker.COMPLETE) != 0);

                 Godzilla.out("loading: " + loading);
                 Godzilla.out("aborted: " + aborted);
                 Godzilla.out("errored: " + errored);
                 Godzilla.out("complete: " + complete);

               }
            isWaitingToLoad = false;
            }
            // An empty URL array skips this step, leaving the flag set, so updatePane will try
            // again on its next pass.
            spriteFrames.put(key, frames);
            sprite.setNeedFramesUpdated(false);
         }
      }
   }

   /**
    * Only copies the finished buffer; nothing is painted before the first buffer exists.
    */
   public void paint(Graphics g)
   {
      if (paneImage != null)
         g.drawImage(paneImage, 0, 0, this);
   }

   /**
    * The index is checked against sprites and the same index is passed to the container.
    */
   public void remove(int index)
   {
      if (index >= 0 && index < sprites.size())
      {
         // removeSpriteFrames ignores the sprite itself, so shared frames are dropped only when no
         // other sprite uses the same index.
         removeSpriteFrames((Sprite)sprites.elementAt(index));
         sprites.removeElementAt(index);
         super.remove(index);
      }
   }

   public void remove(Component c)
   {
      if (sprites.contains(c))
      {
         removeSpriteFrames((Sprite)c);
         sprites.removeElement(c);
         super.remove(c);
      }
   }

   public void removeAll()
   {
      sprites.removeAllElements();
      spriteFrames.clear();
      super.removeAll();
   }

   /**
    * Detaches and nulls both listeners so that a later addNotify installs fresh ones.
    */
   public synchronized void removeNotify()
   {
      if (mouse != null)
      {
         removeMouseListener(mouse);
         mouse = null;
      }
      if (mouseMotion != null)
      {
         removeMouseMotionListener(mouseMotion);
         mouseMotion = null;
      }
      super.removeNotify();
   }

   /**
    * Keeps the cached frames while any other sprite in the list has the same index; otherwise
    * removes the entry.
    */
   protected void removeSpriteFrames(Sprite sprite)
   {
      boolean delete = true;
      int key = sprite.getSpriteIndex();
      Sprite s;
      for (int i = 0; i < sprites.size(); i++)
      {
         s = (Sprite)sprites.elementAt(i);
         if (key == s.getSpriteIndex() && !s.equals(sprite))
         {
            delete = false;
            break;
         }
      }
      if (delete)
      {
         spriteFrames.remove(new Integer(key));
      }
   }

   public void repaintDirtyRegionsNow()
   {
      // Makes Swing paint its pending dirty regions right away instead of waiting for its own
      // repaint pass.
      RepaintManager.currentManager(this).paintDirtyRegions();
   }

   /**
    * Loops forever. It blocks on animateLock while animation is off; otherwise, about every 40 ms
    * (at most 25 frames per second), it starts a pane task if none is running. After each sleep it
    * copies the buffer straight to the screen, but only once the task thread has finished, so a
    * half-drawn frame is never shown. Interrupts are swallowed.
    */
   public void run()
   {
      while (true)
      {
         synchronized (animateLock)
         {
            while (!isAnimate)
            {
               try
               {
                  animateLock.wait();
               }
               catch (InterruptedException e)
               { ; }
            }
         }
         try
         {
            if (!isUpdatePaneRunning)
            {
               // Both checks are needed: the flag covers the gap before a new thread reaches
               // updatePane, and isAlive covers a finished thread.
               if (paneTaskThread == null || !paneTaskThread.isAlive())
               {
                  paneTaskThread = new Thread(new PaneTask());
                  paneTaskThread.start();
               }
            }
            Thread.sleep(40);
         }
         catch (InterruptedException e)
         { ; }
         if (paneTaskThread != null && !paneTaskThread.isAlive())
         {
            Graphics g = getGraphics();
            if (!isWaitingToLoad && g != null && paneImage != null)
            {
               g.drawImage(paneImage, 0, 0, this);
            }
         }
      }
   }

   public void setAllowHitTesting(boolean allowHitTesting)
   {
      isAllowHitTesting = allowHitTesting;
   }

   /**
    * The flag changes under animateLock and notifyAll wakes the waiting run loop. Turning
    * animation off lets the current pass finish and then parks the loop. The thread is started
    * only if it is not alive yet, because a Thread can be started once.
    */
   public void setAnimate(boolean animate)
   {
      if (isAnimate != animate)
      {
         synchronized (animateLock)
         {
            isAnimate = animate;
            animateLock.notifyAll();
         }
         if (isAnimate)
         {
            if (!animationThread.isAlive())
            {
               animationThread.start();
            }
         }
      }
   }

   /**
    * Blocks until the image has loaded, then rebuilds and clears the buffer with it before
    * requesting a repaint.
    */
   public void setBackgroundImage(Image i)
   {
      backgroundImage = i;
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(backgroundImage, 0);
      try
      {
         mt.waitForAll();
      }
      catch (InterruptedException e)
      {
        Godzilla.out(String.valueOf(e), true);
      }
      ensureValidPaneImage();
      repaint();
   }

   /**
    * Every layout manager is ignored, so the pane never lays out its sprites.
    */
   public void setLayout(LayoutManager mgr)
   { ; }

   /**
    * Skips the default clear-then-paint because paint covers the pane with the full buffer.
    */
   public void update(Graphics g)
   {
      paint(g);
   }

   /**
    * Runs on a PaneTask thread. First it resets the buffer; then, for each enabled sprite in add
    * order, it reloads frames if needed. With hit testing on, it compares the sprite against later
    * sprites only, so each pair is tested once with the earlier sprite as sprite1. Finally it
    * advances the sprite's frame and location and draws it if visible.
    */
   protected void updatePane()
   {
      isUpdatePaneRunning = true;
      try
      {
         ensureValidPaneImage();
         if (paneImage != null)
         {
            if (!sprites.isEmpty())
            {
               Graphics g = paneImage.getGraphics();
               Sprite sprite, sprite2;
               Vector frames, frames2;
               Image image, image2;
               Point location, location2;
               Rectangle rect, rect2;
               Dimension size, size2;
               int size1 = sprites.size();
               boolean isImageIconRequired, isImageIconRequired2;
               for (int i = 0; i < size1; ++i)
               {
                  sprite = (Sprite)sprites.elementAt(i);
                  if (sprite.isEnabled())
                  {
                     if (sprite.isNeedFramesUpdated())
                     {
                        loadSpriteFrames(sprite);
                     }
                     frames = (spriteFrames.isEmpty()) ? null : (Vector)spriteFrames.get(new Integer(sprite.getSpriteIndex()));
                     isImageIconRequired = (frames == null || frames.isEmpty()) ? true : false;
                     if (isAllowHitTesting)
                     {
                        // Uses the same non-advancing frame lookup as addImpl, so collisions are
                        // tested against the frame currently shown, before this pass advances it.
                        image = isImageIconRequired ? sprite.getImage(null) : sprite.getImage((Image)frames.elementAt(sprite.getNextFrameIndex(0, frames.size() - 1, false)));
                        size = sprite.getSize(image);
                        location = sprite.getLocation();
                        rect = new Rectangle(location.x, location.y, size.width, size.height);
                        sprite.setSize(size);
                        for (int j = i + 1; j < size1; ++j)
                        {
                           sprite2 = (Sprite)sprites.elementAt(j);
                           if (sprite2.isEnabled())
                           {
                              frames2 = (Vector)spriteFrames.get(new Integer(sprite2.getSpriteIndex()));
                              // A second sprite without cached frames is skipped, so sprites drawn
                              // only from getImage(null) never take part as the later sprite of a
                              // pair.
                              if (frames2 != null && !frames2.isEmpty())
                              {
                                 image2 = sprite2.getImage((Image)frames2.elementAt(sprite2.getNextFrameIndex(0, frames2.size() - 1, false)));
                                 size2 = sprite2.getSize(image2);
                                 location2 = sprite2.getLocation();
                                 rect2 = new Rectangle(location2.x, location2.y, size2.width, size2.height);
                                 sprite2.setSize(size2);
                                 // The cheap rectangle test runs first; determineCollision is
                                 // reached only for overlapping bounds.
                                 if (rect.intersects(rect2) && determineCollision(sprite, sprite2, rect, rect2, image, image2))
                                    handleSpriteCollision(sprite, sprite2, rect, rect2);
                                 else
                                    sprite.setCollidingSprite(null);
                                 image2 = null;
                              }
                           }
                        }
                     }
                     isImageIconRequired2 = (frames == null || frames.isEmpty()) ? true : false;
                     // Passing true here asks for the advancing frame index, and getNextLocation
                     // moves the sprite, so each pass shows the next frame at the next position.
                     image = isImageIconRequired2 ? sprite.getImage(null) : sprite.getImage((Image)frames.elementAt(sprite.getNextFrameIndex(0, frames.size() - 1, true)));
                     size = sprite.getSize(image);
                     location = sprite.getNextLocation(size.width, size.height);
                     rect = new Rectangle(location.x, location.y, size.width, size.height);
                     sprite.setSize(size);
                     if (sprite.isVisible())
                        sprite.draw(g, image, location);
                  }
              }
            }
         }
      }
      finally
      {
         isUpdatePaneRunning = false;
      }
   }

   /**
    * Wraps a single updatePane call so that run can watch its thread to know when the frame is
    * ready.
    */
   class PaneTask
   implements Runnable
   {
      public void run()
      {
         updatePane();
      }
   }

   /**
    * Static, so it keeps an explicit reference to the pane. It forwards enter, exit, press and
    * release; clicks keep MouseAdapter's empty handler.
    */
   static class Mouse
   extends MouseAdapter
   {
      private SpritePane spritePane;
      Mouse(SpritePane spritePane)
      {
        super();
         this.spritePane = spritePane;
          spritePane = spritePane;
      }

      public void mouseEntered(MouseEvent e)
      {
         spritePane.handleMouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
         spritePane.handleMouseExited(e);
      }

      public void mousePressed(MouseEvent e)
      {
         spritePane.handleMousePressed(e);
      }

      public void mouseReleased(MouseEvent e)
      {
         spritePane.handleMouseReleased(e);
      }
   }

   /**
    * Forwards drag and move events to the enclosing pane.
    */
   class MouseMotion
   implements MouseMotionListener
   {
      public void mouseDragged(MouseEvent e)
      {
         handleMouseDragged(e);
      }

      public void mouseMoved(MouseEvent e)
      {
         handleMouseMoved(e);
      }
   }
}

package symantec.itools.vcafe.godzilla;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * A Container that paints a background image in one of four styles and then its children. Any
 * style value other than the first three scales the image to fit.
 */
public class ImageContainer extends Container {

  // style constants
  public static final int IMAGE_TILED = 0;
  public static final int IMAGE_CENTERED = 1;
  public static final int IMAGE_SCALED_TO_FIT = 2;
  public static final int IMAGE_NORMAL = 3;

  // protected variables
  protected Image       image;
  protected int         imageStyle;

  // constructor
  public ImageContainer() {

    // no layout manager
    super.setLayout( null );

    // no iamge at this time
    image   = null;

    // set image style to scaled to fit
    imageStyle  = IMAGE_SCALED_TO_FIT;

  } // end constructor


  // get image property
  public Image getImage() {
    return image;

  } // end getImage


  // get style property
  public int getStyle() {
    return imageStyle;
  }


  // paint the container
  public void paint(Graphics g) {

    // get this size
    Dimension mySize = getSize();

    // make sure we have an image
    if (image != null) {

      // image size
      int iw=image.getWidth(this);
      // Both are -1 until the image is loaded. The container is the observer, so it is repainted
      // as loading progresses.
      int ih=image.getHeight(this);

      // draw according to the image style
      switch (imageStyle) {
        // tiled image style
        case IMAGE_TILED : {

          // counts and offsets
          int count_x ;
          int count_y ;
          int delta_x = 0;
          int delta_y = 0;

          // find out how many columns
          count_x = mySize.width / iw;
          // Rounds up so a partial tile covers the rest: width 650 with a 100-pixel image needs 7
          // columns, the last one clipped.
          if ((mySize.width % iw) != 0) count_x++;

          // find out how many rows
          count_y = mySize.height / ih;
          if ((mySize.height % ih) != 0) count_y++;

          // loop through rows and columns
          for (int y = 0; y < count_y; y++) {
            for (int x = 0; x < count_x; x++) {

              // draw the image
              g.drawImage(image, delta_x, delta_y, iw, ih, this);

              // advance to next column
              delta_x += iw;
            }

            // advance to next row
            delta_y += ih;
            delta_x = 0;
          }

          break;
        }

        // draw image centered in container, doesn't scale, just draws
        // image at center.
        case IMAGE_CENTERED : {

          // calculate center of container
          int x = (mySize.width - iw) / 2;
          // Negative when the image is larger than the container, which crops it equally on both
          // sides: 200 wide in 100 gives x -50.
          int y = (mySize.height - ih) / 2;
          g.drawImage(image, x, y, iw, ih, this);

          break;
        }

        // normal drawing -- image at its own size in the upper left corner
        case IMAGE_NORMAL : {
          g.drawImage(image, 0, 0, this);
          break;
        }

        // the default is to scale to fit the size
        default : {

          // scale image to fit still -- dont' worry about aspect ratio here
          g.drawImage(image, 0, 0, mySize.width, mySize.height, this);
        }
      }
    }
    else {

      // clear the rectangle
      g.clearRect(0, 0, mySize.width, mySize.height);
    }

    // now draw the children
    super.paint(g);

  } // end paint method


  // set the image directly
  public void setImage(Image anImage) {

    // set image
    image = anImage;

    // repaint
    repaint();

  } // end setImage


  // set image by filename
  public void setImage(String filename) {

    // loading an image...
    if ((filename != null) && !filename.equals("")) {

      // get the image
      image = getToolkit().getImage(filename);

      // wait until the image is loaded
      if (image != null) {

        // Blocks the calling thread until the image has loaded or failed. An interrupt ends the
        // wait early and the image is kept as it is.
        MediaTracker mt = new MediaTracker(this);

        try {

          mt.addImage(image, 0);
          mt.waitForAll();
        }
        catch (InterruptedException e) {}
      }
    }
    else {

      // flush the image
      if (image != null) {

        // flush the image and set it to null
        image.flush();
        // A null or empty name frees the image's resources and leaves the container blank.
        image = null;
      }
    }
    // repaint
    repaint();

  } // end setImage


  // set the style
  public void setStyle(int newStyle) {
    // Repaints only on an actual change; the value is not range-checked.
    if (newStyle != imageStyle) {
      imageStyle = newStyle;
      repaint();
    }

  } // end setStyle

} // end class ImageContainer

/*
 * Static helpers for sprite code. They cover angle and parabola path geometry, alpha-based pixel
 * collision tests on overlapping image areas, color fading, resource image loading, and bounded
 * random values. No state is kept between calls.
 */
package symantec.itools.vcafe.godzilla;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.net.URL;
import java.util.Vector;

public class SpriteUtils
{

  public SpriteUtils() { ; }

  /**
   * Takes atan of dy/dx in degrees, adds 180 when the end lies left of the start, then wraps
   * negatives into 0 to 360. For sp (0,0) and ep (10,10): adjacent -10, opposite 10, atan gives
   * -45, and the result is 315.
   */
  protected static double calcAngle(Point sp, Point ep) {
      double angle = 0;
      double adjacent, opposite, tangent;

              adjacent = sp.x - ep.x;
              opposite = ep.y - sp.y;
              tangent =  Math.atan(opposite/adjacent) * 180/Math.PI;
              angle = 0;
              angle += tangent;
      if (ep.x < sp.x)
        angle += 180;
      if (angle < 0)
        angle += 360;


      return angle;
  }

  /**
   * The range is inclusive: both 0.0 and 1.0 pass.
   */
  public static void checkValidPercent(double percent) throws IllegalArgumentException
  {
    if ((percent > 1.0) || (percent < 0.0))
    {
      Double d = new Double(percent);
      throw new IllegalArgumentException("percent must be between zero and 1" +
                                         " (percent: " + percent + ").");
    }
  }

  /**
   * Grabs only the overlap of the two rectangles from each image, using offsets local to each
   * image. For rect1 (10,10,20,20) and rect2 (20,15,20,20), the overlap is (20,15,10,15); mask1
   * becomes (10,5,10,15) and mask2 becomes (0,0,10,15). If pixels cannot be grabbed, the sprites
   * are treated as colliding.
   */
  public static boolean detailedHitTest(Sprite sprite1,
                                        Sprite sprite2,
                                        Rectangle rect1,
                                        Rectangle rect2,
                                        Image image1,
                                        Image image2)
  {
    //get the ineractions rectangle
    Rectangle  ir = rect1.intersection(rect2);
    int h = ir.height;
    int w = ir.width;
    int size = h * w;
    //cater for offsets of the rectanges interactions
    Rectangle  mask1 = new Rectangle(ir.x - rect1.x, ir.y - rect1.y, w, h);
    Rectangle mask2 = new Rectangle(ir.x - rect2.x, ir.y - rect2.y, w, h);
    int[] data1 = new int[size];
    int[] data2 = new int[size];
    //get the appropriate sections of the images
    if (!getPixels(data1, image1, mask1))
    {
      return true;
    }
    else
    if (!getPixels(data2, image2, mask2))
    {
      return true;
    }
    //compare the alpha of every third pixel in each direction
     for (int i = 0; i < h; i+=3)
     {
        for (int j = 0; j < w; j+=3)
        {
            // The buffers are row-major with a row width of w, matching the scansize given in
            // getPixels; the top byte of each packed pixel is alpha.
            int alpha1 = (data1[i * w + j] >> 24) & 0xff;
            int alpha2 = (data2[i * w + j] >> 24) & 0xff;

// collide if both sprite pixels are not transparent
            if ((alpha1 != 0) && (alpha2 != 0))
            {
                  return true;
            }
        }
     }
    return false;
  }

  //fade from source to target by 'percent'%
  public static Color fade(Color source, Color target, double percent) throws IllegalArgumentException
  {
    // Percent 0 gives the source and 1 gives the target; for red, source 200, target 100 and
    // percent 0.25 give 100 + (int)(100 * 0.75) = 175.
    checkValidPercent(percent);
    int sourceRed = source.getRed();
    int sourceGreen = source.getGreen();
    int sourceBlue = source.getBlue();
    int targetRed = target.getRed();
    int targetGreen = target.getGreen();
    int targetBlue = target.getBlue();
    int red, green, blue;

    if (sourceRed > targetRed)
    {
      red = targetRed + (int)((sourceRed - targetRed) * (1.0 - percent));
    }
    else
    {
      red = targetRed - (int)((targetRed - sourceRed) * (1.0 - percent));
    }
    if (sourceGreen > targetRed)
    {
        green = targetGreen + (int)((sourceGreen - targetGreen) * (1.0 - percent));
    }
    else
    {
        green = targetGreen - (int)((targetGreen - sourceGreen) * (1.0 - percent));
    }
    if (sourceBlue > targetBlue)
    {
      blue = targetBlue + (int)((sourceBlue - targetBlue) * (1.0 - percent));
    }
    else
    {
      blue = targetBlue - (int)((targetBlue - sourceBlue) * (1.0 - percent));
    }
    Color color = new Color(red, green, blue);
    return color;
  }
  /**
   * Always walks left to right from the smaller x, reversing the list at the end if the caller
   * went right to left. xIncrement must be positive for the loop to advance. The linear term is
   * solved so that at i = xa the curve returns exactly to ep.y: xa*xb + xa*xa*a1 equals sp.y -
   * ep.y. The last point lands on ep only when xa is a multiple of xIncrement.
   */
  public static Vector getParabola(Point startPoint,
                                   Point endPoint,
                                           double velocity,
                                           double acceleration,
                                   int xIncrement)
    {
      int x1, y1;
      double xa, xb;
      Point sp = null;
      Point ep = null;
      Vector v1 = null;
      int xpos, ypos;

      if (startPoint.x > endPoint.x)
      {
         sp = new Point(endPoint);
         ep = new Point(startPoint);
      }
      else
      {
         sp = new Point(startPoint);
         ep = new Point(endPoint);
      }

      v1 = new Vector();

      /*
       * y = sp.y - (b * x + a * x^2), with x measured from sp.x
       */
      xa = Math.abs(sp.x - ep.x)/1;
      xpos = 0;
      xb = sp.y - ep.y;

      double alt = xa * acceleration;
      xb=  ((xb/xa) - (alt/(2*Math.pow(velocity,2))));

      double a1 = acceleration/(2*Math.pow(velocity,2));

      for (int i = 0; i <= xa; i+=xIncrement)
      {
        // The int cast truncates before the sign flip, and screen y grows downward, so a positive
        // value here lifts the point.
        int y = (int)(i *xb  + Math.pow(i, 2) * a1)*-1;
        y+= sp.y;
        x1 = i + sp.x;

        Point p = new Point(x1, y);
        v1.addElement(p);
      }

      //flip reversed paths
      if (startPoint.x > endPoint.x)
      {
         Vector v2 = null;
         int size = v1.size();
         v2 = new Vector(size);
         for (int i = size-1; i >=0; i--)
         {
            v2.addElement(v1.elementAt(i));
         }
         return v2;
      }
      else
         return v1;

    }
  /**
   * Copies the masked area into data starting at offset 0 with a scansize of the mask width, so
   * data must hold at least width times height ints. It returns false on an interrupt or when the
   * ABORT status bit is set.
   */
  public static boolean getPixels(int [] data, Image img, Rectangle mask)
  {
     //grab the pixels of the masked area into the buffer
     PixelGrabber grabber = new PixelGrabber(img, mask.x, mask.y, mask.width, mask.height, data, 0, mask.width);
     try {   grabber.grabPixels();  }
     catch (InterruptedException e)
         {
       System.err.println("interrupted waiting for pixels!");
       return false;
         }
     if ((grabber.getStatus() & ImageObserver.ABORT) != 0)
         {
       System.err.println("image fetch aborted or errored");
       return false;
         }
        return true;
   }
  /**
   * Resolves the name relative to the class of obj. Any failure, such as a missing resource or
   * content that is not an ImageProducer, yields null.
   */
  public static Image loadImage(Object obj, String strImgFileName)
  {
    URL urlImgFileName;
    Image imgToReturn;
    try
    {
        urlImgFileName = obj.getClass().getResource(strImgFileName);
         imgToReturn = Toolkit.getDefaultToolkit().createImage((ImageProducer)urlImgFileName.getContent());
         return imgToReturn;
    }
   catch (Exception e)
   {
      return null;
   }

   }
  /**
   * Math.random is in [0,1), so a probability of 1.0 always returns true, and 0.0 returns true
   * only on an exact 0 draw.
   */
  public static boolean randomEvent(double probabilityOfTrue)
  {
    if ((probabilityOfTrue > 1.0) || (probabilityOfTrue < 0.0))
    {
       throw new IllegalArgumentException("Must be between zero and one inclusive (" + probabilityOfTrue + ").");
    }
    else if (!(probabilityOfTrue >= Math.random()))
       return false;
    else
       return true;
   }

   /**
    * Both ends are inclusive: start 3 and end 5 give 3 plus (int)(r * 3), which is one of 3, 4 or
    * 5.
    */
   public static int rangedRandom(int start, int end)
   {
      if (start > end)
      {
         throw new IllegalArgumentException("min (" + start + ") must be less than max (" + end + ").");
      }
      else
      {
         return start + (int)(Math.random() * (end - start + 1));
      }
   }

   public static double rangedRandomNumber() {
       return 1.0;
   }
}

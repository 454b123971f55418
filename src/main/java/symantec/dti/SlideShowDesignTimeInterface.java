/*
 * Adapts a SlideShow component for design time. CreateComponent stores a new SlideShow in
 * m_Component, and GetPropertyList adds one property, id kPropURL, to the inherited list. Reading
 * that property joins the image URLs into newline-terminated text. Writing it uses only the text
 * before the first newline as the first image. All other ids go to the superclass.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.Vector;

import symantec.itools.multimedia.SlideShow;

public class SlideShowDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
  public static final int kPropURL = 1;

//Constructor
  public SlideShowDesignTimeInterface()
  {
    super(null, "symantec.itools.multimedia.SlideShow");
  }

  public Component CreateComponent(String s, Container container1, Point point, Dimension dimension, int i, String s1)
  {
    m_Component = new SlideShow();
    return super.CreateComponent(s, container1, point, dimension, i, s1);
  }

  public String GetCodeTemplate()
  {
        String TODO = "";

        return TODO;
  }

  public Object GetProperty(int i)
  {
    switch(i)
    {
    case kPropURL:
      SlideShow slideshow = (SlideShow)m_Component;
      String s = new String();
      // Each URL is followed by a newline, so two images give "a\nb\n" and no images give an empty
      // string.
      for(int j = 0; j < slideshow.getNumberOfImages(); j++)
        s = (new StringBuffer(String.valueOf(s))).append(slideshow.getURL(j).toString()).toString() + "\n";
      return s;
    }
    return super.GetProperty(i);
  }

  public Vector GetPropertyList()
  {
    Vector vector1 = super.GetPropertyList();
    vector1.addElement(new PropInfoString("url", "URL", kPropURL, false, "Label"));
    return vector1;
  }

  public void SetProperty(int i, Object obj) throws SkipPaintException
  {
    switch(i)
    {
    case kPropURL:
      if(obj == null)
        break;
      String s = (String)obj;
      int j = s.indexOf('\n');
      // Only the text before the first newline is parsed, and a malformed URL is ignored, leaving
      // the first image as it was. Text with no newline at all, even a single URL, clears the
      // first image with null.
      if(j != -1)
        try
        {
          ((SlideShow)m_Component).setFirstImage(new URL(s.substring(0, j)));
        } catch(Exception _ex) {}
      else
      {
        ((SlideShow)m_Component).setFirstImage(null);
      }
      break;

    default:
      super.SetProperty(i, obj);
      break;
    }
  }
}

package symantec.dti;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * This is the main class for the scrolling names demo.
 */

public class StarMain extends Frame {
  boolean fComponentsAdjusted = false;

  public StarMain()
  {
    setLayout(null);
    setVisible(false);
    // The frame is 400 by 300 plus its insets. addNotify later grows it by the insets again,
    // measured once the peer exists.
    setSize(insets().left + insets().right + 400, insets().top + insets().bottom + 300);
    setTitle("A Simple Frame");
    addWindowListener(new SymWindow(this));

    // $[1] Create the Window placeholder
    Window window = new Window(this);
    // $[2] Size the Window placeholder, then move it
    // near the middle of the screen
    window.setSize(320, 240);
    Dimension d = getToolkit().getScreenSize();
    // The offset uses half the window size, 160 and 120. On a 1024 by 768 screen this puts the
    // window's corner at (432, 324).
    window.move((d.width - (160)) / 2,
                (d.height - (120)) / 2);
    // With CardLayout the single card fills the whole window.
    window.setLayout(new CardLayout());

    // $[3] Create the ScrollingNames component
    String[] aNames = {"Symantec", "Visual Cafe", "Brought to you by..",
      "Avery Quill", "Blake Fenwick", "Casey Morrow", "Dana Holloway", "Elliot Vance",
      "Finley Granger", "Gale Sutter", "Harper Wolcott",
      "Indigo Larkin", "Jordan Pell", "Kendall Ashby", "Logan Thorne", "Morgan Keel",
      "Nico Brandt", "Oakley Rhodes", "Parker Lindqvist", "Quincy Harlow", "Reese Calder",
      "Sage Whitlock", "Taylor Brenner", "Umber Castell", "Val Merriman", "Wren Ostrander",
      "Xander Pike", "Yael Corwin", "Zion Hargrove", "Arden Locke", "Brook Tanner",
      "Cameron Vail", "Drew Halsey", "Emery Stroud", "Flynn Radcliffe", "Gray Winslow", "Hollis Beckett",
      "Ira Stanton", "Jules Marlow", "Kit Ramsey", "Lane Prescott", "Marlo Kingsley",
      "And All the SO's ", "that allowed us to ", "spend soo much ",
      "time at work!"
    };
    ScrollingNames n1 = new ScrollingNames();
    n1.setNames(aNames);
    // The image is looked up next to this class. getResource gives null if stars.gif is not found
    // there.
    URL pURL = this.getClass().getResource("stars.gif");
    n1.setBackgroundImageURL(pURL);

    // $[4] Add the ScrollingNames component to the Window
    window.add("card1", n1);
    // $[5] Show the Window and start the ScrollingNames component
    window.show();
    // The names start scrolling only after the window has been shown.
    n1.start();
  }

  /**
   * The string argument is ignored.
   */
  public StarMain(String s) {
    this();
  }

  void Frame1_WindowClosing(WindowEvent event)
  {
    dispose();
  }

  /**
   * Under the null layout, this shifts each child down and right by the insets so positions count
   * from inside the border.
   */
  public void addNotify()
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    super.addNotify();

    // The flag keeps the adjustment to a single pass if addNotify runs again.
    if (fComponentsAdjusted)
        return;

    // Adjust components according to the insets
    setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  // Keeps the frame itself from being shown.
  public synchronized void show() {}


  public static void main(String args[])
  {
    // show() is empty, so only the placeholder window from the constructor becomes visible.
    new StarMain();
  }

  static class SymWindow extends WindowAdapter {
    private StarMain frame;
    SymWindow(StarMain adaptee) {
      frame = adaptee;
      this.frame = adaptee;
    }
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // Only closing events from this frame dispose it.
      if (object == frame)
        frame.Frame1_WindowClosing(event);
    }
  }
}

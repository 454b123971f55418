/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * native of JWEmbeddedFrame (convention in vcafehost/Jni.java). The frame is
 * a plain top-level frame that dispatches its own light-weight events, so the
 * host has nothing to hook; it notes the frame as one of the IDE's windows.
 * While a frame's popup hack is on (the Menu Designer opening a menu), a
 * popup opens light-weight in its invoker's root pane, beneath the glass
 * pane, as in the IDE; other popups are Swing's.
 */
package symantec.itools.vcafe.plugin;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JLayeredPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import vcafehost.Views;

class JWEmbeddedFrameHost
{
	static
	{
		PopupFactory.setSharedInstance(new PopupFactory()
		{
			public Popup getPopup(Component owner, final Component contents, int x, int y)
			{
				Component root = SwingUtilities.getRoot(owner);
				if (!(root instanceof JWEmbeddedFrame) || !((JWEmbeddedFrame) root).isPopupHack())
					return super.getPopup(owner, contents, x, y);
				final JLayeredPane pane = SwingUtilities.getRootPane(owner).getLayeredPane();
				Point p = new Point(x, y);
				SwingUtilities.convertPointFromScreen(p, pane);
				contents.setBounds(p.x, p.y, contents.getPreferredSize().width, contents.getPreferredSize().height);
				return new Popup()
				{
					public void show()
					{
						pane.add(contents, JLayeredPane.POPUP_LAYER, 0);
					}

					public void hide()
					{
						pane.remove(contents);
						pane.repaint(contents.getBounds());
					}
				};
			}
		});
	}

	static void nCreateLightWeightDispatcher(JWEmbeddedFrame self)
	{
		Views.embedded.addElement(self);
	}
}

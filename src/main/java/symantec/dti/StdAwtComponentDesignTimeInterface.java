/*
 * Adapts one AWT component to a visual designer's property, event and method protocol, where each
 * editable property is addressed by a negative integer id. GetPropertyList describes the
 * properties, and GetProperty and SetProperty read and write them on m_Component. Colour and font
 * setters push their values down to children that have none of their own. Layout-specific settings
 * are routed by the parent's layout manager: BorderLayout placement, GridBagLayout constraints,
 * and CardLayout card names and paging. Subclasses must create m_Component in CreateComponent
 * before the property, method or card calls, since those dereference it.
 */
package symantec.dti;

import java.awt.*;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.dti.ControlDesignTimeInterface;
import symantec.dti.EventInfo;
import symantec.dti.EventParamInfo;
import symantec.dti.JBlenderReqQueue;
import symantec.dti.PropInfoBoolean;
import symantec.dti.PropInfoColor;
import symantec.dti.PropInfoDouble;
import symantec.dti.PropInfoInteger;
import symantec.dti.PropInfoString;
import symantec.dti.PropMethod;
import symantec.dti.SkipPaintException;
import symantec.itools.vcafe.beanhelp.SwingHelper;

public abstract class StdAwtComponentDesignTimeInterface implements ControlDesignTimeInterface
{
	/**
	 * Constraints kept locally when the parent has no GridBagLayout; they stay null until
	 * setGridBagProperty first needs them.
	 */
	public GridBagConstraints gbc;
	/**
	 * The designed component, set by the subclass's CreateComponent and read by the property
	 * accessors here.
	 */
	protected Component m_Component;
	/**
	 * Flags reported by GetProperty; setting one to true clears the component's own value so it
	 * inherits from its parent, but setting it to false only records the flag.
	 */
	protected boolean useParentsFont = false;
	protected boolean useParentsForeground = false;
	protected boolean useParentsBackground = false;
	/**
	 * Reused by GetMethodList, which empties and refills it on each call, so a previously returned
	 * reference sees the new contents.
	 */
	protected Vector methodlist = new Vector();
	
	/**
	 * Forwards firePropertyChanged calls to listeners registered through
	 * addPropertyChangeListener.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Ids here are negative, which keeps them apart from the small positive ids the list subclass
	 * uses; each must be unique because GetProperty and SetProperty switch on them.
	 */
	private static final int kXPosition = -10;
	private static final int kYPosition = -11;

	private static final int kWidth = -12;
	private static final int kHeight = -13;

	private static final int kFont = -17;

	private static final int kForeground = -19;
	private static final int kBackground = -20;

	private static final int kFontName = -21;
	private static final int kFontSize = -22;
	private static final int kBold = -23;
	private static final int kItalic = -24;

	private static final int kUseParentsFont = -25;
	private static final int kUseParentsForeground = -26;
	private static final int kUseParentsBackground = -27;

	private static final int kPlace = -18;
	
	private static final int kUsePreferedSize = -42;
	
	
	private static final int kFontGroup = -43;
	private static final int kCardName = -44;


	// Counter from which the card method ids are handed out in GetMethodList
	private static int startingMethodIndex;


	// card layout support
	private static int kFirstCard;
	/**
	 * These ids are static and shared by all instances; each GetMethodList call that finds a card
	 * panel overwrites kNextCard and kPreviousCard with the next two counter values, starting from
	 * 0 and 1.
	 */
	private static int kNextCard;
	private static int kPreviousCard;
	private static int kLastCard;

	public abstract String GetCodeTemplate();

	public abstract Component CreateComponent(String areaName, Container parent, Point position, Dimension size, int index, String bordername);

	public Component GetComponent()
	{
		return m_Component;
	}

	/**
	 * Builds a new list on each call so subclasses can append their own events; each entry pairs a
	 * designer event name with the AWT Event id constant and the parameters a generated handler
	 * receives.
	 */
	public Vector GetEventList()
	{
		Vector eventlist = new Vector();

		// The six mouse events share this one parameter array: the event plus its x and y fields.
		EventParamInfo evt[] = {new EventParamInfo("java.awt.Event", null,	"evt", false),
								new EventParamInfo("int", "x", "x", false),
								new EventParamInfo("int", "y", "y", false)};
		eventlist.addElement(new EventInfo("MouseEnter", null, "Event.MOUSE_ENTER", evt));
		eventlist.addElement(new EventInfo("MouseExit", null, "Event.MOUSE_EXIT", evt));
		eventlist.addElement(new EventInfo("MouseMove", null, "Event.MOUSE_MOVE", evt));
		eventlist.addElement(new EventInfo("MouseDown", null, "Event.MOUSE_DOWN", evt));
		eventlist.addElement(new EventInfo("MouseDrag", null, "Event.MOUSE_DRAG", evt));
		eventlist.addElement(new EventInfo("MouseUp", null, "Event.MOUSE_UP", evt));

		EventParamInfo keyevt[] = {new EventParamInfo("java.awt.Event", null, "evt", false),
								   new EventParamInfo("int", "key", "key", false)};
		eventlist.addElement(new EventInfo("KeyDown", null, "Event.KEY_PRESS", keyevt));
		eventlist.addElement(new EventInfo("KeyUp", null, "Event.KEY_RELEASE", keyevt));

		EventParamInfo focusevt[] = {
			new EventParamInfo("java.awt.Event", null, "evt", false),
			new EventParamInfo("java.lang.Object", "arg",	"what", false)};
		eventlist.addElement(new EventInfo("GotFocus", null, "Event.GOT_FOCUS", focusevt));
		eventlist.addElement(new EventInfo("LostFocus", null, "Event.LOST_FOCUS", focusevt));

		return eventlist;
	}

	/**
	 * Offers Next Card and Previous Card only when getCardLayoutPanel finds a CardLayout container
	 * with more than one child; each such call draws two fresh ids from startingMethodIndex, so
	 * ids from an earlier call no longer match in InvokeMethod.
	 */
	public Vector GetMethodList()
	{
		methodlist.removeAllElements();
		Container cardPanel = getCardLayoutPanel();
		CardLayout cardLayout = null;
		if (cardPanel != null)
			cardLayout = (CardLayout) cardPanel.getLayout();
		if (cardLayout != null)
		{// contained component has Card Layout - manage it
			kNextCard = startingMethodIndex++;
			kPreviousCard = startingMethodIndex++;
			methodlist.addElement(new PropMethod("Next Car&d", kNextCard));
			methodlist.addElement(new PropMethod("Pre&vious Card", kPreviousCard));
		}
		return methodlist;
	}

	/**
	 * Answers only the font, the colours, the inherit flags and the GridBag padding; every other
	 * id, including position and size, returns null here.
	 */
	public Object GetProperty(int id)
	{
		switch (id)
		{
			case kFont:
			{
				return m_Component.getFont();
			}

			case kForeground:
			{
				return m_Component.getForeground();
			}

			case kBackground:
			{
				return m_Component.getBackground();
			}

			case kUseParentsFont:
			{
				return new Boolean(useParentsFont);
			}

			case kUseParentsForeground:
			{
				return new Boolean(useParentsForeground);
			}

			case kUseParentsBackground:
			{
				return new Boolean(useParentsBackground);
			}

			case kGBCIPadX:
			case kGBCIPadY:
			{
				// Padding is read from the constraints held by the parent's GridBagLayout; without
				// such a parent the local gbc is not consulted and null is returned.
				Container parent = m_Component.getParent();
				if (parent != null)
				{
					LayoutManager l = parent.getLayout();
					if (l instanceof GridBagLayout)
					{
						GridBagLayout gbl = (GridBagLayout) l;
						GridBagConstraints gbc2 = gbl.getConstraints(m_Component);
						if (id == kGBCIPadX)
							return new Integer(gbc2.ipadx);
						return new Integer(gbc2.ipady);
					}
				}
				return null;
			}

			default:
				return null;
		}
	}

	/**
	 * The last name given through SetProperty; it is stored even when setCardName then throws
	 * because the parent has no CardLayout.
	 */
	private String m_CardName;

	public String getCardName()
	{
		return m_CardName;
	}

	/**
	 * Builds the shared static descriptor list once and hands each caller a clone, so a subclass
	 * can append entries without altering the cache; the clone is shallow, so the descriptor
	 * objects themselves are shared.
	 */
	public Vector GetPropertyList()
	{
		if (props == null)
		{
			Vector pl = new Vector();

			pl.addElement(new PropInfoInteger("XPos", "x", kXPosition, false, 0));
			pl.addElement(new PropInfoInteger("YPos", "y", kYPosition, false, 0));

			pl.addElement(new PropInfoInteger("Width", "width", kWidth, false, 0));
			pl.addElement(new PropInfoInteger("Height", "height", kHeight, false, 0));

			pl.addElement(new PropInfoColor("Foreground color", "foreground", kForeground, false, new Color(0, 0, 0)));
			pl.addElement(new PropInfoColor("Background color", "background", kBackground, false, new Color(255, 255, 255)));

			pl.addElement(new PropInfoString("Font name", "fontName", kFontName, false, "Dialog"));
			pl.addElement(new PropInfoInteger("Font size", "fontSize", kFontSize, false, 10));
			pl.addElement(new PropInfoBoolean("Bold", "bold", kBold, false, false));
			pl.addElement(new PropInfoBoolean("Italic", "italic", kItalic, false, false));
			pl.addElement(new PropInfoBoolean("Use Parent's Font", "useParentsFont", kUseParentsFont, false, true));
			pl.addElement(new PropInfoBoolean("Use Parent's Foreground", "useParentsForeground", kUseParentsForeground, false, true));
			pl.addElement(new PropInfoBoolean("Use Parent's Background", "useParentsBackground", kUseParentsBackground, false, true));

			// Use Preferred Size, place and Font Group are write-only here, since GetProperty
			// returns null for them.
			pl.addElement(new PropInfoBoolean("Use Preferred Size", "usePreferredSize", kUsePreferedSize, false, false));
			pl.addElement(new PropInfoString("place", "place", kPlace, false, ""));
			pl.addElement(new PropInfoString("Font Group", "font", kFontGroup, false, ""));

			// Properties for GridBagLayout manager
			pl.addElement(new PropInfoInteger("GBCGridX", "GBCGridX", kGBCGridX, false, 0));
			pl.addElement(new PropInfoInteger("GBCGridY", "GBCGridY", kGBCGridY, false, 0));
			pl.addElement(new PropInfoInteger("GBCGridWidth", "GBCGridWidth", kGBCGridWidth, false, 0));
			pl.addElement(new PropInfoInteger("GBCGridHeight", "GBCGridHeight", kGBCGridHeight, false, 0));
			pl.addElement(new PropInfoDouble("GBCWeightX", "GBCWeightX", kGBCWeightX, false, 0.0));
			pl.addElement(new PropInfoDouble("GBCWeightY", "GBCWeightY", kGBCWeightY, false, 0.0));
			pl.addElement(new PropInfoInteger("GBCAnchor", "GBCAnchor", kGBCAnchor, false, 0));
			pl.addElement(new PropInfoInteger("GBCFill", "GBCFill", kGBCFill, false, 0));
			pl.addElement(new PropInfoInteger("GBCInsetTop", "GBCInsetTop", kGBCInsetTop, false, 0));
			pl.addElement(new PropInfoInteger("GBCInsetLeft", "GBCInsetLeft", kGBCInsetLeft, false, 0));
			pl.addElement(new PropInfoInteger("GBCInsetBottom", "GBCInsetBottom", kGBCInsetBottom, false, 0));
			pl.addElement(new PropInfoInteger("GBCInsetRight", "GBCInsetRight", kGBCInsetRight, false, 0));
			pl.addElement(new PropInfoInteger("GBCIPadX", "GBCIPadX", kGBCIPadX, false, 0));
			pl.addElement(new PropInfoInteger("GBCIPadY", "GBCIPadY", kGBCIPadY, false, 0));
			
			// Card name
			pl.addElement(new PropInfoString("CardName", "cardName", StdAwtComponentDesignTimeInterface.kCardName, false, ""));

			props = pl;
		}

		return (Vector) props.clone();
	}

	/**
	 * Pages the card panel found by getCardLayoutPanel; an id other than the current kNextCard or
	 * kPreviousCard, or a component with no such panel, does nothing.
	 */
	public void InvokeMethod(int id)
	{
		Container cardPanel = getCardLayoutPanel();
		CardLayout cardLayout = null;

		if (cardPanel != null)
			cardLayout = (CardLayout) cardPanel.getLayout();

		if (cardLayout != null)
		{	// this component has a card layout manage it
			if (id == kNextCard)
				cardLayout.next(cardPanel);
			else if (id == kPreviousCard)
			{
				cardLayout.previous(cardPanel);
			}
		}
	}

	/**
	 * Applies one designer edit to m_Component, casting o to the type that the descriptor for id
	 * declares. The card-name and GridBag paths throw SkipPaintException when the change cannot be
	 * shown in the current parent. Ids with no case are ignored.
	 */
	public void SetProperty(int id, Object o) throws SkipPaintException
	{
		switch (id)
		{
			case kFontGroup:
				SetFontGroup((String) o);
				break;

			case kUsePreferedSize:
			{
				Dimension d = m_Component.preferredSize();
				// Only true resizes the component to its preferred size; false leaves the current
				// size as it is.
				if (((Boolean) o).booleanValue())
					m_Component.resize(d.width, d.height);
			}
			break;

			case kCardName:
			{
				setCardName((String) o);
			}
			break;
			case kXPosition:
			{
				// Each geometry edit replaces one field of the current bounds and reshapes; for
				// bounds (10, 20, 100, 30) and XPos 50 the result is (50, 20, 100, 30).
				Rectangle r = m_Component.bounds();
				r.x = ((Integer) o).intValue();
				m_Component.reshape(r.x, r.y, r.width, r.height);
			}
			break;

			case kYPosition:
			{
				Rectangle r = m_Component.bounds();
				r.y = ((Integer) o).intValue();
				m_Component.reshape(r.x, r.y, r.width, r.height);
			}
			break;

			case kWidth:
			{
				Rectangle r = m_Component.bounds();
				r.width = ((Integer) o).intValue();
				m_Component.reshape(r.x, r.y, r.width, r.height);
			}
			break;

			case kHeight:
			{
				Rectangle r = m_Component.bounds();
				r.height = ((Integer) o).intValue();
				m_Component.reshape(r.x, r.y, r.width, r.height);
			}
			break;

			case kBackground:
			{
				// Skipped when the colour is unchanged, so the children are not walked and
				// invalidated again.
				if (!m_Component.getBackground().equals((Color) o))
				{
					setBackground(m_Component, (Color) o);
				}
			}

			break;

			case kForeground:
			{
				if (!m_Component.getForeground().equals((Color) o))
					setForeground(m_Component, (Color) o);
			}
			break;

			case kBold:
			{
				Font f = m_Component.getFont();
				// Clears the bold bit, then sets it again only if o is true; a BOLD|ITALIC font
				// given false keeps ITALIC alone, and the name and size carry over.
				setFont(m_Component, new Font(f.getName(), (f.getStyle() & ~Font.BOLD) | (((Boolean) o).booleanValue() ? Font.BOLD : 0), f.getSize()));
			}

			break;

			case kItalic:
			{
				Font f = m_Component.getFont();
				setFont(m_Component, new Font(f.getName(), (f.getStyle() & ~Font.ITALIC) | (((Boolean) o).booleanValue() ? Font.ITALIC : 0), f.getSize()));
			}

			break;

			case kFontSize:
			{
				Font f = m_Component.getFont();
				setFont(m_Component, new Font(f.getName(), f.getStyle(), ((Integer) o).intValue()));
			}

			break;

			case kFontName:
			{
				Font f = m_Component.getFont();
				setFont(m_Component, new Font((String) o, f.getStyle(), f.getSize()));
			}
			break;

			case kUseParentsFont:
			{
				useParentsFont = ((Boolean) o).booleanValue();
				// A null font makes the component inherit its parent's font; turning the flag off
				// does not restore a font.
				if (useParentsFont == true)
					m_Component.setFont(null);
			}
			break;

			case kUseParentsForeground:
			{
				useParentsForeground = ((Boolean) o).booleanValue();
				// A JInternalFrame keeps its own colour even when the flag is set.
				if (useParentsForeground == true
					&& !SwingHelper.isInstanceofJInternalFrame(m_Component))
				{
					m_Component.setForeground(null);
				}
			}
			break;

			case kUseParentsBackground:
			{
				useParentsBackground = ((Boolean) o).booleanValue();
				if (useParentsBackground == true
					&& !SwingHelper.isInstanceofJInternalFrame(m_Component))
				{
					m_Component.setBackground(null);
				}
			}
			break;

			case kGBCGridX:
			case kGBCGridY:
			case kGBCGridWidth:
			case kGBCGridHeight:
			case kGBCWeightX:
			case kGBCWeightY:
			case kGBCAnchor:
			case kGBCFill:
			case kGBCInsetTop:
			case kGBCInsetLeft:
			case kGBCInsetBottom:
			case kGBCInsetRight:
			case kGBCIPadX:
			case kGBCIPadY:
			{
				// All GridBag ids, including the two padding ids, go through setGridBagProperty,
				// which may throw SkipPaintException.
				setGridBagProperty(id, o);
				break;
			}

			case kPlace:
			{
				// Only a BorderLayout parent is handled: the component is removed and re-added
				// under the new region name, and an empty string is passed as null.
				Container p = m_Component.getParent();
				// if the parent of this container has a layout 
				if (p.getLayout() != null && p.getLayout() instanceof BorderLayout)
				{
					BorderLayout l = (BorderLayout) p.getLayout();
					String place = (String) o;
					//remove it
					l.removeLayoutComponent(m_Component);
					// place it in the parent container

					try
					{
						// An IllegalArgumentException for an unknown region name is swallowed,
						// after the component has already been removed from the layout.
						l.addLayoutComponent(m_Component, place.length() > 0 ? place: null);
					}
					catch (IllegalArgumentException ex) {}

					// Invalidating marks the component and its container chain for the next layout
					// pass.
					m_Component.invalidate();
					break;
				}
			}
		}
	}
	
	/**
	 * Listens for changes to properties of the object and passes on
	 * to any listeners of this design time interface.
	 *
	 * @param  listener  The listener object to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}
	/**
	 * Passes straight to PropertyChangeSupport, which sends nothing when oldValue and newValue are
	 * equal and non-null.
	 */
	public void firePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Checks the component itself first, then its parent. A ClassCastException when the component
	 * is not a Container, or a failure on a null parent, is caught, so the method returns null
	 * instead.
	 */
	private Container getCardLayoutPanel()
	{
		Container retVal = null;
		try
		{
			retVal = getCardLayoutPanel2((Container) m_Component);
		}
		catch (Exception exc)
		{}
		try
		{
			if (retVal == null)
			{
				retVal = getCardLayoutPanel2(m_Component.getParent());
			}
		}
		catch (Exception exc)
		{}
		return retVal;
	}

	private Container getCardLayoutPanel2(Container c)
	{
		LayoutManager l = c.getLayout();
		if (l != null && l instanceof CardLayout)
		{
			// A card container with fewer than two children is not treated as a card panel, so no
			// paging is offered for it.
			if (c.countComponents() > 1)
				return c;
		}
		return null;
	}

	/**
	 * Mouse clicks on the component are not handled here; always returns false.
	 */
	public boolean mouseClick(int x, int y)
	{
		return false;
	}
	/**
	 * Removes a PropertyChangeListener from the listener list. This
	 * removes a PropertyChangeListener that was registered for all properties.
	 *
	 * @param listener  The PropertyChangeListener to be removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}
	/**
	 * Containers and canvases are repainted normally; any other component is hidden and shown
	 * again to force a redraw.
	 */
	public void repaintComponent(Component c)
	{
		if(!((c instanceof Canvas) || (c instanceof Container)))
		{
			// force a repaint by hiding and showing again
			c.hide();
			c.show();
		}
		else
			c.repaint();
	}//repaintComponent


	/**
	 * Sets the colour on c, then, for each child without its own background, recurses and clears
	 * that child's value back to null, so the child inherits from c and its descendants are
	 * handled the same way. Children with an explicit background, and their subtrees, are left
	 * alone. Any exception is swallowed.
	 */
	private void setBackground(Component c, Color col)
	{
		try
		{
			c.setBackground(col);
			if (c instanceof Container)
			{
				Component[] list = ((Container) c).getComponents();
				for (int i = 0; i < list.length; i++)
				{
					if (!list[i].isBackgroundSet())
					{
						setBackground(list[i], col);
						list[i].setBackground(null);
						list[i].invalidate();
					}
				}
			}
		}
		catch (Exception ex) {}
	}//setBackground

	/**
	 * Re-registers the component under cardName in its parent's CardLayout. It then finds the
	 * nearest ancestor whose design-time interface is a StdAwtPanelDesignTimeInterface and, if
	 * that panel has a selected card name, shows that card through this layout. A parent without
	 * CardLayout throws SkipPaintException.
	 */
	void setCardName(String cardName) throws SkipPaintException
	{
		m_CardName = cardName;
		// figure out if this component is
		// contained inside a layout pane
		// if so find the reminding key in the hash table
		// and replace it
		boolean cardNameAlreadyExists = false;
		
		Container parent = m_Component.getParent();
		if (parent.getLayout() instanceof CardLayout)
		{
			StdAwtPanelDesignTimeInterface parentDTI = null;
			CardLayout l = (CardLayout) parent.getLayout();
			// Removing first drops the old name mapping, so the component is registered only under
			// the new name.
			l.removeLayoutComponent(m_Component);
			if (cardNameAlreadyExists == false)
				l.addLayoutComponent(m_Component, cardName);
				
			

			// to find the design time interface for this component
			// walk up the containment hierarchy
			while (parent != null)
			{
				if (JBlenderReqQueue.getDTI(parent) instanceof StdAwtPanelDesignTimeInterface)
				{
					parentDTI = (StdAwtPanelDesignTimeInterface) JBlenderReqQueue.getDTI(parent);
					break;
				}
				parent = parent.getParent();
			}
			if(parentDTI != null)//if there is a layoutpanel in the system
				if(parentDTI.getSelectedCard() != null && parentDTI.getSelectedCard().length() > 0)
					l.show((Container) parentDTI.GetComponent(), parentDTI.getSelectedCard());
		}
		else
			throw new SkipPaintException();
	}//setCardName

	/**
	 * Same recursion as setBackground, keyed on isFontSet, so descendants without a font of their
	 * own inherit fnt from c.
	 */
	private void setFont(Component c, Font fnt)
	{
		try
		{
			c.setFont(fnt);
			if (c instanceof Container)
			{
				Component[] list = ((Container) c).getComponents();
				for (int i = 0; i < list.length; i++)
				{
					if (!list[i].isFontSet())
					{
						setFont(list[i], fnt);
						list[i].setFont(null);
						list[i].invalidate();
					}
				}
			}
		}
		catch (Exception ex) {}
	}//setFont

	/**
	 * Splits the string on brackets, commas and spaces: the first token is the name, the second
	 * the size, and any later Bold or Italic token, in any letter case, adds that style, so
	 * "[Dialog, 12, Bold]" gives Dialog, BOLD, 12. Fewer than two tokens throw
	 * NoSuchElementException and a non-numeric size throws NumberFormatException, both reaching
	 * the caller.
	 */
	void SetFontGroup(String str)
	{
		StringTokenizer tok = new StringTokenizer(str, "[], ");

		String fontName = tok.nextToken();
		String size = tok.nextToken();

		boolean bold = false;
		boolean italic = false;
		while (tok.hasMoreElements())
		{
			String nextTok = tok.nextToken();
			if (nextTok.equalsIgnoreCase("Bold"))
				bold = true;
			if (nextTok.equalsIgnoreCase("Italic"))
				italic = true;
		}
		int type = 0;
		if (bold)
			type |= Font.BOLD;
		if (italic)
			type |= Font.ITALIC;

		setFont(m_Component, new Font(fontName, type, new Integer(size).intValue()));
	}
	/**
	 * Same recursion as setBackground, keyed on isForegroundSet.
	 */
	private void setForeground(Component c, Color col)
	{
		try
		{
			c.setForeground(col);
			if (c instanceof Container)
			{
				Component[] list = ((Container) c).getComponents();
				for (int i = 0; i < list.length; i++)
				{
					if (!list[i].isForegroundSet())
					{
						setForeground(list[i], col);
						list[i].setForeground(null);
						list[i].invalidate();
					}
				}
			}
		}
		catch (Exception ex) {}
	}//setForeground

	/**
	 * Integer values feed the int fields, and any other value is cast to Double for the weights.
	 * With a GridBagLayout parent, the edit goes into the component's constraints, which are
	 * written back and the parent invalidated. Otherwise it goes into the local gbc, and
	 * SkipPaintException is thrown after the field is updated.
	 */
	public void setGridBagProperty(int id, Object o) throws SkipPaintException
	{
		int ival = 0;
		double dval = 0;
		if (o instanceof Integer)
			ival = ((Integer) o).intValue();
		else
			dval = ((Double) o).doubleValue();

		Container parent = m_Component.getParent();
		GridBagLayout gbl = null;
		GridBagConstraints c = null;

		boolean hasGBL =
			parent.getLayout() == null || !(parent.getLayout() instanceof GridBagLayout)
				? false : true;

		// if the parent of this container has a GridBagLayout manager
		// use its constraints for this component, otherwise
		// create or reuse the local GridBagConstraints object
		if (hasGBL)
		{
			gbl = (GridBagLayout) parent.getLayout();
			// getConstraints returns a copy, so the edit has no effect until setConstraints is
			// called below.
			c = gbl.getConstraints(m_Component);
		}
		else
		{
			if (gbc == null)
				gbc = new GridBagConstraints();
			c = gbc;
		}

		// process the property settings
		switch (id)
		{
			case kGBCGridX:
				c.gridx = ival;
				break;
			case kGBCGridY:
				c.gridy = ival;
				break;
			case kGBCGridWidth:
				c.gridwidth = ival;
				break;
			case kGBCGridHeight:
				c.gridheight = ival;
				break;
			case kGBCWeightX:
				c.weightx = dval;
				break;
			case kGBCWeightY:
				c.weighty = dval;
				break;
			case kGBCAnchor:
				c.anchor = ival;
				break;
			case kGBCFill:
				c.fill = ival;
				break;
			case kGBCInsetTop:
				c.insets.top = ival;
				break;
			case kGBCInsetLeft:
				c.insets.left = ival;
				break;
			case kGBCInsetBottom:
				c.insets.bottom = ival;
				break;
			case kGBCInsetRight:
				c.insets.right = ival;
				break;
			case kGBCIPadX:
				c.ipadx = ival;
				if (!hasGBL)
					c.ipadx -= m_Component.getPreferredSize().width;
				break;
			case kGBCIPadY:
				c.ipady = ival;
				if (!hasGBL)
					c.ipady -= m_Component.getPreferredSize().height;
				break;
		}

		// if the parent container has a GridBagLayout manager,
		// apply the changes made to the GridBagConstraints object
		// and invalidate the container,
		// otherwise skip the repaint
		if (hasGBL)
		{
			gbl.setConstraints(m_Component, c);
			parent.invalidate();
		}
		else
		{
			throw new SkipPaintException();
		}
	}//setGridBagProperty


	// GridBagConstraints property ids
	private static final int kGBCGridX = -28;
	private static final int kGBCGridY = -29;
	private static final int kGBCGridWidth = -30;
	private static final int kGBCGridHeight = -31;
	private static final int kGBCWeightX = -32;
	private static final int kGBCWeightY = -33;
	private static final int kGBCAnchor = -34;
	private static final int kGBCFill = -35;
	private static final int kGBCInsetTop = -36;
	private static final int kGBCInsetLeft = -37;
	private static final int kGBCInsetBottom = -38;
	private static final int kGBCInsetRight = -39;
	private static final int kGBCIPadX = -40;
	private static final int kGBCIPadY = -41;
	// cached property list, cloned for each caller
	static Vector props = null;
}

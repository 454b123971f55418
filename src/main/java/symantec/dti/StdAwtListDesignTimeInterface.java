/*
 * Designs an AWT List by extending the base design-time interface with multiple selection, a row
 * count and an item list, plus List action and selection events. Its three property ids are small
 * positive numbers, so they cannot clash with the base class's negative ids, and every id it does
 * not handle is passed up to the base class.
 */
package symantec.dti;

import java.awt.*;

import java.util.Vector;

import symantec.dti.EventInfo;
import symantec.dti.EventParamInfo;
import symantec.dti.PropInfoBoolean;
import symantec.dti.PropInfoInteger;
import symantec.dti.PropInfoStringArray;
import symantec.dti.SkipPaintException;
import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;

public class StdAwtListDesignTimeInterface extends StdAwtComponentDesignTimeInterface
{
	/**
	 * Creates an empty single-selection list with the given bounds and adds it to the container
	 * that ContainerDelegateHelper resolves from parent. An idx of -1 appends, any other value
	 * inserts at that position, and a non-empty bordername is used as the add constraint.
	 */
	public Component CreateComponent(String areaName, Container parent, Point p, Dimension d, int idx, String bordername)
	{
		m_Component = new List(0, false);

		if (m_Component != null)
		{
			m_Component.setBounds(p.x, p.y, d.width, d.height);

			Container cont =(Container) ContainerDelegateHelper.getContainer(parent);
			if (idx == -1)
				if (bordername != null && bordername.length() > 0)
					cont.add(m_Component, bordername);
				else
					cont.add(m_Component);
			else
				if (bordername != null && bordername.length() > 0)
					cont.add(m_Component, bordername, idx);
				else
					cont.add(m_Component, idx);

		}
		return m_Component;
	}

	public String GetCodeTemplate()
	{
		// The %...% tokens are placeholders the designer fills with the control name, row count,
		// selection mode, bounds and colours.
		return "%Control% = new List(%rows%, %mulsel%);\n" +
			   "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
			   "%Control%.setForeground(%FgColor%);\n" +
			   "%Control%.setBackground(%BkColor%);\n";
	}

	public Vector GetEventList()
	{
		Vector eventlist = super.GetEventList();

		EventParamInfo evt[] = {new EventParamInfo("java.awt.Event", null, "evt", false),
								new EventParamInfo("java.lang.String", "arg", "item", true)};
		// Action carries the item text as a String, while select and deselect carry the item index
		// as an Integer.
		eventlist.addElement(new EventInfo("Action", null, "Event.ACTION_EVENT", evt));

		EventParamInfo evts[] = {new EventParamInfo("java.awt.Event", null, "evt", false),
								 new EventParamInfo("java.lang.Integer", "arg", "item", true)};
		eventlist.addElement(new EventInfo("ItemSelect", null, "Event.LIST_SELECT", evts));
		eventlist.addElement(new EventInfo("ItemDeselect", null, "Event.LIST_DESELECT", evts));

		return eventlist;
	}

	public Object GetProperty(int id)
	{
		List list = (List) m_Component;
		switch (id)
		{
			case kPropMulSel:
				return new Boolean(list.allowsMultipleSelections());

			case kPropRows:
				return new Integer(m_rows);

			default:
				return super.GetProperty(id);
		}
	}

	public Vector GetPropertyList()
	{
		Vector proplist = super.GetPropertyList();

		proplist.addElement(new PropInfoBoolean("Multiple selection", "mulsel", kPropMulSel, false, false));
		proplist.addElement(new PropInfoInteger("Number of rows", "visrows", kPropRows, false, 0));
		proplist.addElement(new PropInfoStringArray("Items", "items", kPropItems, false, ""));
		return proplist;
	}

	public void SetProperty(int id, Object o) throws SkipPaintException
	{
		List list = (List) m_Component;
		switch (id)
		{
			case  kPropMulSel:
			{
				list.setMultipleSelections(((Boolean) o).booleanValue());
			}
			break;

			case kPropRows:
			{
				// The row count is only stored and the list invalidated; the List's own row
				// setting is not changed here, and GetProperty reports the stored value.
				m_rows = ((Integer) o).intValue();
				list.invalidate();
			}
			break;

			case kPropItems:
			{
				String[] items = (String[]) o;

				// Replaces all items: the list is cleared, then each array entry is added in
				// order, duplicates included.
				list.clear();
				for (int i = 0; i < items.length; i++) list.addItem(items[i]);

			}
			break;

			default:
			{
				super.SetProperty(id, o);
			}
		}
	}

	private final static int kPropMulSel = 1;
	private final static int kPropRows = kPropMulSel + 1;
	private final static int kPropItems = kPropRows + 1;
	private int m_rows;
}

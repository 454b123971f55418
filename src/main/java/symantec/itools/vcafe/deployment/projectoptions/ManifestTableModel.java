/*
 * Adapts an EntriesAttribute to a five-column table model: inclusion, file name with extension,
 * package, and the Java-Bean and Design-Time-Only manifest flags. The constructor fills a row list
 * with the included entries, then the excluded ones. Later edits that move an entry between the
 * attribute's lists leave this row order unchanged. Reads and writes go straight to the row
 * entries and to the attribute's manifest, with no separate save step here.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.table.AbstractTableModel;
import com.lanretro.itools.lang.JavaName;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.deployment.util.Attributes;
import symantec.itools.vcafe.deployment.util.ProjectEntriesEntry;

public class ManifestTableModel extends AbstractTableModel
{
	static ResourceBundle manifestTableModelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.ManifestTableModelBundle");
	/**
	 * Indexed by column; JTable renders the Boolean columns as check boxes.
	 */
	private static final Class COLUMN_TYPES[] = {
		Boolean.class, String.class, String.class, Boolean.class, Boolean.class
	};
	/**
	 * Filled from ManifestTableModelBundle by the static block below, in the same order as
	 * COLUMN_TYPES.
	 */
	private static String COLUMN_NAMES[] = new String[5];
	/**
	 * Column indices, in the order of COLUMN_TYPES and COLUMN_NAMES.
	 */
	private static final int INCLUDED_COL = 0;
	private static final int NAME_COL = 1;
	private static final int PACKAGE_COL = 2;
	private static final int JAVA_BEAN_COL = 3;
	private static final int DESIGN_TIME_COL = 4;
	/**
	 * Rows in display order: included entries first, then excluded ones, as captured at
	 * construction.
	 */
	private Vector entries;
	private EntriesAttribute entriesAttribute;

	static 
	{
		COLUMN_NAMES[0] = manifestTableModelBundle.getString("Included");
		COLUMN_NAMES[1] = manifestTableModelBundle.getString("Name");
		COLUMN_NAMES[2] = manifestTableModelBundle.getString("Package");
		COLUMN_NAMES[3] = manifestTableModelBundle.getString("Java_Bean");
		COLUMN_NAMES[4] = manifestTableModelBundle.getString("Design_Time_Only");
	}
	

	public ManifestTableModel(EntriesAttribute entriesAttribute)
	{
		entries = new Vector();
		this.entriesAttribute = entriesAttribute;
		// included entries first, then the excluded ones
		Enumeration enumeration = this.entriesAttribute.getIncludedEntries().elements();
		for(; enumeration.hasMoreElements(); entries.addElement((ProjectEntriesEntry)enumeration.nextElement())) { }
		enumeration = this.entriesAttribute.getExcludedEntries().elements();
		for(; enumeration.hasMoreElements(); entries.addElement((ProjectEntriesEntry)enumeration.nextElement())) { }
	}
	

	public Class getColumnClass(int col)
	{
		return COLUMN_TYPES[col];
	}
	

	public int getColumnCount()
	{
		return COLUMN_TYPES.length;
	}
	

	public String getColumnName(int col)
	{
		return COLUMN_NAMES[col];
	}
	
	public int getRowCount()
	{
		return entries.size();
	}
	

	public Object getValueAt(int row, int col)
	{
		Object obj = "";
		ProjectEntriesEntry entry = (ProjectEntriesEntry)entries.elementAt(row);
		JavaName name = entry.getName();
		switch(col)
		{
		case 0:
			obj = entry.isIncluded();
			break;

		case 1:
			// The name column joins base name and extension with a dot, e.g. "Foo" and "class"
			// give "Foo.class".
			obj = new StringBuffer(String.valueOf(name.getName()));
			obj = ((StringBuffer) (obj)).append('.');
			obj = ((StringBuffer) (obj)).append(name.getExtension());
			obj = obj.toString();
			break;

		case 2:
			obj = name.getPackage();
			break;

		case 3:
			// A missing manifest section or a missing attribute both read as false; Boolean's
			// string constructor yields true only for "true" in any letter case, so the stored
			// "True" reads as true.
			Attributes attr = entriesAttribute.getManifest().getAttributes(name.getFullName());
			String str;
			if(attr != null)
				str = attr.getValue("Java-Bean");
			else
				str = "False";
			obj = new Boolean(str == null ? "False" : str);
			break;

		case 4:
			Attributes attr2 = entriesAttribute.getManifest().getAttributes(name.getFullName());
			String str2;
			if(attr2 != null)
				str2 = attr2.getValue("Design-Time-Only");
			else
				str2 = "False";
			obj = new Boolean(str2 == null ? "False" : str2);
			break;
		}
		return obj;
	}

	/**
	 * Only name and package are read-only here; setValueAt applies the stricter per-entry checks
	 * and silently drops edits they reject.
	 */
	public boolean isCellEditable(int row, int col)
	{
		if(col == 1 || col == 2)
			return false;
		else
			return true;
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		// Edits are dropped for entries that aren't editable and, for flag columns, for excluded
		// entries; the Included column, checked last, is accepted for every entry.
		boolean editable = true;
		ProjectEntriesEntry entry = (ProjectEntriesEntry)entries.elementAt(row);
		if(entry.isEditable() == false)
			editable = false;
		if(col != 0 && entry.isIncluded().equals(Boolean.FALSE))
			editable = false;
		if(col == 1 || col == 2)
			editable = false;
		else
		if(col == 0)
			editable = true;
		if(!editable)
			return;
		JavaName name = entry.getName();
		String fullName = name.getFullName();
		switch(col)
		{
		case 0:
			// Moves the entry between the attribute's lists by full name; this model's row list is
			// untouched, so the row keeps its position.
			entry.setIncluded((Boolean)value);
			if(entry.isIncluded().equals(Boolean.TRUE))
				entriesAttribute.moveToIncludeList(fullName);
			else
				entriesAttribute.moveToExcludeList(fullName);
			break;

		case 3:
			// Only .class entries take the Java-Bean flag; values are stored as "True" or "False",
			// and nothing is written when the entry has no manifest section.
			if(fullName.endsWith(".class"))
			{
				Attributes attr = entriesAttribute.getManifest().getAttributes(fullName);
				String boolVal = ((Boolean)value).booleanValue() ? "True" : "False";
				if(attr != null)
					attr.putValue("Java-Bean", boolVal);
			}
			break;

		case 4:
			// Same storage as the Java-Bean flag, but without the .class restriction.
			Attributes attr2 = entriesAttribute.getManifest().getAttributes(name.getFullName());
			String desTimeVal = ((Boolean)value).booleanValue() ? "True" : "False";
			if(attr2 != null)
				attr2.putValue("Design-Time-Only", desTimeVal);
			break;
		}
	}
}

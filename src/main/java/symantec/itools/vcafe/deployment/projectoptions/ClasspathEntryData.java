/*
 * One classpath table row holding an entry path and whether it is included; two rows are equal
 * when their names match ignoring case.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.io.Serializable;

class ClasspathEntryData implements Serializable
{
	public String name;
	public Boolean included;

ClasspathEntryData(String name, boolean included)
{
	this.name = name;
	this.included = new Boolean(included);
}

public boolean equals(Object object)
{
	if (object instanceof ClasspathEntryData)
		return name.equalsIgnoreCase( ((ClasspathEntryData)object).name );
	else
		return false;
}

public int hashCode()
{
	return name.hashCode();
}

}

package symantec.itools.vcafe.deployment.util;

import java.util.Iterator;
import com.lanretro.itools.lang.JavaName;
import com.lanretro.itools.lang.NotJavaNameException;

import java.io.Serializable;

/**
 * <p/>  Stores information about a prospective entry to be put into the
 * final archive.
 *
 */
public final class ProjectEntriesEntry implements Serializable
{
    /**
     * Null until setIncluded is called; the constructor does not set it.
     */
    private Boolean included;
    private JavaName name;
    /**
     * Set once, by the constructor.
     */
    private boolean inProject;
    /**
     * False until setEditable is called.
     */
    private boolean editable;
    private Attributes attributes;

    /**
     * Constructs the <code>ProjectEntriesEntry</code>.
     *
     * @param strName the name of the entry to create
     * @param bInProject specify whether the entry already exists in the project
     * @exception NotJavaNameException if the specified name is not a valid
     * <code>Java</code> package name
     */
    public ProjectEntriesEntry(String strName,
            boolean bInProject) throws NotJavaNameException
    {
        this.name = new JavaName(strName);

        this.inProject = bInProject;

        this.attributes = new Attributes();
    }

    /**
     * Returns the current <code>Attributes</code> for the entry,
     * see {@link Attributes Attributes}.
     *
     * @return the (current) attributes for the entry.
     */
    public Attributes getAttributes()
    {
        return this.attributes;
    }

    /**
     * Returns the name of the entry.
     *
     * @return the name of the entry
     * @see JavaName JavaName
     */
    public JavaName getName()
    {
        return this.name;
    }

    /**
     * <P> Returns <code>true</code> if the entry is allowed to be edited,
     * <code>false</code> otherwise.
     *
     * <P> A return value of <code>true</code> indicates that the
     * user has the option of including or excluding the entry from
     * the deployment archive.
     *
     * @return <code>true</code> if the entry is allowed to be edited,
     * <code>false</code> otherwise
     */
    public boolean isEditable()
    {
        return editable;
    }

    /**
     * Returns <code>true</code> if the specified entry is included in the
     * final deployment archive.
     *
     * @return <code>true</code> if the entry is included in the
     * deployment archive, <code>false</code> otherwise
     */
    public Boolean isIncluded()
    {
        return included;
    }

    /**
     * Merges the specified <code>Attributes</code> with the current
     * <code>Attributes</code> for this entry and returns the (new) attributes.
     *
     * @param toAdd the attributes to be merged
     * @return the new {@link Attributes Attributes} for this entry
     */
    public Attributes mergeAttributes(Attributes toAdd)
    {
        final String kDIGEST_ALGORITHMS = "Digest-Algorithms";

        final String kSHA_DIGEST = "SHA-Digest";

        final String kMD5_DIGEST = "MD5-Digest";

        // Existing attributes win: a key already present is never overwritten. Digest-Algorithms,
        // SHA-Digest and MD5-Digest are never copied, since they describe the entry's bytes in the
        // archive the attributes came from.
        for (Iterator e = toAdd.keySet().iterator(); e.hasNext();)
        {
            final Attributes.Name atName = (Attributes.Name)e.next();

            final String strName = atName.getName();

            if (!strName.equals(kDIGEST_ALGORITHMS)
                && !strName.equals(kSHA_DIGEST) && !strName.equals(kMD5_DIGEST))
            {
                if (!attributes.containsKey(atName))
                {
                    attributes.put(atName, toAdd.get(atName));
                }
            }
        }
        // The live attribute object is returned, not a copy.
        return this.attributes;
    }

    /**
     * Sets whether this entry is editable (should be presented to the user for
     * a decision whether it should be included in the final deployment archive).
     *
     * @param bEditable <code>true</code> if upon display the code should be
     * editable, <code>false</code> otherwise
     */
    public void setEditable(boolean bEditable)
    {
        this.editable = bEditable;
    }

    /**
     * Sets whether this entry should be included in the final deployment
     * archive.
     *
     * @param bInclude <code>true</code> if the entry should be included in the
     * deployment archive, <code>false</code> otherwise
     */
    public void setIncluded(Boolean bInclude)
    {
        this.included = bInclude;
    }

    /**
     * Sets the Java name of the entry.
     *
     * @param strNewName the name to be set for the entry
     */
    public void setName(String strNewName)
    {
        // Changes the name in place. A table keyed by the old full name, such as the calculator's
        // entries, is not rekeyed.
        name.setName(strNewName);
    }

    /**
     * Sets the specified package name for the entry.
     *
     * @param strNewPackage the package name to be set for the entry
     */
    public void setPackage(String strNewPackage)
    {
        name.setPackage(strNewPackage);
    }
}

/*
 * Holds one manifest section's raw lines, its name, its bean, dependency and design-time flags,
 * and its digest algorithms.
 */
package symantec.itools.vcafe.jarviewer;

public class ManifestEntry
{
    public String   m_name;
    public String[] m_block;
    public boolean  m_isBean;
    public boolean  m_isDepends;
    public boolean  m_isDesign;
    public String   m_digest_algo;

    public ManifestEntry ()
    {
        m_name = "nada";
        m_block = new String[1];
        m_isBean = false;
        m_isDepends = false;
        m_isDesign = false;
        m_digest_algo = "";
    }
}

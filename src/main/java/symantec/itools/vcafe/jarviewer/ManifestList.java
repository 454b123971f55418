package symantec.itools.vcafe.jarviewer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Splits a manifest into per-entry sections keyed by their Name value. The text before the first
 * Name line is kept as the header.
 */
public class ManifestList
{
	static String NAME           = "NAME";
	static String JAVA_BEAN      = "JAVA-BEAN";
	static String DEPENDS_ON     = "DEPENDS-ON";
	static String DIGEST_ALGO    = "DIGEST-ALGORITHMS";
	static String DESIGN_TIME    = "DESIGN-TIME";
	static String MANIFEST_MF    = "MANIFEST.MF";
	static String META_INF       = "META-INF";
	static String TRUE           = "TRUE";
	static String FALSE          = "FALSE";

    private Hashtable m_list;
    private Hashtable m_zip_list;// names from zip file
    private String    m_header;  // header of manifest file

    private Vector    m_no_matching_zip;
    public  Vector    m_parse_info;

    public ManifestList (Hashtable zipList)
    {
        m_list = new Hashtable ();
        m_zip_list = zipList;
        m_no_matching_zip = new Vector(0);
        m_header = "";
		m_parse_info = new Vector();
    }
    
    
    /**
     * Uses the first length lines of block. Keys are matched as prefixes of the trimmed,
     * upper-cased line. A new name is stored here, but an existing name is left for the caller to
     * replace.
     */
    public ManifestEntry createManifestEntry(String []  block,
                                             int         length)
    {
    	String   header;
    	String   value;
    	String   upper_header;
        ManifestEntry   me = new  ManifestEntry ();

	    me.m_block = new String [length];
        for (int index = 0; index < length; index++)
        {
            me.m_block[index] = block[index];
            header = block[index].trim();
            upper_header = header.toUpperCase(); 
            // check for name, java-bean, depends-on, design-time, digest algorithms
            if (upper_header.startsWith (NAME))
            {
                value = grabManifestValue (header);
                me.m_name = value;
                if (!m_list.containsKey (me.m_name))
                    m_list.put (me.m_name, me);
            }
            else if (upper_header.startsWith (JAVA_BEAN))
            {
                // look for TRUE after the :
                if (upper_header.indexOf( TRUE ) != -1)
                    me.m_isBean = true;
            }
            else if (upper_header.startsWith (DEPENDS_ON))
            {
                value = grabManifestValue (header);
                if (!value.equals (""))
                    me.m_isDepends = true;
            }
            else if (upper_header.startsWith (DESIGN_TIME))
            {
                if (upper_header.indexOf( TRUE ) != -1)
                    me.m_isDesign = true;
            }
            else if (upper_header.startsWith (DIGEST_ALGO))
            {
                value = grabManifestValue (header);
                if (!value.equals (""))
                    me.m_digest_algo = value;
            }
            // else anything else don't care
        }
        return me;
    }
    
    
    // get the header from the manifest file
    public String getHeader ()
    {
        return m_header;
    }

    // get the list of the manifest file information 
    public Hashtable getList ()
    {
    	return m_list;
    }

    // get the list of matching names in the zip file.
    public Hashtable getZipList ()
    {
        return m_zip_list;
        
    }

    // Even though delimited with ':', it could be spaces or tabs or
    //    some combination of those things.
    String grabManifestValue (String value) 
    {
        // Splits on colon, tab, CR and LF but not space, and returns the second token trimmed.
        // "Name: a/B.class" gives "a/B.class". A second colon cuts the value, so "Name: C:x" gives
        // "C". A line with no value gives "".
        StringTokenizer st = new StringTokenizer (value, ":\t\n\r");

        if (!st.hasMoreTokens()) return "";
        String tmp = st.nextToken();
        if (st.hasMoreTokens())
        {
            tmp = st.nextToken();
            tmp = tmp.trim();
        }
        else
        {
            tmp = "";
        }

        return tmp;
    }

    // parse in the manifest file from a BufferedReader
    public boolean parseManifest (BufferedReader is)
    {
        String    line = "";
        String    tag = "";
        ManifestEntry me;
        String [] mf_block = null;
        int       i = 0;
        // Each section may have at most 1024 lines. A longer one throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        int       max_block_length = 1024;

        m_list = new Hashtable ();
        mf_block = new String [max_block_length];

        me = new ManifestEntry ();

        try
        {
            boolean Done = false;
            while (!Done)
            {
                line = is.readLine();
                // manifest with no per-entry sections: only the header
                if (line == null)
                    return true;
                if (line.toUpperCase().startsWith(NAME))
                {
                    mf_block[i] = line;
                    Done = true;
                }
                else
                {
                    // Header lines are appended to m_header, keeping any earlier content.
                    m_header = m_header + line + "\n";
                }
            }

            while ((line = is.readLine()) != null)
            {   
				if (line.toUpperCase().startsWith(NAME))
                {
                                //  name    block    length
					me = createManifestEntry(mf_block, i);
					// createManifestEntry has already stored a new name, so put returns me itself.
					// A different object means the name was seen before, and the later section
					// replaces it.
					Object obj = m_list.put (me.m_name, me);	
					if (obj != null && obj != me)
						m_parse_info.addElement ( "Duplicate entry for: " + me.m_name );
                    i = -1;
                }
                i++;
                mf_block[i] = line;
            }
        }
        catch (IOException ioe)
        {
            System.out.println ("Error reading manifest file: " + ioe);
            return false;
        }

		// add the last entry
		me = createManifestEntry(mf_block, mf_block[i].trim().length() == 0 ? i : i + 1);
		// The final section has no following Name line, so its last line is kept unless it is
		// blank. It follows the same duplicate rule.
		Object obj = m_list.put (me.m_name, me);
		if (obj != null && obj != me)
			m_parse_info.addElement ( "Duplicate entry for: " + me.m_name );
        i = 0;

        return true;
    }
    
    
    // parse in a manifest file that has been decompressed from a 
    // jar or zip file.
    public boolean parseManifestInFile (File f)
    {
        boolean    Status = false;
        FileReader fin;

        try
        {
            fin = new FileReader (f);
            BufferedReader is = new BufferedReader(fin);
            // Returns false if the file is missing or reading fails.
            Status = parseManifest (is);
        }
        catch (FileNotFoundException fnf)
        {
            System.out.println (f.getName() + ": not found");
        }
        return Status;
    }

    // Parse in an InputStream that's in zip format where it looks for
    // META-INF/Manifest.MF file and parses the file.
    // Returns the result of parsing the manifest, false if none was found
    public boolean parseManifestInZip (ZipInputStream zis)
    {
        ZipEntry     ze;
        boolean      Found = false;
        boolean      Status = false;

        try
        {
            // The name test ignores case. Scanning stops once the manifest is found, but the
            // condition still advances the stream past one more entry.
            while ((ze = zis.getNextEntry()) != null && !Found)
            {
                if (ze.getName().equalsIgnoreCase (META_INF + "/" + MANIFEST_MF))
                {
                    Found = true;
                    // ZipInputStream reports end of input at the end of the current entry, so
                    // parseManifest reads only the manifest.
                    BufferedReader is = new BufferedReader(new InputStreamReader(zis));
                    Status = parseManifest (is);
                }
            }
        }
        catch (IOException ioe)
        {
            System.out.println ("Error preparing manifest file: " + ioe);
        }

        return Status;

    }


    // Parse in a zip/jar file where it looks for the
    //  META-INF/Manifest.MF file
    // Returns the result of parsing the manifest
    public boolean parseManifestInZipFile (File f)
    {
        boolean Status = false;
        FileInputStream fis;

        try
        {
            fis = new FileInputStream (f);
            ZipInputStream zis = new ZipInputStream (fis);
            Status = parseManifestInZip (zis);
        }
        catch (FileNotFoundException fnf)
        {
            System.out.println (f.getName() + ": not found");
        }
        return Status;

    }

    // check to see if a name is contained within a string
    public boolean stringContain (String key, String s, boolean CaseIsSignificant)
    {
        // This is a substring test, not equality: "a" matches "Name: abc".
        if (!CaseIsSignificant)
        {   
        	key = key.toUpperCase();
        	s = s.toUpperCase();
        }
        if (s.indexOf (key) != -1)
            return true;
        return false;
    }

    // check to see that a name is in a string array
    public boolean stringContainArray ( String key, String [] sArray, 
                                        boolean CaseIsSignificant)
    {
        String str;
        
        if (!CaseIsSignificant)
        {   
        	key = key.toUpperCase();
        }
        // True if any element contains key; an empty array gives false.
        for (int i = 0; i < sArray.length; i++)
        {
            str = sArray[i];
            if (!CaseIsSignificant)
            {   
        		str = str.toUpperCase();
            }
            if (str.indexOf (key) != -1)
                return true;
        }
        return false;
    }


}

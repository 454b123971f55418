/*
 * Reads the entry headers of a .jar or .zip file into a table keyed by "path/name", with one
 * record per entry, and counts entries as it goes. LoadFileInfo must run before GetNumberOfFiles
 * or getList return anything useful, since both only expose what it filled in. Load failures are
 * reported through the viewer given at construction.
 */
package symantec.itools.vcafe.jarviewer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class CompressedFileList
{
   /**
    * Maps each "path/name" key to its CompressedFileInfo and is filled only by LoadFileInfo.
    */
   Hashtable   infoList = new Hashtable();

   private JarViewer      m_viewer;
   private int            fNumberOfFiles; 

   File              theFile; 

   public CompressedFileList (File the_file, JarViewer viewer)
   {
      theFile = the_file;
      m_viewer = viewer;
      fNumberOfFiles = 0;      
   }

   // Report number of files where actually in the list

   public int GetNumberOfFiles ()
   {
      return fNumberOfFiles;
   }

   // Load the zip file information for the file 'theFile'

   public boolean LoadFileInfo()
   {
      ZipFile zFile = null;
      int key;
      String ext = null;

      // A name with no dot, or with an extension other than jar or zip in any case, is rejected
      // before the archive is opened.
      key = theFile.getName().lastIndexOf('.');
      if (key < 0)
         return false;

      ext = theFile.getName().substring (key+1);
      if (!ext.equalsIgnoreCase("jar") && !ext.equalsIgnoreCase("zip"))
         return false;

      try
      {
         zFile = new ZipFile (theFile);

         // The count restarts at zero on each load.
         fNumberOfFiles = 0;
         for (Enumeration e = zFile.entries();
              e.hasMoreElements();)
         {
            ZipEntry zEntry = (ZipEntry) e.nextElement();
            long compressedSize = zEntry.getCompressedSize ();
            long normalSize =     zEntry.getSize ();
            
            CompressedFileInfo fInfo = new CompressedFileInfo();

            // Splits on the last '/', so "a/b/c.class" gives name "c.class" and path "a/b".
            int lastIndexInEntry = zEntry.getName().lastIndexOf ( '/');
            if (lastIndexInEntry != -1)
            {
               fInfo.fName = zEntry.getName().substring (lastIndexInEntry+1);
               fInfo.fPath = zEntry.getName().substring (0, lastIndexInEntry);
            }
            else
            {
               fInfo.fName = zEntry.getName();
               fInfo.fPath = "";
            }

            // Save the data
            fInfo.fDate = new Date(zEntry.getTime());
            fInfo.fSize = normalSize;
            // fPacked first holds the bytes saved. For example, size 1000 and compressed 400 give
            // fPacked 600 and fRatio 100*(1-600/1000) = 40, the compressed size as a percent of
            // the original.
            fInfo.fPacked = (normalSize-compressedSize);
            if (compressedSize > 0 && fInfo.fPacked > 0)
               fInfo.fRatio = (int) (100 * (1.0f - (fInfo.fPacked/(float) fInfo.fSize)));
            else
               fInfo.fRatio = 0;
            // When nothing was saved, as with stored or grown entries, fPacked falls back to the
            // compressed size instead of a zero or negative saving, and fRatio stays 0.
            if (fInfo.fPacked <= 0)
               fInfo.fPacked = compressedSize;

		    // Grab the name in the:    packagename/FileName   format to use as key
            // used to store the rest of the information...

			String     file_pkg_name;
			
			// Root-level entries have an empty path, so their key starts with "/", as in "/a.txt".
			// A later entry with the same key replaces the earlier record, but the count still
			// rises.
			file_pkg_name = new String (fInfo.fPath+"/"+fInfo.fName);
			file_pkg_name = file_pkg_name.trim();
			
			infoList.put(file_pkg_name, fInfo);

            fNumberOfFiles++;
         }
      }
      catch (ZipException e)
      {
            // Format errors go to the viewer's display area, and other I/O errors go to its status
            // line.
            m_viewer.putToDisplay ("Jar appears to be corrupt.");
      }
      catch (IOException e)
      {
            	m_viewer.showStatus ("Unable to load: " + theFile.getName());
      }
      catch (Throwable e)
      {
        System.err.println ("Caught " + e + " in loadJar()");
        e.printStackTrace();
        System.out.println ("      loadJar Throwable " + e.getMessage());
      }
      finally
      {
         // The result depends only on whether the archive opened. An exception during the entry
         // walk still returns true with a partial table, while a failure in the ZipFile
         // constructor returns false.
         if (zFile != null)
         {
            try { zFile.close(); } catch (Exception e) {}
            return true;
         }
         else
         {
            return false;
         }
      }
   }

   // returns the hashtable of the compressed file information for
   // the file
   
   public Hashtable getList()
   {
   		return infoList;
   }

}

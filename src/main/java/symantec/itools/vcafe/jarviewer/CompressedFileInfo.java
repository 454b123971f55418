/*
 * Holds one archive entry's name, folder path, date, sizes and compression ratio.
 */
package symantec.itools.vcafe.jarviewer;

import java.util.Date;

public class CompressedFileInfo
{
   public String fName;
   public String fPath;
   public Date fDate;
   public int fRatio;
   public long fSize;
   public long fPacked;
   public String fDisplay;
}

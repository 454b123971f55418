/*
 * Holds the deployment tools settings as one serializable object, stored in Visual Cafe's
 * persistent attributes under the key "Deployment Tools". It records which Sun, Microsoft and FTP
 * support is enabled, the tool directories, the library file paths and the FTP defaults. The
 * constructor fills in defaults derived from the Visual Cafe install directory and the local host
 * name, then saves itself. DeploymentToolsOptionsPlugIn calls checkInstallDir on copies read back
 * from storage. When the install directory differs from the recorded one, it rebases paths that
 * lie under the old directory and saves again.
 */
package symantec.itools.vcafe.deployment.toolsoptions;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

public class EnvironmentOptionsAttribute
    implements Serializable
{

    public EnvironmentOptionsAttribute()
    {
        version = 1;
        VisualCafe visualcafe = VisualCafe.getVisualCafe();
        String s;
        try
        {
            // The host name only feeds the default FTP password; if the lookup fails, "unknown" is
            // used instead.
            java.net.InetAddress inetaddress = InetAddress.getLocalHost();
            s = inetaddress.getHostName();
        }
        catch(UnknownHostException unknownhostexception)
        {
            s = "unknown";
        }
        supportSun = true;
        supportMicrosoft = false;
        supportFTP = true;
        // installDir is stored in canonical form. The Swing, classes.zip and symclass.zip paths
        // append their relative part directly to it, while sunDir inserts File.separator first.
        installDir = FileSystem.getCanonicalPath(visualcafe.getInstallDirectory(), true);
        sunDir = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(installDir))).append(File.separator + "java" + File.separator + "bin").toString(), true);
        // A fixed absolute path independent of installDir, which checkInstallDir does not touch.
        microsoftDir = FileSystem.getCanonicalPath(File.separator + "SDK-Java.30" + File.separator + "Bin" + File.separator + "Packsign", true);
        swingFile = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(installDir))).append("jfc" + File.separator + "swingall.jar").toString(), true);
        classesZipFile = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(installDir))).append("java" + File.separator + "lib" + File.separator + "classes.zip").toString(), true);
        symclassZipFile = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(installDir))).append("java" + File.separator + "lib" + File.separator + "symclass.zip").toString(), true);
        host = "localhost";
        port = 21;
        user = "anonymous";
        // The default FTP password has the form user.name@hostname; for example, user "dev" on
        // host "box" gives "dev@box".
        s = (new StringBuffer(String.valueOf(System.getProperty("user.name")))).append('@').append(s).toString();
        password = s;
        try
        {
            // The new object saves itself at once under the same key the plug-in reads, and any
            // exception from that save is ignored.
            visualcafe.getAttributes().setPersistentAttributeValue(environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute")), "Deployment Tools", this);
        }
        catch(Exception exception) { }
    }

    public void checkInstallDir()
    {
        VisualCafe visualcafe = VisualCafe.getVisualCafe();
        String s = FileSystem.getCanonicalPath(visualcafe.getInstallDirectory(), true);
        // Paths under the old install directory are moved to the new one
        if(!installDir.equals(s))
        {
            // Each path is rebuilt only if it begins with the old installDir. For example, with
            // installDir "/old/" and a new directory "/new/", swingFile "/old/jfc/swingall.jar"
            // becomes the canonical form of "/new/jfc/swingall.jar", while "/opt/swingall.jar" is
            // kept as is.
            if(sunDir.startsWith(installDir))
                sunDir = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(s))).append("java" + File.separator + "bin").toString(), true);
            if(swingFile.startsWith(installDir))
                swingFile = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(s))).append("jfc" + File.separator + "swingall.jar").toString(), true);
            if(classesZipFile.startsWith(installDir))
                classesZipFile = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(s))).append("java" + File.separator + "lib" + File.separator + "classes.zip").toString(), true);
            if(symclassZipFile.startsWith(installDir))
                symclassZipFile = FileSystem.getCanonicalPath((new StringBuffer(String.valueOf(s))).append("java" + File.separator + "lib" + File.separator + "symclass.zip").toString(), true);
            // installDir is updated only after all four prefix checks, because they must compare
            // against the old value. The object is then saved, so the next load finds matching
            // directories and skips this block.
            installDir = s;
            visualcafe.getAttributes().setPersistentAttributeValue(environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute")), "Deployment Tools", this);
        }
    }

    public String getClassesZipFile()
    {
        return classesZipFile;
    }

    public String getDefaultHost()
    {
        return host;
    }

    public String getDefaultPassword()
    {
        return password;
    }

    public int getDefaultPort()
    {
        return port;
    }

    public String getDefaultUser()
    {
        return user;
    }

    public String getMicrosoftDir()
    {
        return microsoftDir;
    }

    public String getSunDir()
    {
        return sunDir;
    }

    public String getSwingFile()
    {
        return swingFile;
    }

    public String getSymclassZipFile()
    {
        return symclassZipFile;
    }

    public boolean isSupportFTP()
    {
        return supportFTP;
    }

    public boolean isSupportMicrosoft()
    {
        return supportMicrosoft;
    }

    public boolean isSupportSun()
    {
        return supportSun;
    }

    public void readObject(ObjectInputStream objectinputstream)
        throws IOException, ClassNotFoundException
    {
        objectinputstream.defaultReadObject();
    }

    public void setDefaultHost(String s)
    {
        host = s;
    }

    public void setDefaultPassword(String s)
    {
        password = s;
    }

    /**
     * Parses the text from the UI. Anything that is not a decimal int, including null or an empty
     * string, makes Integer throw NumberFormatException and falls back to port 21. For example,
     * "2121" sets 2121 and "ftp" sets 21.
     */
    public void setDefaultPort(String s)
    {
        try
        {
            Integer integer = new Integer(s);
            port = integer.intValue();
        }
        catch(NumberFormatException numberformatexception)
        {
            port = 21;
        }
    }

    public void setDefaultUser(String s)
    {
        user = s;
    }

    public void setMicrosoftDir(String s)
    {
        microsoftDir = s;
    }

    public void setSunDir(String s)
    {
        sunDir = s;
    }

    public void setSupportFTP(boolean flag)
    {
        supportFTP = flag;
    }

    public void setSupportMicrosoft(boolean flag)
    {
        supportMicrosoft = flag;
    }

    public void setSupportSun(boolean flag)
    {
        supportSun = flag;
    }

    public void setSwingFile(String s)
    {
        swingFile = s;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can sit inside the
     * expressions that cache environmentOptionsAttributeClass.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * A fixed serialVersionUID keeps stored attributes deserialisable after the class is
     * recompiled, as long as field changes stay compatible.
     */
    static final long serialVersionUID = -506665796863411720L;
    private int version;
    private boolean supportSun;
    private boolean supportMicrosoft;
    private boolean supportFTP;
    private String sunDir;
    private String microsoftDir;
    private String swingFile;
    private String host;
    private int port;
    private String user;
    private String password;
    private String classesZipFile;
    private String symclassZipFile;
    private String installDir;
    static ResourceBundle environmentOptionsAttributeBundle;
    static Class environmentOptionsAttributeClass;

    static 
    {
         // A missing bundle makes getBundle throw MissingResourceException and fails class
         // initialisation.
         environmentOptionsAttributeBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttributeBundle");
    }
}

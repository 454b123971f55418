/*
 * FTP deployment strings: an error title, and a suffix whose leading space lets it follow a file
 * name.
 */
package symantec.itools.vcafe.deployment;

public class FTPDeployerBundle extends java.util.ListResourceBundle {

static final Object[][] contents = {{"FTP_Error", "FTP Error"},
                                    {"already_exists", " already exists"},
                                    };

public Object[][] getContents() {
	return contents;
}
}

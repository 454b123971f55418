package symantec.itools.wizards.bean;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualMenuItem;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;

import java.awt.Menu;
import java.awt.MenuBar;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

/**
 * Worker plugin class that manages communication between the Bean Wizard and
 * VCafe Enterprise
 */
public class BeanGeneratorPlugin implements Plugin {
    // define a ProjectListener so we can dynmically
    // look for the insert menu
    static ProjectOpenListener pol = new ProjectOpenListener();

    // field for saving skip page flag
    static byte ySkipPage;

    // statics
    static ResourceBundle myResource = ResourceBundle.getBundle("symantec.itools.wizards.bean.BeanGeneratorResourceBundle");

    // Help ID File for the Bean Wizard

    static final int IDJH_BEAN_WIZARD = 33; // 0x21

    public BeanGeneratorPlugin() {
    }

    public void destroy() {
    }

    /**
     * This will both create and display the Bean Wizard.
     *
     * @param newProject
     *            boolean set to true if the project is new
     */

    public static void executeWizard(boolean newProject) {
	BeanGenerator bGenerator = new BeanGenerator(newProject);
	bGenerator.setVisible(true);
    }

    public void getPluginInfo() {
    }

    /**
     * Only registers the listener; the Insert menu entry is added later by initMenu.
     */
    public void init() {
	// register the insert menu listener hook
	VisualCafe environment = VisualCafe.getVisualCafe();
	environment.addProjectSystemListener(pol);
    }

    /**
     * initMenu sets the <i> Insert JavaBean..</i> entry to the insert menu
     */
    public static void initMenu() {

	// Removing the listener first means the menu entry is inserted only once.
	VisualCafe environment = VisualCafe.getVisualCafe();

	// Sanity check - remove listener
	environment.removeProjectSystemListener(pol);

	// Search the menu bar for an insert menu entry

	MenuBar localMenuBar = environment.getMenuBar();
	Menu insertMenu = null;

	// Search for the right menu item the use human readable form from the
	// resourceBundle to search

	for (int i = 0; i < localMenuBar.getMenuCount(); i++) {
	    // Matches the localized label from the resource bundle, so the bundle text must equal the
	    // IDE's menu label. With no match, no entry is added.
	    if (localMenuBar.getMenu(i).getLabel().equals(myResource.getString("plugin_Insert"))) {
		insertMenu = localMenuBar.getMenu(i);
		break;
	    }
	}

	VisualMenuItem menuItem = null;

	if (insertMenu != null) {
	    // if it exist add an InsertMenuListener as a listener
	    menuItem = new VisualMenuItem(myResource.getString("plugin_JavaBean"));
	    menuItem.addActionListener(new InsertMenuListener());
	    // 0x40021 carries IDJH_BEAN_WIZARD (0x21) in its low bits.
	    menuItem.setHelpId(262177); // 0x40021
	    insertMenu.insert(menuItem, 3);
	}
    }

    /**
     * Reads the single skip-page byte written by save. On an empty stream, read returns -1 and
     * value[0] stays 0, so the skip page is set to 0.
     */
    public void restore(InputStream inputstream, boolean flag) {
	// Only concerned with proj settings
	if (flag == false) {
	    byte[] value = new byte[1];

	    try {
		inputstream.read(value);
		BeanGenerator.setSkipPage(value[0]);
	    } catch (IOException e) {
	    }
	}
    }

    /**
     * Writes exactly one byte, the skip-page flag; restore must read the same layout.
     */
    public void save(OutputStream outputstream, boolean flag) {

	// Only concerned with proj settings
	if (flag == false) {
	    byte[] value = new byte[1];
	    value[0] = BeanGenerator.getSkipPage();
	    try {
		outputstream.write(value);
	    } catch (IOException e) {
	    }
	}
    }
}

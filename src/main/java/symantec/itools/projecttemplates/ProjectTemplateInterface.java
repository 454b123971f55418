package symantec.itools.projecttemplates;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Any Class implementing ProjectTemplate should also implement this interface.
 * These methods are called by the wizard when creating the project.
 *
 */
public interface ProjectTemplateInterface {


  /**
   * Template will provide needed files.
   */
	public int execute();


	/**
	 * Returns true if the template allows the wizard to close.
	 */
	public boolean canClose();


	/**
	 * Returns the customizer panel shown in the wizard.
	 *
	 * The component returned by this function should be wrapped in a scrollpane
	 * if the developer wants scrolling on this panel when it is visible in the
	 * wizard.
	 *
	 */
	public Component getCustomizerPanel();


	/**
	 * Returns the title of the project template.
	 */
	public String getTitle();


	/**
	 * Preferred size for the customizer panel
	 */
	public Dimension getPreferredSize();

	/**
	 * Project types returned by getProjectType()
	 */
	public static final int PROJ_TYPE_CONSOLE = 1;
	public static final int PROJ_TYPE_APPLET = 2;
	public static final int PROJ_TYPE_APPLICATION = 3;
	public static final int PROJ_TYPE_PACKAGE = 4;
	public static final int PROJ_TYPE_OPENDOC_PART = 5;
	public static final int PROJ_TYPE_ACTIVEX_CONTROL = 6;
	public static final int PROJ_TYPE_JAVA_BEAN = 7;
	public static final int PROJ_TYPE_NATIVE_GUIEXE = 8;
	public static final int PROJ_TYPE_NATIVE_DLL = 9;
	public static final int PROJ_TYPE_NATIVE_LIB = 10;
	public static final int PROJ_TYPE_NATIVE_CONEXE = 11;
	/**
	 * These are compile-time constants, so their values are copied into calling classes.
	 * Renumbering one means those classes must be rebuilt.
	 */
	public static final int PROJ_TYPE_SERVLET = 12;

	/**
	 * Returns one of the PROJ_TYPE_ constants above. They run from 1 to 12 with no gaps, so 0 or
	 * any value above 12 names no project type.
	 */
	public int getProjectType();

  /**
   * Files that make up the new project.
   */
  public TemplateFile[] getProjectFiles();

}

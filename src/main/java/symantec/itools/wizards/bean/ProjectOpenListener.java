package symantec.itools.wizards.bean;

import com.lanretro.itools.vcafe.openapi.ProjectSystemAdapter;
import com.lanretro.itools.vcafe.openapi.VisualProject;

/**
 * Waits for the first project to open, then has the plugin add its
 * <i>Insert JavaBean..</i> entry to the insert menu.
 */
class ProjectOpenListener extends ProjectSystemAdapter {
    /**
     * Called for every project opened, not only the first, so initMenu must tolerate repeated
     * calls.
     */
    public void projectOpened(VisualProject project) {
	BeanGeneratorPlugin.initMenu();
    }
}

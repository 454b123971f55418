/*
 * Adds a JFC package conversion item to two IDE contextual menus and converts the selected project
 * files when it is chosen. The direction follows the flag given at construction: true rewrites 1.1
 * names to 1.0.3, false the reverse. Each menu gets its own item and its own opening listener,
 * which enables the item only while the selection holds a user-added .java file.
 */
package symantec.itools.vcafe.conversions.jfcconverter;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualMenu;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuListener;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ProjectTabConversionListener implements ActionListener, JFCConversionConstants
{
	boolean usingSwing103Components;
	
	public ProjectTabConversionListener(boolean usingSwing103Components)
	{
		this.usingSwing103Components = usingSwing103Components;
		
		String menuText = usingSwing103Components
				? ProjectConversionDialog.projectConversionDialogBundle.getString("filesTabMenuJFC103_text")
				: ProjectConversionDialog.projectConversionDialogBundle.getString("filesTabMenuJFC110_text");
		
		// add the converter item to both contextual menus
		VisualMenu projectPopup = VisualCafe.getVisualCafe().getContextualMenu(8);
		MenuItem converterMenuItem = new MenuItem(menuText);
		projectPopup.add(converterMenuItem);
		converterMenuItem.addActionListener(this);
		projectPopup.addVisualMenuListener(new ProjectTabVisualMenuListener(converterMenuItem));

		VisualMenu treePopup = VisualCafe.getVisualCafe().getContextualMenu(7);
		MenuItem converterMenuItem2 = new MenuItem(menuText);
		treePopup.add(converterMenuItem2);
		converterMenuItem2.addActionListener(this);
		treePopup.addVisualMenuListener(new ProjectTabVisualMenuListener(converterMenuItem2));
	}

	public void actionPerformed(ActionEvent ev)
	{
		PackageRenamer pRenamer;
		if (usingSwing103Components)
			pRenamer = new PackageRenamer(swing110to103ReplacementKeys);
		else
			pRenamer = new PackageRenamer(swing103to110ReplacementKeys);
		ProjectFile[] projectFiles = VisualCafe.getVisualCafe().getTargetProject().getSelectedFiles();
		// Only files flagged as added by the user are converted, matching the test that enables
		// the item.
		if(projectFiles.length > 0)
			pRenamer.convertProjectFiles(projectFiles,true);
	}

	class ProjectTabVisualMenuListener implements VisualMenuListener
	{
		MenuItem projectTabMenuItem;

		ProjectTabVisualMenuListener(MenuItem projectTabMenuItem)
		{
			this.projectTabMenuItem = projectTabMenuItem;
		}

		public void menuOpening(VisualMenuEvent visualMenuEvent)
		{
			ProjectFile[] projectFiles = VisualCafe.getVisualCafe().getTargetProject().getSelectedFiles();

			boolean changedByUser = false;

			for (int i=0; i<projectFiles.length; i++)
			{
				ProjectFile projectFile = projectFiles[i];
				// Bit 1 of getFileAddedBy marks a user-added file; one such .java file is enough
				// to enable the item.
				if ((projectFile.getFileAddedBy() & 1) != 0 &&
					projectFile.getFile().getName().toLowerCase().endsWith(".java"))
				{
					changedByUser = true;
					break;
				}
			}

			projectTabMenuItem.setEnabled(changedByUser);
		}
	}
}

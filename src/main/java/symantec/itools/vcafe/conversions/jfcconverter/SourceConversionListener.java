/*
 * Adds a JFC package conversion item to the source editor's contextual menu and converts the
 * frontmost source file when it is chosen, from 1.1 to 1.0.3 names when the flag is true and the
 * reverse otherwise. The same object listens for the menu opening and enables the item only for a
 * .java file.
 */
package symantec.itools.vcafe.conversions.jfcconverter;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualMenu;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuListener;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SourceConversionListener implements ActionListener, VisualMenuListener, JFCConversionConstants
{
	boolean usingSwing103Components;
	VisualMenu sourceEditorPopup;
	MenuItem converterMenuItem;
	
	public SourceConversionListener(boolean usingSwing103Components)
	{
		this.usingSwing103Components = usingSwing103Components;
		sourceEditorPopup = VisualCafe.getVisualCafe().getContextualMenu(9);
		sourceEditorPopup.addVisualMenuListener(this);

		String menuText = usingSwing103Components
				? ProjectConversionDialog.projectConversionDialogBundle.getString("sourceMenuJFC103_text")
				: ProjectConversionDialog.projectConversionDialogBundle.getString("sourceMenuJFC110_text");
		converterMenuItem = new MenuItem(menuText);
		sourceEditorPopup.add(converterMenuItem);
		converterMenuItem.addActionListener(this);
	}

	public void actionPerformed(ActionEvent event)
	{
		PackageRenamer pRenamer;
		if (usingSwing103Components)
			pRenamer = new PackageRenamer(swing110to103ReplacementKeys);
		else
			pRenamer = new PackageRenamer(swing103to110ReplacementKeys);
		// convertSourceFile checks the .java extension again, so a non-Java file is left untouched
		// even if the item is chosen.
		pRenamer.convertSourceFile(VisualCafe.getVisualCafe().getFrontmostSourceFile());
	}

	public void menuOpening(VisualMenuEvent visualMenuEvent)
	{
		SourceFile frontmostSourceFile = VisualCafe.getVisualCafe().getFrontmostSourceFile();

		// The name test ignores case, as convertSourceFile does.
		boolean isJavaFile = frontmostSourceFile.getFile().getName().toLowerCase().endsWith(".java");

		converterMenuItem.setEnabled(isJavaFile);
	}
}

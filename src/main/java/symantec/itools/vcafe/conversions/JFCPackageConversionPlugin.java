package symantec.itools.vcafe.conversions;

import com.lanretro.itools.vcafe.openapi.ProjectSystemAdapter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;

import java.io.InputStream;
import java.io.OutputStream;

import symantec.itools.vcafe.conversions.jfcconverter.ProjectConverter;
import symantec.itools.vcafe.conversions.jfcconverter.ProjectTabConversionListener;
import symantec.itools.vcafe.conversions.jfcconverter.SourceConversionListener;

/**
 * Internal plugin of the JFC package converter: adds the conversion items to the
 * source and project contextual menus, and offers to convert each project that is
 * opened with the other JFC package names than the environment uses.
 */
public class JFCPackageConversionPlugin implements Plugin
{
	public void init()
	{
		VisualCafe vc = VisualCafe.getVisualCafe();
		// The environment's setting is read once here and handed to the converter and both
		// listeners.
		boolean usingSwing103PackageNames = vc.isUseSwing103PackageNames();

		ProjectConverter.setUsingSwing103PackageNames(usingSwing103PackageNames);
		new SourceConversionListener(usingSwing103PackageNames);
		new ProjectTabConversionListener(usingSwing103PackageNames);

		// Each project opened after init is offered for conversion.
		vc.addProjectSystemListener(new ProjectSystemAdapter()
		{
			public void projectOpened(VisualProject project)
			{
				ProjectConverter.requestConvertProject(project);
			}
		});
	}

	public void destroy()
	{
	}

	public void restore(InputStream inputStream, boolean canShowUI)
	{
	}

	public void save(OutputStream outputStream, boolean canShowUI)
	{
	}

	public void getPluginInfo()
	{
	}
}

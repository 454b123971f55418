import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EnvironmentOptionsTest
{
	// The IDE's environment options window holds its own tabs: Property List,
	// Internal VM, which reads sc.ini of the install folder, and Deployment (tools);
	// the project options window the Deployment tab; OK goes to them.
	@Test
	void environmentOptionsShowTheIDETabs() throws Exception
	{
		File install = Files.createTempDirectory("vcafe-install").toFile();
		File ini = new File(install, "bin/sc.ini");
		ini.getParentFile().mkdirs();
		// JAVA_COMPCMD is written empty so the rewrite on OK can be seen dropping it while the
		// other two lines keep their order.
		Files.write(ini.toPath(), "[Environment]\nJAVA_COMPCMD=\nVCAFE_IVM_MX=64M\nCLASSPATH=.\n".getBytes());
		File project = Files.createTempDirectory("vcafe-project").toFile();
		String out = JavagateMainTest.run("options env\nok\noptions project\nok\nquit\n", "-Dvcafe.install=" + install,
			"-Dvcafe.project=" + project);
		assertTrue(out.contains("\n  Property List\n  Internal VM\n  Deployment\n"), out);
		// the project options window holds the deployment tab
		assertTrue(out.contains("options project: 0 tab(s)\n  Deployment\n"), out);
		assertTrue(out.contains("vcafe-host: options ok\n"), out);
		// rewritten: a setting at its default value is left out
		assertEquals("[Environment]\nVCAFE_IVM_MX=64M\nCLASSPATH=.\n", new String(Files.readAllBytes(ini.toPath())));
	}

	// Without <install>/bin/sc.ini the Internal VM tab fails on OK: its failure is
	// printed, the other tabs take OK and the options close.
	@Test
	void okGoesOnPastAFailingTab() throws Exception
	{
		File install = Files.createTempDirectory("vcafe-install").toFile();
		// Only the empty install folder is given, so there is no bin/sc.ini for the Internal VM
		// tab to read.
		String out = JavagateMainTest.run("options env\nok\nquit\n", "-Dvcafe.install=" + install);
		assertTrue(out.contains("vcafe-host: Internal VM: java.lang.NullPointerException"), out);
		assertTrue(out.contains("vcafe-host: options ok\n"), out);
	}
}

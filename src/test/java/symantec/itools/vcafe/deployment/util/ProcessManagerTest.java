package symantec.itools.vcafe.deployment.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProcessManagerTest
{
	// Both streams are read to their end, each line to its handler, and the exit code returned.
	@Test
	void monitorsBothStreamsAndReturnsExitCode() throws Exception
	{
		List<String> lines = new ArrayList<>();
		ProcessManager pm = new ProcessManager() {
			protected void processCommandOutput(String s) { lines.add("out " + s); }
			protected void processCommandError(String s) { lines.add("err " + s); }
		};
		// Exit code 3 differs from both 0 and 1, so a returned default or success value cannot
		// pass.
		Process p = new ProcessBuilder("sh", "-c", "echo one; echo two >&2; echo three; exit 3").start();
		assertEquals(3, pm.monitorLaunchedProcess(p));
		// The two streams are read independently, so how their lines interleave is not fixed;
		// sorting removes that.
		lines.sort(null);
		assertEquals(List.of("err two", "out one", "out three"), lines);
	}
}

package symantec.itools.vcafe.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The modal chooser the option pages open: the chosen path on approve; on cancel null from
 * getFile/getDirectory (the deployment pages test for null) and "" from getDirectoryOrFile
 * (the INI options page tests for "").
 */
@Timeout(60)
class JFileChooserTest
{
	@TempDir
	Path dir;

	@Test
	void approveAndCancel() throws Exception
	{
		// A real file is used because approve returns the existing file's canonical path.
		Path file = Files.writeString(dir.resolve("input.mf"), "Manifest-Version: 1.0\n");
		JFileChooser chooser = new JFileChooser(dir.toFile());
		assertEquals(file.toFile().getCanonicalPath(), answer(chooser, () -> chooser.getFile(null, file.toString(), null, true), true));
		assertNull(answer(chooser, () -> chooser.getFile(null, file.toString(), null, true), false));
		assertNull(answer(chooser, () -> chooser.getDirectory(null, dir.toString(), null, true), false));
		// For getDirectoryOrFile, cancel gives "" rather than null.
		assertEquals("", answer(chooser, () -> chooser.getDirectoryOrFile(null, ".", null, true), false));
	}

	static String answer(JFileChooser chooser, Callable<String> call, boolean approve) throws Exception
	{
		// The chooser call blocks until its dialog closes, so it runs on a worker thread while
		// this thread presses the button.
		ExecutorService ex = Executors.newSingleThreadExecutor();
		try {
			Future<String> result = ex.submit(call);
			// pressed again while the dialog shows: a press before its modal loop runs can be lost
			while (!result.isDone()) {
				if (chooser.isShowing())
					SwingUtilities.invokeAndWait(approve ? chooser::approveSelection : chooser::cancelSelection);
				Thread.sleep(50);
			}
			return result.get();
		} finally {
			// shutdownNow interrupts the worker if the dialog is still open.
			ex.shutdownNow();
		}
	}
}

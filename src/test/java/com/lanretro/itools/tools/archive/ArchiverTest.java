/*
 * Builds a small project before each test, a classes folder plus a library jar, and runs the
 * Archiver over it through a response file in the syntax the deployment UI writes. Each test makes
 * an archiver with setResponseFile, then calls validate, create and, when signing, sign in that
 * order. Each of these calls appends messages to a shared StringBuffer and returns false on
 * failure. Outputs are read back with the JDK zip and jar classes or, for cabinets, with gcab; the
 * signing test makes its own keystore with keytool.
 */
package com.lanretro.itools.tools.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The deployment engine as DeploymentPlugInUI drives it: a response file as
 * ResponseFileUtils writes it, setResponseFile, validate, create, sign.
 * The project's output folder holds classes and a resource; one class comes
 * from a library jar on the class path.
 */
class ArchiverTest
{
	/**
	 * These are the deployment entries: three files from the classes folder and one that exists
	 * only inside lib.jar.
	 */
	static final String[] ENTRIES = { "demo/Gauge.class", "demo/GaugeBeanInfo.class", "demo/images/gauge.gif", "lib/Util.class" };

	@TempDir
	Path dir;

	/**
	 * project() resets these for each test. temp is the temporary folder named in every response
	 * file, and archiver() creates it.
	 */
	Path classes, libJar, temp;

	@BeforeEach
	void project() throws IOException
	{
		classes = dir.resolve("classes");
		write(classes.resolve("demo/Gauge.class"), "gauge");
		write(classes.resolve("demo/GaugeBeanInfo.class"), "info");
		write(classes.resolve("demo/images/gauge.gif"), "gif");
		// This file is on disk but not in ENTRIES, so the directory test can show that only listed
		// entries are copied.
		write(classes.resolve("demo/notlisted.txt"), "not in the entries");
		libJar = dir.resolve("lib.jar");
		try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(libJar.toFile()))) {
			jos.putNextEntry(new JarEntry("lib/Util.class"));
			jos.write("util".getBytes());
		}
		temp = dir.resolve("~~VCafe~deployment~tmp");
	}

	// Deploy to a JAR with the generated manifest: exactly the listed entries, from a folder and
	// from a jar on the class path, with the manifest's sections; one start and finish event each.
	@Test
	void jarWithGeneratedManifest() throws Exception
	{
		Path manifest = dir.resolve("~~VCafe~manifest~tmp.mf");
		// The per-entry sections mark one class as a bean and the other as design-time only, and
		// both markings must reach the output jar's manifest.
		Files.writeString(manifest, "Manifest-Version: 1.0\n\nName: demo/Gauge.class\nJava-Bean: True\n\n"
			+ "Name: demo/GaugeBeanInfo.class\nDesign-Time-Only: True\n\n");
		// The output lies in a folder that does not exist yet, so the run has to create it.
		Path out = dir.resolve("out/p.jar");
		List<String> events = new ArrayList<>();
		// The jar options cfm mean create, write to the named file and take the named manifest.
		// The inner quotes are escaped because the whole argument string is itself quoted in the
		// response file.
		Archiver archiver = archiver("jar", out, "-cfm \\\"" + out + "\\\" \\\"" + manifest + "\\\" *.*", null);
		archiver.addArchiverListener(new ArchiverListener() {
			public void startEntryAdd(ArchiverEvent e) { events.add("start"); }
			public void finishEntryAdd(ArchiverEvent e) { events.add("finish"); }
		});
		assertEquals("jar", archiver.getType());
		assertNull(archiver.getSigner());
		// The temp folder is reported with the trailing separator the response file gives it.
		assertEquals(temp.toString() + File.separator, archiver.getTempDir());
		assertEquals(out.toString(), archiver.getOutputLocation());

		StringBuffer errors = new StringBuffer();
		assertTrue(archiver.validate(errors), errors.toString());
		assertTrue(archiver.create(errors), errors.toString());
		try (JarFile jar = new JarFile(out.toFile())) {
			// The manifest comes first, then the entries in list order, with the library class
			// taken from inside lib.jar.
			assertEquals(List.of("META-INF/MANIFEST.MF", "demo/Gauge.class", "demo/GaugeBeanInfo.class", "demo/images/gauge.gif", "lib/Util.class"),
				names(jar));
			assertEquals("True", jar.getManifest().getAttributes("demo/Gauge.class").getValue("Java-Bean"));
			assertEquals("True", jar.getManifest().getAttributes("demo/GaugeBeanInfo.class").getValue("Design-Time-Only"));
			assertEquals("util", new String(jar.getInputStream(jar.getEntry("lib/Util.class")).readAllBytes()));
		}
		// Each entry raises one start and one finish event, so 4 entries give 8 events; the
		// manifest raises none.
		assertEquals(8, events.size());
	}

	// ZIP, not compressed: stored entries, no manifest.
	@Test
	void storedZip() throws Exception
	{
		Path out = dir.resolve("p.zip");
		StringBuffer errors = new StringBuffer();
		// In cf0M, 0 stores the entries without compression and M leaves out the manifest.
		Archiver archiver = archiver("zip", out, "-cf0M \\\"" + out + "\\\" *.*", null);
		assertTrue(archiver.validate(errors) && archiver.create(errors), errors.toString());
		try (ZipFile zip = new ZipFile(out.toFile())) {
			// With no manifest, the archive holds exactly ENTRIES in their listed order.
			assertEquals(List.of(ENTRIES), names(zip));
			assertEquals(ZipEntry.STORED, zip.getEntry("demo/Gauge.class").getMethod());
		}
	}

	// Directory: the entries copied below the output folder, nothing else.
	@Test
	void directory() throws Exception
	{
		Path out = dir.resolve("deployed");
		StringBuffer errors = new StringBuffer();
		// A directory deployment takes no -JA arguments, so none are written.
		Archiver archiver = archiver("directory", out, null, null);
		assertTrue(archiver.validate(errors) && archiver.create(errors), errors.toString());
		for (String e : ENTRIES)
			assertTrue(Files.isRegularFile(out.resolve(e)), e);
		// The unlisted file that sits next to the listed ones is not copied.
		assertFalse(Files.exists(out.resolve("demo/notlisted.txt")));
	}

	// CAB through gcab (MSZIP compression): it lists the entries by their relative paths.
	@Test
	void cab() throws Exception
	{
		Path out = dir.resolve("p.cab");
		StringBuffer errors = new StringBuffer();
		// The cab arguments go through the same -JA line; the response file then names the tools
		// folder with -mstools instead of -suntools.
		Archiver archiver = archiver("cab", out, "/p /r /m MSZIP n \\\"" + out + "\\\" *.*", null);
		assertTrue(archiver.validate(errors) && archiver.create(errors), errors.toString());
		Process p = new ProcessBuilder("gcab", "-t", out.toString()).redirectErrorStream(true).start();
		String listing = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		for (String e : ENTRIES)
			assertTrue(listing.replace('\\', '/').contains(e), listing);
	}

	// Sun signing through jarsigner after the directive file: the signed copy is <out>.sig and
	// verifies; a wrong store password is reported as a failure with jarsigner's message.
	@Test
	void signing() throws Exception
	{
		Path keystore = dir.resolve("keys.p12");
		// Generates an RSA key pair with the keytool of the running JDK, so the test needs no
		// stored key.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
			"-genkeypair", "-keystore", keystore.toString(), "-storepass", "secret1", "-keypass", "secret1",
			"-alias", "duke", "-dname", "CN=Duke", "-keyalg", "RSA", "-validity", "2").redirectErrorStream(true).start();
		// Reads the tool's merged output before waitFor, so a full pipe cannot stall the process.
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		Path directive = dir.resolve("signing_directive");
		Files.writeString(directive, "signer=duke\nkeystore=" + keystore.toString().replace("\\", "\\\\") + "\nstorepass=secret1\n");
		Path out = dir.resolve("p.jar");
		String ja = "-cfM \\\"" + out + "\\\" *.*";
		String js = "-gs \\\"" + directive + "\\\" \\\"" + out + "\\\"";

		StringBuffer errors = new StringBuffer();
		Archiver archiver = archiver("jar", out, ja, js);
		// The -signer and -JS lines in the response file are what turn signing on.
		assertTrue(archiver.isSigning());
		assertTrue(archiver.validate(errors) && archiver.create(errors) && archiver.sign(errors), errors.toString());
		// The signed copy is written next to the output with .sig appended, and opening it with
		// verification on checks its signatures.
		try (JarFile signed = new JarFile(new File(out + ".sig"), true)) {
			JarEntry e = signed.getJarEntry("demo/Gauge.class");
			// An entry's code signers are known only after its data has been read to the end.
			signed.getInputStream(e).readAllBytes();
			assertNotNull(e.getCodeSigners());
		}

		Files.writeString(directive, "signer=duke\nkeystore=" + keystore.toString().replace("\\", "\\\\") + "\nstorepass=wrong11\n");
		// The signed copy is deleted first, so the later check shows that the failed run wrote no
		// .sig of its own.
		Files.delete(Path.of(out + ".sig"));
		errors.setLength(0);
		// A fresh archiver signs the jar left by the first run without calling validate or create.
		// The wrong password must make it fail, and the error must name jarsigner.
		assertFalse(archiver("jar", out, ja, js).sign(errors));
		assertTrue(errors.toString().contains("jarsigner"), errors.toString());
		assertFalse(Files.exists(Path.of(out + ".sig")));
	}

	// The checks the deployment rests on: an existing output without overwrite, an unknown signer,
	// a missing directive file, and an entry not on the class path.
	@Test
	void errors() throws Exception
	{
		Path out = dir.resolve("p.jar");
		// An existing output file, with overwrite off, must stop validate.
		Files.writeString(out, "old");
		String ja = "-cfM \\\"" + out + "\\\" *.*";
		StringBuffer errors = new StringBuffer();
		// A single validate call reports both problems: the existing output and the unknown signer
		// name.
		Archiver archiver = archiver("jar", out, ja, null, false, "microsoft", dir.resolve("none"), ENTRIES);
		assertFalse(archiver.validate(errors));
		assertTrue(errors.toString().contains("already exists"), errors.toString());
		assertTrue(errors.toString().contains("microsoft"), errors.toString());

		errors.setLength(0);
		String js = "-gs \\\"" + dir.resolve("none") + "\\\" \\\"" + out + "\\\"";
		// A signer whose directive file does not exist is rejected by validate.
		assertFalse(archiver("jar", out, ja, js, true, "sun", dir, ENTRIES).validate(errors));
		assertTrue(errors.toString().contains("directive"), errors.toString());

		errors.setLength(0);
		// validate accepts an entry that is absent from the class path. Only create finds it
		// missing, fails naming it, and leaves the old output untouched.
		archiver = archiver("jar", out, ja, null, true, null, dir, "demo/Gauge.class", "demo/Missing.class");
		assertTrue(archiver.validate(errors), errors.toString());
		assertFalse(archiver.create(errors));
		assertTrue(errors.toString().contains("demo/Missing.class"), errors.toString());
		assertEquals("old", Files.readString(out));
	}

	Archiver archiver(String type, Path out, String ja, String js) throws IOException
	{
		// The defaults are overwrite on, the test folder as tools folder and all of ENTRIES. A
		// signer is set only when signing arguments are given.
		return archiver(type, out, ja, js, true, js == null ? null : "sun", dir, ENTRIES);
	}

	// The response file in the form ResponseFileUtils.createResponseFile writes it.
	Archiver archiver(String type, Path out, String ja, String js, boolean overwrite, String signer, Path tools, String... entries)
		throws IOException
	{
		StringBuilder sb = new StringBuilder();
		// The file has one option per line, with paths in double quotes.
		sb.append("-type ").append(type).append('\n');
		sb.append("-out \"").append(out).append("\"\n");
		sb.append("-tempdir \"").append(temp).append(File.separator).append("\"\n");
		sb.append("-overwrite ").append(overwrite).append('\n');
		sb.append("-classpath \"").append(classes).append(File.pathSeparator).append(libJar).append("\"\n");
		if (ja != null)
			sb.append("-JA \"").append(ja).append("\"\n");
		if (signer != null) {
			sb.append("-signer ").append(signer).append('\n');
			sb.append("-JS \"").append(js).append("\"\n");
		}
		// A cab deployment names its tools folder with -mstools, and every other type uses
		// -suntools.
		sb.append(type.equals("cab") ? "-mstools \"" : "-suntools \"").append(tools).append("\"\n");
		sb.append("-entries\n");
		for (String e : entries)
			sb.append(e).append('\n');
		// A blank line closes the entry list.
		sb.append('\n');
		Path rsp = dir.resolve("~~VCafe~response~tmp");
		Files.writeString(rsp, sb);
		// The temp folder named in the file is created here, before the archiver reads the file.
		Files.createDirectories(temp);
		Archiver archiver = new Archiver();
		archiver.setResponseFile(rsp.toString());
		return archiver;
	}

	static List<String> names(ZipFile zip)
	{
		List<String> names = new ArrayList<>();
		// Names are kept in the order the archive stores them, so tests can compare order as well
		// as content.
		for (ZipEntry e : Collections.list(zip.entries()))
			names.add(e.getName());
		return names;
	}

	static void write(Path p, String text) throws IOException
	{
		Files.createDirectories(p.getParent());
		Files.writeString(p, text);
	}
}

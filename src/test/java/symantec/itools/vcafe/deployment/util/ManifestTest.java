/*
 * Checks that a Manifest read from text, edited, serialized and deserialized still writes text
 * that java.util.jar.Manifest parses into the same main attributes and sections.
 */
package symantec.itools.vcafe.deployment.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class ManifestTest
{
	// Sections read from a manifest survive the project's serialization and are written back;
	// attribute names match without regard to case, as EntriesAttribute and the entries calculator use them.
	@Test
	void sectionsSurviveSerializationAndWrite() throws Exception
	{
		// The text holds the main section and one named section, each ended by a blank line.
		Manifest m = new Manifest(new ByteArrayInputStream(("Manifest-Version: 1.0\n\nName: demo/Gauge.class\nJava-Bean: True\n"
			+ "Depends-On: demo/GaugeBeanInfo.class\n\n").getBytes()));
		// The name is given in lower case as "java-bean", so the removal depends on names matching
		// without regard to case; the null check later confirms it.
		m.getAttributes("demo/Gauge.class").remove(new Attributes.Name("java-bean"));
		Attributes info = new Attributes();
		info.putValue("Design-Time-Only", "True");
		m.getEntries().put("demo/GaugeBeanInfo.class", info);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The round trip goes through Java object serialization; the copy, not the original, is
		// the one written out.
		new ObjectOutputStream(bytes).writeObject(m);
		Manifest copy = (Manifest)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		copy.write(text);

		// The JDK parser reads the written bytes on its own, so the checks cover the written text
		// format and not only the copied objects.
		java.util.jar.Manifest jdk = new java.util.jar.Manifest(new ByteArrayInputStream(text.toByteArray()));
		assertEquals("1.0", jdk.getMainAttributes().getValue("Manifest-Version"));
		assertNull(jdk.getAttributes("demo/Gauge.class").getValue("Java-Bean"));
		assertEquals("demo/GaugeBeanInfo.class", jdk.getAttributes("demo/Gauge.class").getValue("Depends-On"));
		assertEquals("True", jdk.getAttributes("demo/GaugeBeanInfo.class").getValue("Design-Time-Only"));
	}
}

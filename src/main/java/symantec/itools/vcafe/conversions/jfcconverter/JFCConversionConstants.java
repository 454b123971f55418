package symantec.itools.vcafe.conversions.jfcconverter;

/**
 * The tables of the JFC package converter.
 *
 * Each replacement row is { search key, text to match, replacement, exceptions... }:
 * where the search key is found and the text matches, it is replaced, unless one of
 * the exceptions matches there (those packages kept their names).
 * The native library tables pair the link libraries of the two JFC versions by index.
 */
public interface JFCConversionConstants
{
	// JFC 1.0.3 package names to JFC 1.1 ones; Swing 1.1 kept the Windows and Motif look and feels
	String[][] swing103to110ReplacementKeys =
	{
		{ "com.sun.java.swing", "com.sun.java.swing", "javax.swing",
			"com.sun.java.swing.plaf.windows", "com.sun.java.swing.plaf.motif" },
		{ "com.sun.java.accessibility", "com.sun.java.accessibility", "javax.accessibility" },
	};

	// JFC 1.1 package names back to JFC 1.0.3 ones
	String[][] swing110to103ReplacementKeys =
	{
		{ "javax.swing", "javax.swing", "com.sun.java.swing" },
		{ "javax.accessibility", "javax.accessibility", "com.sun.java.accessibility" },
	};

	// no link libraries of either version are known
	String[] swing103NativeLibraries = {};
	/**
	 * Paired by index with swing103NativeLibraries, so the two must keep the same length. Both are
	 * empty, so there are no pairs.
	 */
	String[] swing110NativeLibraries = {};
}

/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PEnvironmentOptionSet (convention in vcafehost/Jni.java): the
 * environment options, kept in the IDE model's map under "section/key[/key]".
 */
package symantec.itools.vcafe.visual;

import vcafehost.Ide;

class PEnvironmentOptionSetHost
{
	static String key(String section, String aKey, String bKey)
	{
		return section + "/" + aKey + (bKey != null && bKey.length() > 0 ? "/" + bKey : "");
	}

	static boolean nGetOptionBoolean(PEnvironmentOptionSet self, String section, String aKey, String bKey)
	{
		return Boolean.TRUE.equals(Ide.options.get(key(section, aKey, bKey)));
	}

	static int nGetOptionInt(PEnvironmentOptionSet self, String section, String aKey, String bKey)
	{
		Object v = Ide.options.get(key(section, aKey, bKey));
		return v instanceof Integer ? ((Integer) v).intValue() : 0;
	}

	static String nGetOptionString(PEnvironmentOptionSet self, String section, String aKey, String bKey)
	{
		Object v = Ide.options.get(key(section, aKey, bKey));
		return v instanceof String ? (String) v : "";
	}

	static void nSetOptionBoolean(PEnvironmentOptionSet self, String section, String aKey, String bKey, boolean value) throws java.io.IOException
	{
		Ide.options.put(key(section, aKey, bKey), Boolean.valueOf(value));
		Ide.keep();
	}
}

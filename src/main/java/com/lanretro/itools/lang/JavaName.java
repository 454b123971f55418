package com.lanretro.itools.lang;

import java.io.Serializable;

/**
 * The name of a class or resource inside a class path entry:
 * <code>pkg/sub/Name.ext</code>, package <code>pkg.sub</code>, name <code>Name</code>,
 * extension <code>ext</code>.
 */
public class JavaName implements Serializable {
    protected String pkg;
    protected String name;
    protected String extension;

    public JavaName(String fullName) throws NotJavaNameException {
        // Backslashes count as separators, so Windows paths parse too.
        String s = fullName.replace('\\', '/');
        int slash = s.lastIndexOf('/');
        String file = s.substring(slash + 1);
        pkg = slash < 0 ? "" : s.substring(0, slash).replace('/', '.');
        int dot = file.lastIndexOf('.');
        // "a/B.c" gives package "a", name "B", extension "c". "a/.c" has an empty name and is
        // rejected.
        name = dot < 0 ? file : file.substring(0, dot);
        extension = dot < 0 ? "" : file.substring(dot + 1);
        if (name.length() == 0 || !isPackageName(pkg))
            throw new NotJavaNameException(fullName);
    }

    protected static boolean isPackageName(String p) {
        if (p.length() == 0)
            return true;
        java.util.StringTokenizer st = new java.util.StringTokenizer(p, ".", true);
        boolean expectName = true;
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            // Tokens must alternate name, dot, name. A leading dot or two dots in a row fail.
            if (expectName != !t.equals("."))
                return false;
            if (expectName) {
                if (!Character.isJavaIdentifierStart(t.charAt(0)))
                    return false;
                for (int i = 1; i < t.length(); i++)
                    if (!Character.isJavaIdentifierPart(t.charAt(i)))
                        return false;
            }
            expectName = !expectName;
        }
        // A trailing dot fails, since the last token must be a name.
        return !expectName;
    }

    /** <code>pkg/sub/Name.ext</code> */
    public String getFullName() {
        StringBuffer sb = new StringBuffer();
        if (pkg.length() > 0)
            sb.append(pkg.replace('.', '/')).append('/');
        sb.append(name);
        if (extension.length() > 0)
            sb.append('.').append(extension);
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getPackage() {
        return pkg;
    }

    /**
     * The setters do not validate their argument.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPackage(String pkg) {
        this.pkg = pkg;
    }

    public String toString() {
        return getFullName();
    }
}

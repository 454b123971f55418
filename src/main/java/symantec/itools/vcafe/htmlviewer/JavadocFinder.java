package symantec.itools.vcafe.htmlviewer;

public interface JavadocFinder {

    /**
     * The flat implementation returns the page path, or null when there is no such file.
     */
    public String findClass( String base, String pkg, String clas );
    /**
     * An empty package asks for the overall package index.
     */
    public String findPackage( String base, String pkg );

    /*
     * Look for the given file, presumably under the base directory
     * and return a remaindered string array of (pkg,cls)
     * If not found, return null;
     * so this string is either URL or file pathname
     * "packages" is not a valid class name
     */
    public String[] reverseFileName( String base, String filename );
}

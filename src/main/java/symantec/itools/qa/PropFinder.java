package symantec.itools.qa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This utility class dumps property values
 *
 */
public class PropFinder {
    /**
     * Printed when neither an -i file nor a -p list is given. Any entry the VM does not define
     * prints as null.
     */
    private static String[] _saDefault =  { "java.version", "java.vendor", 
                                            "java.class.path", "proptest1", "proptest2" };
    /**
     * Sentinel for "no file". Because it is compared with equals, passing this exact text as a
     * file name is treated as no file.
     */
    private static String NO_FILE = "noFile9"; // That is not a filename
    private static String INPUT_TAG = "-i"; // Input file
    private static String OUTPUT_TAG = "-o"; // Output file
    private static String HELP_TAG = "-help"; // Help message
    private static String DEFAULT_TAG = "-d"; // Use default property list
    private static String ALL_TAG = "-a"; // Print all the system properties
    private static String PROP_TAG = "-p"; // Property list provided
    private static String CONSOLE_TAG = "-q"; // Optional, Don't print to System.out

    /**
     * Prints the default properties to the console only.
     */
    public PropFinder() {
	getPropValues(_saDefault, NO_FILE, true);
    }

    public PropFinder(String input, String output) {
	printProperties(input, output, true);
    }

    /**
     * Reads property names from the file specified, one per line
     *
     * @param input for file name
     */
    private static String[] getPropList(String input) {
	// Returns one entry per line, blank lines included. If the file cannot be opened, the stack
	// trace is printed and an empty array is returned.
	InputStreamReader fis = null;
	BufferedReader br = null;
	Vector vector = null;
	try {
	    File f = new File(input);
	    fis = new FileReader(f);
	    br = new BufferedReader(fis);
	    String s = null;
	    vector = new Vector();
	    while ((s = br.readLine()) != null) {
		vector.addElement((String)s);
	    }
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	} finally {
	    try {
		if (fis != null) {
		    fis.close();
		}
	    } catch (IOException e) {
		System.out.println("Couldn't close inputfile");
	    }
	}

	// Null only when the file could not be opened. A read error after that keeps the lines read so
	// far.
	if (vector == null) {
	    return new String[0];
	}
	String[] props = new String[vector.size()];
	for (int i = 0; i < vector.size(); i++) {
	    props[i] = (String)vector.elementAt(i);
	}

	return props;
    }

    /**
     * Print out the date and properties specified
     *
     * @param props properties to use
     * @param outFile file to write properties to
     * @param printToConsole optional parameter
     *
     */
    private static String[] getPropValues(String[] props, String outFile , boolean printToConsole) {
	// outFile must not be null, and NO_FILE means console only. The returned values follow the
	// order of props, with null for undefined properties.
	boolean printToFile = false;
	File out = null;
	if (!outFile.equals(NO_FILE)) {
	    printToFile = true;
	    out = new File(outFile);
	}
	PrintWriter pw = null;
	String[] retVal = new String[props.length];
	Properties sysProps = System.getProperties();
	Date date = new Date();
	for (int i = 0; i < props.length; i++) {
	    retVal[i] = sysProps.getProperty(props[i]);
	}

	try {
	    if (printToFile) {
		out = new File(outFile);
		FileWriter fw = new FileWriter(out);
		pw = new PrintWriter(fw);
		// The file begins with a timestamp line followed by one name=value line per property. The
		// console gets only the name=value lines.
		pw.println(date.toString());
	    }
	    for (int i = 0; i < retVal.length; i++) {
		if (printToFile) {
		    pw.println(props[i] + "=" + retVal[i]);
		}
		if (printToConsole) {
		    System.out.println(props[i] + "=" + retVal[i]);
		}
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	} finally {
	    // Closing the writer is what flushes the buffered lines to the file.
	    if (printToFile) {
		if (pw != null) {
		    pw.close();
		}
		if (printToConsole) {
		    System.out.println("Wrote result to " + out.toString());
		}
	    }
	}

	return retVal;
    }

   /**
    * Traps for valid commands.  Used at start of program to catch invalid command line arguments.
    *
    */
   private static boolean isTag(String s) {
      // Exact, case-sensitive match against the seven recognised flags. Anything else is treated
      // as a value.
      if (s.equals(INPUT_TAG))  {
         return true;
      } else if (s.equals(OUTPUT_TAG)) {
         return true;
      } else if (s.equals(HELP_TAG))  {
         return true;
      } else if (s.equals(DEFAULT_TAG))  {
         return true;
      } else if (s.equals(ALL_TAG))  {
         return true;
      } else if (s.equals(PROP_TAG))  {
         return true;
      } else if (s.equals(CONSOLE_TAG))  {
         return true;
      }
      return false;
   }

    /**
     * Parses the command line and prints the requested properties
     *
     */
    public static void main(String[] args) {
	// With no arguments, the defaults below print the default property list to the console.
	int count = args.length;
	String input = NO_FILE;
	String output = NO_FILE;
	boolean in = false;
	boolean out = false;
	boolean useDefault = true;
	boolean useAll = false;
	boolean usePrintToConsole = true;
	boolean useProperties = false;
	String[] tempProps = null;

        int i = 0;
	boolean err = false;
	//Check the first argument - if it is not a tag, print help message
	if (count > 0) {
	   // Only the first argument is checked this way. Later unrecognised arguments are skipped by
	   // the loop without an error.
	   if (!isTag(args[0])) {
	      err = true;
	      printHelp(args[0]+ " not recognized");
	   }
	}
	while ((i < count) && (!err)) {
	   if (args[i].equals(INPUT_TAG)) {
	      // The file name must be present and must not itself be a flag. i moves past it only when
	      // both hold.
	      if (i+1 < count) {
		 in = true;
		 input = args[i+1];
		 if (isTag(input)) {
		    printHelp("File name should follow " + INPUT_TAG);
		    err = true;
		 } else {
		    i++;
		 }
	      } else {
		 printHelp("File name should follow " + INPUT_TAG);
		 err = true;
	      }
	   } else if (args[i].equals(OUTPUT_TAG)) {
	      if (i+1 < count) {
		 out = true;
		 output = args[i+1];
		 if (isTag(output)) {
		    printHelp("File name should follow " + OUTPUT_TAG);
		    err = true;
		 } else {
		    i++;
		 }
	      } else {
		 printHelp("File name should follow " + OUTPUT_TAG);
		 err = true;
	      }
	   } else if (args[i].equals(HELP_TAG)) {
	      printHelp("");
	      err = true;     
	   } else if (args[i].equals(DEFAULT_TAG)) {
	      useDefault = true;
	   } else if (args[i].equals(ALL_TAG)) {
	      useAll = true;
	      useDefault = false;
	   } else if (args[i].equals(PROP_TAG)) {
	      Vector vProps = new Vector();
	      // Collects every following argument up to the next flag, then steps back one so the
	      // increment at the bottom of the loop lands on that flag.
	      i++;
	      while ((i < count) && (!isTag(args[i])))  {
		 useProperties = true;
		 vProps.addElement(args[i]);
		 i++;
	      } 
	      i--;
	      if (useProperties) {
		 useDefault=false;
		 tempProps = new String[vProps.size()];
		 for (int j = 0; j < vProps.size(); j++) {
		    tempProps[j] = (String)vProps.elementAt(j);
		 }
	      } else {
		 printHelp("At least one property name should follow " + PROP_TAG);
		 err = true;
	      }
	   } else if (args[i].equals(CONSOLE_TAG)) {
	      usePrintToConsole = false;
	   }

	   i++;
	}

	if (!err) {
	   // The default list takes precedence. A -d after -a or -p sets useDefault again, so the
	   // default or -i list is printed instead.
	   if (useDefault) {
	      // When -i was given, this prints the properties listed in that file; otherwise it prints
	      // the default list.
	      printProperties(input, output, usePrintToConsole);
	   } else if (useAll) {
	      printAllProperties(output, usePrintToConsole);
	   } else if (useProperties) {
	      getPropValues(tempProps, output, usePrintToConsole);
	   }
	}

    }

    /**
     * Print all the properties available
     *
     */
    public static void printAllProperties() {
	printAllProperties(NO_FILE, true);
    }

   /**
    * Print all the Java properties to standard output or output file.
    *
    * @param output file to write to
    * @param printToConsole print to console? (true=yes)
    */
    public static void printAllProperties(String output, boolean printToConsole) {
	boolean printToFile = false;
	if (!output.equals(NO_FILE)) {
	    printToFile = true;
	}
	Vector vector = new Vector();
	Properties sysProperties = System.getProperties();
	// propertyNames also includes keys from the defaults chain. The order is not sorted.
	Enumeration keys = sysProperties.propertyNames();
	while (keys.hasMoreElements()) {
	    vector.addElement((String)keys.nextElement());
	}
	String[] props = new String[vector.size()];
	for (int i = 0; i < vector.size(); i++) {
	    props[i] = (String)vector.elementAt(i);
	}
	if (printToFile) {
	    getPropValues(props, output, printToConsole);
	} else {
	    getPropValues(props, NO_FILE, printToConsole);
	}
    }

   /**
    * Prints the default properties
    *
    */
    public static void printDefaultProperties() {
	getPropValues(_saDefault, NO_FILE, true);
    }

    /**
     * Prints the default properties
     * 
     * @param output file to write to
     * @param printToConsole print to console? (true=yes)
     */
    public static void printDefaultProperties(String output, boolean printToConsole) {
	// A null output is accepted here and means console only.
	if (!(output == null || output.equals(NO_FILE))) {
	    getPropValues(_saDefault, output, printToConsole);
	} else {
	    getPropValues(_saDefault, NO_FILE, printToConsole);
	}
    }

    /**
     * Prints out the help message
     *
     * @param cmd is an optional parameter that should be used to pass exceptions to the console
     */
    private static void printHelp(String cmd) {
       // cmd is always printed first, so an empty cmd produces a blank line before the usage text.
       System.out.println(cmd);
       System.out.println("PropFinder usage:  PropFinder [-help] [-d | -a] [-p system property+]");
       System.out.println("                              [-i input file] [-o output file] [-q]");
       System.out.println("   -i           File with properties to read");
       System.out.println("   -o           File to write results to");
       System.out.println("   -p           Specify the properties to display");
       System.out.println("   -d           Display default VM properties");
       System.out.println("   -a           Display all VM properties");
       System.out.println("   -q           Quiet, don't display to console");
       System.out.println("   -help        Display this message");
       System.out.println("   <blank>      Display default VM properties");
    }

   /**
    * Print the system properties specified in the input file.
    *
    * @param input file which lists all properties to display
    * @param output file to write to
    * @param printToConsole print to console? (true=yes)
    *
    */
   public static void printProperties(String input, String output, boolean printToConsole) {
       // Null for either file is mapped to NO_FILE, so callers may pass null to mean no file.
       if (input == null) {
          input = NO_FILE;
       }
       if (output == null) {
          output = NO_FILE;
       }
       if (!input.equals(NO_FILE)) {
  	    String[] list = getPropList(input);
	    if (output != null && !output.equals(NO_FILE)) {
  		    getPropValues(list, output, printToConsole);
	    } else {
  		    getPropValues(list, NO_FILE, printToConsole);
	    }
        } else {
	    printDefaultProperties(output, printToConsole);
        }
    }

}

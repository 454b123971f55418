package com.lanretro.itools.frameworks.application;

import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Base class for command line applications with options and an interactive command mode.
 */
public abstract class CmdLineApp {

   /** Hashtable of Options used by the application to match with command line args. */
   protected Hashtable options = new Hashtable();

   /** Array of Options used by the application to match with command line args. */
   protected Option[] options_arr;

   /** This may be set by the application.
    * The argument will be assigned to this Option if no other Option matches it. */
   protected Option defaultOption;

   /** If set, run() enters interActiveMode() after parsing the arguments. */
   public boolean interact = false;

   /** The command hashtable which will be matched against tokens specified in interactive mode. */
   protected Hashtable cmds = new Hashtable();

   /** The command array which will be matched against tokens specified in interactive mode. */
   protected Command[] cmd_arr;

   /** Constructor */
   protected CmdLineApp() {
      // Java runs getOptions() and getCommands() here, from the base constructor, before any
      // subclass field initialisers or constructor body. Overrides must not rely on subclass
      // state. For duplicate flags, the warning is printed and the later Option replaces the
      // earlier one in the table.
      options_arr = getOptions();
      if(options_arr != null) {
         for(int i=0; i<options_arr.length; i++) {
            for(int j=0; j<options_arr[i].flags.length; j++) {
               Option option = (Option)this.options.get((String)options_arr[i].flags[j]);
               if(option != null)
                  System.out.println("Warning: flag " + options_arr[i].flags[j] + " is already in use by " + option);
               this.options.put((String)options_arr[i].flags[j], (Option)options_arr[i]);
            }
         }
      }
      // Command names follow the same rule: if a name repeats, the later Command wins the lookup.
      // Both still appear in cmd_arr.
      cmd_arr = getCommands();
      if(cmd_arr != null) {
	 for(int i=0; i<cmd_arr.length; i++) {
	    Command command = (Command)this.cmds.get(cmd_arr[i].name);
	    if(command != null)
	      System.out.println("Warning: The name " + cmd_arr[i].name + " is already in use by " + command);
	    this.cmds.put(cmd_arr[i].name, cmd_arr[i]);
	 }
      }
   }

   /** Display the Options */
   public void showUsage(){
      System.out.println(AgentStrings.USAGE + ":");
      System.out.print(getClass().getName() + " ");
      // The default option appears in the usage only when getOptions() returned an array.
      if(options_arr != null) {
	 for(int i=0; i<options_arr.length; i++)
	   System.out.print("[ " + options_arr[i].shortDesc() + " ] ");
	 if(defaultOption != null)
	    System.out.print("[ " + defaultOption.shortDesc() + " ] ");
	 System.out.println();
	 System.out.println(AgentStrings.WHERE + ":");
	 for(int i=0; i<options_arr.length; i++)
	    System.out.println(options_arr[i].longDesc());
	 if(defaultOption != null)
	    System.out.println(defaultOption.longDesc());
      }
   }

   /** Parse the command line arguments.
   */
   protected void parseArgs(String args[]) throws InvalidArgumentException{
     if( args.length > 0) {
       for(int i = 0; i < args.length; i++) {
	 
	 // doit returns how many arguments it consumed beyond args[i], and the loop adds 1. For
	 // example, a flag at index 2 that consumes 1 value makes index 4 the next one examined. An
	 // unmatched argument goes to defaultOption, which gets the index of that argument itself.
	 Option option = (Option)this.options.get(args[i]);
	 // skip the arguments consumed by the matched option
	 if(option != null)
	   i += option.doit(args, i);
	 else if(defaultOption != null)
	   i += defaultOption.doit(args, i);
	 else {
	   // An argument that matches no flag, with no default option set, ends the process with
	   // status 1.
	   showUsage();
	   System.exit(1);
	 }
       }
     }
   }

   /** Parses the arguments and optionally enters interactive mode */
   public void run(String args[]) throws InvalidArgumentException{

	 // With no arguments only the usage is shown, and interactive mode is never entered. A parse
	 // error is logged and the usage shown, but interactive mode still follows if interact is set.
	 if(args.length > 0) {
	    try {
	      parseArgs(args);
	    } catch(InvalidArgumentException e) {
	      Debug.logException(e);
	      showUsage();
	    }
	    if(interact)
	       interActiveMode();
	 }else
	    showUsage();
   }

    /** Reads commands from standard input until end of input */
    public void interActiveMode() {
       System.out.println("Entering Interactive Mode");
       System.out.println("There are " + cmds.size() + " commands to chose from");
       System.out.println("These are:");
       listInterActiveCmds();
       BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
       String line = null;
       // Only end of input (readLine returning null) ends the loop. An IOException is printed and
       // reading goes on.
       do {
          System.out.print("- ");
          try {
             line = in.readLine();
             if(line != null)
                parseInterActiveCmd(line);
          } catch(IOException e) {
             System.out.println(e);
             e.printStackTrace();
          }
       } while(line != null);
    }

    public void parseInterActiveCmd(String cmdLine) {
       System.out.println("parsing command: " + cmdLine);
       Command command = null;
       StringTokenizer st = new StringTokenizer(cmdLine);
      // Each token is looked up as a command name. A matched Command receives the same tokenizer,
      // so the tokens it reads as arguments are not looked up again. Any tokens it leaves are
      // tried as further commands. An unknown token prints the command list and parsing continues.
      while(st.hasMoreElements()) {
	  String str = st.nextToken();
	  command = (Command) this.cmds.get(str);
	   if(command != null)
	     command.doit(st);
	   else
	     listInterActiveCmds();
	}
    }

    public void listInterActiveCmds() {
	    // Hashtable enumeration order is unspecified, so this listing need not follow the order of
	    // getCommands().
	    Enumeration e = cmds.elements();
	    while (e.hasMoreElements()) {
		Command command = (Command)e.nextElement();
		System.out.println(command.desc);
	    }
    }
   

   /** Array of Commands */
   protected abstract Command[] getCommands();
   /** Array of Options */
   protected abstract Option[] getOptions();

   /** Abstract Command Class - no doubt to be subclassed by
      example apps */

   public abstract class Command {
       /** short name of Command */
       public String name;
       /** description of the Command as to be displayed by listInterActiveCmds() */
       public String desc;
       /**
        * st is positioned just after the command name.
        */
       public abstract void doit(StringTokenizer st);
       public String toString(){return desc;}
   }

   /**
    * <p>An abstract representation of a command line option.</p>
    * <p>The commands looks like this:<br>
    * java Class [General Options] [Options] ARG1 ... ARGN
    * </p>
    */
   public abstract class Option {

      /** All the flags i.e. "-help" are stored in here so that they can be used,
    * in case of error, in the Usage */
      public String[] flags;

      /** this should be used, internaly, by each Option to check whether it will conflict
     * with an other option or not. The returned value here, should be equal to the number of
     * arguments an option consumes. */
      protected abstract int getConsumedCount();

    /**
     *<p> When a flag get's found in the command line that matches this,
     * I the flag expect the following parameters to be set to the correct variable.
     * Also return the number of args which was consumed by this.</p>
     */
      public abstract int doit(String args[], int i) throws InvalidArgumentException;

      /**
     *<p> Returns the short description which is used when invoking Usage<br>
     * eg -help or /help or myvalue=val<br>
     * This will, also, be used as the compairison string so it is crusial that
     * no same short description occures.</p>
     */
      public abstract String shortDesc();

      /**
     *<p> Returns the long description which is used when invoking Usage<br>
     * eg -myvalue=value <br> integer. valid 1 - 200 </p>
     */
      public abstract String longDesc();
      public String toString(){
	 return shortDesc();
      }
   }


   /**
    * <p>a predefined help option</p>
    */
   public class HelpOption extends Option {

	/**
	 * Option is an inner class of CmdLineApp, so it needs an enclosing instance. This qualified
	 * super call binds it to the given app.
	 */
	public HelpOption(CmdLineApp instanceName) {
	    instanceName.super();
	    flags = new String[] {"-help", "-HELP", "/help", "/HELP"};
	}

	/**
	 * The usage is printed and the process exits with status 0. The return only satisfies the
	 * compiler.
	 */
	public int doit(String[] args, int i) throws InvalidArgumentException {
	    showUsage();
	    System.exit(0);
	    return 0;
	}

	public String shortDesc() {
	    return "-help";
	}

	public String longDesc() {
	    return AgentStrings.DISPUSAGE;
	}

	protected int getConsumedCount(){return 0;}
   }


   /**
    * <p>An option that is followed by a single int argument.</p>
    *
    */
   public abstract class IntOption extends Option {

	/**
	 * A non-numeric argument throws NumberFormatException, not InvalidArgumentException.
	 */
	protected int getInt(String argument) {
	    return Integer.parseInt(argument);
	}

	protected int getConsumedCount() {return 1;}
   }

   /** This class serves as a flag that is followed by an array of ints as default or <count> values */
   public abstract class IntArrayOption extends Option {

     /** The number of times that the flag must be followed by an int type */
     private int count;

     /** A default constructor */
     public IntArrayOption() {

     }

     /** Constructor with <count> given */
     public IntArrayOption(int count) {
        // The default constructor leaves count at 0, so getIntArray(args, i) then returns an empty
        // array.
        this.count = count;
     }

    /**
     * <p> Get an int array from the command line args.<br>
      * Returns an int array of <code>this.count</code> * @param args are the command line args.
      * @param i is the actual pointer to the flag that contains this <code>count</code> ints.<br>
      *</p>
     */
     protected int[] getIntArray(String args[], int i) {

        // Reads args[i] through args[i+count-1]. For example, count 3 and i 4 read indices 4, 5
        // and 6. Too few arguments throws ArrayIndexOutOfBoundsException.
        int[] intArray = new int[count];
        for(int j = 0; j < count; j++)
           intArray[j] = Integer.parseInt(args[i + j]);
        return intArray;
     }

     /** An int array that has a count of <code>count</code> members
      *@param args is the normal String[] args we get in main()
      *@param i is the flag pointer.
      *@param count is the number of values this <code>Option</code> needs
      *@return a array of ints filled with the values of the arguments.
      */
      protected int[] getIntArray(String args[], int i, int count) {
        // This overwrites count, so getConsumedCount() reports the count of the most recent call.
        this.count = count;
        int[] intArray = new int[this.count];
        for(int j = 0; j < this.count; j++)
           intArray[j] = Integer.parseInt(args[i + j]);
        return intArray;
     }

     /** returns the number of ints (flags) this one consumed */
      protected int getConsumedCount() {
        return count;
      }
   }

}

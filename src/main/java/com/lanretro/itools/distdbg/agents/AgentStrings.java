/*
 * Exposes the agent's user-facing text as public string constants, each read once from the
 * agentstrings resource bundle when the class is initialized. A static block first loads the
 * bundle into rb, then each constant's initializer looks up its own short key. Every text is
 * therefore fixed for the life of the class, and later changes to rb do not alter the constants.
 * Callers just read the fields; there is no method to call and no setup order beyond class
 * loading.
 */
package com.lanretro.itools.distdbg.agents;

import java.util.ResourceBundle;

/**
 * Has no instances or methods; its only behavior is the static initialization below, which runs on
 * first use of any constant.
 */
public class AgentStrings {

	/** the resource bundle holding the text strings and messages for this class. */
	protected static ResourceBundle rb = null;
	static {
		// Static initializers run in source order, so this block must stay above the constants:
		// moved below them, rb would still be null when their getString calls run.
		try {
			// Resolves the bundle for the default locale from this base name, such as a properties
			// file under the agents package path; a missing bundle makes getBundle throw
			// MissingResourceException.
			rb = ResourceBundle.getBundle("com.lanretro.itools.distdbg.agents.agentstrings");
		}
		catch (Throwable t) {
			// Any failure, errors included, is caught and passed to Debug.logException instead of
			// being rethrown, so rb stays null.
			Debug.logException(t);
		}
	}

	
	/**
	 * Keys run 0 to 9, then A to Z, then two-digit 00 to 49, one per constant; getString throws
	 * MissingResourceException for an absent key, so each key here must exist in the resolved
	 * bundle or its parents.
	 */
	public static final String STOPPINGSERVICES = rb.getString("0");
	public static final String TIMEOUTNEEDSNUMBER = rb.getString("1");
	public static final String TIMEOUTOPTDESC = rb.getString("2");
	public static final String STOPOPTDESC = rb.getString("3");
	public static final String NONBPORT = rb.getString("4");
	public static final String NONBPORTOPTDESC = rb.getString("5");
	public static final String UNKNOWNHOST = rb.getString("6");
	public static final String BUSNIC = rb.getString("7");
	public static final String ADDRESSOPTDESC = rb.getString("8");
	public static final String TARGETOPTDESC = rb.getString("9");
	/**
	 * After the digits the keys switch to letters, so INVALIDIP reads key A and the next constant
	 * reads key B.
	 */
	public static final String INVALIDIP = rb.getString("A");
	public static final String NOSUCHNIC = rb.getString("B");
	public static final String TIMEOUTVALUE = rb.getString("C");
	public static final String TARGETOPTSHORTDESC = rb.getString("D");
	public static final String PORTOPTNEEDSNUMBER = rb.getString("E");
	public static final String NOTNUMBER = rb.getString("F");
	public static final String RETRYCOUNTNEEDSNUMBER = rb.getString("G");
	public static final String FAILEDCREATINGDDSERVICES = rb.getString("H");
	public static final String RETRYCOUNTVALUE = rb.getString("I");
	public static final String RETRYCOUNTOPTDESC = rb.getString("J");
	public static final String BPORT = rb.getString("K");
	public static final String BPORTOPTDESC = rb.getString("L");
	public static final String ADRSOPTNEEDSADRS = rb.getString("M");
	public static final String NEEDTORUNFIRST = rb.getString("N");
	public static final String FAILEDSTARINGINTERNALSERVICE = rb.getString("O");
	public static final String REGISTERVMSUCCESS = rb.getString("P");
	public static final String REGISTERVMFAILURE = rb.getString("Q");
	public static final String PASSWORD = rb.getString("R");
	public static final String DISPUSAGE = rb.getString("S");
	public static final String USAGE = rb.getString("T");
	public static final String WHERE = rb.getString("U");
	public static final String NESTEDEXCEPTIONIS = rb.getString("V");
	public static final String DDSERVICESREADY = rb.getString("W");
	public static final String LOCALHOSTWARNING = rb.getString("X");
	public static final String SERVICESRUNNING = rb.getString("Y");
	public static final String SERVERSOCKFAIL = rb.getString("Z");
	/**
	 * Two-character keys begin here; 00 is a separate key from 0, so this constant and
	 * STOPPINGSERVICES read different bundle entries.
	 */
	public static final String FAILEDCREATINGDDSERVICES_EXCEPTION = rb.getString("00");
	public static final String SFEXCEPTONSTOP = rb.getString("01");
	public static final String BROWSEVMSDISABLEDNOCLIENT = rb.getString("02");
	public static final String BROWSEHOSTSDISABLEDNOCLIENT = rb.getString("03");
	public static final String VMSTARTDISABLEDNOCIENT = rb.getString("04");
	public static final String VMKILLDISABLEDNOCIENT = rb.getString("05");
	public static final String EXCEPTIONONREMOTEEXEC = rb.getString("06");
	public static final String GENERALBCASTFAILURE = rb.getString("07");
	public static final String NOPERMISSIONBCASTFAILURE = rb.getString("08");
	public static final String PREMATUREAPPEXIT = rb.getString("09");
	public static final String DDSERVICESTIMEOUTONLIVEPROC = rb.getString("10");
	public static final String DDSERVICESTIMEOUTONNULLPROC = rb.getString("11");
	public static final String CANTWRITENAMEFLAG = rb.getString("12");
	public static final String CANTWRITESRCFLAG = rb.getString("13");
	public static final String CANTWRITEINITHOSTFLAG = rb.getString("14");
	public static final String CANTWRITEPROTECTFLAG = rb.getString("15");
	public static final String CANTWRITEIDFLAG = rb.getString("16");
	public static final String CANTWRITEAPPARG = rb.getString("17");
	public static final String REPORTOPTDESC = rb.getString("18");
	public static final String FROMNIC = rb.getString("19");
	public static final String NOWHERE = rb.getString("20");
	public static final String NOBCASTINFOSPECMSG = rb.getString("21");
	public static final String PORTSINUSEMSG = rb.getString("22");
	public static final String BPORTINUSEMSG = rb.getString("23");
	public static final String CPORTINUSEMSG = rb.getString("24");
	public static final String PORTSFREEMSG = rb.getString("25");
	public static final String DDSRUNNINGLOCALLYMSG = rb.getString("26");
	public static final String DDSRUNNINGONHOSTS = rb.getString("27");
	public static final String DDSNOTRUNNINGONHOSTS = rb.getString("28");
	public static final String DDSCLASSLOCATION = rb.getString("29");
	public static final String DDSVER = rb.getString("30");
	public static final String DDSPROTOCOLVER = rb.getString("31");
	public static final String DDSCOMMPROPS = rb.getString("32");
	public static final String RETCOUNT = rb.getString("33");
	public static final String MCASTSUPPORTED = rb.getString("34");
	public static final String GETLOCALHOSTRELIABLE = rb.getString("35");
	public static final String BCASTTARGINFO = rb.getString("36");
	public static final String PROCTIMEOUT = rb.getString("37");
	public static final String SERVICEHASCON = rb.getString("38");
	public static final String LOCALADDRESS = rb.getString("39");
	public static final String NETTIMEOUT = rb.getString("40");
	public static final String VMDATEFORMAT = rb.getString("41");
	public static final String RESCACHDIR = rb.getString("42");
	public static final String PROCFACTORY = rb.getString("43");
	public static final String SOCKFACTORY = rb.getString("44");
	public static final String COMMPORT = rb.getString("45");
	public static final String BPORT2 = rb.getString("46");
	public static final String MILLISECONDS = rb.getString("47");
	public static final String UNABLETOCHECKMSG = rb.getString("48");
	/**
	 * The last key is 49; a new constant needs an unused key such as 50 and a matching bundle
	 * entry, or class initialization fails.
	 */
	public static final String COMMPROPSLOCATION = rb.getString("49");
	
	
}

/*
 * Finds whichever debugger agent class is present and works with it only through reflection,
 * reading its public static fields and calling its static boot method. The loaded class, its kind
 * and the agent password are cached in static fields shared by all callers. getAgentPassword boots
 * the agent when it has no password yet, and passwordToPort maps such a password to a port using
 * the agent's character set.
 */
package com.lanretro.itools.distdbg.agents.registry;

import com.lanretro.itools.distdbg.agents.Debug;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class AgentUtil {
    private static final String symDbgAgentName = "symantec.tools.debug.Agent";
    private static final String jdk11DbgAgentName = "sun.tools.debug.Agent";
    private static final String jdk12DbgAgentName = "sun.tools.agent.Agent";

    private static final String symDbgAgentConstantsName = "symantec.tools.debug.AgentConstants";
    private static final String jdk11DbgAgentConstantsName = "sun.tools.debug.AgentConstants";
    private static final String jdk12DbgAgentConstantsName = "sun.tools.agent.AgentConstants";

    private static final short NOTINITIALIZED = 0;
	private static final short SYMAGENT = 1;
	private static final short JDK11AGENT = 2;
	private static final short JDK12AGENT = 3;

	private static short agentKind = NOTINITIALIZED;
    private static Class agentClass = null;
    private static String password = null;

    /**
     * Tries three candidate class names in a fixed order and keeps the first that loads.
     * ClassNotFoundException escapes only when the last one also fails, which leaves agentClass
     * null so a later call retries.
     */
    private static final Class getAgentClass() throws ClassNotFoundException {
		if(agentClass == null) {
            try {
				agentClass = Class.forName(symDbgAgentName);
				agentKind = SYMAGENT;
            } catch(ClassNotFoundException x) {
                try {
					agentClass = Class.forName(jdk11DbgAgentName);
					agentKind = JDK11AGENT;
                } catch(ClassNotFoundException xx) {
					agentClass = Class.forName(jdk12DbgAgentName);
					agentKind = JDK12AGENT;
                }  // catch
            }  // catch

			// Trigger class loading and hopefully initialization of this class.
			agentClass.getInterfaces();
        }  // if

        return agentClass;
    }  // getAgentClass

    /**
     * Reads agentClass directly, so getAgentClass must have succeeded before this runs.
     */
    private static final void bootAgent(int port) throws NoSuchFieldException, 
														NoSuchMethodException,
														IllegalAccessException, 
														InvocationTargetException {
		Field    field = agentClass.getField("connectLock");
		Object   lock = field.get(null);
		Class[]  ptypes = new Class[1];
		Object[] pvals = new Object[1];

        ptypes[0] = Integer.TYPE;
        pvals[0]  = new Integer(port);

		Method method = agentClass.getMethod("boot", ptypes);
		method.invoke(null, pvals);
    }  // bootAgent

    static final void setSysDbgProps()  {
		Field    field;
		String   propName;
        Properties props = System.getProperties();

		try {
            // Any reflection failure is only logged, and the property stays unset.
            field = getAgentClass().getField("remoteDbgSysPropName");  
             propName = (String) field.get(null);  
             props.put(propName, "true");
             System.setProperties(props);
		} catch(Exception x) {
            Debug.logException(x);
		}
    }  // setsysdbgprops

    public static final String getAgentPassword() throws NoSuchFieldException,
						                                 NoSuchMethodException,
						                                 IllegalAccessException,
						                                 InvocationTargetException,
						                                 ClassNotFoundException {
		// If the agent still reports null after booting on port 0, password stays null and the
		// next call boots again.
		if(password == null) {
            Class    clazz = getAgentClass();
			Field    field = clazz.getField("agentPassword");
			Object   propVal = null;

			password = (String) field.get(null);
			if(password == null) {
				bootAgent(0);
			}  // if
			password = (String) field.get(null);

		}  // if

		return(password);		
    }  // getAgentPassword

    
	public static final int passwordToPort(String password) throws NoSuchFieldException,
								IllegalAccessException, ClassNotFoundException {
		Field           field;
		String			chars;
		int             value=0;
		int             charVal;
		int             charLen;
		int             port = 0;
		int 			i;
		int 			pos;

		field = getAgentClass().getField("PSWDCHARS");
		chars = (String) field.get(null);
		charLen = chars.length();

		// Reads the password as a base-charLen number whose digits are each character's index in
		// PSWDCHARS; any character outside that set yields port 0.
		for(pos = 0; pos < password.length(); pos++) {
			if((charVal = chars.indexOf(password.charAt(pos))) == -1) {
				return 0;
			}  // if
			value *= charLen;
			value += charVal;
		}  // for
		// Packs the upper two bits of each of the low eight 3-bit groups into 16 bits: value 54
		// (binary 110110) gives 3 from the first group plus 12 from the second, so the port is 15.
		for(i= 0; i < 8; i++) {
			port |= (value & (6 << (i*3))) >> (i+1);	
		}  // for

		return(port);
	}  // passwordToPort

}  // AgentUtil

package symantec.itools.qa;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * QapLocation - <code>QapLocation</code> provides methods to get the a Component's absolute (to the screen)
 * or relative (to its hierarchical parent's within the JVM) location. The top-level Component must be
 * passed to <code>QapLocation</code> when it is instantiated. Note that this class should only be used for testing as the User Interface
 * of the top-level Component is passed to its constructor.
 */
public class QapLocation {

	private PlugInView _plugIn;
	private Hashtable _htCompObjectName, _htCompLabelName;
	private Container _cTopLevel;
	private boolean _bVerbose = false;
	private static String AUTOMATION_ERROR = "AutomationError: ";

	/**
	 * QapLocation constructor 
	 *
	 * @param pvPlugInView - The Top-level View interface for your plugin. This class will use <code>PlugInView.getPlugInUI()</code> 
	 * to get the Top-level Component.
	 */
	public QapLocation(PlugInView pvPlugInView) {
		_cTopLevel = (Container)pvPlugInView.getPlugInUI();
	}

	/**
	 * QapLocation constructor 
	 *
	 * @param cTopLevel - The Top-level Container for your plugin.
	 */
	public QapLocation(Container cTopLevel) {
		_cTopLevel = cTopLevel;
	}


	/**
	 * getCompLocation - returns the absolute or relative location into a String in the form "x,y,width,height"
	 * This <code>getCompLocation</code> also prints out useful information to the System.out stream, including
	 * the the absolute position as well as the relative positions of the Component within the JVM
	 * 
	 * @param iOpt - bit flags:
	 *   1: passed in name must be internal name of the object, otherwise the text shown on the Component
	 *   2: returns absolute location, otherwise relative location
	 *   4: refresh names used to cache Components
	 *   8: verbose
	 *   16: exclude the top level in the relative calculation
	 * @param strCompName - A String that is either the internal object name of the Component (the name 
	 *                             returned by getName of Component) or the text shown on the Component.
	 * @return String - a String in the form "x,y,width,height"
	 */
	public String getCompLocation(int iOpt, String strCompName) {
		int iIsObjectName = 1;
		int iIsAbsolute = 2;
		int iRefresh = 4;
		int iVerbose = 8;
		int iExcludeTopLevel = 16;
		_bVerbose = ((iOpt & iVerbose) == iVerbose);
		if (_htCompObjectName == null || (iOpt & iRefresh) == iRefresh) {
			initCompNames();
		}
		Component cCompName = null;
		if ((iOpt & iIsObjectName) == iIsObjectName) {
			cCompName = (Component)_htCompObjectName.get(strCompName);
		} else {
			cCompName = (Component)_htCompLabelName.get(strCompName);
		}
		if (cCompName == null) {
			return new StringBuffer(AUTOMATION_ERROR).append(strCompName).append(" not found").toString();
		}

		StringBuffer strbReturn = new StringBuffer();
		if ((iOpt & iIsAbsolute) != iIsAbsolute) {
			Component cSuspect = cCompName;
			Point ptTemp = cSuspect.getLocation();				
			int iX = ptTemp.x;
			int iY = ptTemp.y;
			if (_bVerbose) {
				System.out.println(cSuspect.toString());			
				System.out.println(new StringBuffer("XRel: ").append(iX).toString());
				System.out.println(new StringBuffer("YRel: ").append(iY).toString());
			}
			while (cSuspect != _cTopLevel) {			
				cSuspect = cSuspect.getParent();
				ptTemp = cSuspect.getLocation();
				iX += ptTemp.x;
				iY += ptTemp.y;
				if (_bVerbose) {
					System.out.println(cSuspect.toString());
					System.out.println(new StringBuffer("XRel: ").append(iX).toString());					
					System.out.println(new StringBuffer("YRel: ").append(iY).toString());									
				}			
			}
			if (iExcludeTopLevel == (iOpt & iExcludeTopLevel)) {
				if (ptTemp.x > -1 && ptTemp.y > -1) {
					iX -= ptTemp.x;
					iY -= ptTemp.y;
					if (_bVerbose) {
						System.out.println(new StringBuffer("Did not include ").append(_cTopLevel.getName()).toString());
					}
				}
			}					
			strbReturn.append(new StringBuffer(String.valueOf(iX)).append(",").append(iY).toString());
		} else {
			try {
				Point ptTemp = cCompName.getLocationOnScreen();				
				int iX = ptTemp.x;
				int iY = ptTemp.y;
				strbReturn.append(new StringBuffer(String.valueOf(iX)).append(",").append(iY).toString());
			} catch (IllegalComponentStateException e) {
				return new StringBuffer(AUTOMATION_ERROR).append(strCompName).append(" must be visible on screen to get absolute position").toString();	
			}
		}
		Dimension dmTemp = cCompName.getSize();
		strbReturn.append(new StringBuffer(",").append(Integer.toString(dmTemp.width)).append(",").append(Integer.toString(dmTemp.height)).toString());
		if (_bVerbose) {		
			System.out.println("--------------------");		
			System.out.println(new StringBuffer("CSuspect: ").append(cCompName.toString()).toString());
			System.out.println(new StringBuffer("Cordinates: ").append(strbReturn.toString()).toString());		
			System.out.println("--------------------");
		}	
		return strbReturn.toString();
	}
	
	private String initCompNames() {
		_htCompObjectName = null;
		_htCompLabelName = null;
		Hashtable htCountObjects = new Hashtable();
		_htCompObjectName = new Hashtable();
		_htCompLabelName = new Hashtable();
		Vector vCompList = new Vector();
		int iSuspectCount = 0, i, j;
		vCompList.addElement(_cTopLevel);
		Class cObject = null;
		try {
			cObject = Class.forName("java.lang.Object");
		} catch (ClassNotFoundException e) {
			// Ignore, cObject stays null
		}
		String [] strMethods = {"getText", "getLabel"};
		Class cCuspect;
		while (iSuspectCount < vCompList.size()) {
			Component cCompChild = (Component)vCompList.elementAt(iSuspectCount);		
			cCuspect = cCompChild.getClass();
			String strTemp = cCuspect.getName();
			Integer iValue=(Integer)htCountObjects.get(strTemp);
			if (iValue == null) {
				i=1;
			} else  {
				i=iValue.intValue()+1;
			}
			htCountObjects.put(strTemp, new Integer(i));
			strTemp = new StringBuffer(String.valueOf(strTemp)).append(i).toString();
			cCompChild.setName(strTemp); // This is the exact name of the Object
			_htCompObjectName.put(strTemp, cCompChild);		
			Method m = null;
			String strCompText = null;
			Class[] argTypes = new Class[1];
			argTypes[0] = null;
			Vector vClassList = new Vector();
			cCuspect = cCompChild.getClass();
			vClassList.addElement(cCuspect);			
			do {
				vClassList.addElement(cCuspect);
				cCuspect = cCuspect.getSuperclass();
			} while (cCuspect != cObject);
			Class[] cImplementsInterfaces = (cCompChild.getClass()).getInterfaces();
			for (int k = 0; k < cImplementsInterfaces.length; k++) {
				vClassList.addElement(cImplementsInterfaces[k]);
			}
			int k=-1;
			int iLoopCount = 0;			
			while(++k < vClassList.size()) {
				cCuspect = (Class)vClassList.elementAt(k);
				for (int a = 0; a < strMethods.length; a++) {
					try {
						m = cCuspect.getDeclaredMethod(strMethods[a] , null);
						if (m != null) {
							strCompText = (String)m.invoke(cCompChild, null);	
							if (strCompText != null) _htCompLabelName.put(strCompText, cCompChild);
							break;
						}
					}catch(InvocationTargetException e) {
						return new StringBuffer(AUTOMATION_ERROR).append(e.toString()).toString();
					}catch(IllegalAccessException e) {
						return new StringBuffer(AUTOMATION_ERROR).append(e.toString()).toString();			
					}catch(NoSuchMethodException e) {
						iLoopCount += 1;
					}	
				}						
			}
			if (strCompText != null) {
				_htCompLabelName.put(strCompText, cCompChild);
			}
			if (cCompChild instanceof Container) {
				Container cTemp = (Container)cCompChild;				
				Component[] cChildren = cTemp.getComponents();
				for (j=0; j<cChildren.length; j++) {
					vCompList.addElement(cChildren[j]);
				}
			}
			iSuspectCount++;
		}
		for (Enumeration ePacketCompObject = _htCompObjectName.elements(); ePacketCompObject.hasMoreElements();) {
			Component cPacketCompObject = (Component)ePacketCompObject.nextElement();
			if (_bVerbose) {System.out.println(new StringBuffer("CompObject:").append(cPacketCompObject.getName()).toString());}
		}	
		for (Enumeration ePacketCompLabel = _htCompLabelName.elements(); ePacketCompLabel.hasMoreElements();) {
			Component cPacketCompLabel = (Component)ePacketCompLabel.nextElement();
			if (_bVerbose) {System.out.println(new StringBuffer("CompLabel:").append(cPacketCompLabel.getName()).toString());}
		}	
		for (Enumeration ePacketCompLabelText = _htCompLabelName.keys(); ePacketCompLabelText.hasMoreElements();) {
			String cPacketCompLabelText = (String)ePacketCompLabelText.nextElement();
			if (_bVerbose) {System.out.println(new StringBuffer("CompLabelText:").append(cPacketCompLabelText).toString());}
		}			
		return "Finished giveCompName()";
	}
	
	public Object[] startDiscoverComp(MouseAdapter maMouseAdapter) {
		if (_htCompObjectName == null || _htCompLabelName == null) {
			initCompNames();
		}		
		for (Enumeration e = _htCompObjectName.elements(); e.hasMoreElements();) {
			((Component)e.nextElement()).addMouseListener(maMouseAdapter);
		}
		return new Object[]{_htCompObjectName, _htCompLabelName};		
	}
	
	public String stopDiscoverComp(MouseAdapter maMouseAdapter) {
		if (_htCompObjectName != null) {
			for (Enumeration e=_htCompObjectName.elements(); e.hasMoreElements();) {
				((Component)e.nextElement()).removeMouseListener(maMouseAdapter);
			}
		} else {
			return new StringBuffer(AUTOMATION_ERROR).append("stopDiscoverComp() aborted.  The component list is null.").toString();
		}
		return "AutomationMessage:stopDiscoverComp() Completed.";		
	}
}

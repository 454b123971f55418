package symantec.itools.vcafe.inteditor;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.sort.QuickSort;

import java.lang.reflect.Modifier;
import java.util.Vector;

import symantec.itools.vcafe.visual.BoundPropertyChangedEvent;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.PVisualProperty;
import symantec.itools.vcafe.visual.SVisualEvent;

public class EditorWizardCommon {
    /**
     * Returned when a first-match check succeeds. Callers only test that the length is above zero,
     * so the single element stays null and the shared instances are never filled.
     */
    private static PConnection[] fakeConnection = new PConnection[1];
    private static DTMethod[] fakeMethod = new DTMethod[1];
    private static VisualProperty[] fakeProperty = new VisualProperty[1];
    private static DTField[] fakeField = new DTField[1];

    /**
     * These constants are also passed for other boolean parameters (sorted, excludeVoid,
     * mustBeNoArg), so at those calls only their true or false value counts.
     */
    private static boolean ALLOW_FINALS = true;
    private static boolean DONT_ALLOW_FINALS = !ALLOW_FINALS;

    private static boolean FILTER_CHECK_FOR_ONE = true;
    private static boolean FILTER_CHECK_ALL = !FILTER_CHECK_FOR_ONE;

    /**
     * Also passed as the sorted flag of getMethods(to, fromObject, sorted) and as the excludeVoid
     * flag of filterMethods.
     */
    private static final boolean IS_SAME_ROOT = true;
    private static final boolean NOT_SAME_ROOT = false;

    EditorWizardCommon() {}

    /**
     * Depth-first, pre-order: an object is added before its descendants. Children are visited even
     * when the filter rejects their parent. A null filter accepts every object. The root is only
     * handed to the filter.
     */
    static void addVOToList (Vector list, PVisualObject obj, PVisualObject root, ObjectFilter filter) {
        if (filter == null || filter.includeObject(obj, root)) {
            list.addElement(obj);
        }

        // Recursively add the descendents
        PVisualObject iterator = (PVisualObject) obj.getFirstChild();
        while (iterator != null) {
            addVOToList(list, iterator, root, filter);
            iterator = (PVisualObject) iterator.getSibling();
        }
    }
    /**
     * Keeps fields whose type matches expectedType directly or through the project's conversion
     * table. When findFirstValid is set, it returns the shared one-element array at the first
     * match. vp must be a PVisualProject.
     */
    private static DTField[] filterFields (DTField[] fields, DTClass expectedType, VisualProject vp,
      boolean allowFinals, boolean findFirstValid) {
        Vector tmp = new Vector();
        int i = 0;
        while (i < fields.length) {
            DTField f = fields[i];
            // Finals are dropped only when allowFinals is false.
            if (!allowFinals && java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                i++;
                continue;
            }
            DTClass actualType = f.getType();
            // AnyType matches every field. Otherwise the field type must be assignable to
            // expectedType or have a registered conversion to it.
            if (expectedType == DTClass.AnyType
                || expectedType.isAssignable(actualType)
                || ((PVisualProject)vp).getConversionTable().findConversion(actualType, expectedType) != null) {
                if (findFirstValid) {
                    return fakeField;
                }
                tmp.addElement(f);
            }
            i++;
        }

        int newLength = tmp.size();
        // When every field passed, the input array itself is returned rather than a copy, so a
        // later in-place sort reorders that array.
        if (newLength < fields.length) {
            fields = new DTField[newLength];
            tmp.copyInto(fields);
        }
        return fields;
    }
    /**
     * excludeVoid true keeps only non-void methods. excludeVoid false keeps only void methods, as
     * the second test below shows. The result is always a new array, possibly empty, unless the
     * shared one-element array is returned.
     */
    private static DTMethod[] filterMethods (DTMethod[] methods, DTClass expectedType,
      VisualProject vp, boolean mustBeNoArg, boolean findFirstValid, boolean excludeVoid) {
        Vector tmp = new Vector();
        int i = 0;
        while (i < methods.length) {
            DTMethod m = methods[i];
            DTClass actualType = m.getReturnType();
            boolean isVoid = actualType == DTClass.VoidType;

            if (excludeVoid && isVoid) {
                i++;
                continue;
            }
            if (!excludeVoid && !isVoid) {
                i++;
                continue;
            }

            // evaluate the search criteria...
            expectedType.isAssignable(actualType);
            if (expectedType == DTClass.AnyType
                  || expectedType.isAssignable(actualType)
                  || ((PVisualProject)vp).getConversionTable().findConversion(actualType, expectedType) != null) {

                // mustBeNoArg limits the result to methods that take no parameters.
                if (!mustBeNoArg || (m.getParameters().length() == 0)) {
                    if (findFirstValid) {
                        return fakeMethod;
                    }
                    tmp.addElement(m);
                }
            }

            i++;
        }

        DTMethod[] validFields = new DTMethod[tmp.size()];
        tmp.copyInto(validFields);

        return validFields;
    }
    /**
     * Get the accessible field 's' from the indicated class 'tc'
     * as defined from the accessing class indicated by 'fromClass'.
     * 
     * @param s the name of the field to find.
     * @param tc the C pool entry to search for the declared field.
     * @param fromClass the class performing the field access.
     * @param accessible true if the calling context is assumed
     * to have appropriate access to protected and package members
     * @return the indicated field or null if the field matching
     * the indicated specifications is not found.
     */
    public static DTField getAccessibleField(String s, DTClass tc, DTClass fromClass, boolean accessible) {

	// Precompute this since it may be used multiple times
	// when we traverse the hierarchy
	boolean fromSubclass = fromClass.isSuperclass(tc);
	String fromPackage = fromClass.getPackageName();

	// traverse the hierarchy until a field specifier is found
	while(tc != null) {
	    // is the context the same package as the declaring class
	    String sPackage = tc.getPackageName();
	    // Two null package names count as the same package.
	    boolean isSamePackage = (fromPackage == null) ? (sPackage == null) :
		fromPackage.equals(sPackage);

	    // A declared field that fails the access checks does not end the search. The walk
	    // continues with the superclass.
	    DTField f = tc.getDeclaredField(s);
	    if(f != null) {
		// found the indicated field, do access check
		int m = f.getModifiers();

		// first, check public access
		if(Modifier.isPublic(m))
		    return f;

		// if the fromClass is a subtype of the field's
		// declaring type, the field is protected, and the
		// accessible flag is true, the context has the
		// appropriate access
		if(fromSubclass && Modifier.isProtected(m) && accessible)
		    return f;

		// if the modifier for the field is package access
		// and the fromClass is in the same package as the
		// field declaration, return field
		if(isSamePackage && !Modifier.isProtected(m) && !Modifier.isPrivate(m))
		    return f;
	    }

	    // Next superclass once before iterating.
	    tc = tc.getSuperclass();
	}

	// field not found
	return null;
    }
    /**
     * Get the accessible method 's' from the indicated class 'tc'
     * as defined from the accessing class indicated by 'fromClass'.
     * 
     * @param s the name of the method to find.
     * @param args the array of arguments to match against any found methods.
     * @param tc the C pool entry to search for the declared method.
     * @param fromClass the class performing the method access.
     * @param accessible true if the calling context is assumed
     * to have appropriate access to protected and package members
     * @return the indicated method or null if the method matching
     * the indicated specifications is not found.
     */
    public static DTMethod getAccessibleMethod(String s,
 					       DTClass[] args,
 					       DTClass tc,
					       DTClass fromClass,
					       boolean accessible) {

	// Precompute this since it may be used multiple times
	// when we traverse the hierarchy
	boolean fromSubclass = fromClass.isSuperclass(tc);

	String fromPackage = fromClass.getPackageName();

	// traverse the hierarchy until a method specifier is found
	while(tc != null) {
	    // is the context the same package as the declaring class
	    String sPackage = tc.getPackageName();
	    // Two null package names count as the same package.
	    boolean isSamePackage = (fromPackage == null) ? (sPackage == null) :
		fromPackage.equals(sPackage);

 	    // A declared method that fails the access checks does not end the search. The walk
 	    // continues with the superclass.
 	    DTMethod m = tc.getDeclaredMethod(s, args);
 	    if(m != null) {
		// found the indicated method, do access check
		int mod = m.getModifiers();

		// first, check public access
 		if(Modifier.isPublic(mod))
 		    return m;

		// if the fromClass is a subtype of the method's
		// declaring type, the method is protected, and the
		// accessible flag is true, the context has the
		// appropriate access
		if(fromSubclass && Modifier.isProtected(mod) && accessible)
		    return m;

		// if the modifier for the method is package access
		// and the fromClass is in the same package as the
		// method declaration, return method
		if(isSamePackage && !Modifier.isProtected(mod) && !Modifier.isPrivate(mod))
		    return m;
	    }

	    // Next superclass once before iterating.
	    tc = tc.getSuperclass();
 	}

	// method not found
 	return null;
    }
    // Convenience method to organize the Bound Property Changed Events
    private static SVisualEvent[] getBoundPropertyEvents(PVisualObject thiz) {
        // Returns null when there is no object or no "propertyChange" event. Otherwise it returns
        // one wrapper event per bound, valid property, which may be none.
        if (thiz == null)
            return null;

        SVisualEvent propertyChange = null;
        for ( int i=0; i < thiz.getNumEvents(); ++i ) {
            // Only the first event with this action name is used as the base for every wrapper.
            if ( thiz.getEvent(i).getActionName().equals("propertyChange") ) {
                propertyChange = thiz.getEvent(i);
                break;
            }
        }

        // if "propertyChange()" is not found, then
        // return immediately.
        if ( propertyChange == null )
            return null;

        // Usually the minimum length of the resulting array is OK
        int numProperties = thiz.getNumProperties();
        Vector tmp = new Vector(numProperties);
        // add the valid properties
        VisualProperty prop = null;
        for (int i = 0; i < numProperties; i++) {
            prop = thiz.getProperty(i);
            if ( isPropertyValid(prop) && prop.isBound() ) {
                tmp.addElement(new BoundPropertyChangedEvent(propertyChange, prop));
            }
        }

        // populate the array if any event is found
        SVisualEvent[] propChangeEvents = new SVisualEvent[tmp.size()];
        tmp.copyInto(propChangeEvents);
        return propChangeEvents;
    }
    /**
     * Passed positionally: mustBeNoArg false, first-match off, excludeVoid true. The result is
     * every non-void accessible method, sorted.
     */
    public static DTMethod[] getDataMethods(DTClass dtClass, PVisualObject to) {
        DTMethod[] fields = EditorWizardCommon.getMethods(dtClass, to.getDTClassObject(), false);
        QuickSort.sort(new SortableMethodArray(fields));
        return filterMethods(fields, DTClass.AnyType, to.getVisualProject(), DONT_ALLOW_FINALS, FILTER_CHECK_ALL, ALLOW_FINALS);
    }
    public static DTMethod[] getDataMethods(DTClass dtClass, PVisualObject to,
                                            DTClass type, boolean mustBeNoArg) {
        DTMethod[] fields = getMethods(dtClass, to.getDTClassObject(), false);
        QuickSort.sort(new SortableMethodArray(fields));
        // Non-void methods matching type, sorted before filtering, and the filter keeps that
        // order.
        return filterMethods(fields, type, to.getVisualProject(), mustBeNoArg, FILTER_CHECK_ALL, ALLOW_FINALS);
    }
    public static DTMethod[] getDataMethods(PVisualObject to) {
        // getMethods(to) already returns the methods sorted, and the filter keeps that order.
        return  filterMethods(getMethods(to), DTClass.AnyType,
                to.getVisualProject(), DONT_ALLOW_FINALS, FILTER_CHECK_ALL, ALLOW_FINALS);
    }
    public static DTMethod[] getDataMethods(PVisualObject to,
											PVisualObject fromObject) {
        // IS_SAME_ROOT is the sorted argument here, so the methods arrive sorted.
        return filterMethods(getMethods(to, fromObject, IS_SAME_ROOT),
            DTClass.AnyType, to.getVisualProject(), DONT_ALLOW_FINALS, FILTER_CHECK_ALL, ALLOW_FINALS);
    }
    public static DTMethod[] getDataMethods(PVisualObject to,
                                            PVisualObject fromObject,
                                            DTClass type,
                                            boolean mustBeNoArg) {
        return filterMethods(getMethods(to, fromObject, IS_SAME_ROOT), type,
                to.getVisualProject(), mustBeNoArg, FILTER_CHECK_ALL, ALLOW_FINALS);
    }
    /**
     * Returns the events of the object, sorted.
     */
    public static SVisualEvent[] getEvents(PVisualObject to) {
        return getEvents(to, true, false);
    }
    /**
     * Normal events come first and bound-property events follow. Sorting then interleaves them. A
     * null object yields an empty array.
     */
    public static SVisualEvent[] getEvents(PVisualObject to, boolean sorted, boolean includeBound){
        SVisualEvent[] boundPropEvents = null;

        if (includeBound) {
            boundPropEvents = getBoundPropertyEvents(to);
        }
        int numBoundPropEvents = 0;
        if (boundPropEvents != null) {
            numBoundPropEvents = boundPropEvents.length;
        }
        int length = 0;
        if (to != null) {
            length = to.getNumEvents();
        }
        SVisualEvent[] events = new SVisualEvent[length + numBoundPropEvents];
        // copy normal events  from 0 to numEvents
        for (int i=0; i<length; i++) {
            events[i] = to.getEvent(i);
        }
        // copy bound prop events
        if (boundPropEvents != null) {
            System.arraycopy(boundPropEvents, 0, events, length, numBoundPropEvents);
        }

        if (sorted) {
            QuickSort.sort(new SortableEventArray(events));
        }
        return events;
    }
    private static DTField[] getFields(VisualObject to,
                               VisualObject fromObject, boolean includeInherited) {

        return to.getDTClassObject().getAccessibleFields(fromObject.getDTClassObject(), includeInherited);
    }
    public static Vector getListOfVOs(PVisualObject to) {
        Vector l = new Vector();

        // Without a root, the object alone is returned. Otherwise the whole tree under the root is
        // listed, unfiltered.
        PVisualObject root = (PVisualObject)to.getRootObject();
        if (root == null) {
            l.addElement(to);
        } else {
            addVOToList(l, root, null, null);
        }

        return l;
    }
    /**
     * The tree walk starts at from. The root argument is only what the filter receives as its
     * root. A null from gives an empty vector.
     */
    public static Vector getListOfVOs(PVisualObject from, PVisualObject root, ObjectFilter filter) {
        Vector l = new Vector();
        VisualProject vp = from != null ? from.getVisualProject() : null;
        if (from != null) {
            final Vector list = l;
            final PVisualObject rootObj = from;
            final PVisualObject sourceObj = root;
            final ObjectFilter filt = filter;
            final VisualProject visualProject = vp;            
            // The walk runs on the main UI thread with the background parser suspended. The
            // finally block resumes the parser and clears the wait cursor even if the walk throws.
            Runnable collector = new Runnable() {
                public void run() {
                    visualProject.suspendBackgroundParser(true);
                    VisualCafe.getVisualCafe().startWaitCursor();
                    try {
                        addVOToList(list, rootObj, sourceObj, filt);

                    } finally {
                        visualProject.resumeBackgroundParser(false);
                        VisualCafe.getVisualCafe().stopWaitCursor();
                    }

                }
            };
            // Blocks until the collector has run, so the vector is filled when it is returned.
            VisualCafe.getVisualCafe().runInMainUIThreadAndWait(collector);
        }
        return l;
    }
    static DTMethod[] getMethods(final DTClass dtClass1, final DTClass dtClass2, final boolean sameRoot) {
        // A null result becomes an empty array, so callers can sort and filter without a null
        // check.
        DTMethod[] methods = dtClass1.getAccessibleMethods(dtClass2, sameRoot);
        if (methods == null) {
            // no accessible methods reported; use an empty array
            methods = new DTMethod[0];
        }
        return methods;
    }
    /**
     * Get the sorted list of methods of the object accessible from its root object.
     */
    public static DTMethod[] getMethods(PVisualObject to) {
        // ALLOW_FINALS is the sorted argument here, so the result is sorted.
        return getMethods(to, (PVisualObject)to.getRootObject(), ALLOW_FINALS);
    }
    public static DTMethod[] getMethods(PVisualObject to, PVisualObject fromObject) {
        return getMethods(to, fromObject, ALLOW_FINALS);
    }
    public static DTMethod[] getMethods(PVisualObject to,
					PVisualObject fromObject, boolean sorted) {
        // if the object and the invocation context are the same,
        // then we know we have the same object retrieve all methods
        DTMethod[] methods = getMethods(to.getDTClassObject(),
                                        fromObject.getDTClassObject(),
                                        to.getRootObject() == fromObject);
        if (sorted) {
            QuickSort.sort(new SortableMethodArray(methods));
        }
        return methods;
    }
    public static DTMethod[] getMethods(PVisualObject to,
					PVisualObject fromObject, boolean sorted, boolean voidOnly) {
        DTMethod[] methods = getMethods(to, fromObject, sorted);
        // With excludeVoid false, filterMethods keeps only void methods. DONT_ALLOW_FINALS here
        // means mustBeNoArg is false.
        if (voidOnly) {
            // keep only the void methods
            methods = filterMethods(methods, DTClass.AnyType, to.getVisualProject(),
                                DONT_ALLOW_FINALS, FILTER_CHECK_ALL, NOT_SAME_ROOT);
        }
        return methods;
    }
    public static PVisualObject getRootObject(PVisualObject obj) {
        return (PVisualObject)obj.getRootObject();
    }
    public static PConnection[] getValidInputConnections(PVisualObject vo, PVisualObject vois) {
        return getValidInputConnections(vo, vois, true, false);
    }
    /**
     * Returns null for a null vo. When evalFirstValid is set, it returns the shared one-element
     * array at the first valid connection. vois must be non-null whenever a frame-only connection
     * is reached.
     */
    public static PConnection[] getValidInputConnections(PVisualObject vo,
                                                         PVisualObject vois, boolean sorted, boolean evalFirstValid) {
        if (vo == null)
            return null;

        boolean sameRoot = vo.getRootObject() == vois ? IS_SAME_ROOT : NOT_SAME_ROOT;
        int maxThings = vo.getNumConnections();

        // We can't have too many validConnections
        Vector validConnections = new Vector(maxThings);
        PConnection con = null;
        for ( int i = 0; i < maxThings; ++i ) {
            con = vo.getConnection(i);

            // Check for Root things
            if (!con.isInput()) continue;
            boolean ok = true;
            // From outside the root only root connections qualify. From the root itself root
            // connections are excluded.
            if(!sameRoot) {
                ok = con.isRoot();
            } else if (con.isRoot()) {
                ok = false;
            }

            // Remove frame only events
            if(ok) {
                // Frame-only connections qualify only when vois is a Window or an Applet.
                if (con.isFrameOnly()) {
                    ok = ( vois.isInstanceOf("java.awt.Window") ||
                        vois.isInstanceOf("java.applet.Applet")
                        );
                }
            }

            if (ok) {
                ok = validReturnType(vo, con);
            }

            if (ok) {
                if (evalFirstValid) {
                    return fakeConnection;
                }
                validConnections.addElement(con);
            }
        }

        // At this point we have validConnections

        PConnection[] conns = null;
        if (sorted) {
            SortableConnectionArray scon = new SortableConnectionArray(validConnections);
            QuickSort.sort(scon);
            conns = (PConnection[])scon.getArray();
        } else {
            conns = new PConnection[validConnections.size()];
            validConnections.copyInto(conns);
        }
        return conns;
    }
    public static PConnection[] getValidOutputConnections(PVisualObject vo) {
        return getValidOutputConnections(vo, null, true, false);
    }
    public static PConnection[] getValidOutputConnections(PVisualObject vo, DTClass conversionType) {

        return getValidOutputConnections(vo, conversionType, true, false);
    }
    /**
     * Returns null for a null vo. A null conversionType accepts any output whose type is found in
     * the project. Outputs whose type is not found are always skipped.
     */
    public static PConnection[] getValidOutputConnections(PVisualObject vo, DTClass conversionType, boolean sorted, boolean evalFirstValid) {

        if (vo == null)
            return null;

        int maxThings = vo.getNumConnections();
        // We can't have too many validConnections
        Vector validConnections = new Vector(maxThings);
        PConnection con = null;
        DTClass conClass = null;
        VisualProject visualProject = vo.getVisualProject();
        for ( int i = 0; i < maxThings; ++i ) {
            con = vo.getConnection(i);
            if (con.isOutput()) {
                conClass = DTClass.findClass(visualProject,con.getActualType());

                // type conversion is OK for outputs
                if (conClass != null &&
                        (conversionType == null || conversionType.isAssignable(conClass)
                         || ((PVisualProject)visualProject).getConversionTable().findConversion(conClass, conversionType) != null)) {
                    if (evalFirstValid) {
                        return fakeConnection;
                    }
                    validConnections.addElement(con);
                }
            }
        }

        // At this point we have validConnections
        PConnection[] conns = null;

        if (sorted) {

            SortableConnectionArray scon = new SortableConnectionArray(validConnections);
            QuickSort.sort(scon);
            conns = (PConnection[])scon.getArray();

        } else {
            conns = new PConnection[validConnections.size()];

            validConnections.copyInto(conns);
        }
        return conns;
    }
    /**
     * Returns the properties of the object which can have events connected
     * to them.
     */
    public static VisualProperty[] getValidProperties(PVisualObject to, boolean sorted) {
        return getValidProperties(to, null, sorted, false);
    }
    /**
     * Returns the properties of the object which can have events connected
     * to them.
     */
    public static VisualProperty[] getValidProperties(PVisualObject to, DTClass propertyClass, boolean sorted) {
        return getValidProperties(to, propertyClass, sorted, false);
    }

    /**
     * Returns the properties of the object which can have events connected
     * to them, If evalFirstValid is true then only evaluate whether or not
     * there exists one property that is a IS A propertyClass otherwise
     * return all valid properties.
     */
    private static VisualProperty[] getValidProperties(PVisualObject to, DTClass propertyClass, boolean sorted, boolean evalFirstValid) {
        if (to == null)
            return null;

        int maxThings = to.getNumProperties();
        // We can't have too many validConnections
        Vector validProperties = new Vector(maxThings);
        VisualProperty prop = null;

        for ( int i = 0; i < maxThings; ++i ) {
            prop = to.getProperty(i);
            if(!isPropertyValid(prop)) continue;

            // Here the property's type is the receiver of isAssignable, the reverse of the field
            // and method filters. A property with no type never matches a non-null propertyClass.
            if (propertyClass == null || ((prop.getPropertyType() != null) && prop.getPropertyType().isAssignable(propertyClass))) {
                if (evalFirstValid) {
                    return fakeProperty;
                }
                validProperties.addElement(prop);
            }
        }

        // At this point we have valid Properties
        VisualProperty[] props = null;

        if (sorted) {

            SortablePropertyArray sprops = new SortablePropertyArray(validProperties);
            QuickSort.sort(sprops);
            props = (VisualProperty[])sprops.getArray();

        } else {
            props = new VisualProperty[validProperties.size()];

            validProperties.copyInto(props);
        }
        return props;
    }
    /**
     * returns the sorted accessible non-final fields of the object.
     */
    public static DTField[] getVariables(PVisualObject to) {
        // Fields are read from the root's view and include inherited ones.
        DTField[] fields = filterFields(getFields(to, to.getRootObject(), true), DTClass.AnyType,
            to.getVisualProject(), DONT_ALLOW_FINALS, FILTER_CHECK_ALL);
        sortFields(fields);
        return fields;
    }
    /**
     * returns the sorted accessible non-final fields of the object matching expectedType.
     */
    public static DTField[] getVariables(PVisualObject to, PVisualObject fromObject, DTClass expectedType) {
        // Inherited fields are included only when fromObject is the root object of to.
        DTField[] fields = filterFields(getFields(to, fromObject, to.getRootObject() == fromObject),
                                    expectedType,  to.getVisualProject(), DONT_ALLOW_FINALS, FILTER_CHECK_ALL);
        sortFields(fields);
        return fields;
    }
    /**
     * returns the sorted accessible fields of the object matching expectedType.
     * allowFinals indicates whether final fields are included.
     */
    public static DTField[] getVariables(PVisualObject to, PVisualObject fromObject, DTClass expectedType, boolean allowFinals) {
        DTField[] fields = filterFields(getFields(to, fromObject, to.getRootObject() == fromObject),
                                    expectedType , to.getVisualProject(), allowFinals, FILTER_CHECK_ALL);
        sortFields(fields);
        return fields;
    }
    /**
     * returns the sorted accessible fields of the object.
     */
    public static DTField[] getVariables(PVisualObject to, PVisualObject fromObject, boolean allowFinals) {
        DTField[] fields = filterFields(getFields(to, fromObject, to.getRootObject() == fromObject),
                                DTClass.AnyType, to.getVisualProject(), allowFinals, FILTER_CHECK_ALL);
        sortFields(fields);
        return fields;
    }
    /**
     * returns the sorted accessible fields of the object.
     * allowFinals indicates whether final fields are included.
     */
    public static DTField[] getVariables(PVisualObject to, boolean allowFinals) {

        DTField[] fields = filterFields(getFields(to, to.getRootObject(), true),
                            DTClass.AnyType, to.getVisualProject(), allowFinals, FILTER_CHECK_ALL);
        sortFields(fields);
        return fields;
    }
    /**
     * returns true if there exist any data methods or false otherwise
     */
    public static boolean hasDataMethods(PVisualObject to, PVisualObject fromObject,
                                            DTClass type, boolean mustBeNoArg) {
        // NOT_SAME_ROOT is the sorted argument, so no sort is done. Only existence is tested.
        DTMethod[] m = filterMethods(getMethods(to, fromObject, NOT_SAME_ROOT), type,
                                         to.getVisualProject(), mustBeNoArg, FILTER_CHECK_FOR_ONE, ALLOW_FINALS);

        if(m != null && m.length > 0) {
            return true;
        }
        return false;

    }
    /**
     * Tells you whether the object VO has valid input connections to
     * which it can be connected
     * Should be a better than calling getValidInputConnections and verifying
     * that the length of returned array is greater than 0
     * @param vo The object in question
     * @param vois The Root for vo?
     */
    public static boolean hasValidInputConnections(PVisualObject vo, PVisualObject vois) {
        PConnection[] validConnections = getValidInputConnections(vo, vois, false, true);
        if (validConnections == null || validConnections.length <= 0) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Tells you whether the object VO has valid output connections to
     * which it can be connected
     * Should be a better than calling getValidOutputConnections and verifying
     * that the length of returned array is greater than 0
     * @param vo The object in question
     */

    public static boolean hasValidOutputConnections(PVisualObject vo) {
        PConnection[] validConnections = getValidOutputConnections(vo, null, false, true);
        if (validConnections == null || validConnections.length <= 0) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Tells you whether the object VO has valid output connections to
     * which it can be connected
     * Should be a better than calling getValidOutputConnections and verifying
     * that the length of returned array is greater than 0
     * @param vo The object in question
     */
    public static boolean hasValidOutputConnections(PVisualObject vo, DTClass conversionType) {

        PConnection[] validConnections = getValidOutputConnections(vo, conversionType, false, true);
        if (validConnections == null || validConnections.length <= 0) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * @return true if there is at least one property that an event can be
     * connected to
     */
    public static boolean hasValidProperties(PVisualObject to) {
        VisualProperty[] validProps = getValidProperties(to, null , false, true);
        if (validProps == null || validProps.length <= 0) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * @return true if there is at least one property of type propertyClass
     * that an event can be connected to
     */
    public static boolean hasValidProperties(PVisualObject to, DTClass propertyClass) {
        VisualProperty[] validProps = getValidProperties(to, propertyClass, false, true);
        if (validProps == null || validProps.length <= 0) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Same as hasVariables(PVisualObject to, PVisualObject fromObject, DTClass expectedType, boolean allowFinals)
     * with final fields excluded.
     * @return true if there is at least one variable of type expectedType
     */
    public static final boolean hasVariables(PVisualObject to, PVisualObject fromObject, DTClass expectedType) {
        DTField[] fields = filterFields(getFields(to, fromObject, to.getRootObject() == fromObject),
                                    expectedType,  to.getVisualProject(), DONT_ALLOW_FINALS, FILTER_CHECK_FOR_ONE);
        if (fields== null || fields.length <= 0) {
            return false;
        } else {
            return true;
        }

    }
    /**
     * @return true if there is at least one variable of type dataType
     */
    public static boolean hasVariables(PVisualObject to, PVisualObject fromObject,
                                       DTClass dataType, boolean includeFinals) {
        DTField[] fields = filterFields(getFields(to, fromObject, to.getRootObject() == fromObject),
                                    dataType , to.getVisualProject(), includeFinals, FILTER_CHECK_FOR_ONE);
        if (fields== null || fields.length <= 0) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Returns the digit value 0 to 15, or -1 for a non-hex character. For example, 'c' and 'C'
     * both give 12.
     */
    public static int isHex(char c) {
    	if (c >= '0' && c <= '9') {
	    return (c - '0');
    	}
    	if (c >= 'a' && c <= 'f') {
	    return (c - 'a' + 10);
    	}
    	if (c >= 'A' && c <= 'F') {
	    return (c - 'A' + 10);
    	}
    	return -1;
    }
    private static boolean isPropertyValid(VisualProperty prop) {
        // prop must be a PVisualProperty. A property qualifies when it is editable, at level 0 or
        // in a user group, and visible.
        int flags = ((PVisualProperty)prop).getFlags();
        // properties with either of these flag bits set are excluded
        if (prop.isEditable() && ((prop.getLevel() == 0) || prop.isUserGroup()) &&
                (prop.isInvisible() == false) &&
            ((flags & 0x800) == 0) &&
            ((flags & 0x40000000) == 0)) {
            return true;
        } else {
            return false;
        }
    }
    private static int isValidEscapeChar(String str, int i) {
    	char[] ch = new char[1];

    	String rest = str.substring(i);
    	ch[0] = rest.charAt(0);
    	switch(ch[0]) {
    	case 'b':
    	case 't':
    	case 'n':
    	case 'f':
    	case 'r':
    	case '"':
    	case '\'':
    	case '\\':
    	    // Single-character escapes end one position after i.
    	    return (i + 1);
    	default:
    	    break;
    	}
    	int nu = 0;
    	while (ch[0] == 'u') {
    	    nu++;
    	    ch[0] = rest.charAt(nu);
    	}
    	if (nu > 0) {
    	    int numAfterU = 0;
    	    while ((numAfterU < (rest.length()-1)) &&
    	        (isHex(rest.charAt(nu + numAfterU)) != -1)) {
    		numAfterU++;
    	    }
    	    // Digits beyond the fourth are left for the caller to copy as plain characters.
    	    if (numAfterU >= 4) {
    		return (i + nu + 4);
    	    } else {
    		return i;
    	    }
    	}
    	// Octal and other escapes are not recognized, so the caller doubles the backslash.
    	return i;
    }

    public static String quoteString(String str) {
        StringBuffer ret = new StringBuffer();

        ret.append('\"');
        int length = str.length();
        for (int i = 0; i < length; ++i) {
            char ch = str.charAt(i);
            switch(ch) {
	      case '\n':
	          ret.append("\\n");
	          break;
	      case '\t':
	          ret.append("\\t");
	          break;
              // filter out the control-M and
              // backspace characters
	      case '\r':  // ctrl-m
	          break;
	      case '\b':  // backspace
	          break;
	      case '\f':
	          ret.append("\\f");
	          break;
	      case '\\':
                  try {
                      int j = isValidEscapeChar(str, i + 1);
                      // i == j - 1 means no escape was recognized after this backslash.
                      if (i == j - 1) {
                          ret.append("\\\\");
                      } else {
                          ret.append(str.substring(i, j));
                          // The loop's ++i then lands just past the copied escape.
                          i = j - 1;
                      }
                  } catch(StringIndexOutOfBoundsException e) {
                      ret.append("\\\\");
                  }
	          break;
	      case '"':
	          ret.append("\\\"");
	          break;
	      case '\'':
	          ret.append("\\'");
	          break;
	      default:
	          if (Character.isISOControl(ch)) {
	              ret.append("\\u");
	              String code = Integer.toHexString((int)ch);
	              for (int c = 0; c < 4 - code.length(); ++c)
	                  ret.append('0');
	              ret.append(code);
	          } else ret.append(ch);
	    }
    	}
    	ret.append("\"");
    	return ret.toString();
    }
    private static final void sortFields(DTField[] fields) {
        QuickSort.sort(new SortableFieldArray(fields));

    }
    /**
     * j is an exclusive end. One leading and one trailing quote are removed only when the string
     * is longer than one character. For example, "\"ab\"" gives i = 1 and j = 3, so the result is
     * "ab". Only \n, \f, \t, \", \' and \\ are decoded. Any other escape keeps its backslash.
     */
    public static String unquoteString(String str) {

        StringBuffer ret = new StringBuffer();
        int i = 0;
        int j = str.length() - 1;
        if (j > 0 && str.charAt(0) == '\"') i++;
        if (!(j > 0 && str.charAt(j) == '\"')) j++;
        for (; i < j; ++i) {
            char nextChar = str.charAt(i);
            // A backslash just before the end is kept as it is.
            if (nextChar == '\\' && i + 1 < j) {
                switch (str.charAt(i + 1)) {
                  case 'n':
                      nextChar = '\n';
                      i++;
                      break;
                  case 'f':
                      nextChar = '\f';
                      i++;
                      break;
                  case 't':
                      nextChar = '\t';
                      i++;
                      break;
                  case '\\':
                      // quoteString keeps a typed escape such as \\n as it is
                      if (i + 2 < j && validEscapeChar(str.charAt(i + 2)))
                          ret.append(nextChar);
                  // The \\ case has no break and falls through to here, so nextChar becomes the
                  // second backslash.
                  case '"':
                  case '\'':
                      nextChar = str.charAt(i + 1);
                      i++;
                      break;
                }
            }
            ret.append(nextChar);
        }
        return ret.toString();
    }
    private static boolean validEscapeChar(char ch) {
        switch(ch) {
        case 'n':
        case 't':
        case 'f':
        case 'b':
        case 'r':
        case 'u':
        case '\\':
        case '\'':
        case '\"':
            return true;
        default:
            return false;
        }
    }
    /**
     * Determines whether the actual return type of a connection is valid.
     * An input connection with a non-void type is valid only if its type
     * can be found in the project.
     */
    private static boolean validReturnType(PVisualObject vo, PConnection con) {

        // Only input connections with a non-void type are checked. Every other connection passes.
        if (!(con.isInput() && !con.getActualType().equals("void"))) {
            return true;
        }

        VisualProject visualProject = vo.getVisualProject();
        DTClass conClass = DTClass.findClass(visualProject,con.getActualType());

        if (conClass == null) {
            return false;
        }
        return true;
    }
}

package symantec.itools.vcafe.javadoc;

import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTConstructor;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

/** TreeMember class contains a javadoc object and it's name and
 * it's descendents. A javadoc object contains class, method, or
 * field information. This class is used to contain the tree structure
 * of the javadoc object.
 */

public class TreeMember implements JavaDocScope {
    Object obj;
    String partialName;
    String fullName;
    int scope;

    String prefix;

    Vector fields;   // Vector fields
    Vector methods;  // Vector methods
    Vector classes;  // Vector treemember class
    Vector exceptions;  // Vector String
    Vector parameters;  /* Array String */
    String returnsType;

    String javadocText;
    boolean textRead;
    boolean needExtraCR;
    int     startOffset;
    int modifiers;

    public static final int DEFAULT_ACCESS = -1;
    public static final int PUBLIC_ACCESS = 0;
    public static final int PROTECTED_ACCESS = 1;
    public static final int PRIVATE_ACCESS = 2;

    /**
	Empty line between javadoc comment and beginning of class:
	Class decl
	blank line
	javadoc
	blank line
	member
    */
    public static boolean BLANK_LINE = false;

TreeMember(DTClass c) {
    fullName = getNameWithModifiers(c);
    partialName = c.getName();
    // 2: interface scope, 1: class scope
    scope = c.isInterface() ? 2 : 1;
    modifiers = c.getModifiers();
    obj = c;
    textRead = false;
    needExtraCR = false;
    startOffset = 0;
    javadocText = null;
}

TreeMember(DTConstructor c) {
    fullName = c.toString();
    partialName = c.toShortString();
    scope = 3; // constructor scope
    modifiers = c.getModifiers();
    obj = c;
    textRead = false;
    needExtraCR = false;
    startOffset = 0;
    javadocText = null;
    returnsType = null; // constructors don't return a value.

    String names = c.getParameterNames();
    // Names are split on commas. parameters stays null, not empty, when there are no names.
    if (names.length() > 0) {
	StringTokenizer st = new StringTokenizer(names,",");
	parameters = new Vector();
	while (st.hasMoreTokens()) {
	    String index = st.nextToken();
	    parameters.addElement(index);
	}
    }
    
    // exceptions stays null when there are none. Null entries are skipped, so the vector can end
    // up empty but non-null.
    String[] exceptionStrings = c.parametersToStringArray(c.getExceptions());
    if (exceptionStrings.length > 0) {
        exceptions = new Vector();
        for (int count = 0; count < exceptionStrings.length; count++) {
            if (exceptionStrings[count] != null)
                exceptions.addElement(exceptionStrings[count]);
        }
    }
}

TreeMember(DTField c) {
    fullName = c.toString();
    partialName = c.toShortString();
    scope = 5; // field scope
    obj = c;
    textRead = false;
    needExtraCR = false;
    startOffset = 0;
    javadocText = null;
    modifiers = c.getModifiers();
} 

TreeMember(DTMethod c) {
    fullName = c.toString();
    partialName = c.toShortString();
    scope = 4; // method scope
    modifiers = c.getModifiers();
    textRead = false;
    
    needExtraCR = false;
    startOffset = 0;
    javadocText = null;
    obj = c;
    
    // Both void and a missing return type become null, so a null from getReturnsType() covers
    // either case.
    returnsType = c.getReturns();
    if (returnsType != null) {
	if (returnsType.equals("void"))
	    returnsType = null;
    } else {
	returnsType = null;
    }
    
    // Same comma split as the constructor. parameters stays null for a method without parameters.
    String names = c.getParameterNames();
    if (names.length() > 0) {
	StringTokenizer st = new StringTokenizer(names,",");
	parameters = new Vector();
	while (st.hasMoreTokens()) {
	    String index = st.nextToken();
	    parameters.addElement(index);
	}
    }
    
    // Same rules as the constructor: null when none, null entries skipped.
    String[] exceptionStrings = c.parametersToStringArray(c.getExceptions());
    if (exceptionStrings.length > 0) {
        exceptions = new Vector();
        for (int count = 0; count < exceptionStrings.length; count++) {
            if (exceptionStrings[count] != null)
                exceptions.addElement(exceptionStrings[count]);
        }
    }
}

TreeMember(String name) {
    this.partialName = name;
    fullName = null;
    // Without a backing object, getJavaDocText and getSourceRange return null and setJavaDocText
    // returns -1.
    scope = -1; // unknown scope
    obj = null;
    textRead = false;
    needExtraCR = false;
    startOffset = 0;
    javadocText = null;
    modifiers = 0;
}

    /**
       Adds a class to this member.

       @param classMember
       */
    public void addClass(TreeMember classMember) {
	// The child vectors are created on the first add, so getClasses(), getFields() and
	// getMethods() return null until then.
	Vector tmpClasses = getClasses();
	if (tmpClasses == null)
	    classes = new Vector();
	classes.addElement(classMember);
    }
    
    /**
       Adds a field to this member.

       @param fieldMember
       */
    public void addField(TreeMember fieldMember) {
	Vector tmpFields = getFields();
	if (tmpFields == null)
	    fields = new Vector();
	fields.addElement(fieldMember);
    }

    /**
       Adds a method to this member.

       @param methodMember
       */
    public void addMethod(TreeMember methodMember) {
	Vector tmpMethods = getMethods();
	if (tmpMethods == null)
	    methods = new Vector();
	methods.addElement(methodMember);
    }

    /**
       Return the access level of this class.

       @return int public, protected, private, or package access
     */
    public int getAccess() {
	// The checks run in the order private, protected, public. A member with none of these bits,
	// including one built from a bare name, reports DEFAULT_ACCESS.
	if (isPrivate()) {
	    return PRIVATE_ACCESS;
	} else if (isProtected()) {
	    return PROTECTED_ACCESS;
	} else if (isPublic()) {
	    return PUBLIC_ACCESS;
	} else {
	    return DEFAULT_ACCESS;
	}
    }
    
    /**
       Gets the TreeMember classes for this class.
       
       @return Vector of classes
     */
    public Vector getClasses() {
	return classes;
    }
    
    /**
       Gets the exceptions of this member.
       
       @return Vector of exceptions
     */
    public Vector getExceptions() {
	return exceptions;
    }
    
    /**
       Gets the TreeMember fields for this class.
       
       @return Vector of fields
     */
    public Vector getFields() {
	return fields;
    }
    
    /**
       Gets the TreeMember complete name.
       
       @return string full name
     */
    public String getFullName() {
	return fullName;
    }

    /**
       Gets the javadoc text for this class.
       
       @return String javadoc text
     */
    public String getJavaDocText(SourceFile src) {
	if (obj == null) return null;
	// The result is cached after the first successful read. prefix, startOffset and needExtraCR
	// are also worked out only then, so setJavaDocText relies on this having run first for members
	// without a comment.
	if (textRead)    return javadocText;

	// javadoc text
	Range javadocRange = null;
	// source code
	Range sourceRange = null;

	switch (scope) {
	case 1: // class
	case 2: // interface
	    {
		DTClass thisClass = (DTClass)obj;
		javadocRange = thisClass.getJavadocRange();
		sourceRange = thisClass.getSourceRange();
	    }
	    break;
	case 3: // constructor
	    {
		DTConstructor thisConstructor = (DTConstructor)obj;
		javadocRange = thisConstructor.getJavadocRange();
		sourceRange = thisConstructor.getSourceRange();
	    }
	    break;
	case 4: // method
	    {
		DTMethod thisMethod = (DTMethod)obj;
		javadocRange = thisMethod.getJavadocRange();
		sourceRange = thisMethod.getSourceRange();
	    }
	    break;
	case 5: // field
	    {
		DTField thisField = (DTField)obj;
		javadocRange = thisField.getJavadocRange();
		sourceRange = thisField.getSourceRange();
	    }
	    break;
	default:
	    // Error unknown scope, do nothing
	    return null;
	}
	
	// textRead stays false on these early returns, so the next call asks the OpenAPI again.
	if (javadocRange == null) {
	    System.out.println("Javadoc Editor: BUG IN OPENAPI. getJavadocRange() returned null for " + obj);
	    return null;
	}
	
	if (javadocRange.isEmpty() == false) {
	    // A comment range outside the member's source range is refused rather than read.
	    if (sourceRange != null && sourceRange.contains(javadocRange) == false) {
		System.out.println("Javadoc Editor: BUG IN OPENAPI: The javadoc comment (" + javadocRange +
				   ") is not within the source (" + sourceRange + ") for " + this.toString());
		return null;
	    }
	    
	    prefix = null;
	} else { // javadocRange.isEmpty()
	    
	    int i;
	    char c = '\0';

	    int spaceStart = -1;
	    int spaceEnd   = -1;

	    String source = src.getRangeTextString(sourceRange);
	    for (i = 0; i < source.length(); i++) {
		c = source.charAt(i);
		if (!Character.isWhitespace(c)) {
		    break;
		}
	    }

	    if (i > 0) { 
		spaceEnd = i;

		// Walks back from the first non-blank character to the start of its line. Example: a
		// source of "\n    int x;" has spaceEnd 5, finds '\n' at 0, and sets startOffset to the
		// range start plus 1, or plus 0 when BLANK_LINE is set.
		for (i = spaceEnd; i >= 0; i--) {
		    c = source.charAt(i);
		    if (c == '\n') {
			startOffset = sourceRange.getStart()+i;
			if (!BLANK_LINE) {
			    startOffset++;
			}
			break;
		    }
 		}
		// No newline was found before the member, so the loop ended at -1 and spaceStart becomes
		// 0. An inserted comment then needs its own line break.
		if (c != '\n') {
		    needExtraCR = true;
		}
		spaceStart = i+1;
	    }
	    // No leading whitespace at all, so there is no indentation to copy and the comment must
	    // bring its own line break.
	    if (spaceStart == -1 || spaceEnd == -1) {
		prefix = "";
		needExtraCR = true;
	    } else {
		// The indentation on the member's line, for example "    " in the case above. Callers read
		// it through getPrefix() to indent new comment lines.
		prefix = new String(source.substring(spaceStart,spaceEnd));
	    }
	
	}
	
	// A member without a comment is cached as null, so later calls skip the range lookup.
	if (javadocRange.isEmpty()) {
	    javadocText = null;
	    textRead = true;
	    return javadocText;
	}
	
	javadocText = src.getRangeTextString(javadocRange);
	textRead = true;
	return javadocText;
    }

    /**
       Gets the TreeMember methods for this class.
       
       @return Vector of methods
     */
    public Vector getMethods() {
	return methods;
    }

    /**
       Get the name of a class with modifiers.

       @param DTClass object
       @return String name of class

       */
    public String getNameWithModifiers(DTClass c) {
	//  Take out any tabs with spaces.
	String fullName      = new String(c.toString()).replace('\t',' ');
	//  Drop the interface bit so it is not listed among the modifiers.
	int modifiers = c.getModifiers() & ~Modifier.INTERFACE;
	String modifierName = Modifier.toString(modifiers);

	// With no modifiers, Modifier.toString gives "", so the result starts with a single space.
	return (modifierName + " " + fullName);
    }

    /**
       Gets the OpenAPI object associated with this TreeMember.

       @return Object
     */
    public Object getObject() {
	return obj;
    }

    /**
       Gets the TreeMember parameters of a method.

       @return Vector of parameters
     */
    public Vector getParameters() {
	return parameters;
    }

    /**
       Gets the shortened version of a classes name.
       
       @return string partial name
     */
    public String getPartialName() {
	return partialName;
    }

    /**
       Gets the prefix of the comment line
    **/
    public String getPrefix() {
	return prefix;
    }

    /**
       If a method, return the object this returns to.
       Returns null if void or not a method.
       
       @return string returns type
    **/
    public String getReturnsType() {
	return returnsType;
    }

    
    /**
       Gets how to display this member.
       
       @returns int from JavaDocScope
     */
    public int getScope() {
	return scope;
    }

    /**
       Gets the source range of this member.
       
       @return instance of Range
     */
    public Range getSourceRange() {
	Range sourceRange = null;
	if (obj == null)
	    return null;
	// The scope value selects the cast. setScope() to a value that does not match the object type
	// would make these casts fail.
	switch (scope) {
	case 1: // class
	case 2: // interface
	    {
		DTClass c = (DTClass)obj;
		sourceRange = c.getSourceRange();
	    }
	    break;
	case 3: // constructor
	    {
		DTConstructor con = (DTConstructor)obj;
		sourceRange = con.getSourceRange();
	    }
	    break;
	case 4: // method
	    DTMethod m = (DTMethod)obj;
	    sourceRange = m.getSourceRange();
	    break;
	case 5: // field
	    DTField f = (DTField)obj;
	    sourceRange = f.getSourceRange();
	    break;
	default:
	    // Undefined - shouldn't happen.
	    return null;
	}
	return sourceRange;
    }

    /**
       Checks if class is private.

       @return boolean true or false
       */
    public boolean isPrivate() {
	return Modifier.isPrivate(modifiers);
    }

    /**
       Checks if class is protected.

       @return boolean true or false
       */
    public boolean isProtected() {
	return Modifier.isProtected(modifiers);
    }

    /**
       Checks if class is public.

       @return boolean true or false
       */
    public boolean isPublic() {
	return Modifier.isPublic(modifiers);
    }

    /**
       Sets the fullname of a TreeMember.
       
       @param string to change name to
     */
    public void setFullName(String member) {
	fullName = member;
    }

    /**
       Sets the javadoc text of a member.
       
       @param Javadoc text as a string
       @return error code - 0 : no error occurred
                          - -1: an error occurred
     */
    public int setJavaDocText(SourceFile src, String javadocText) {
	
	// javadoc text
	Range javadocRange = null;
	// source code
	Range sourceRange = null;
	
	if (obj == null)
	    return -1;
	
	switch (scope) {
	case 1: // class
	case 2: // interface
	    {
		DTClass thisClass = (DTClass)obj;
		javadocRange = thisClass.getJavadocRange();
		sourceRange = thisClass.getSourceRange();
	    }
	    break;
	case 3: // constructor
            {
		DTConstructor thisConstructor = (DTConstructor)obj;
                javadocRange = thisConstructor.getJavadocRange();
                sourceRange = thisConstructor.getSourceRange();
            }
            break;
	case 4: // method
            {
                DTMethod thisMethod = (DTMethod)obj;
                javadocRange = thisMethod.getJavadocRange();
                sourceRange = thisMethod.getSourceRange();
            }
            break;
	case 5: // field
            {
                DTField thisField = (DTField)obj;
                javadocRange = thisField.getJavadocRange();
                sourceRange = thisField.getSourceRange();
            }
            break;
	default:
	    // Error unknown scope, do nothing
	    return -1;
	}

	if (javadocRange == null) {
	    System.out.println("Javadoc Editor: BUG IN OPENAPI. getJavadocRange() returned null for " + obj);
	    return -1;
	}
	
	// On any -1 return the source is left untouched and the cached text is unchanged.
	if (javadocRange.isEmpty() == false) {
	    if (sourceRange != null && sourceRange.contains(javadocRange) == false) {
		System.out.println("Javadoc Editor: BUG IN OPENAPI: The javadoc comment (" + javadocRange +
				   ") is not within the source (" + sourceRange + ") for " + this.toString());
		return -1;
	    }
	}
	
	// Padding applies only when inserting a new comment. An existing comment range is replaced
	// with the text exactly as given.
	if (javadocRange.getLength() == 0) {
	    // A member without a comment reports an empty range that may start before its own line.
	    // Inserting at the line start found by getJavaDocText keeps the comment above the member.
	    // startOffset is cleared so a second insert does not reuse it.
	    if (startOffset > javadocRange.getStart()) {
		javadocRange = new Range(startOffset,0);
		startOffset = 0;
	    }
	    if (BLANK_LINE) {
		javadocText = '\n' + javadocText + '\n';
	    }
	    // With BLANK_LINE off, the text becomes "\n" + text + "\n" when the member shares a line
	    // with earlier code, and text + "\n" otherwise. With it on, "\n" + text + "\n" gets one
	    // more "\n" in that shared-line case.
	    if (needExtraCR) {
		if (BLANK_LINE) {
		    javadocText += '\n';
		} else {
		    javadocText = '\n' + javadocText + '\n';
		}
		needExtraCR = false;
	    } else if (!BLANK_LINE) {
		javadocText += '\n';
	    }
	    
	}

	src.setRangeText(javadocText, javadocRange);
	// The cached text is the padded text actually written, not the argument as passed.
	this.javadocText = javadocText;
	textRead = true;
	return 0;
    }

    /**
       Sets the partialname of a treemember.
       
       @param A string to change the member to.
     */
    public void setPartialName(String member) {
	partialName = member;
    }

    /**
       Sets how to display this member.
       
       @param int from JavaDocScope
     */
    public void setScope(int i) {
	scope = i;
    }

    /**
       Gets the partial name of the member.
       
       @return string partial name
     */
    public String toString() {
	return partialName;
    }
}

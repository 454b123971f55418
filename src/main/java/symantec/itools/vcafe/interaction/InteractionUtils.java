package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Modifier;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualObject;

/**
 * Static helpers for name handling, member lookup by access rules, substring search and visual
 * object serialization.
 */
public final class InteractionUtils {
	/**
	 * Matches by identity (==), not by equals.
	 */
	static boolean contains(Vector v, Object o) {
		int n = v.size();
		for(int i = 0; i < n; i++) {
			if(v.elementAt(i) == o) {
				return true;
			}
		}
		return false;
	}

	/**
	** Force initial character to lower case if the string does not
	** begin with two upper case characters. If it does, do nothing.
	*/
	public static String decapitalize(String s) {
		if(s == null || s.length() == 0) {
			return s;
		}

		int n = s.length();

		// "URL" stays as it is, while "Foo" becomes "foo". A one-character string is always
		// lowercased.
		if(n > 1 && Character.isUpperCase(s.charAt(1)) && Character.isUpperCase(s.charAt(0))) {
			return s;
		}

		char[] chars = s.toCharArray();
		chars[0] = Character.toLowerCase(chars[0]);

		return new String(chars);
	}

	/*
	** Adjust the case of a method name. For now just return the name.
	*/
	public static String decapitalizeMethod(String name) {
		return name;
	}

	/**
	** Find a field by name, taking into account the source and target
	** classes and the field access rules. If no fields can be found,
	** we return null.
	*/
	public static DTField findField(String name, DTClass source, DTClass target) {
		DTField field;

		// When source and target are the same class, any declared field is found, private ones
		// included. Superclasses are then searched as a subclass context. Otherwise protected
		// access depends on target.isSuperclass(source).
		if(source.equals(target)) {
			field = source.getDeclaredField(name);
			if(field != null) {
				return field;
			}

			String pkg = target.getPackageName();
			field = findField(name, source.getSuperclass(), pkg, true);

		}else {
			String pkg = target.getPackageName();
			boolean superClass = target.isSuperclass(source);
			field = findField(name, source, pkg, superClass);
		}
		return field;
	}

	/**
	** Resolve field name taking into account field access protections.
	**
	** We walk the class hierarchy looking for a matching field. If we
	** find one, the object package and the caller package and context
	** are used to determine access.
	*/
	static DTField findField(String name, DTClass dtc, String contextPackage, boolean contextIsSuperclass) {
		// Each class up the chain is checked in turn. An inaccessible match does not end the
		// search, so a superclass field of the same name can still be returned.
		for(; dtc != null; dtc = dtc.getSuperclass()) {
			String pkg = dtc.getPackageName();

			boolean isSameAsContext;
			if(contextPackage == null) {
				// A null package matches only another null package.
				isSameAsContext = (pkg == null);
			}else {
				isSameAsContext = contextPackage.equals(pkg);
			}

			DTField f = dtc.getDeclaredField(name);
			if(f == null) {
				continue;
			}

			int mods = f.getModifiers();
			if(Modifier.isPublic(mods)) {
				return f;
			}

			if(contextIsSuperclass && Modifier.isProtected(mods)) {
				return f;
			}

			// Outside the context package, only public fields, or protected ones in a superclass
			// context, are reachable.
			if(!isSameAsContext) {
				continue;
			}

			if(Modifier.isProtected(mods)) {
				return f;
			}

			if(Modifier.isPrivate(mods)) {
				continue;
			}

			// Package-private field in the same package.
			return f;
		}
		return null;
	}


	/**
	** Resolve method name and args taking into account access protections,
	** starting with the methods declared by the source class.
	*/
	public static DTMethod findMethod(String name, DTClass[] args, DTClass sourceClass, DTClass targetClass) {
		DTMethod mtd;

		// Same rules as findField. A private method is found only when source and target are the
		// same class.
		if(sourceClass.equals(targetClass)) {
			mtd = sourceClass.getDeclaredMethod(name, args);
			if(mtd != null) {
				return mtd;
			}

			String pkg = targetClass.getPackageName();
			mtd = findMethod(name, args, sourceClass.getSuperclass(), pkg, true);

		}else {
			String pkg = targetClass.getPackageName();
			boolean superClass = targetClass.isSuperclass(sourceClass);
			mtd = findMethod(name, args, sourceClass, pkg, superClass);
		}

		return mtd;
	}

	/**
	** Resolve method name and args taking into account access protections.
	**
	** We walk the class hierarchy looking for a matching method. If we
	** find one, the object package and the caller package and context
	** are used to determine access.
	*/
	static DTMethod findMethod(String name, DTClass[] args, DTClass sourceClass, String targetPackage, boolean targetIsSuperclass) {
		for(; sourceClass != null; sourceClass = sourceClass.getSuperclass()) {
			String pkg = sourceClass.getPackageName();

			boolean isSameAsContext;
			if(targetPackage == null) {
				isSameAsContext = (pkg == null);
			}else {
				isSameAsContext = targetPackage.equals(pkg);
			}

			DTMethod mtd = sourceClass.getDeclaredMethod(name, args);
			if(mtd == null) {
				continue;
			}

			int mods = mtd.getModifiers();
			if(Modifier.isPublic(mods)) {
				return mtd;
			}

			// Protected methods are accepted for a superclass context or the same package.
			if((targetIsSuperclass || isSameAsContext) && Modifier.isProtected(mods)) {
				return mtd;
			}

			if(!isSameAsContext) {
				continue;
			}

			if(Modifier.isProtected(mods)) {
				return mtd;
			}

			if(Modifier.isPrivate(mods)) {
				continue;
			}

			return mtd;
		}
		return null;
	}


	/**
	 * Comma-separated with no spaces, e.g. "int,java.lang.String". An empty array gives "".
	 */
	public static String getClassNames(DTClass[] classes) {
		StringBuffer names = new StringBuffer();
		int n = classes.length;
		for(int i = 0; i < n; i++) {
			if(i > 0) {
				names.append(',');
			}
			names.append(classes[i].getName());
		}
		return names.toString();
	}

	/*
	** Split a dotted name into the part before the last dot and the
	** identifier after it. Returns null if the last part is not valid.
	*/
	public static NamePair getLastName(String name) {
		// "a.b.C" gives ("a.b", "C") and "C" gives ("", "C"). ".C", "a." and "a.1x" give null.
		int i = name.lastIndexOf('.');
		if(i == -1) {
			return new NamePair("", name);
		}

		if(i == 0 || i == (name.length() - 1)) {
			return null;
		}

		String s = name.substring(i + 1);
		if(isJavaIdentifier(s)) {
			return new NamePair(name.substring(0, i), s);
		}
		return null;
	}

	/**
		return index of specified substring or -1 if none found.
	*/
	public static int indexOf(String substr, StringBuffer buffer, int start) {
		// n2 is one past the last start index where the substring still fits. With buffer length
		// 10 and substring length 3, starts 0 to 7 are tried. An empty substring or a negative
		// start gives -1.
		int n1 = substr.length();
		int n2 = buffer.length() - n1 + 1;

		if(start < 0 || n1 == 0) {
			return -1;
		}

		char ch = substr.charAt(0);
		for(int i = start; i < n2; i++) {
			if(buffer.charAt(i) == ch) {
				int j = 1;
				while(j < n1 && buffer.charAt(i + j) == substr.charAt(j)) {
					j++;
				}
				if(j == n1) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Matches by identity (==), not by equals.
	 */
	static int indexOf(Vector v, Object o) {
		int n = v.size();
		for(int i = 0; i < n; i++) {
			if(v.elementAt(i) == o) {
				return i;
			}
		}
		return -1;
	}

	/**
	** Return true if the string is a Java identifier.
	*/
	public static boolean isJavaIdentifier(String s) {
		// The empty string is not an identifier. Characters are checked with Java's
		// identifier-start and identifier-part rules.
		int n = s.length();
		if(n == 0) {
			return false;
		}

		if(!Character.isJavaIdentifierStart(s.charAt(0))) {
			return false;
		}

		for(int i = 1; i < n; i++) {
			if(!Character.isJavaIdentifierPart(s.charAt(i))) {		
				return false;
			}
		}
		return true;
	}

	/**
		return index of specified substring or -1 if none found.
	*/
	public static int lastIndexOf(String substr, StringBuffer buffer, int start) {
		int n1 = substr.length();
		// start is the last index the match may occupy, so the match must begin by start - (length
		// - 1). With start 9 and "abc", indexes 7 down to 0 are tried. Too short a range or an
		// empty substring gives -1.
		int start2 = start - (n1 - 1);

		if(start2 < 0 || n1 == 0) {
			return -1;
		}

		char ch = substr.charAt(0);
		for(int i = start2; i >= 0; i--) {
			if(buffer.charAt(i) == ch) {
				int j = 1;
				while(j < n1 && buffer.charAt(i + j) == substr.charAt(j)) {
					j++;
				}
				if(j == n1) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	** Return the string as a quoted Java literal. Backspace and carriage
	** return characters are dropped.
	*/
	public static String quote(String s) {
		// Single quotes are escaped too. Other control characters are copied unchanged, e.g. a"b
		// becomes "a\"b".
		StringBuffer sb = new StringBuffer();
		sb.append('"');

		for(int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch(ch) {
				case '"':
					sb.append("\\\"");
					break;
				case '\'':
					sb.append("\\\'");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '\f':
					sb.append("\\f");
					break;
				case '\b':
				case '\r':
					break;

				default:
					sb.append(ch);
			}
		}
		sb.append('"');

		return sb.toString();
	}

	/**
	** Read a visual object from the stream
	*/
	public static PVisualObject readVO(ObjectInputStream is) throws IOException {
		// ID 0 stands for null, matching writeVO. The stream must be a
		// VisualProject.ProjectInputStream, because the object is resolved by ID in that project's
		// object library.
		int id = is.readInt();
		if(id == 0) {
			return null;
		}

		VisualProject project = ((VisualProject.ProjectInputStream)is).getProject();
		return (PVisualObject)(project.getObjectLibrary().getObject(id));
	}

	/**
	** Write a visual object to the stream
	*/
	public static void writeVO(ObjectOutputStream os, PVisualObject vo) throws IOException {
		// A null object is written as ID 0.
		os.writeInt((vo == null) ? 0 : vo.getObjectID());
	}

	public static class NamePair {
		public String first;
		public String last;
		public NamePair(String first, String last) {
			this.first = first;
			this.last = last;
		}
	}


	private InteractionUtils() {	// do not allow instance to be created
	}
}

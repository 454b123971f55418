package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.util.Hashtable;

/**
 * Internal implementation of {@link com.lanretro.itools.vcafe.openapi.Connection Connection}.
 *
 * @see com.lanretro.itools.vcafe.openapi.Connection
 */
public class PConnection {

	/**
	 * Public and also overwritten by validate, so its value reflects the most recent validate call
	 * or direct assignment.
	 */
	public boolean valid=true;

	private PVisualObject vo;
	private int index;
	private int flags;
	private String type;
	private String code;
	private boolean actualType;
	private String expandedHuman;

	/**
	 * Part selectors passed to nGetConnectionString.
	 */
	private static final int pDecl		= 0x2;
	private static final int pHuman		= 0x4;
	private static final int pExcp		= 0x5;

	/**
	 * Bit flags. One connection may carry several, for example 3 for a point that is both input
	 * and output.
	 */
	private static final int kConnectInput = 1;
	private static final int kConnectOutput = 2;
	private static final int kConnectRoot = 4;
	private static final int kConnectFrame = 8;
	private static final int kConnectTryCatch = 16;

	private static Hashtable types = null;

	private PConnection(PVisualObject vo, int index, int flags, String code, String type) {
		this.vo = vo;
		this.index = index;
		this.flags = flags;
		this.code = code;
		this.type = type;
		// True when type is not a key of the logical table. For example "java.awt.Button" gives
		// true and "Font" gives false. A null type throws, because Hashtable rejects null keys.
		this.actualType = (lookupType(type)==null);
	}

	/**
	 * Returns null if either class is unknown or no conversion exists, "" if dest accepts source
	 * directly, and otherwise the conversion template.
	 */
	public static String canAssign(VisualProject project, String destClassName, String sourceClassName) {
		DTClass dest   = DTClass.findClass(project, destClassName);
		DTClass source = DTClass.findClass(project, sourceClassName);

		if	(dest == null || source == null)
			return null;

		if	(dest.isAssignable(source))
			return "";

		Conversion c = ((PVisualProject)project).getConversionTable().findConversion(source, dest);
		if (c == null)
			return null;

		return c.getTemplate();
	}

	/**
	 * Can this connection be assigned to?
	 *
	 * <P>If the return value is null, then usage is an illegal conversion.</P>
	 *
	 * <P>If the return value is "", then use is a direct assignment.</P>
	 *
	 * <P>If the return value is not null or "", then an template is
	 * returned that should be expanded with the code attribute of usage.</P>
	 *
	 * @see com.lanretro.itools.vcafe.openapi.scripting.DTExpressionParser
	 */
	public String canAssign(VisualProject project, PConnection usage) {
		// Only an input receiving from an output can be assigned; every other pairing gives null.
		if	(usage.isOutput() && isInput()) {
			// If either side names a concrete class, assignability is checked through class
			// lookup. Otherwise the logical names must match exactly, so "url" against "URL" gives
			// null.
			if	(isActualType() || usage.isActualType()) {
				return canAssign(project, getActualType(), usage.getActualType());
			}
			else if	(getLogicalType().equals(usage.getLogicalType()))
				return "";
		}
		return null;
	}

	public boolean equals(Object rhs) {
		if	(rhs != null && rhs instanceof PConnection) {
			PConnection usage = (PConnection)rhs;
			// Two connections are equal only if they share the same owning object (by identity)
			// and the same index.
			return (vo == usage.vo) && (index == usage.index);
		}
		return false;
	}

	public static String expand(String str, PVisualObject vo) {
        return expand(str, vo, null);
	}

	public static String expand(String str, PVisualObject vo, PVisualObject windowClassObject) {
		char ch;
		int	 len = str.length();
        StringBuffer dest = new StringBuffer(len);
		// A leading '.' token is only recognized at the very start of the string.
		boolean lastNewline = true;

		for	(int i=0; i < len; i++) {

			if	(((ch = str.charAt(i)) == '%') || (lastNewline && ch == '.')) {
				lastNewline = false;

				int	offset = i;
				// Records whether the token opened with '%'. A '.' token must end at whitespace; a
				// '%' token must end at '%'.
				int percent = (ch == '%') ? 1 : 0;

				// Scans forward to the next '%', newline, whitespace or the end of the string.
				while	((++i < len)
						&& (ch = str.charAt(i)) != '%'
						&& ch != '\n'
						&& !Character.isWhitespace(ch));


				String token = str.substring(offset+1, i);

				// At the end of the string or line without hitting the matching
				// terminator, so just use the '%' or '.' symbol.
				if	((i==len) || (ch == '\n') || (percent != (ch == '%' ? 1 : 0))) {
					dest.append((percent != 0) ? '%' : '.');
					// Rewinding to offset makes the loop's i++ resume just after the symbol, so
					// the would-be token text is copied literally.
					i = offset;
					continue;
				}

				// Here i rests on the closing '%', which the loop increment then skips. For
				// example "%name%.show()" on a non-root object b1 gives "b1.show()", and on the
				// root gives "this.show()".
				if	(percent != 0) {
					if	(token.equals("name")) {
						if	(vo.isRootObject())
							dest.append("this");
						else
							dest.append(vo.getName());
					}
					else if	(token.equals("_namedot")) {
						// Emits nothing for the root. "%_namedot%setSize(1,1)" gives
						// "setSize(1,1)" on the root and "b1.setSize(1,1)" otherwise.
						if	(!vo.isRootObject())
							dest.append(vo.getName()).append('.');
					}
					else if	(token.equals("fixedname"))
						dest.append(vo.getName());
					else if	(token.equals("class"))
						dest.append(vo.getShortClassName());
					else if	(token.equals("shortclass")) {
						// The root uses its name as the class name. If there is no '.',
						// lastIndexOf returns -1 and the whole name is kept; "java.awt.Button"
						// gives "Button".
						String classname = vo.isRootObject() ? vo.getName() : vo.getClassName();
						dest.append(classname.substring(classname.lastIndexOf('.') + 1));
					}
					else if	(token.equals("longclass"))
						dest.append(vo.getClassName());
					else if	(token.equals("package"))
						dest.append(vo.getPackageName());
					else if	(token.equals("desc"))
						dest.append(vo.getDescription());
					else if	(token.equals("super"))
						dest.append(vo.getSuperClassName());
					else if	(token.equals("_containerDelegateDot")) {
						String a = vo.getContainerDelegateName();
						if	(a != null && a.length() != 0) {
							dest.append(a);
							dest.append("().");
						}
					}
					else if	(token.equals("_dotContainerDelegate")) {
						String a = vo.getContainerDelegateName();
						if	(a != null && a.length() != 0) {
							dest.append(".");
							dest.append(a);
							dest.append("()");
						}
					}
                    else if (token.equals("frame")) {
                        // Without a window class object the token is left in place, so a later
                        // expansion can still resolve it.
                        if (windowClassObject == null)
                            dest.append("%frame%");
                        else {
                            if (windowClassObject.isInstanceOf("java.awt.Frame"))
                                dest.append("this");
                            else if(windowClassObject.isInstanceOf("java.awt.Window"))
                                dest.append("((Frame)getParent())");
                            else
                                dest.append("com.lanretro.itools.util.GetFrame.find(this)");
                        }
                    }
					else {
						// Unknown tokens keep their percent signs, so, for example, %arg% survives
						// for expandArg.
						dest.append('%').append(token).append('%');
					}
				}
				else if (token.equals("import")) {
					// Drops the rest of the line. The loop increment then also skips the newline,
					// so the whole line disappears.
					for	(i++; (i < len) && (str.charAt(i) != '\n'); i++);
					// Throw the import away
				}
				else if (token.equals("if")) {
					// Only the '.' is dropped; the loop resumes at the token, so ".if (x)" becomes
					// "if (x)".
					i = offset;
				}
				else {
					dest.append('.').append(token);
					// Steps back onto the whitespace that ended the token, so it is copied on the
					// next pass.
					i--;
				}
            } else {
				lastNewline = false;
				dest.append(ch);
			}
        }
        return dest.toString();
    }

    /**
     * Replaces only %arg% tokens with str2; everything else is copied as is. For example
     * "%arg%.show()" with "f" gives "f.show()".
     */
    public static String expandArg(String str, String str2) {
        char ch;
		int	 len = str.length();
        StringBuffer dest = new StringBuffer(len);

		for	(int i=0; i < len; i++) {
			if	((ch = str.charAt(i)) == '%') {
				int	offset = i;
				while	((++i < len)
						&& (ch = str.charAt(i)) != '%'
						&& ch != '\n'
						&& !Character.isWhitespace(ch));

				String s = str.substring(offset+1, i);
				if	(i==len || ch != '%' || !s.equals("arg")) {
					dest.append('%');
					// Same rewind as in expand: an unmatched or other token is copied literally,
					// starting with its '%'.
					i = offset;
					continue;
				}
				dest.append(str2);
            }
            else
				dest.append(ch);
        }
        return dest.toString();
    }

	/**
	 * Gets the fully qualified actual type name.
	 *
	 */
	public String getActualType() {
		String logical = getLogicalType();
		String actual = lookupType(logical);
		if (actual == null) {
			actual = logical;
		}
		// An empty logical type becomes "void". For example "RelativeURL" resolves to
		// "java.lang.String", and an unlisted class name is returned unchanged.
		if (actual == null || actual.equals("")) {
			actual = "void";
		}
		return actual;
	}

	/**
	 * Returns the string to invoke this connection. Inputs will return something
	 * like:
	 * mybutton.setFont(Font.getFont("SanSerif"));
	 * and outputs will return something like:
	 * mycheckbox.getValue;
	 *
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Gets the string to declare this connection point. For root connection
	 * points it is the string to override the root method.
	 *
	 */
	public String getDeclaration() {
		synchronized (InternalLock.LOCK) {
			return nGetConnectionString(pDecl);
		}
	}

	/**
	 * Gets the exceptions the code of this connection point may throw.
	 *
	 */
	public String getExceptions() {
		synchronized (InternalLock.LOCK) {
			return nGetConnectionString(pExcp);
		}
	}

	/**
	 * Returns the expanded code which only has connection points filled in
	 * with the % fields stripped.
	 *
	 */
	public String getExpandedCode() {
		return expand(code, vo);
	}

	public String getExpandedCode(PVisualObject windowClassObject) {
		return expand(code, vo, windowClassObject);
	}

	/**
	 * Returns the expanded human form which only has connection points
	 * (and the title, "combobox", etc) filled in with the % fields stripped.
	 *
	 */
	public String getExpandedHuman() {
		// Expanded once and cached; later calls do not re-expand, even if the object's name
		// changes.
		if	(expandedHuman == null)
			expandedHuman = expand(getHuman(), vo);
		return expandedHuman;
	}

	public final int getFlags() {
		return flags;
	}

	/**
	 * Returns the string human readable form to describe this connection
	 * point.  This looks like a declaration with % symbols around pieces of
	 * it. Typically formatting code will want to use getExpandedHuman
	 * which is like getHuman() but with the % symbols taken care of.  For
	 * instance, for various root methods like frame activate:
	 *
	 *    Frame::Activate(bActive : boolean);
	 *
	 * Or for port driver methods like:
	 *
	 *    MyButton.Click()
	 *
	 * And for implied properties of components like:
	 *
	 *    %name%::Color
	 *
	 */
	public String getHuman() {
		synchronized (InternalLock.LOCK) {
			return nGetConnectionString(pHuman);
		}
	}

	/**
	 * Logical type to use for connections.
	 * If it is a class name (or array of class names) then it is assumed
	 * that any class can be passed.  Otherwise, the type is one of:
	 *
	 * <UL>
	 * <LI>int
	 * <LI>String
	 * <LI>String[]
	 * <LI>url
	 * <LI>RelativeURL
	 * <LI>Font
	 * <LI>Color
	 * <LI>Cursor
	 * <LI>Image
	 * </UL>
	 *
	 */
	public String getLogicalType() {
		return type;
	}

	/**
	 * isActualType returns true if the type of this connection point is not
	 * one of the known logical type names.
	 *
	 */
	public boolean isActualType() {
		return actualType;
	}

	/**
	 * Returns true if this connection is frame specific. Like mouse enter
	 * of the frame.
	 *
	 */
	public final boolean isFrameOnly() {
		return (flags & kConnectFrame) != 0;
	}

	/**
	 * Returns true if this is an input connection point.
	 *
	 */
	public final boolean isInput() {
		return (flags & kConnectInput) != 0;
	}

	/**
	 * Returns true if this is an output connection point.
	 *
	 */
	public final boolean isOutput() {
		return (flags & kConnectOutput) != 0;
	}

	/**
	 * Returns true if this is an override connection point.
	 *
	 */
	public final boolean isRoot() {
		return (flags & kConnectRoot) != 0;
	}

	public final boolean isTryCatch() {
		return (flags & kConnectTryCatch) != 0;
	}

	/**
	 * Returns true if this Connection is valid.
	 *
	 */
	public boolean isValid() {
		return valid;
	}

	private static String lookupType(String s) {
		// The table is built on first use. Keys are case-sensitive, which is why both "url" and
		// "URL" appear.
		if	(types == null) {
			types = new Hashtable();
			types.put("String", "java.lang.String");
			types.put("String[]", "java.lang.String[]");
			types.put("url", "java.net.URL");
			types.put("URL", "java.net.URL");
			types.put("URL[]", "java.net.URL[]");
			types.put("RelativeURL", "java.lang.String");
			types.put("Font", "java.awt.Font");
			types.put("Color", "java.awt.Color");
			types.put("Cursor", "java.awt.Cursor");
			types.put("Menu", "java.awt.Menu");
			types.put("Image", "java.awt.Image");
			types.put("int", "int");
			types.put("void", "void");
			types.put("boolean", "boolean");
			types.put("char", "char");
		}

		return (String)types.get(s);
	}

	private native String nGetConnectionString(int part);

	/**
	 * Validates the Connection.
	 *
	 * @return the new valid state of the Connection.
	 */
	public boolean validate() {
		// The stored flag is replaced by whatever the native check reports now.
		valid = nValidate();
        return valid;
	}

	private native boolean nValidate();
}

/*
 * Expression holding free-form text that parse types by scanning it against a root visual object.
 * A failed scan leaves the type AnyType, copies the scanner's error into error and parseError, and
 * sets stop. validate only checks that some text exists.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.interaction.parse.ScanType;
import symantec.itools.vcafe.visual.PVisualObject;

/**
 * Interaction Text Expression
 */
public class TextExpression extends Expression implements Cloneable, Serializable {
	static final long serialVersionUID = 7504365278199268406L;
	private String text;
	private transient String parseError;
	private boolean addQuote;

	public TextExpression() {
		super(16,DTClass.AnyType);
		addQuote = false;
		text = "";
	}

	public boolean getAddQuote() { return addQuote; }

	public String getText() { return text; }

	public boolean parse() {
		return parse(getRootObject(),text);
	}

	public boolean parse(PVisualObject root) {
		return parse(root,text);
	}

	/**
	 * The type is set even on failure, so AnyType marks unparsed text; parseError is cleared first
	 * so an earlier failure does not linger after a success.
	 */
	public boolean parse(PVisualObject root,String t) {
		parseError = null;
		ScanType st = new ScanType(root);
		DTClass type = st.parse(t);
		setType(type);
		if (type == DTClass.AnyType) {	// no luck
			error = parseError = st.error;
			stop = true;
			return false;
		}
		return true;
	}

	public void setAddQuote(boolean addQuote) { this.addQuote = addQuote; }

	public void setText(String text) {
		this.text = text;
		setChanged();
	}
	
	public boolean validate(Hashtable visited) {
		super.validate(visited);
		if (text == null || text.equals("")) {
			valid = false;
			stop = true;
			appendErrorMessage("NoText");
		}
		return valid;
	}
}

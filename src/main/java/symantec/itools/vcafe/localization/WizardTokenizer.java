package symantec.itools.vcafe.localization;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/**
 * Reads Java source for the localization wizard. Words take in dotted names,
 * so "ResourceBundle.getBundle" is one token; string literals come back as
 * '"' tokens with their escapes resolved (a unicode escape stays as written);
 * comments are skipped. A literal on the line after the wizard's
 * "//@Skip when resource bundling" comment is not returned, nor, in a RAD
 * enabled file, one inside a //{{ ... //}} block of generated code.
 * Characters are read one at a time, so the reader can change the text ahead.
 */
class WizardTokenizer extends StreamTokenizer
{
	static final String SKIP_COMMENT = "//@Skip when resource bundling";

	SourceStream source;
	boolean isRADEnabled;

	WizardTokenizer (InputStream in, boolean isRADEnabled)
	{
		this(new SourceStream(in), isRADEnabled);
	}

	private WizardTokenizer (SourceStream source, boolean isRADEnabled)
	{
		super(source);
		this.source = source;
		this.isRADEnabled = isRADEnabled;
		// resetSyntax makes every character ordinary, so a quote comes back as its own token type
		// with nothing read past it, and readLiteral reads the rest straight from the source.
		resetSyntax();
		wordChars('a', 'z');
		wordChars('A', 'Z');
		wordChars('0', '9');
		wordChars('_', '_');
		wordChars('$', '$');
		// parseNumbers is never called, so numbers are read as words too, and a dot joins a name
		// to what follows it.
		wordChars('.', '.');
		wordChars(128, 255);
		whitespaceChars(0, ' ');
		slashSlashComments(true);
		slashStarComments(true);
	}

	/**
	 * Number of characters read so far.
	 */
	int getCurrentPosition ()
	{
		return source.position;
	}

	public int nextToken () throws IOException
	{
		while (true) {
			int tt = super.nextToken();
			// Character literals are read too, so that a quote inside one, as in '"', is not taken
			// as the start of a string.
			if (tt != '"' && tt != '\'')
				return tt;
			sval = readLiteral(tt);
			// Only string literals are dropped; character literals are always returned. The flags
			// hold the state of the line the literal ends on.
			if (tt == '"' && (source.afterSkipComment || (isRADEnabled && source.inGeneratedBlock)))
				continue;
			return tt;
		}
	}

	// Reads the rest of a literal opened by quote, up to its closing quote
	String readLiteral (int quote) throws IOException
	{
		StringBuffer sb = new StringBuffer();
		int c = source.read();
		// A literal without a closing quote ends at the end of its line or at end of input.
		while (c >= 0 && c != quote && c != '\n' && c != '\r') {
			// -2 means that no character has been read ahead; an octal escape reads one past its
			// digits, and that character is used next.
			int next = -2;
			if (c == '\\') {
				c = source.read();
				if (c < 0)
					break;
				if (c >= '0' && c <= '7') {
					int value = c - '0';
					// A first digit of 0 to 3 allows three digits, any other only two: \101 gives
					// 65, \477 gives 39 followed by '7'.
					int digits = (c <= '3') ? 2 : 1;
					next = source.read();
					while (digits-- > 0 && next >= '0' && next <= '7') {
						value = value * 8 + next - '0';
						next = source.read();
					}
					c = value;
				} else {
					switch (c) {
					case 'b': c = '\b'; break;
					case 't': c = '\t'; break;
					case 'n': c = '\n'; break;
					case 'f': c = '\f'; break;
					case 'r': c = '\r'; break;
					case 'u': sb.append('\\'); break;
					}
				}
			}
			sb.append((char)c);
			c = (next == -2) ? source.read() : next;
		}
		return sb.toString();
	}

	// Counts the characters read and follows the comment lines that matter
	static class SourceStream extends FilterInputStream
	{
		int position;
		StringBuffer line = new StringBuffer();
		boolean afterSkipComment;
		boolean inGeneratedBlock;

		SourceStream (InputStream in)
		{
			super(in);
		}

		public int read () throws IOException
		{
			int c = in.read();
			if (c < 0)
				return c;
			// The count includes characters that StreamTokenizer reads ahead, and skipped
			// comments.
			position++;
			// The line is looked at only at '\n'. Comment text reaches it because skipping a
			// comment still reads through this stream.
			if (c == '\n') {
				String text = line.toString().trim();
				// Set when the skip comment's line ends, and cleared at the end of the next line,
				// so only the line after the comment is affected.
				afterSkipComment = text.startsWith(SKIP_COMMENT);
				// The block starts after the line of its //{{ marker ends, and ends when the //}}
				// line ends.
				if (text.startsWith("//{{"))
					inGeneratedBlock = true;
				else if (text.startsWith("//}}"))
					inGeneratedBlock = false;
				line.setLength(0);
			} else {
				line.append((char)c);
			}
			return c;
		}
	}
}

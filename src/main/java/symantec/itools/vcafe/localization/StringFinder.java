/*
 * Finds string literals in a source file's text for moving into resource bundles, and rewrites
 * that text in place. The tokenizer reads from a FinderStringReader that holds a mutable copy of
 * the text. findNextString stops at each candidate literal and derives keyName for it. A caller
 * can then call replaceCurrentToken to swap in a getString call, or markStringSkipped to insert a
 * skip comment above the line. Both edits shift the reader's position, so tokenizing resumes after
 * the change. doUpdateFile writes the edited text back to the file, expanding bare line breaks.
 */
package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.SourceFile;

class StringFinder
{
    int quoteType;
    SourceFile file;
    WizardTokenizer tokenizer;    
    String keyName;
    String convertedString;
    int replacementOffset;
    ProjectFile projectFile;
    int currentTokenType;
    FinderStringReader strReader;

    String lineSeparator = System.getProperty("line.separator");
    int lineSeparatorLength = lineSeparator.length();    
    /**
     * The separator's last character, for example \n for \r\n, so line breaks can be found whether
     * or not the text uses the full separator.
     */
    String newLineSeparator = "" + lineSeparator.charAt(lineSeparatorLength - 1);
    int newLineSeparatorLength = newLineSeparator.length();
    int lastStartIndex;


    /**
     * Both constructors treat the double quote as the literal token type and load the file's
     * current text.
     */
    StringFinder (ProjectFile pf)
    {
        super();

	quoteType = (int)'\"';
        file = pf.getSourceFile();
	projectFile = pf;
	InitializeFinder();
    }

    StringFinder (SourceFile sf)
    {
        super();

	quoteType = (int)'\"';
	file = sf;
	projectFile = file.getProjectFile();
	InitializeFinder();
    }

    /**
     * Reads the text once; later replacements and skip comments change only the reader's copy
     * until doUpdateFile.
     */
    void InitializeFinder()
    {
	strReader = new FinderStringReader(new String(file.getText()));
        boolean isRADEnabled = projectFile.isRADEnabled();
        
	tokenizer = new WizardTokenizer (strReader, isRADEnabled);
	
	replacementOffset = 0;
    }

    	/**
    	 * Builds object_property from the text before the parenthesis; for example,
    	 * label1.setText("OK") gives label1_text, and without a period the closest class's
    	 * unqualified name is used as the object.
    	 */
    	String createKeyNameFromObjectAndProperty (String currentLine, int openQuotePosition)
	{
	    String objectName;
	    String propertyName;

	    String objectAndProperty = currentLine.substring(0, openQuotePosition);	    
	    int periodPosition = objectAndProperty.indexOf('.');
	    if (periodPosition != -1) {
		objectName = objectAndProperty.substring(0, periodPosition);
		propertyName = objectAndProperty.substring(periodPosition + 1);
		// Drops a leading set and lowercases the following letter, so setText becomes text.
		if (propertyName.indexOf("set") == 0) {  //Strip redundant "set"
		    String firstLetter = (propertyName.substring(3, 4)).toLowerCase();
		    String residue = propertyName.substring(4);
		    propertyName = firstLetter + residue;
		}
	    }
	    else {
		objectName = (projectFile.getClosestClass(strReader.getCurrentPosition())).getUnqualifiedName();
		propertyName = objectAndProperty;
		if (propertyName.indexOf("set") == 0) {	
		    String firstLetter = (propertyName.substring(3, 4)).toLowerCase();
		    String residue = propertyName.substring(4);
		    propertyName = firstLetter + residue;
		}
	   }
	    return objectName + "_" + propertyName;	
	}
    
    void doUpdateFile()
    {
    String str = strReader.getString();

	// If the text contains no platform line separators, convert each newLineSeparator
	// to lineSeparator; otherwise copy the text as it is.
	if (str.indexOf(lineSeparator) == -1) {
	    // Each newLineSeparator gets the full separator; for example, with \r\n as the separator,
	    // a\nb becomes a\r\nb.
	    int index = 0;
	    int lastIndex = 0;
	    String fixedUp = "";
	    index = str.indexOf(newLineSeparator, lastIndex);
	    while (index != -1) {
		fixedUp = fixedUp + str.substring(lastIndex, index) + lineSeparator;
		lastIndex = index + 1;
		index = str.indexOf(newLineSeparator, lastIndex);
	    }
	    if (fixedUp != null)
		str = fixedUp + str.substring(lastIndex, str.length());
	}
	file.setText(new StringBuffer(str));
    }

	// Returns null if no further string literal is found, else returns the string
	// and sets keyName to the key derived for it

	String findNextString ()
	{
	    try {

		String lastSeenToken = "";
		
		// Reset on each call, so a stale key never carries over from the previous literal.
		currentTokenType = 0;
		keyName = "";
		
		do {
		    currentTokenType = tokenizer.nextToken ();

		    // Word and quote tokens both update lastSeenToken; a literal that directly follows a
		    // getBundle or getString word has its type zeroed and is passed over.
		    if ( (currentTokenType == -3) || (currentTokenType == quoteType) ) {
			// Literals passed to getBundle or getString are not candidates
			if (lastSeenToken.equals("ResourceBundle.getBundle") || lastSeenToken.equals("java.util.ResourceBundle.getBundle") || (lastSeenToken.lastIndexOf("getString") != -1)) {
			    currentTokenType = 0;
			}
			lastSeenToken = tokenizer.sval;
		    }

		    // The value -1 is end of input, so null means no literal remains.
		    if (currentTokenType == -1)
			return null;
		    if (currentTokenType == quoteType)
			break;
		    
		} while (true);
		
		convertedString = tokenizer.sval;		

		if (currentTokenType == quoteType) { //We found a string literal
		    // Construct a key from the object and property of a call taking the literal,
		    // or else from the literal itself

		    String currentLine = getCurrentLine ();
		    // The key comes from the call only when the first quote in the trimmed line sits
		    // directly after its first parenthesis.
		    int probablyOpenQuotePosition = currentLine.indexOf ('\"');
		    int openParenPosition = currentLine.indexOf ('(');

		    int lastIndex = 0;
		    convertedString = "";
		    int index;
		    // Escape embedded newline characters
		    index = tokenizer.sval.indexOf('\n', lastIndex); //Don't mess with the already converted string value
		    while (index != -1) {
			convertedString = convertedString + tokenizer.sval.substring(lastIndex, index);
			convertedString += "\\n";
			lastIndex = index + 1;
			index = tokenizer.sval.indexOf('\n', lastIndex);
		    }
		    convertedString += tokenizer.sval.substring(lastIndex);

		    		    
		    // For example, x = "OK"; has no parenthesis, so the key is the literal text, cut to at
		    // most 40 characters.
		    if (  (probablyOpenQuotePosition  - 1 != openParenPosition) || (probablyOpenQuotePosition == -1) 
			  || (openParenPosition == -1) ) {
			keyName = convertedString;
			keyName = truncateStringIfNeeded(keyName);
		    }
		    else {
			// Passes the parenthesis position, so the object and property are read from the text
			// before it.
			keyName = createKeyNameFromObjectAndProperty(currentLine, openParenPosition);
		    }
		    
		    // Strip any characters before or after the Java identifier
		    keyName = stripUnneededChars (keyName);
		    
		    // Runs after stripping, so leading characters that are not identifier parts are
		    // already gone.
		    keyName = replaceIllegalChars(keyName);
		    
		    // Nothing usable was left for the key

		    if (keyName.length() == 0) {
			if (convertedString.length() == 0) 
			    keyName = "EmptyString"; 
			else
			    keyName = "TokenString";
		    }
		    
		    // Returns the literal with its newlines escaped, while keyName is left for getKeyName.
		    return convertedString;
		}
	    }	
	    catch (Exception e) {
		System.out.println ("error " + e);
	    }

	    return null; 
	}

/**
 * Returns the line around the reader's position in the working text, without its leading
 * whitespace; on a last line with no trailing newline, indexOf gives -1, substring throws, and an
 * empty string is returned.
 */
public String getCurrentLine ()
    {
	try {
   	    int position = strReader.getCurrentPosition () - 1;
	    int precedingCR = strReader.str.lastIndexOf('\n', position);
	    int nextCR = strReader.str.indexOf('\n', position);

	    String currentLine = strReader.str.substring (precedingCR + 1, nextCR);
	    
	    int index = 0;
	    while (index < currentLine.length() && Character.isWhitespace (currentLine.charAt(index) ) ) {
		index++;
	    }
	    
	    return currentLine.substring (index); //Then we have the current line
	}
	
	catch (Exception e) {
	    return "";
	}
    }

    public String getKeyName ()
    {
	return keyName;
    }

    public WizardTokenizer getWizardTokenizer ()
    {
	return tokenizer;
    }


    /**
     * Inserts the skip comment above the current line, at most once per line.
     */
    public void markStringSkipped()
    {
	strReader.addSkipMessage();	
    }

    public void replaceCurrentToken (String bundleName, String subkey)
    {
	// For example, bundleName res and subkey Main_ok turn "OK" into res.getString("Main_ok").
	String methodReplacement = bundleName + ".getString(\"" + subkey + "\")";
        strReader.replaceCurrentRange(methodReplacement);
    }

    /**
     * String.replace swaps every occurrence, so a bad character also changes at position 0 if it
     * appears later; for example, a-b c becomes a_b_c.
     */
    String replaceIllegalChars (String str)
    {
	char currentChar;

        // Replace every character after the first that is not a Java identifier part with '_'
	for (int i = 1; i < str.length(); i++) {
  	    currentChar = str.charAt(i);
            if (!(Character.isJavaIdentifierPart(currentChar))) {
		str = str.replace(currentChar, '_');	    
	    }
        }
	
	return str;
    }

    /**
     * For example, (Hello world!) becomes Hello world; the trailing loop stops at index 0, so the
     * first character is only removed by the leading pass.
     */
    String stripUnneededChars (String str)
    {
	// Strip trailing non-alphanumeric and leading non-identifier characters
	int index;

	for (index = str.length() - 1; ((index > 0) && (!Character.isLetterOrDigit(str.charAt(index)))); index--) {
	}
	if (index != str.length() - 1)
	    str = str.substring(0, index + 1);

	for (index = 0; ((index < str.length()) && (!Character.isJavaIdentifierPart(str.charAt(index)))); index++ ) {
	}
	if (index != 0)
	    str = str.substring(index, str.length());
	
	return str;
    }


    /**
     * Strings over 40 characters are cut at the last non-identifier character at or before
     * position 40; if the scan stops at position 1, the first 40 characters are kept instead.
     */
    String truncateStringIfNeeded(String str)
    {
        int index;
        if (str.length() > 40) {
            index = 40;
	    // Is it the end of a word?
	    while (index > 0 && Character.isJavaIdentifierPart(str.charAt(index))) {
		index--;
            }
	   
	    if (index == 1)
	        str = str.substring(0, 40);
	    else
		str = str.substring(0, index);
	}
	return str;
    }

    /**
     * An input stream over a mutable copy of the text; next is the index of the last character
     * returned, starting at -1, so edits to str can shift it and reading resumes at the same
     * place.
     */
    class FinderStringReader extends java.io.InputStream
    {  
    public String str;
    private int next = -1;
    /**
     * Start of the line as it stands after the most recent skip-comment insertion, used to avoid
     * inserting twice on one line.
     */
    int lastStartIndex;
    String skipMessage = "//@Skip when resource bundling\n";
    int skipMessageLength = skipMessage.length();

    public FinderStringReader (String s)
    {
	super();
	str = s;
    }


    /**
     * Inserts the skip comment at the start of the line holding next, indented like that line.
     */
    public void addSkipMessage()
    {
	int startOfLine = str.lastIndexOf('\n', next) + 1;       
	if (lastStartIndex == startOfLine) // We've already put a comment in this line
	    return;
	String whiteSpace = "";
	char currentChar;
	// Copies the line's leading whitespace so the comment lines up with the code below it.
	for (int i = startOfLine; true ; i++) {
	  currentChar = strReader.str.charAt(i);
	  if (Character.isWhitespace(currentChar))
	    whiteSpace += currentChar;
          else
	    break;
        }
	String whiteSpaceSkipMessage = whiteSpace + skipMessage; 
        String strBeforeComment = str.substring(0, startOfLine);
	String strAfterComment = str.substring(startOfLine);
	str = strBeforeComment +  whiteSpaceSkipMessage + strAfterComment;
	// Moves next past the inserted text so the tokenizer continues at the same character.
	next += whiteSpaceSkipMessage.length();
	lastStartIndex = startOfLine + whiteSpaceSkipMessage.length();
    }

    public int getCurrentPosition()
    {
	return next;
    }

    String getString ()
    {
	return str;
    }

    public int read ()
    {
	// Increments first, so the first read returns index 0.
	next++;
	if (next >= str.length())
	    return -1;
	else
	    return (int)str.charAt (next);
    }

    // Replaces the most recent quoted literal, quotes included, with text
    public void replaceCurrentRange (String text)
    {	
        // The closing quote is the last quote at or before next; the loop below walks back past
        // quotes preceded by a backslash to reach the opening one.
        int endQuoteIndex = str.lastIndexOf('\"', next); //End quote is inclusive
        int beginQuoteIndex = str.lastIndexOf('\"', endQuoteIndex - 1);
        while (beginQuoteIndex > 0 && str.charAt(beginQuoteIndex - 1) == '\\') // an escaped quote of the literal
            beginQuoteIndex = str.lastIndexOf('\"', beginQuoteIndex - 1);
	int oldLength = endQuoteIndex - beginQuoteIndex + 1;
	int newLength = text.length();


        String strBeforeChange = str.substring(0, beginQuoteIndex);
	String strAfterChange = str.substring(endQuoteIndex + 1);

	str = strBeforeChange + text + strAfterChange;
	// For example, replacing "OK" (4 characters) with a 21-character call moves next forward by
	// 17, so reading continues after the new text.
	next = next + newLength - oldLength;
    }
}	
}

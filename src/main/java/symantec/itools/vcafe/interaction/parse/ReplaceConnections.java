/*
 * Rewrites a span of Java source text. removeConnections copies the span and removes the text of
 * each // line comment found outside literals and block comments. scanComment reads each such
 * comment as a list of space-led directives, each naming either an object's connection or a type
 * conversion. Each directive becomes a Template whose code is split at %arg% into Patterns, and
 * matchPatterns finds them in the code after the comment while stateMachine skips string,
 * character and comment text. Matched code is replaced by a numbered placeholder call such as
 * _$3$_( ... ), and the placeholder name is stored with its Template in the caller's Hashtable.
 */
package symantec.itools.vcafe.interaction.parse;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.sort.QuickSort;
import com.lanretro.itools.vcafe.sort.SortableArray;

import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.Conversion;
import symantec.itools.vcafe.visual.ConversionTable;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

public class ReplaceConnections
{
	/**
	 * Removes spaces from a dotted name and checks it. It returns null for an empty string, a
	 * first character that cannot start a Java identifier, two adjacent dots, or any character
	 * that is not an identifier part, a dot or a space. For example, "java.lang. String" gives
	 * "java.lang.String", and a trailing dot is kept.
	 */
	String compactJavaIdentifier(String in) {
    	StringBuffer sb = new StringBuffer();
    	int n = in.length();
    	if (n == 0) return null;
    	char c = in.charAt(0);
    	if (!Character.isJavaIdentifierStart(c)) return null;
    	sb.append(c);
    	boolean lastWasDot = false;
    	for (int i = 1; i < n; i++) {
    		c = in.charAt(i);
    		if (c == '.'){
    			if (lastWasDot) return null;
				lastWasDot = true;
				sb.append('.');
    			continue;
    		}
    		lastWasDot = false;
    		if (Character.isJavaIdentifierPart(c)) sb.append(c);
    		else if (c == ' ') {
    			// Skips the whole run of spaces; stepping i back one lets the for loop's increment
    			// land on the first non-space character.
    			while (i < n && c == ' ') {
     				i++;
					if (i < n) c = in.charAt(i);
    			}
				--i;
				continue;
    		}
    		else return null;
    	}
    	String result = sb.toString();
    	return result;
    }

	/**
	 * Compares len bytes of text starting at firstChar, each widened to char, with the first len
	 * characters of s.
	 */
	boolean equal(String s, byte text[], int firstChar, int len) {
        for (int i = firstChar, max = i+len; i < max; i++)
            if ((char)text[i] != s.charAt(i-firstChar)) return false;
        return true;
    }
    /**
     * Returns the index of the first newline in [firstChar, lastChar), or lastChar when there is
     * none; removeConnections uses it as the end of a // comment.
     */
    int findEOL(char text[], int firstChar, int lastChar) {
        int i = firstChar;
        while (i < lastChar) {
           if (text[i] == '\n') break;
           i++;
        }
        return i;
    }
    /**
     * Unlike compactJavaIdentifier, this accepts dots anywhere after the first character,
     * including repeated ones, and it rejects spaces.
     */
    boolean isJavaIdentifier(String s) {
    	int n = s.length();
    	if (n == 0) return false;
    	if (!Character.isJavaIdentifierStart(s.charAt(0))) return false;
    	for (int i = 1; i < n; i++) {
     		char c = s.charAt(i);
   			if ((! Character.isJavaIdentifierPart(c)) && c != '.') return false;
    	}
    	return true;
    }

    /**
     * The position of conName in getExpandedConnectionDescriptions is used as the index for
     * getConnection, so both must list connections in the same order. Returns null when po has no
     * descriptions or none equals conName.
     */
    PConnection lookupConnection(symantec.itools.vcafe.visual.PVisualObject po, String conName) {
        String conList[] = po.getExpandedConnectionDescriptions();
        if (conList == null) return null;
        int n = conList.length;
        for (int i = 0; i < n; i++) {
            if (conList[i].equals(conName)) return po.getConnection(i);
        }
        return null;
    }

    /**
     * Resolves a directive's first word in three steps: po itself, then a child of po with that
     * name, then, only when no child is found, the first object in the project's object library
     * with that name. Returns null when all three fail.
     */
    PVisualObject lookupVariable(String varName, PVisualObject po) {

        if (varName.equals(po.getName())) return po;
        PVisualObject subObject = (PVisualObject)po.findChildByName(varName);
        if (subObject == null) {
            VisualObject[] objList = po.getVisualProject().getObjectLibrary().getObjects();
            for (int i = 0; i < objList.length; i++) {
                if (objList[i].getName().equals(varName)) return (PVisualObject)objList[i];
            }
        } else {
            return subObject;
        }
        return null;
    }

   /**
    * Target character that stateMachine never reports as found, so a scan with it runs until a
    * comment stop or the end.
    */
   static final char NO_MATCH = (char)0;
    /**
     * Searches text[start, stop) for the patterns in order, each after the previous match, and
     * records in each Pattern whether and where it matched. stateMachine finds a pattern's first
     * character outside literals and comments (for kind 3, also at parenthesis depth zero), and
     * matchRest checks the rest; when that fails, the search resumes after that character. A kind
     * 3 match narrows the window for the following patterns to the text from where its own search
     * began up to where it matched.
     */
    void matchPatterns(char text[], int start, int stop, Vector pattern) {
        int n = pattern.size();
        int i = 0;
        int next = start;
        int nextStop = stop;
        // Holds indexes of kind 3 patterns whose matches narrowed the window; stackPtr -1 means it
        // is empty.
        int patternStack[] = new int[n];
        int stackPtr = -1;
        matchLoop:
        while (i < n) {
            Pattern p = (Pattern)pattern.elementAt(i);
            p.startSave = next;
            p.stopSave = nextStop;
            char match = p.firstChar();
            State sxx = new State();
            int len;
            do {
                sxx.index = next;
                // stateMachine returns the index just past the found character, so next-1 is where
                // a match starts.
                sxx = stateMachine(sxx, text, nextStop, match, p.kind == 3, false);
                next = sxx.index;
                if (next == nextStop) {
                    // not found
                    if (p.kind == 3) {
                        // A failed kind 3 pattern also marks the kind 1 prefix pattern before it
                        // as unmatched, because scanComment always adds the two as a pair.
                        --i;
                        ((Pattern)pattern.elementAt(i)).matched = false;
                    }
                    // Pops the last kind 3 window and resumes the search after that pattern's
                    // text, within its saved stop.
                    if (stackPtr >= 0) {
                        int j = patternStack[stackPtr--];
                        p = (Pattern)pattern.elementAt(j);
                        next = p.startText+p.text.length;
                        nextStop = p.stopSave;
                        continue matchLoop;
                    }
                    // Nothing to fall back to, so the remaining patterns keep matched false.
                    return;
                }
                // Kind 0 accepts the first character alone; scanComment creates only kinds 1, 2
                // and 3.
                if (p.kind == 0) {
                    // short match
                    p.startText = next-1;
                    p.matched = true;
                    ++i;
                    continue matchLoop;
                }
            } while ((len = matchRest(text, next, nextStop, p.text)) < 0);
            // have a match
            p.startText = next-1;
            p.matched = true;
            p.matchLen = len;
            // After a suffix match, the next patterns are searched from where this suffix search
            // began up to where the suffix starts; other kinds continue past the matched text.
            if (p.kind == 3) {
                next = p.startSave;
                nextStop = p.startText;
                patternStack[++stackPtr] = i;
            } else next += len-1;
            ++i;
        }
    }
    /**
     * Compares pattern characters 1 to length-2 with text from firstChar on, and returns -1 on a
     * mismatch or when the text runs out first. A run of whitespace on either side matches a run
     * of any length on the other, except inside a string or character literal, which is tracked
     * from the pattern's own characters. The result is i - firstChar + 2, where i is the text
     * index reached.
     */
    int matchRest(char text[], int firstChar, int lastChar, char pattern[]) {
        int firstChar0 = firstChar;
        int matchLen = pattern.length-1;
        int state = CON_START;
        int i = firstChar;
        int j =1;
        while (i < lastChar && j < matchLen) {
            char c = text[i++];
            char p = pattern[j++];
            switch (state){
                case CON_START:
                    if (p == '"') {state = CON_STRING; break; }
                    if (p == '\'') {state = CON_CHAR; break; }
                    if (p == '/') {state = CON_COMMENT1; break; }
                    break;
                case CON_STRING:
                    if (p == '\\') {state = CON_ESCAPE; break; }
                    if (p == '"') {state = CON_START; break; }
                    break;
                case CON_ESCAPE:
                    state = CON_STRING; break;
                case CON_CHAR:
                    if (p == '\\') {state = CON_CHAR_ESCAPE; break; }
                    if (p == '\'') {state = CON_START; break; }
                    break;
                case CON_CHAR_ESCAPE:
                    state = CON_CHAR; break;
                case CON_COMMENT1:
                    if (p == '*') {state = CON_CCOMMENT; break; } // comment with delim
                    if (p == '/') {state = CON_CPPCOMMENT; break; }
                    state = CON_START;
                    break;
                case CON_CCOMMENT:
                    if (p == '*') {state = CON_CCOMMENTEND; break; }
                    break;
                case CON_CPPCOMMENT:
                    if (p == '\n' || p == '\r') {state = CON_START; break; }
                    break;
                case CON_CCOMMENTEND:
                    if (p == '/') {state = CON_START; break; }
                    state = CON_CCOMMENT;
                    break;
            }
            boolean patIsWhitespace = Character.isWhitespace(p);
            boolean textIsWhitespace = Character.isWhitespace(c);
            // Whitespace is compared loosely only outside literals; elsewhere c must equal p
            // exactly.
            if ((patIsWhitespace || textIsWhitespace) &&
                (state != CON_CHAR_MATCHED) &&
                (state != CON_CHAR) &&
                (state != CON_STRING)) {
                // Skips the pattern's whitespace run; when only the text had whitespace, j steps
                // back so the same pattern character is compared again, and i does the same in the
                // reverse case.
                if (patIsWhitespace) {
                    while (j < matchLen && Character.isWhitespace(pattern[j++])) {
                        // skip
                    }
                } else --j;
                if (textIsWhitespace) {
                    while (i < lastChar && Character.isWhitespace(text[i++])) {
                        // skip
                    }
                } else --i;
            } else if (c != p) break;
        }
        // return the length of the matched section
        if (j != matchLen) return -1;
        return i - firstChar0 + 2;
    }

    /**
     * Returns a new buffer holding text[start, stop), with each // comment's text removed and the
     * code after it rewritten by scanComment; characters before start are not copied. stateMachine
     * stops just past each "//", the code before those two characters is copied, and scanComment
     * appends from the comment's line end and returns where copying resumes.
     */
    StringBuffer removeConnections(StringBuffer text, int start, int stop, Hashtable substitutes, PVisualObject po) {
        int nxx = text.length();
        StringBuffer sb = new StringBuffer(nxx);
        int copyStart = 0;
        int eol = 0;
        // Restarts placeholder numbering, so numbers are unique only within one call.
        templateOrdinal = 0;
        int i = start;
        char textc[] = new char[nxx];
        text.getChars(0,nxx,textc,0);
        State sxx = new State(start);
        copyStart = i;
        while (true) {
            // sxx keeps the comment state, so after scanComment the scan treats everything from
            // the returned index up to the next '\n' or '\r' as comment text.
            sxx = stateMachine(sxx,textc,stop,NO_MATCH,false,true);
            if (sxx.index == stop) break;
            // got the start of a comment
            // on a comment line?
            sb.append(textc,copyStart,sxx.index-copyStart-2);
            eol = findEOL(textc,sxx.index,stop);
            copyStart = sxx.index = scanComment(textc,sxx.index, eol, stop, sb, substitutes, po);
        }
        // After the last comment sxx.index equals stop, so this copies the tail up to stop.
        sb.append(textc,copyStart,sxx.index-copyStart);
      return sb;
    }
    /**
     * Lexical states shared by stateMachine and matchRest; CON_CHAR_MATCHED marks a stop on the
     * target and is otherwise handled like CON_START.
     */
    static final int CON_START = 0;
    static final int CON_STRING = CON_START + 1;
    static final int CON_ESCAPE = CON_STRING + 1;
    static final int CON_CHAR = CON_ESCAPE + 1;
    static final int CON_CHAR_ESCAPE = CON_CHAR + 1;
    static final int CON_COMMENT1 = CON_CHAR_ESCAPE + 1;
    static final int CON_CCOMMENT = CON_COMMENT1 + 1;
    static final int CON_CPPCOMMENT = CON_CCOMMENT + 1;
    static final int CON_CCOMMENTEND = CON_CPPCOMMENT + 1;
    static final int CON_CHAR_MATCHED = CON_CCOMMENTEND + 1;

    static final boolean STOP_ON_COMMENT = true;
    static final boolean DONT_STOP_ON_COMMENT = !STOP_ON_COMMENT;
    /**
     * Values of Template.kind for connection directives and conversion directives.
     */
    static final int CONNECTION_TEMPLATE = 0;
    static final int CONVERSION_TEMPLATE = 1;
    /**
     * Counter that gives each Template its placeholder number; it is static, so all instances
     * share it, and each removeConnections call resets it.
     */
    static int templateOrdinal;


    /**
     * Reads the directives of one // comment, from startComment (just past the slashes) to
     * endComment (its line end), and rewrites the code after it up to endText. Each directive
     * starts with a single space and ends with ';', as in "// button1 actionPerformed;". The first
     * word names an object for lookupVariable, and the rest up to ';' is its connection
     * description. A first word of convert instead expects two type names around "->". A directive
     * that cannot be parsed or resolved ends the list, and earlier ones are kept.
     */
    int scanComment(char text[], int startComment, int endComment, int endText, StringBuffer sbPre, Hashtable substitutes, PVisualObject po) {
        PVisualObject fromObject;
        PVisualProject pvp = (PVisualProject)po.getVisualProject();
        int nextKnownStart = endComment+1;
        int nextStart, next;
        ConversionTable ct = pvp.getConversionTable();
        int cons;
        String fromName;
        String toName;
        String conName;
        Vector templateList = new Vector();
        int match = startComment;
        // Each directive must start with a space; the loop ends at the first one that does not.
        while (text[match++] == ' ') {
            nextStart = skipTo(' ', text, match, endComment);
            // A first word with no space after it on the line ends the list.
            if (nextStart == endComment) break;
            String sName = substring(text, match, nextStart);
            // cons is where "->" starts. fromName is the text from the word's trailing space to
            // cons, and toName the text from cons+1 to ';'. A null from compactJavaIdentifier, or
            // no conversion in the project's table between the two classes, ends the list.
            if (sName.equals("convert") && (cons = skipTo("->", text, nextStart, endComment)) < endComment) {
                fromName = substring(text, nextStart, cons);
                cons += 1;
                next = skipTo(';', text, cons, endComment);
                toName = substring(text, cons, next);
                fromName = compactJavaIdentifier(fromName);
                if (fromName == null) break;
                toName = compactJavaIdentifier(toName);
                if (toName == null) break;
                DTClass tFrom = DTClass.findClass(pvp,fromName);
                DTClass tTo = DTClass.findClass(pvp,toName);
                Conversion con = ct.findConversion(tFrom,tTo);
                if (con == null) break;
                templateList.addElement(new Template(con));
            } else if (isJavaIdentifier(sName)) {
                if (text[nextStart] != ' ') break;
                nextStart = nextStart+1;
                next = skipTo(';',text,nextStart,endComment);
                conName = substring(text, nextStart, next);
                if (conName.length() == 0) break;
                // have a connection
                fromObject = lookupVariable(sName, po);
                if (fromObject == null) break;
                PConnection pc = lookupConnection(fromObject, conName);
                if (pc == null) break;
                templateList.addElement(new Template(pc, fromObject, po));
            } else break;
            // The next directive starts right after the ';'; a directive with no ';' on the line
            // is the last one.
            match = next+1;
            if (next >= endComment) break;
        }
        int n = templateList.size();
        // With no directives, the comment text is dropped and the code after it is left unchanged.
        if (n == 0) return endComment;
        int i = 0;
        while (true){
        if (i >= n) {
          break;
        }
        Template temp = (Template)templateList.elementAt(i);
        switch (temp.kind) {
            default:
                ++i;
                continue;
        }
        } // while
        // have a list of matches
        Vector ll = new Vector();
        for (int j = 0; j < n; j++) {
            Template xx = (Template)templateList.elementAt(j);
            String endMark = xx.getTerminator();
            String macro = xx.getMacro();
            int varIndx = macro.indexOf(ARG);
            if (varIndx == -1) {
                ll.addElement(new Pattern(macro,ARG_BEGIN + xx.pseudo + ARG_MIDDLE + ARG_END + endMark, 2,xx));
            } else {
                ll.addElement(
                    new Pattern(macro.substring(0,varIndx),ARG_BEGIN + xx.pseudo + ARG_MIDDLE,1,xx)
                    );
                ll.addElement(
                    new Pattern(
                    macro.substring(varIndx+ARG.length(),macro.length()),
                    ARG_END + endMark,
                    3,
                    null
                        )
                    );
            }
        }
        // The search starts after the comment's line break.
        matchPatterns(text,nextKnownStart,endText,ll);
        // Walks backwards so that removals do not shift the indexes still to be visited.
        for (int i1 = ll.size()-1; i1 >= 0; i1--) {
            Pattern mp = (Pattern)ll.elementAt(i1);
            if (mp.matched) continue;
            ll.removeElementAt(i1);
        }
        n = ll.size();
        if (n == 0) return endComment;
        // Sorts the matches by start position so the text between them can be copied in order.
        PatternArray xxx = new PatternArray(ll);
        QuickSort.sort(xxx);
        Pattern mpArray[] = (Pattern[])xxx.getArray();
        // Copying resumes at the line break, so the comment text itself is left out.
        nextKnownStart = endComment;
        for (int i1 = 0; i1 < mpArray.length; i1++) {
            Pattern p = mpArray[i1];
            sbPre.append(text, nextKnownStart, p.startText-nextKnownStart);
            sbPre.append(p.replace);
            nextKnownStart = p.startText+p.matchLen;
            if (p.kind == 2 || p.kind == 1) {
                // Stores the placeholder name with its template, taking the replacement up to its
                // last '(', such as "_$3$_"; kind 3 patterns carry no template.
                substitutes.put(p.replace.substring(0,p.replace.lastIndexOf('(')),p.template);
            }
        }
        sbPre.toString();
        return nextKnownStart;
    }
    /**
     * These overloads return the first index in [i, j) holding c, or j when there is none.
     */
    int skipTo(char c, StringBuffer text, int i, int j) {
        while (i < j && text.charAt(i) != c) i++;
        return i;
    }
    int skipTo (char c, char text[], int i, int j) {
        while (i < j && text[i] != c) i++;
        return i;
    }
    /**
     * Returns the start of the first occurrence of s in [i, j), or j when there is none or s is
     * empty. If a candidate's first character matches but a later one differs, the search ends
     * there with j and tries no further positions.
     */
    int skipTo(String s, char text[], int i, int j) {
        int n = s.length();
        if (n == 0) return j;
        char c = s.charAt(0);
        for (; i < j-n+1; i++) {
            if (text[i] == c) {
                int x = i + 1;
                int k = 1;
                while (x < j && k < n) {
                    if (text[x++] != s.charAt(k++)) return j;
                }
                if (k == n) return i;
            }
        }
        return j;
    }
    /**
     * Returns the first whitespace index in [i, j), or j.
     */
    int skipToWhiteSpace(char text[], int i, int j) {
        while (i < j && !Character.isWhitespace(text[i])) i++;
        return i;
    }
    /**
     * Returns the first non-whitespace index in [i, j), or j.
     */
    int skipWhiteSpace(char text[], int i, int j) {
        while (i < j && Character.isWhitespace(text[i])) i++;
        return i;
    }
    static final int SKIP_TO_EOL = 0;
    static final int SKIP_TO_TEXT_ARG = 1;
    static final int SKIP_TO_TEXT = 2;
    static final int SKIP_ARG_TO_TEXT = 3;
    /**
     * %arg% marks where the argument sits in a template's code; ARG_BEGIN, the number, ARG_MIDDLE
     * and ARG_END build the placeholder call that replaces the surrounding code.
     */
    static final String ARG = "%arg%";
    static final String ARG_BEGIN = "_$";
    static final String ARG_MIDDLE = "$_(";
    static final String ARG_END = ")";

    /**
     * Pairs one parsed directive with its connection or conversion and a placeholder number taken
     * from templateOrdinal. con holds either a PConnection or a Conversion, and kind tells which,
     * so a casting getter must match kind.
     */
    public static class Template {
        Object con;
        PVisualObject var;
        PVisualObject root;
        int kind;
        int pseudo;
        Template(PConnection pc, PVisualObject vv, PVisualObject rr) {
            con = pc;
            var = vv;
            root = rr;
            kind = 0;
            pseudo = ++templateOrdinal;
        }
        Template(Conversion cc) {
            con = cc;
            var = null;
            root = root;
            kind = 1;
            pseudo = ++templateOrdinal;
        }

        PConnection getConnection() {
            return (PConnection)con;
        }
        Conversion getConversion() {
            return (Conversion)con;
        }
        String getFrom() {
            return ((Conversion)con).getFromType().getName();
        }
        int getKind() {
            return kind;
        }

        /**
         * Returns the text to look for in the source: the conversion's template, or the
         * connection's code expanded for root.
         */
        String getMacro() {
            if (kind == CONVERSION_TEMPLATE)
                return ((Conversion)con).getTemplate();
            return ((PConnection)con).getExpandedCode(root);
        }
        /**
         * Input connections get ";" after the placeholder call; every other template gets nothing.
         */
        String getTerminator() {
            if (kind == CONNECTION_TEMPLATE && ((PConnection)con).isInput())
                return ";";
            return "";
        }
        String getTo() {
            return ((Conversion)con).getToType().getName();
        }
        PVisualObject getVar() {
            return var;
        }
    }
    /**
     * One piece of template code to find: kind 1 is the code before %arg%, kind 2 the whole code
     * and kind 3 the code after %arg%. startSave and stopSave hold the search window when matching
     * began, and startText and matchLen give the matched span where replace is spliced in.
     */
    static class Pattern {
        int kind;
        int startSave;
        int stopSave;
        int startText;
        Template template;
        char text[];
        String replace;
        boolean matched;
        int matchLen;

        Pattern(String s,String r, int k, Template t) {
            kind = k;
            text = new char[s.length()];
            s.getChars(0,s.length(),text,0);
            replace = r;
            template = t;
            startText = 0;
            stopSave = 0;
            startSave = 0;
            matched = false;
            matchLen = 0;
        }
        char firstChar() {
            return text[0];
        }
    }

    /**
     * Lets QuickSort order patterns by ascending startText.
     */
    static class PatternArray implements SortableArray {
        Pattern array[];

        PatternArray(Vector v) {
            array = new Pattern[v.size()];
            v.copyInto(array);
        }
        public Object[] getArray() {
            return array;
        }

        public boolean lessThan(Object one, Object other) {
            return ((Pattern)one).startText < ((Pattern)other).startText;
        }
    }
    /**
     * Returns the characters t[i, j) as a string.
     */
    final String substring(char t[], int i, int j) {
        return new String(t,i,j-i);
    }
    /**
     * Scan position and lexical state carried between stateMachine calls; next holds the state,
     * not an index.
     */
    static class State {
        int index, next;
        State() {
            index = 0;
            next = CON_START;
        }
        State(int begin) {
            index = begin;
            next = CON_START;
        }
        State(int begin, int newState) {
            index = begin;
            next = newState;
        }
        State(State s) {
            index = s.index;
            next = s.next;
        }
    }
    /**
     * Copies sb[left, right) into a new string.
     */
    String substring (StringBuffer sb,int left, int right) {
        char c[] = new char[right-left];
        sb.getChars(left, right, c, 0);
        return new String(c);
    }

    /**
     * Scans text from s.index up to stop, starting in state s.next and following Java string,
     * character and comment syntax. It stops just after target when target appears in plain code
     * (with braceMatch, only outside parentheses opened in this call) and returns
     * CON_CHAR_MATCHED. With stopAtComment it stops just after the "//" that opens a line comment.
     * Otherwise it returns stop with the state reached, so a later call can continue from there.
     */
    State stateMachine(State s, char text[], int stop, char target, boolean braceMatch, boolean stopAtComment) {
        int state = s.next;
        char c;
        // Depth counts only parentheses seen in this call; a ')' before any '(' makes it negative,
        // and targets at a nonzero depth are not reported.
        int braceLevel = 0;
        for (int i = s.index; i < stop; i++) {
            c = text[i];
            switch (state) {
                case CON_START:
                case CON_CHAR_MATCHED:
                    // The target is checked before the other cases, so a target of '"' or '('
                    // stops the scan instead of changing state or depth.
                    if (c == target && c != NO_MATCH && (!braceMatch || braceLevel == 0)) {
                        return new State(i+1,CON_CHAR_MATCHED);
                    }
                    if (c == '"') {state = CON_STRING; break; }
                    if (c == '\'') {state = CON_CHAR; break; }

                    if (c == '/') {state = CON_COMMENT1; break; }
                    if (c == '(') {++braceLevel; break; }
                    if (c == ')') {--braceLevel; break; }
                    break;
                case CON_STRING:
                    if (c == '\\') {state = CON_ESCAPE; break; }
                    if (c == '"') {state = CON_START; break; }
                    break;
                case CON_ESCAPE:
                    state = CON_STRING; break;
                case CON_CHAR:
                    if (c == '\\') {state = CON_CHAR_ESCAPE; break; }
                    if (c == '\'') {state = CON_START; break; }
                    break;

                case CON_CHAR_ESCAPE:
                    state = CON_CHAR; break;

                case CON_COMMENT1:
                    if (c == '*') {state = CON_CCOMMENT; break; } // comment with delim
                    if (c == '/') state = CON_CPPCOMMENT;
                    else state = CON_START; // not a comment
                    // Block comments never stop the scan, so "//" inside them is ignored.
                    if (state == CON_CPPCOMMENT && stopAtComment) {
                        return new State(i+1, state);
                    }
                    break;
                case CON_CCOMMENT:
                    if (c == '*') {state = CON_CCOMMENTEND; break; }
                    break;
                case CON_CPPCOMMENT:
                    if (c == '\n' || c == '\r') {state = CON_START; break; }
                    break;
                case CON_CCOMMENTEND:
                    if (c == '/') {state = CON_START; break; }
                    state = CON_CCOMMENT;
                    break;
            }
        }
        return new State(stop,state);
    }

    /**
     * Always returns null.
     */
    public static StringBuffer testReplace(StringBuffer sb) {
    	return null;
    }
}

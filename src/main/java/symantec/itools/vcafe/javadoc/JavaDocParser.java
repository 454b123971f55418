/*
 * Splits the text of a javadoc comment into a list of entries and answers queries about them. The
 * constructor tokenizes the text once, drops the comment delimiters and the leading '*' of each
 * line, and stores the free text as an entry starting with "@comment" and each tag as an entry
 * starting with its tag name. Each getter then scans that list for entries with its prefix, strips
 * the tag name, and passes the text through a matching hook. Getters print warnings from a
 * resource bundle for empty or repeated tags. The static scanSourceForJavadoc and firstSentence
 * let getJavadocString pull the first sentence of a member's doc comment out of its source.
 */
package symantec.itools.vcafe.javadoc;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for parsing info from javadoc string
 */
public class JavaDocParser {
  /**
   * Source of the warning texts the getters print to standard output; getBundle throws
   * MissingResourceException if the bundle is absent, and since this initializer runs in the
   * constructor, every construction then fails.
   */
  ResourceBundle 	javaDocEditorBundle	=
	ResourceBundle.getBundle("symantec.itools.vcafe.javadoc.JavaDocEditorBundle");

  /**
   * Tag-type codes that getUnknown uses to choose which known tags to leave out; CONSTRUCTORTAGS
   * has the same value as METHODTAGS, so the two select the same tags.
   */
  public static final int 	FIELDTAGS 			= 0;
  public static final int 	METHODTAGS 			= 1;
  public static final int 	CONSTRUCTORTAGS 	= 1;
  public static final int 	CLASSTAGS 			= 3;

  protected Vector docList;
  /**
   * Whitespace tokens met outside the comment delimiters, such as the indentation before the
   * opener.
   */
  protected String prefix = "";

  /**
   * Construct from javadoc comment
   * @param javadoc String containing JavaDoc string
   */
  public JavaDocParser(String javadoc) {
    Vector		newList = new Vector();
    boolean		tag			= false;
    boolean		doc			= false;
    boolean		needComment	= false;
    boolean		gotPrefix	= false;
    boolean		gotStar		= false;
    int			commentOffset = -1;
    String		curComment = "";
    String		curTag = "";
    // Delimiters come back as tokens, so every space, tab and line break is seen one at a time and
    // can be copied or skipped.
    StringTokenizer tokens = new StringTokenizer(javadoc, " \t\n\r", true);
    while (tokens.hasMoreTokens()) {
      boolean found;
      String token = tokens.nextToken();
      char c = token.charAt(0);
      // A line break is kept in the text being built, and gotPrefix makes the next line's
      // indentation and leading '*' be skipped.
      if ((c == '\n') || (c == '\r')) {
        if (tag) {
          curTag += token;
        } else {
          // Free text is stored under a "@comment " header so getComment can find it by prefix
          // like any tag.
          if (curComment.length() == 0) {
            curComment = new StringBuffer(String.valueOf(curComment)).append("@comment ").toString();
            needComment = true;
          }
          curComment = new StringBuffer(String.valueOf(curComment)).append(token).toString();
        }
        gotPrefix = true;
        continue;
      }
      // Outside the delimiters, whitespace is collected into prefix instead of the text.
      if (!doc && ((c == ' ') || (c == '\t'))) {
        prefix += token;
        continue;
      }
      // The opener is dropped only when it stands as a whole token.
      if (token.equals("/**")) {
        doc = true;
        continue;
      }
      if (doc) {
        int endDoc = token.indexOf("*/");
        if (endDoc != -1) {
          doc = false;
          if (endDoc == 0) {
            continue;
          }
          token = token.substring(0, endDoc);
        }
      }
      // At a line start, indentation, then a token whose first char is '*', then one following
      // space are skipped, so " * text" contributes only "text".
      if (gotPrefix && ((c == ' ') || (c == '\t'))) {
        continue;
      }
      // leading '*' of a continuation line, and the blank that follows it
      if (gotPrefix && (c == '*')) {
        gotStar = true;
        gotPrefix = false;
        continue;
      }
      if (gotStar && (c == ' ')) {
        gotStar = false;
        continue;
      }
      gotPrefix = false;
      gotStar = false;
      // An '@' counts as a tag start only outside <...>, '...' and "..." spans of this token and
      // when not followed by '<' or "(#)"; in "<a@b>" or "@<x>" it stays plain text.
      int index = token.indexOf('@');
      if (index != -1) {
        int startIndex = 0;
        int endIndex = -1;
        found = false;
        do {
          // Each pass finds the next bracket pair after the previous one; the loop stops at the
          // first pair enclosing the '@' or when no full pair remains.
          startIndex = token.indexOf('<', endIndex + 1);
          if (startIndex != -1) {
            endIndex = token.indexOf('>', startIndex + 1);
          } else {
            endIndex = -1;
          }
          if ((index > startIndex) && (index < endIndex)) {
            found = true;
            break;
          }
        } while ((startIndex != -1) && (endIndex != -1));
        if (!found) {
          startIndex = 0;
          endIndex = -1;
          do {
            startIndex = token.indexOf('\'', endIndex + 1);
            if (startIndex != -1) {
              endIndex = token.indexOf('\'', startIndex + 1);
            } else {
              endIndex = -1;
            }
            if ((index > startIndex) && (index < endIndex)) {
              found = true;
              break;
            }
          } while ((startIndex != -1) && (endIndex != -1));
        }
        if (!found) {
          startIndex = 0;
          endIndex = -1;
          do {
            startIndex = token.indexOf('"', endIndex + 1);
            if (startIndex != -1) {
              endIndex = token.indexOf('"', startIndex + 1);
            } else {
              endIndex = -1;
            }
            if ((index > startIndex) && (index < endIndex)) {
              found = true;
              break;
            }
          } while ((startIndex != -1) && (endIndex != -1));
        }
        if (((index + 1 < token.length()) && (token.charAt(index + 1) == '<')) || token.startsWith("(#)", index + 1) || found) {
          index = -1;
        }
      }
      if (index != -1) {
        // A token starting with '@' begins a new tag: the tag built so far is stored (an empty
        // string when none was open), and any free text stays pending until the end.
        if (index == 0) {
          newList.addElement(curTag);
          curTag = token;
          tag = true;
          continue;
        }
        // An '@' inside a token, as in "text.@see", splits it: the part before it closes the free
        // text (or the open tag) and the rest starts the new tag.
        if (!tag) {
          if (curComment.length() == 0) {
            curComment = new StringBuffer(String.valueOf(curComment)).append("@comment ").toString();
          }
          newList.addElement(new StringBuffer(String.valueOf(curComment)).append(token.substring(0, index)).toString());
          commentOffset = newList.size() - 1;
          curComment = "";
          needComment = false;
          tag = true;
        } else {
          newList.addElement(new StringBuffer(String.valueOf(curTag)).append(token.substring(0, index)).toString());
          curTag = "";
        }
        curTag += token.substring(index, token.length());
        continue;
      }
      // Ordinary words go to the free text until the first tag and to the current tag afterwards;
      // tag is never reset, so everything after the first tag belongs to some tag.
      if (!tag) {
        if (curComment.length() == 0) {
          needComment = true;
          curComment = new StringBuffer(String.valueOf(curComment)).append("@comment ").toString();
          curComment += token;
        } else {
          curComment += token;
        }
      } else {
        curTag += token;
      }
    }
    if (curComment.length() > 0) {
      if (commentOffset == -1) {
        newList.addElement(curComment);
      } else {
        newList.setElementAt(new StringBuffer(String.valueOf(newList.elementAt(commentOffset))).append(curComment).toString(), commentOffset);
      }
    }
    if (curTag.length() > 0) {
      newList.addElement(curTag);
    }
    docList = newList;
  }
  /**
   * Hooks each getter passes its found text through; being package-private, they can be overridden
   * by a subclass in this package, and here they return the argument unchanged.
   */
  String authorString(String author) {
    return author;
  }
  String commentString(String comment) {
    return comment;
  }
  String deprecatedString(String deprecated) {
    return deprecated;
  }
  /**
   * Get the first sentence from a documentation comment string.  Remove
   * useless stuff from the string.
   * @param javadocStr String containing full doc comment string
   * @return String with first sentence of the comment
   */
  public static String firstSentence(String javadocStr) {
    // A null string yields "" rather than null.
    if (javadocStr == null)
      return "";

    // Only the free-text entry is used, so text the parser split off into tags never appears in
    // the sentence.
    JavaDocParser jDocParser = new JavaDocParser(javadocStr);
    String tempComment = jDocParser.getComment().trim();

    boolean quotationMark = false;
    int 	quoteBeg = -1;
    int 	quoteEnd = -1;
    int 	tempCommentLen = tempComment.length();
    char[]	tempCommentCA = tempComment.toCharArray();

    // A period followed by whitespace ends the sentence and the copy stops before the period:
    // "Gets x. More" returns "Gets x". Any other character after a period clears the flag, so
    // "1.5" does not end it.
    for (int i = 0; i < tempCommentLen; i++) {
      char tempChar = tempCommentCA[i];
      switch (tempChar) {
	case '.':
	  quotationMark = true;
	  break;

	case ' ':
	case '\t':
	case '\n':
	  if (quotationMark)
	    return new String(tempCommentCA, 0, i - 1);
	  // Tabs and line breaks become spaces in the returned text.
	  tempCommentCA[i] = ' ';
	  break;

	// Records the positions of the latest pair of double quotes; a third quote starts a new pair.
	case '"':
	  if (quoteEnd != -1) {
	    quoteBeg = -1;
	    quoteEnd = -1;
	  }
	    
	  if (quoteBeg == -1)
	    quoteBeg = i;
	  else if (quoteEnd == -1)
	    quoteEnd = i;
	  quotationMark = false;
	  break;

	case '*':
	  if (tempCommentCA[i + 1] == '/') {
	    tempCommentCA[i] = ' ';
	    tempCommentCA[i + 1] = ' ';
	  }
	  break;
          
	// An '@' not followed by '>' cuts the sentence just before it, e.g. "See {@link X}" gives "See
	// {".
	case '@': {
	  boolean inString = false;
	  if ((quoteBeg != -1) && (quoteEnd != -1)) {
	    if ((i > quoteBeg) && (i < quoteEnd))
	      inString = true;
	  }
            
	  if ((tempCommentCA[i + 1] != '>') && (!inString))
	    return new String(tempCommentCA, 0, i);
	}
	quotationMark = false;
	break;

	default:
	  quotationMark = false;
      }
    } 
    // With no sentence end, the whole comment is returned with its whitespace turned into spaces.
    return new String(tempCommentCA);
  } 
  /**
   * Return all authors found in @author tag(s)
   * @return String with all authors, with ", " separating them
   */
  public String getAuthors() {
    // Non-empty @author texts are joined with ", "; an empty one prints a warning and is skipped;
    // no tag gives "".
    String		authors	= "";
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String	author = (String) e.nextElement();
      if (author.startsWith("@author")) {
        // 7 is the length of "@author"; the other getters strip their tag names the same way.
        author = author.substring(7).trim();
        if (author.length() == 0) {
          System.out.println(javaDocEditorBundle.getString("empty_author"));
        } else if (authors.length() == 0) {
          authors = authorString(author);
        } else {
          authors = new StringBuffer(String.valueOf(authors)).append(", ").append(authorString(author)).toString();
        }
      }
    }
    return authors;
  }
  /**
   * Get comment (all text up to first @something)
   * @return String with comment, or "" if no comment
   */
  public String getComment() {
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String	tag = (String) e.nextElement();
      if (tag.startsWith("@comment")) {
        return commentString(tag.substring(8).trim());
      }
    }
    return "";
  }
  /**
   * Return deprecated string, or null if no such tag
   * @return String with deprecated info or null
   */
  public String getDeprecated() {
    // The first @deprecated wins even with empty text, giving "" instead of null; later ones only
    // print a warning.
    String		deprecated	= null;
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String tag = (String) e.nextElement();
      if (tag.startsWith("@deprecated")) {
        String	tagTxt = tag.substring(11).trim();
        if (deprecated == null) { 
          deprecated = deprecatedString(tagTxt);
        } else {
          System.out.println(javaDocEditorBundle.getString("multiple_deprecated"));
        }
      }
    }
    return deprecated;
  }
  /**
   * Return javadoc comment string found in source for member, with its
   * first sentence extracted.  If none found, return an empty string.
   * @param symSrc Source for class containing member
   * @param member Member to get javadoc string for
   * @return String with javadoc string or "" if none found
   */
  public static String getJavadocString(SourceFile symSrc, DTMember member) {
    // The member's whole source range is scanned; only a doc comment before any code in it is
    // found, and firstSentence turns a null result into "".
    String source = symSrc.getRangeTextString(member.getSourceRange());
    String javadocStr = scanSourceForJavadoc(source);
    return firstSentence(javadocStr);
  }
  /**
   * Return vector of parameters and descriptions found in @param tags
   * @return Vector with alternating param names and descriptions
   */
  public Vector getParameters() {
    // Stays null when there are no @param tags, so callers must check before use.
    Vector 		parameterList	= null;
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String tagTxt = (String) e.nextElement();
      if (tagTxt.startsWith("@param")) {
        int i = 0;
        // E.g. "@param count number of rows" gives "count" then "number of rows"; only a space or
        // tab ends the name.
        tagTxt = tagTxt.substring(6).trim();
        while (i < tagTxt.length()) {
          if ((tagTxt.charAt(i) == ' ') || (tagTxt.charAt(i) == '\t'))
            break;
          i++;
        }
        if (parameterList == null)
          parameterList = new Vector();
        parameterList.addElement(tagTxt.substring(0, i));
        // A name with no description prints a warning and still gets "", so the vector keeps its
        // name/description pairs.
        if (i < tagTxt.length()) {
          parameterList.addElement(tagTxt.substring(i).trim());
        } else {
          if (tagTxt.length() > 0) {
            Format form = new MessageFormat(javaDocEditorBundle.getString("empty_param_for"));
            Object[] args = {tagTxt};
            System.out.println(form.format(args));
          } else
            System.out.println(javaDocEditorBundle.getString("empty_param"));
          parameterList.addElement("");
        }
      }
    }
    return parameterList;
  }
  public String getPrefix() {
    return prefix;
  }
  /**
   * Get return string from first found @return tag
   * @return String with return string from @return, or null if no such tag
   */
  public String getReturn() {
    // The first non-empty @return wins; empty and later ones only print warnings; null when there
    // is none.
    String Return = null;
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String ret = (String) e.nextElement();
      if (ret.startsWith("@return")) {
        ret = ret.substring(7).trim();
        if (ret.length() == 0) {
          System.out.println(javaDocEditorBundle.getString("empty_return"));
        } else if (Return == null) {
          Return = returnString(ret);
        } else {
          System.out.println(javaDocEditorBundle.getString("multiple_return"));
        }
      }
    }
    return Return;
  }
  /**
   * Parse @see tags and return vector of @see strings
   * @return Vector with @see strings, not including @see tag
   */
  public Vector getSees() {
    // Created at the first non-empty @see, so it stays null when there are none.
    Vector seeVec = null;
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String seeStr = (String)e.nextElement();
      if (seeStr.startsWith("@see")) {
        seeStr = seeStr.substring(4).trim();
        if (seeStr.length() == 0) {
          System.out.println(
	    javaDocEditorBundle.getString("empty_see"));
        } else {
          if (seeVec == null)
            seeVec = new Vector();
          parseSeeString(seeStr, seeVec);
        }
      }
    }
    return seeVec;
  }
  public String getSince() {
    String sinces = "";
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String since = (String) e.nextElement();
      if (since.startsWith("@since")) {
        since = since.substring(6).trim();
        if (since.length() == 0) {
          System.out.println(javaDocEditorBundle.getString("empty_since"));
        } else if (sinces.length() == 0) {
          sinces = sinceString(since);
        } else {
          System.out.println(javaDocEditorBundle.getString("multiple_since"));
        }
      }
    }
    return sinces;
  }
  public Vector getThrows() {
    Vector exceptVec = null;
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String excStr = (String)e.nextElement();
      if (excStr.startsWith("@exception")) {
	int i = 0;
	excStr = excStr.substring(10).trim();
	while (i < excStr.length()) {
	  if (excStr.charAt(i) == ' ')
	    break;
	  if (excStr.charAt(i) == '\t')
	    break;
	  if (excStr.charAt(i) == '\n')
	    break;
	  i++;
	}
	if (exceptVec == null)
	  exceptVec = new Vector();
	exceptVec.addElement(excStr.substring(0, i));
	if (i < excStr.length()) {
	  exceptVec.addElement(excStr.substring(i).trim());
	} else {
	  if (excStr.length() > 0) {
	    Format form = new MessageFormat(
	      javaDocEditorBundle.getString("empty_exception_for"));
	    Object[] args = new Object[] { excStr };
	    System.out.println(form.format(args));
	  } else
	    System.out.println(
	      javaDocEditorBundle.getString("empty_exception"));
	  exceptVec.addElement("");
	}
      }
    }
    return exceptVec;
  }
  public String getUnknown(int tagType) {
    String unknownTaggedComments = null;
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String tag = (String)e.nextElement();
      if (tag.startsWith("@comment"))
	continue;
      if ((tag.startsWith("@author")) && (tagType == CLASSTAGS))
	continue;
      if (tag.startsWith("@deprecated"))
	continue;
      if ((tag.startsWith("@exception")) && ((tagType == METHODTAGS) || 
	  (tagType == METHODTAGS)))
	continue;
      if ((tag.startsWith("@param")) && ((tagType == METHODTAGS) || 
	  (tagType == METHODTAGS)))
	continue;
      if ((tag.startsWith("@return")) && (tagType == METHODTAGS))
	continue;
      if (tag.startsWith("@see"))
	continue;
      if ((tag.startsWith("@version")) && (tagType == CLASSTAGS))
	continue;
      if (tag.startsWith("@since"))
	continue;
      if (unknownTaggedComments == null)
	unknownTaggedComments = "";
      unknownTaggedComments = new StringBuffer(String.valueOf(unknownTaggedComments)).append(unknownString(tag)).toString();
    }
    return unknownTaggedComments;
  }
  public String getVersion() {
    String versions = "";
    Enumeration e = docList.elements();
    while (e.hasMoreElements()) {
      String version = (String) e.nextElement();
      if (version.startsWith("@version")) {
        version = version.substring(8).trim();
        if (version.length() == 0) {
          System.out.println(javaDocEditorBundle.getString("empty_version"));
        } else if (versions.length() == 0) {
          versions = versionString(version);
        } else {
          System.out.println(javaDocEditorBundle.getString("multiple_version"));
        }
      }
    }
    return versions;
  }
  protected void parseSeeString(String seeStr, Vector theSeeVec) {
    seeStr = seeStr.trim();
    int i = 0;
    int parenCount = 0;
    boolean quotationCharFound = false;
    while (i < seeStr.length()) {
      switch (seeStr.charAt(i)) {
	case ' ':
	case '\t':
	case ',':
	  if ((parenCount <= 0) && (!quotationCharFound)) {
	    Format form = new MessageFormat(
	      javaDocEditorBundle.getString("extraneous_see_text"));
	    Object[] args = new Object[] { seeStr };
	    System.out.println(form.format(args));
	  }
	  break;

	case '(':
	  parenCount++;
	  break;
	case ')':
	  parenCount--;
	  break;
	case '<':
	case '>':
	  quotationCharFound = true;
	  break;
      }
      i++;
    }
    theSeeVec.addElement(seeStr);
  }
  String returnString(String ret) {
    return ret;
  }
  /**
   * Searches through source for javadoc string, and returns any found
   * @param source String containing source to scan
   * @return Full doc comment string, delimiters and all, or null if none found
   */
  public static String scanSourceForJavadoc(String source) {
    if (source == null)
      return null;
    int i = 0;
    source = source.trim();
    boolean morePlease = true;
    boolean inLineComment = false;
    boolean inMultiComment = false;
    boolean isDocStr = false;
    int startOffset = 0;
    char[] theSource = source.toCharArray();
    int sourceLen = source.length();
    while ((i < sourceLen) && morePlease) {
      char theChar = theSource[i];
      switch (theChar) {
        case ' ':
	case '\t':
	  // startOffset follows the last blank or line break seen, so the result begins there, or at 0
	  // when the trimmed source starts with the opener.
	  startOffset = i;
	  break;

	case '/':
	  if (theSource[i + 1] == '/')
	    inLineComment = true;
	  else if (theSource[i + 1] == '*') {
            if (theSource[i + 2] == '*') {
	      isDocStr = true;
	      morePlease = false;
	    } else
	      inMultiComment = true;
	  }
          break;

        case '*':
	  if ((inMultiComment) && (theSource[i + 1] == '/'))
	    inMultiComment = false;
	  break;

	case '\r':
	case '\n':
	  if (inLineComment)
	    inLineComment = false;
	  startOffset = i;
	  break;

	default:
	  if ((!inLineComment) && (!inMultiComment))
	    morePlease = false;
	  break;
      }
      i++;
    }
    if (!isDocStr)
      return null;
    int endOffset = -1;
    i = startOffset;
    while (i < sourceLen - 1) {
      if (theSource[i] == '*') {
	if (theSource[i + 1] == '/') {
	  endOffset = i + 1;
	  break;
        }
      }
      i++;
    }
    if (endOffset == -1) // never found end of comment
      return null;
    return new String(theSource, startOffset, (endOffset - startOffset) + 1);
  }
  String sinceString(String since) {
    return since;
  }
  String unknownString(String unkTagText) {
    return unkTagText;
  }
  String versionString(String version) {
    return version;
  }
}

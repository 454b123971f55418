package symantec.itools.vcafe.interaction;

public class InteractionSearch {

  /**
   * Find starting places of matching interactions as int[] in this source buffer
   *
   * @param buf StringBuffer source to search
   * @param keyword String the string to find
   * @return int[]
   */
  public static int[] findStarts(StringBuffer buf, String keyword)
  {
    int idx = 0;
    int start[] = new int[0];
    int nchar = buf.length() - keyword.length();
    int slevel = 0;
    int plevel = 0;
    int clevel = 0;
    int cstate = CON_START;
    char cfirst = keyword.charAt(0);

    for (int i = 0; i < nchar; ++i) {
      char c = buf.charAt(i);

      switch (cstate) {
      case CON_START:
        switch (c) {
        case '\"':
          cstate = CON_STRING;
          break;
        case '/':
          cstate = CON_COMMENT1;
          break;
        case '[':
          ++slevel;
          break;
        case ']':
          if (slevel == 0)
            return null;

          --slevel;
          break;
        case '(':
          ++plevel;
          break;
        case ')':
          if (plevel == 0)
            return null;

          --plevel;
          break;
        case '{':
          ++clevel;
          break;
        case '}':
          if (clevel == 0)
            return null;

          --clevel;
          break;
        default: {
          if (c == cfirst) {
            if (match(buf, i, keyword) && clevel == 1 && slevel == 0 && plevel == 0) {
              int newstart[] = new int[idx+1];

              System.arraycopy(start, 0, newstart, 0, start.length);
              start = newstart;
              start[idx++] = i;
              i += keyword.length() - 1;
            }
          }

          break;
        }
        }
        break;
      case CON_STRING:
        if (c == '\\')
          cstate = CON_ESCAPE;
        else if (c == '\"')
          cstate = CON_START;
        break;
      case CON_ESCAPE:
        cstate = CON_STRING;
        break;
      case CON_COMMENT1:
        if (c == '*')
          cstate = CON_CCOMMENT;
        else if (c == '/')
          cstate = CON_CPPCOMMENT;
        else
          cstate = CON_START;
        break;
      case CON_CCOMMENT:
        if (c == '*')
          cstate = CON_CEND;
        break;
      case CON_CPPCOMMENT:
        if (c == '\n' || c == '\r')
          cstate = CON_START;
        break;
      case CON_CEND:
        if (c == '/')
          cstate = CON_START;
        else
          cstate = CON_CCOMMENT;
        break;
      }
    }

    if (cstate != CON_START)
      return new int[0];

    return start;
  }

  /**
   * Check if sequence in buffer beginning at a point matches another string
   *
   * @param buf StringBuffer the buffer
   * @param start int the index at which to start
   * @param str String the string
   * @return boolean true if matches
   */
  public static boolean match(StringBuffer buf, int start, String str)
  {
    int length = str.length();

    if (start+length > buf.length())
      return false;

    for (int i = start, ne = start + length; i < ne; ++i)
      if (buf.charAt(i) != str.charAt(i-start))
        return false;

    return true;
  }

  static final int CON_START = 0;
  static final int CON_STRING = 1;
  static final int CON_ESCAPE = 2;
  static final int CON_COMMENT1 = 3;
  static final int CON_CCOMMENT = 4;
  static final int CON_CPPCOMMENT = 5;
  static final int CON_CPPEND = 6;
  static final int CON_CEND = 7;
}

/*
 * Serves the characters of one StringBuffer region, from start up to stop, to a token scanner
 * through CharStream. pos counts the characters read so far from start. Each readChar stores the
 * line and column of the character it returns, so token begin and end positions can be looked up
 * afterwards. BeginToken marks a token start, GetImage copies the text back out, and backup
 * rewinds pos.
 */
package symantec.itools.vcafe.interaction.parse;

import java.io.IOException;

public class StringBufferCharStream  implements CharStream
{
	/**
	 * pos and beginPos are offsets from start, not buffer indexes; bufLine and bufCol hold one
	 * entry per character read, at index pos - 1.
	 */
	int pos, beginPos, start, stop, bufLine[], bufCol[];
	int line, col, tabSpaces;
	boolean prevCharIsLF = false;
    boolean prevCharIsCR = false;

	StringBuffer buf;
	
	public StringBufferCharStream(	StringBuffer sbuf, int start, int stop, 
									int beginLine, int beginCol, int tabSpaces )
	{
		buf = sbuf;
		this.start = start;
		this.stop = stop;
		beginPos = 0;
		pos = 0;
		// The column is advanced before it is stored, so the first character read gets beginCol +
		// 1.
		col = beginCol;
		line = beginLine;
		this.tabSpaces = tabSpaces;
		bufLine = new int[stop-start+1];	// the end of the text is a token too
		bufCol = new int[stop-start+1];
	}

  public char BeginToken() throws IOException
  {
    beginPos = pos;
    return readChar();
  }

  public void Done()
  {
    bufCol = bufLine = null;
    buf = null;
  }

  public String GetImage()
  {
    // If backup has moved pos below beginPos, the token text is empty.
    if (pos >= beginPos)
	{
		char[] theChars = new char[pos-beginPos];
		buf.getChars(start+beginPos,start+pos,theChars,0);
		return new String(theChars);
	}
	else
	{
		return "";
	}
  }

  public char[] GetSuffix(int len)
  {
    char[] ret = new char[len];
	buf.getChars(start+pos-len,start+pos,ret,0);
	return ret;
   }

  public void backup(int amount) 
  {
    pos -= amount;
  }

  public int getBeginColumn() {return bufCol[beginPos];}
  public int getBeginLine() {return bufLine[beginPos];}
  public int getColumn() { return 0; }
  public int getEndColumn() {return bufCol[pos - 1];}
  public int getEndLine() { return bufLine [pos - 1];}
  public int getLine() { return 0; }
  public int getTabSize() { return tabSpaces; }
  public void setTabSize(int i) { tabSpaces = i; }
  public boolean getTrackLineColumn() { return true; }
  public void setTrackLineColumn(boolean trackLineColumn) {}
  public char readChar() throws IOException {
    if (start + pos >= stop)
    		throw new IOException("StringBufferCharStream read past end of buffer");

    char c = buf.charAt(start + pos++);
    updateLineColumn(c);
    return c;
  }

    /**
     * Method to update line and column based on current character
     */
  private final void updateLineColumn(char c)
  {
    col++;

    /*
     * Intended behavior on various inputs assuming tabSpaces = 8
     * Input            resulting column
     * <space>          1
     * <tab>            8
     * <space> <tab>    8
     * <space>x<tab>    8
     * xxxxxxx<tab>     8
     * xxxxxxx<space>   8
     */
    if (prevCharIsLF)
    {
      prevCharIsLF = false;
      // Sets col to 1 and adds 1 to line; the break is applied when the character after the
      // newline is read, so the newline keeps the old line.
      line += (col = 1);
    }
    else if (prevCharIsCR)
    {
      prevCharIsCR = false;
      if (c == '\n')
      {
        // For CR LF the advance waits one more character, so the pair counts as a single line
        // break.
        prevCharIsLF = true;
      }
      else
        line += (col = 1);
    }

    switch (c)
    {
      case '\r' :
        prevCharIsCR = true;
        break;
      case '\n' :
        prevCharIsLF = true;
        break;
      case '\t' :
        col--;
        // With tabSpaces 8 after three characters, col goes to 4, back to 3, then 3 + (8 - 3) = 8.
        col += (tabSpaces - (col % tabSpaces));
        break;
      default :
        break;
    }

    bufLine[pos - 1] = line;
    bufCol[pos - 1] = col;
  }

}

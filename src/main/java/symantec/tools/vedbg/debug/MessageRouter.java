package symantec.tools.vedbg.debug;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Splits written bytes into lines at EOL, which is 10, and sends each line to the bridge at the
 * given level. The EOL byte itself is not sent.
 */
public class MessageRouter extends OutputStream {

	static final int DbgLineMsgBufMax = 4096;
	static final int EOL = 10;

	byte lineBuf[] = new byte[DbgLineMsgBufMax];
	int	curIndex;
	int level;
	Bridge bridge;	// hook for output

	private void
	OutputLine() {

		// This String constructor takes a high byte of 0, so each byte maps to the char 0 to 255.
		bridge.OutputDebugMessage(level, new String(lineBuf, 0, 0, curIndex));

		curIndex = 0;
	}

	public void
    write(int c) throws IOException
    {
        // bytes beyond the buffer size are dropped until the next EOL
        if(c == EOL)
    		OutputLine();
    	else if(curIndex < DbgLineMsgBufMax)
    		lineBuf[curIndex++] = (byte )c;
	}

	public void
	flush() throws IOException
	{
    	// if there is anything left which doesn't end with EOL, print it
    	if(curIndex > 0)
    		OutputLine();
    }

	// MessageRouter constructor
	public MessageRouter(Bridge bridge, int level) {

		super();

		this.bridge = bridge;
		this.level = level;
	}
}

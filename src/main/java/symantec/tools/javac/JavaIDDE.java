package symantec.tools.javac;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream that passes each written line, and each reported error,
 * to the native JavaIDDE library.
 */
public class JavaIDDE extends OutputStream implements ErrorConsumer {
  protected byte[] buf;
  protected int count;
  
  static {
  	// Loaded once when the class is initialised; if it fails, an UnsatisfiedLinkError stops every
  	// native call below.
  	System.loadLibrary("JavaIDDE");
  }

	/**
	 * Constructor giving a default 512 bytes buffer.
	 */
	public JavaIDDE() {
		buf = new byte[512];
	}
	/**
	 * Construct a new OutputStream with the specified buffer size.
	 * @param size the size of the buffer.
	 */
	public JavaIDDE(int size) {
		buf = new byte[size];
	}
	/**
	 * Writes one byte to this stream. Uses a line buffer.
	 * @param b byte to write.
	 */
	public synchronized void write(int b) throws IOException {
		// The newline is never stored; it ends the message instead.
		if (b == '\n') {
			flush();
		} else {
			// A full buffer is sent before storing the next byte, so long lines split: with 512
			// bytes, a 600-byte line becomes messages of 512 and 88.
			if (count == buf.length) {
				flush();		// auto-flush
			}
			buf[count++] = (byte)b;
		}
	}
	/**
	 * Writes the buffered bytes to this stream and empties the buffer
	 * for future writes. Reset counter.
	 */
	public synchronized void flush() throws IOException {
		// no need to call super.flush() since that's a no-op
		message(new String(buf, 0, 0, count));
		// An empty buffer still sends an empty string, so blank lines are reported.
		count = 0;
	}
	/**
	 * Reports a compilation target to the native library.
	 * @param t the target.
	 */
	public native void reportTarget(String t);
	/**
	 * Reports the name of a file the compilation depends on.
	 * @param d the file name.
	 * @param level the dependency level.
	 */
	public native void reportDependency(String d, int level);
	/**
	 * Reports an error message back.
	 * @param file the name of the file in which the error was found.
	 * @param line the line in that file where the error occurred.
	 * @param column the column where the error occurred.
	 * @param code the detailed error code.
	 * @param text the header text of the error message.
	 * @param detail detailed information.
	 */
	public void pushError(String file, int line, int column, String code, String text, String detail) {
		// The location and code go first, so the text and detail that follow belong to this error.
		errorMessage(file, line, column, code);
		message(text);
		message(detail);
	}
	/**
	 * Reports the location and code of an error or warning to the native library.
	 * @param file the file name.
	 * @param line the line number.
	 * @param column the column number.
	 * @param code the error code.
	 */
	private native void errorMessage(String file, int line, int column, String code);
	/**
	 * Passes a message text to the native library.
	 * @param m the message.
	 */
	private native void message(String m);
}

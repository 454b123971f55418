package symantec.tools.javac;

/**
 * The ErrorConsumer interface should be implemented by classes that
 * want to receive error messages from the compilation.
 */
public interface ErrorConsumer {
    
    /**
     * Reports an error message back.
     * @param file the name of the file in which the error was found.
     * @param line the line in that file where the error occurred.
     * @param column the column where the error occurred.
     * @param code the detailed error code.
     * @param text the header text of the error message.
     * @param detail detailed information.
     */
    public void pushError(String file, int line, int column, String code, String text, String detail);
}

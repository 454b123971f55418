package symantec.itools.db.net;

/**Exception thrown by the net classes on network and protocol failures*/
public class NetException extends java.lang.Exception {
	public NetException() {
		super();
	}
    /**
     * The message is the text shown to the user, for example "Unknown host".
     */
    public NetException(String s) {
	super(s);
    }
}

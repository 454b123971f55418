/*
 * Carries a NetError from the server as an exception; toString joins its severity, code and first
 * three error strings into one message, with semicolons between the strings.
 */
package symantec.itools.db.net;

/**
 * ErrorException wraps a NetError reported by the server.
 *
 * @see NetError
 */
public class ErrorException extends NetException
{
   NetError _error;

	public ErrorException(NetError ne)
	{
		_error = ne;
	}
	public NetError getError()
	{
		return _error;
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer("ScaleWeb Server error: Severity: ");
		sb.append(_error.getSeverity()).append(" Code: ").append(_error.getID()).append(" Description: ");
		sb.append(_error.getErrorString(0)).append("; ");
		sb.append(_error.getErrorString(1)).append("; ").append(_error.getErrorString(2));
		return new String(sb);
	}
}

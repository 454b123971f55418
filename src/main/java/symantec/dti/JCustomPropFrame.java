/*
 * A frame for editing a custom property, holding two native handles passed in by the creator.
 * EndDialog records whether the edit was accepted and the resulting value, notifies native code,
 * then disposes of the frame.
 */
package symantec.dti;

public class JCustomPropFrame extends CustomPropEditFrame
{
	private int m_hwndParent;
	private int m_hevDone;
	
	boolean m_OkResult;
	Object  m_ObResult;
	
	JCustomPropFrame(int hwndParent, int hevDone, int x, int y, String title)
	{
		m_hwndParent = hwndParent;
		m_hevDone    = hevDone;
		
		setTitle(title);

		move(x, y);
	}
	
	public void EndDialog(boolean OkResult, Object data)
	{
		m_OkResult = OkResult;
		m_ObResult = data;
		// The result fields are set first, so they already hold the outcome when native code is
		// told the dialog has ended.
		NativeEndDialog();

		dispose();
	}
	
	private native void NativeEndDialog();


	static
	{
		System.loadLibrary("jblender");
	}
}

/*
 * A Swing label whose text is centered horizontally and which draws the border passed to it.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.JLabel;
import javax.swing.border.Border;

public class BorderLabel extends JLabel {
    public BorderLabel(String s, Border border) {
	super(s);
        this.setBorder(border);
	this.setHorizontalAlignment(JLabel.CENTER);
    }
}

package symantec.itools.vcafe.javadoc;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.border.Border;

public class BorderLabel extends JLabel {
    public BorderLabel(String s, Border border) {
	super(s);
        this.setBorder(border);
	this.setHorizontalAlignment(JLabel.CENTER);
    }
}

/*
 * Shows one line of status text in a label that fills the bevelled border panel; setting the text
 * just replaces the label's text.
 */
package symantec.itools.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.beans.PropertyVetoException;

/**
 * A bevelled bar showing one line of status text.
 */
public class StatusBar extends BorderPanel
{
    protected Label statusLabel = new Label();

    public StatusBar()
    {
        setLayout(new BorderLayout());
        add(statusLabel, BorderLayout.CENTER);
    }

    public void setStatusText(String text) throws PropertyVetoException
    {
        statusLabel.setText(text);
    }

    public void setForeground(Color c)
    {
        // Passed to the label too, so its text takes the new colour.
        super.setForeground(c);
        statusLabel.setForeground(c);
    }
}

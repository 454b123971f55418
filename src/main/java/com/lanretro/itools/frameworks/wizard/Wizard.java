package com.lanretro.itools.frameworks.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The wizard's window content: an image on the left, the current page, and
 * the Back, Next, Finish, Cancel and Help buttons. A {@link WizardController}
 * fills it with pages and moves between them.
 */
public class Wizard extends JPanel {
    /**
     * Set by the WizardController constructor; it must be set before any button is clicked, since
     * the listener uses it unchecked.
     */
    protected WizardController controller;
    protected CardLayout cards = new CardLayout();
    /**
     * Pages are cards keyed by their identity hash code, so pages need no names of their own.
     */
    protected JPanel pagePanel = new JPanel(cards);
    protected JLabel imageLabel = new JLabel();
    protected JButton backButton = new JButton("< Back");
    protected JButton nextButton = new JButton("Next >");
    protected JButton finishButton = new JButton("Finish");
    protected JButton cancelButton = new JButton("Cancel");
    protected JButton helpButton = new JButton("Help");

    public Wizard() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        add(imageLabel, BorderLayout.WEST);
        add(pagePanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // One listener serves all five buttons. Any source other than the first four is taken as
        // Help.
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object b = e.getSource();
                if (b == backButton)
                    controller.backPanel();
                else if (b == nextButton)
                    controller.nextPanel();
                else if (b == finishButton)
                    controller.finish();
                else if (b == cancelButton)
                    controller.cancel();
                else
                    controller.help();
            }
        };
        backButton.addActionListener(l);
        nextButton.addActionListener(l);
        finishButton.addActionListener(l);
        cancelButton.addActionListener(l);
        helpButton.addActionListener(l);
    }

    /** Shows the first page when the wizard is put on screen. */
    public void addNotify() {
        super.addNotify();
        // Only the first showing of a wizard with pages picks page 0. Later addNotify calls keep
        // the current page.
        if (controller != null && controller.currentPanel == null && !controller.panels.isEmpty())
            controller.gotoPanel((WizardPanel) controller.panels.elementAt(0));
    }

    void setController(WizardController controller) {
        this.controller = controller;
    }

    void addPage(WizardPanel page) {
        // Must be the same key showPage builds, e.g. "12345678" for a page whose identity hash is
        // 12345678.
        pagePanel.add(page, String.valueOf(System.identityHashCode(page)));
    }

    void removePage(WizardPanel page) {
        pagePanel.remove(page);
    }

    void showPage(WizardPanel page, boolean first) {
        cards.show(pagePanel, String.valueOf(System.identityHashCode(page)));
        // Back is off on the first page. Next and Finish are set by the controller.
        backButton.setEnabled(!first);
    }

    void setImage(URL image) {
        // A null URL clears the image.
        imageLabel.setIcon(image == null ? null : new ImageIcon(image));
    }
}

/*
 * Shows HTML pages in a JEditorPane with browser-style navigation over its own history list. Each
 * new location, whether typed, clicked or set from outside, goes through setDocumentString. That
 * method lets the "currentLocation" vetoable-change listeners cancel or replace the location,
 * trims forward history and calls load. Back, Forward and Reload move within the history and call
 * load directly, without asking those listeners. load fills the location field, resets the buttons
 * and sets the page, and the page listener then fires a "documentTitle" property change. Tool bar
 * commands it does not handle are re-sent to the registered action listeners, with this panel as
 * source.
 */
package symantec.itools.vcafe.htmlviewer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The HTML viewer's window contents: a tool bar (Back, Forward, Reload, Home,
 * Project, Stop, Print), the location field and the page, shown by a JEditorPane.
 * Navigation asks the "currentLocation" vetoable-change listeners first; the
 * Home and Project buttons go to the action listeners ("javaHome", "projectHome").
 */
public class HTMLViewerUI extends JPanel implements ActionListener, HyperlinkListener {

    private ResourceBundle resourceBundle;
    private JEditorPane editorPane;
    private JTextField locationField;
    private JButton backButton, forwardButton, projectButton;
    private Vector actionListeners = new Vector();
    /**
     * Holds visited URLs in order. historyIndex is the position of the one shown and is -1 while
     * the list is empty; entries after it are the forward history.
     */
    private Vector history = new Vector();
    private int historyIndex = -1;
    /**
     * Suppresses only showMessageDialog; the question dialog is shown regardless.
     */
    private boolean disableAlerts = false;
    private String documentTitle = "";

    public HTMLViewerUI() {
        resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.htmlviewer.HTMLViewerResourceBundle");
        setLayout(new BorderLayout());
        JToolBar toolBar = new JToolBar();
        // actionPerformed switches on each button's action command. javaHome and projectHome have
        // no local branch, so they reach the action listeners.
        backButton = addButton(toolBar, HTMLViewerResourceBundle.BACK_ACTION, HTMLViewerResourceBundle.BACK_TIP, "back");
        forwardButton = addButton(toolBar, HTMLViewerResourceBundle.FORWARD_ACTION, HTMLViewerResourceBundle.FORWARD_TIP, "forward");
        addButton(toolBar, HTMLViewerResourceBundle.RELOAD_ACTION, HTMLViewerResourceBundle.RELOAD_TIP, "reload");
        addButton(toolBar, HTMLViewerResourceBundle.JHOME_ACTION, HTMLViewerResourceBundle.JHOME_TIP, "javaHome");
        projectButton = addButton(toolBar, HTMLViewerResourceBundle.PHOME_ACTION, HTMLViewerResourceBundle.PHOME_TIP, "projectHome");
        addButton(toolBar, HTMLViewerResourceBundle.STOP_ACTION, HTMLViewerResourceBundle.STOP_TIP, "stop");
        addButton(toolBar, HTMLViewerResourceBundle.PRINT_ACTION, HTMLViewerResourceBundle.PRINT_TIP, "print");
        JPanel location = new JPanel(new BorderLayout());
        location.add("West", new JLabel(resourceBundle.getString(HTMLViewerResourceBundle.LOCATION_TEXT)));
        locationField = new JTextField();
        locationField.setActionCommand("location");
        locationField.addActionListener(this);
        location.add("Center", locationField);
        JPanel top = new JPanel();
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        top.add(toolBar);
        top.add(location);
        top.add(new HorizontalLine());
        add("North", top);
        editorPane = new JEditorPane();
        editorPane.setEditable(false);
        editorPane.addHyperlinkListener(this);
        // the title is known once the page has loaded
        editorPane.addPropertyChangeListener("page", new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Runs whenever the page property changes and reads the title from the new
                // document, using an empty title if the page has none.
                Object title = editorPane.getDocument().getProperty("title");
                String old = documentTitle;
                documentTitle = title != null ? title.toString() : "";
                firePropertyChange("documentTitle", old, documentTitle);
            }
        });
        add("Center", new JScrollPane(editorPane));
        // With an empty history, this disables both Back and Forward.
        updateButtons();
    }

    private JButton addButton(JToolBar toolBar, String label, String tip, String command) {
        JButton b = new JButton(resourceBundle.getString(label));
        b.setToolTipText(resourceBundle.getString(tip));
        b.setActionCommand(command);
        b.addActionListener(this);
        toolBar.add(b);
        return b;
    }

    public void initializeViewer(boolean show) {
        // Reloads the current entry when the viewer is shown, and does nothing before the first
        // navigation.
        if (show && historyIndex >= 0)
            load((String) history.elementAt(historyIndex));
    }

    public Dimension getPreferredSize() {
        // The bundle must hold Integer objects under these keys, or the casts throw
        // ClassCastException.
        return new Dimension(((Integer) resourceBundle.getObject(HTMLViewerResourceBundle.PREFERRED_WIDTH)).intValue(),
                             ((Integer) resourceBundle.getObject(HTMLViewerResourceBundle.PREFERRED_HEIGHT)).intValue());
    }

    public boolean hasSelection() {
        return editorPane.getSelectionStart() != editorPane.getSelectionEnd();
    }

    public void addActionListener(ActionListener l) {
        actionListeners.addElement(l);
    }

    public void setProjectButtonEnabled(boolean enabled) {
        projectButton.setEnabled(enabled);
    }

    public void setDisableAlerts(boolean disable) {
        disableAlerts = disable;
    }

    public String getDocumentString() {
        return historyIndex >= 0 ? (String) history.elementAt(historyIndex) : null;
    }

    // Goes to the URL, as the "currentLocation" listeners allow or change it.
    public void setDocumentString(String url) {
        try {
            // The old and new values are the current and requested URL. When they are equal and
            // non-null, no event is fired, so the same URL is added to the history again without
            // being asked about.
            fireVetoableChange("currentLocation", getDocumentString(), url);
        } catch (PropertyVetoException e) {
            // A vetoing listener decides the outcome through the event it attaches. Its new value
            // becomes the URL, and null cancels the navigation.
            url = (String) e.getPropertyChangeEvent().getNewValue();
        }
        if (url == null)
            return;
        // Drops forward entries before appending. With history [a, b, c] and index 0, going to d
        // leaves [a, d] with index 1.
        while (history.size() > historyIndex + 1)
            history.removeElementAt(history.size() - 1);
        history.addElement(url);
        historyIndex++;
        load(url);
    }

    // The file a "file:" URL names (without its anchor), else null.
    public String getFileNameFromURL(String url) {
        if (url == null || !url.startsWith("file:"))
            return null;
        String path = url.substring(5);
        int anchor = path.indexOf('#');
        if (anchor >= 0)
            path = path.substring(0, anchor);
        while (path.startsWith("//"))
            path = path.substring(1);
        if (File.separatorChar != '/' && path.startsWith("/"))
            path = path.substring(1);
        return path.replace('/', File.separatorChar);
    }

    public String getAnchorFromURL(String url) {
        if (url == null)
            return null;
        int anchor = url.indexOf('#');
        // Returns everything after the first '#'; a URL ending in '#' gives an empty anchor rather
        // than null.
        return anchor >= 0 ? url.substring(anchor + 1) : null;
    }

    public void showMessageDialog(String title, String message) {
        if (!disableAlerts)
            JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    // Asks a yes/no question with a "don't ask again" box: {0 yes / 1 no, 1 if the box is ticked}.
    public int[] showQuestionDialog(String title, String message) {
        JCheckBox always = new JCheckBox(resourceBundle.getString(HTMLViewerResourceBundle.SAVE_CHECKBOX));
        int answer = JOptionPane.showConfirmDialog(this, new Object[] { message, always }, title, JOptionPane.YES_NO_OPTION);
        // Closing the dialog counts as no, since any answer other than YES_OPTION maps to 1.
        return new int[] { answer == JOptionPane.YES_OPTION ? 0 : 1, always.isSelected() ? 1 : 0 };
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // A guarded branch that cannot act, such as back at the first entry, falls through to the
        // final else and is passed on to the action listeners.
        if (command.equals("back") && historyIndex > 0) {
            historyIndex--;
            load((String) history.elementAt(historyIndex));
        } else if (command.equals("forward") && historyIndex < history.size() - 1) {
            historyIndex++;
            load((String) history.elementAt(historyIndex));
        } else if (command.equals("reload") && historyIndex >= 0) {
            // Clearing the document's stream property makes setPage load the same URL again
            // instead of keeping the shown document.
            editorPane.getDocument().putProperty("stream", null);
            load((String) history.elementAt(historyIndex));
        } else if (command.equals("stop")) {
            editorPane.getDocument().putProperty("stream", null);
        } else if (command.equals("print")) {
            try {
                // A printing failure is reported as a message, subject to disableAlerts.
                editorPane.print();
            } catch (PrinterException ex) {
                showMessageDialog(resourceBundle.getString(HTMLViewerResourceBundle.PRINT_ACTION), ex.getMessage());
            }
        } else if (command.equals("location")) {
            setDocumentString(locationField.getText());
        } else {
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
            for (int i = 0; i < actionListeners.size(); i++)
                ((ActionListener) actionListeners.elementAt(i)).actionPerformed(event);
        }
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // When the event carries no URL, its description is used instead.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            setDocumentString(e.getURL() != null ? e.getURL().toString() : e.getDescription());
    }

    private void load(String url) {
        locationField.setText(url);
        // The field and buttons are updated before the page is set, so they already show the new
        // entry if loading fails.
        updateButtons();
        String file = getFileNameFromURL(url);
        try {
            if (file != null) {
                String anchor = getAnchorFromURL(url);
                // A local file is turned back into a file: URL through File.toURI, and the anchor
                // that getFileNameFromURL removed is appended again.
                editorPane.setPage(new File(file).toURI().toURL() + (anchor != null ? "#" + anchor : ""));
            } else
                editorPane.setPage(url);
        } catch (IOException e) {
            // On failure the history entry stays, and the dialog appears only when alerts are
            // enabled.
            showMessageDialog(resourceBundle.getString(HTMLViewerResourceBundle.NOT_FOUND_TITLE), e.toString());
        }
    }

    private void updateButtons() {
        backButton.setEnabled(historyIndex > 0);
        forwardButton.setEnabled(historyIndex < history.size() - 1);
    }
}

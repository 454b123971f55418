/*
 * Builds the read-only summary page of the interaction wizard. It lists the trigger's event, the
 * action's first "Is" expression and each argument of that expression as numbered entries. The
 * constructor stores the trigger and action and creates the components. initPage then sizes the
 * fixed panels and calls fillPage, which stacks labels and text areas in the ScrollView using a
 * running y position. Finally initPage wraps that view in a scroll pane that scrolls only
 * vertically. All visible wording comes from InteractionWizardController's resource bundle, and
 * the entries are numbered page 1 for the event, page 2 for the action and page 3 onward for the
 * inputs.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.ConnectionExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.interaction.Trigger;
import symantec.itools.vcafe.interaction.Variable;

public class SummaryPagePanel extends JPanel
{
    // Margin for the entire panel.
    public static final int SUMMARYINSET = 20;

    // All these margins are relative to the SUMMARYINSET.
    public static final int ONPAGEINSET = 10;

    /**
     * Width of the bold "page n:" label column, which starts at ONPAGEINSET.
     */
    public static final int ONPAGEWIDTH = 50;

    public static final int ONPAGEHEIGHT = 20;

    public static final int SPACE = 10;

    /**
     * Left edge of every summary text area: 10 + 50 + 10 = 70, just past the page-number column.
     */
    public static final int TEXTINSET = ONPAGEINSET + ONPAGEWIDTH + SPACE;

    /**
     * Provisional height given to each text area before its preferred height replaces it.
     */
    public static final int TEXTHEIGHT = 60;

    /**
     * Gap added below each entry when the running y position advances.
     */
    public static final int VERTSPACE = 8;

    public static final int VERTINSET = 5;

    /**
     * Added to this panel in addPictureAndInternalPanel, but it is given no icon or bounds here.
     */
    JLabel wizardImage;

    // The interaction being summarized.
    Trigger theTrigger;

    /**
     * Its first "Is" expression supplies the second entry, and that expression's arguments supply
     * the remaining entries.
     */
    Action theAction;

    // Our internal panel.
    JPanel internalPanel;

    // The label holding the page title.
    JLabel titleLabel;

    // Places to add the event, action, and input summaries.
    JScrollPane scrollPane;

    /**
     * Holds every page label and text area, and serves as the scroll pane's view.
     */
    ScrollView summaryView;

    // ************* Constructor ***********

    SummaryPagePanel(Trigger suppliedTrigger, Action suppliedAction)
    {
        theTrigger = suppliedTrigger;
        theAction = suppliedAction;

        // Initialize components.
        wizardImage = new JLabel();
        titleLabel = new JLabel();
        internalPanel = new JPanel();
        summaryView = new ScrollView(this);

        // Must run after all component fields are assigned, because laying out and filling the
        // page uses each of them.
        initPage();
    }

    // ****** Create and position visual elements of page. *****/

    private void addPictureAndInternalPanel()
    {
        // Edges of the main panel will be left exposed.
        this.setLayout(null);
        // With a null layout every child is placed by explicit bounds, and this panel is fixed at
        // 577 by 449.
        this.setBounds(0, 0, 577, 449);
        this.add(wizardImage);

        // Put internal panel inside main dialog panel.
        internalPanel.setLayout(null);
        // Sits SUMMARYINSET below the top; fillPage reads its width of 500 through getWidth to
        // size the text areas.
        internalPanel.setBounds(0, SUMMARYINSET, 500, 450);
        this.add(internalPanel);

        // Set up the scroll view that contains the summary.
        summaryView.setLayout(null);
        // The view's preferred height of 2000 sets the scrollable range rather than its content,
        // since ScrollView tracks neither viewport dimension.
        summaryView.setSize(450, 2000);
        summaryView.setPreferredSize(new Dimension(500, 2000));
        summaryView.setBackground(Color.white);

    }

    // ****** Fill the page with summary text *****/

    private void fillPage()
    {
        String eventLabel;
        String actionLabel;
        String inputLabel;
        String actionName;
        String objectName;
        String objectLabel = InteractionWizardController.resourceBundle.getString("Summary Object");
        String methodLabel = "";
        String contents;
        int argIndex;
        // Top edge for the next entry inside summaryView; each entry advances it by its text
        // height plus VERTSPACE.
        int yPos = 10;

        int numArgs;

        // Bold version of this panel's current font, used for the title and the page-number
        // labels.
        Font ourBold = new Font(getFont().getName(), Font.BOLD, getFont().getSize());

        // Fill in the page title.
        titleLabel.setFont(ourBold);
        titleLabel.setText(InteractionWizardController.resourceBundle.getString("Summary title"));
        internalPanel.add(titleLabel);
        titleLabel.setBounds(SUMMARYINSET, 0, this.getWidth() - ONPAGEINSET, 15);

        // Put in each summary component.

        // Create the proper event summary.
        int eventPageNum = 1;
        String eventPageString = InteractionWizardController.resourceBundle.getString("Summary Page") + " " + eventPageNum + ":";
        JLabel eventNumLabel = new JLabel(eventPageString, JLabel.LEFT);
        eventNumLabel.setFont(ourBold);
        summaryView.add(eventNumLabel);
        eventNumLabel.setBounds(ONPAGEINSET, yPos, ONPAGEWIDTH, ONPAGEHEIGHT);

        // Text portion of our summary.
        eventLabel = InteractionWizardController.resourceBundle.getString("Summary Event");
        actionName = theTrigger.event.getActionName();
        objectName = theTrigger.vo.getName();
        contents = eventLabel + actionName + "\n" + objectLabel + objectName;
        JTextArea tempText = new JTextArea(contents);
        tempText.setEditable(false);
        tempText.setLineWrap(true);
        // Provisional width: with an internal panel width of 500 this is 500 - 70 - 10 - 55 = 365
        // pixels, at TEXTHEIGHT tall.
        tempText.setBounds(TEXTINSET, yPos, internalPanel.getWidth() - TEXTINSET - ONPAGEINSET - 55, TEXTHEIGHT);

        // Bound depends on actual font size, so let the panel decide.
        Dimension panelSize = tempText.getPreferredSize();
        tempText.setBounds(TEXTINSET, yPos, panelSize.width, panelSize.height);
        summaryView.add(tempText);
        // Example: a preferred height of 36 moves yPos from 10 to 10 + 36 + 8 = 54, where the
        // action entry starts.
        yPos += panelSize.height + VERTSPACE;

        // Create the proper action summary

        // There can be only one, we take the first "Is" and ignore any other.
        Expression firstArg = theAction.getFirstIsAction();
        int firstArgPageNum = 2;

        // Page number.
        String firstArgString = InteractionWizardController.resourceBundle.getString("Summary Page") + " " + firstArgPageNum + ":";
        JLabel firstArgNumLabel = new JLabel(firstArgString, JLabel.LEFT);
        firstArgNumLabel.setFont(ourBold);
        summaryView.add(firstArgNumLabel);
        firstArgNumLabel.setBounds(ONPAGEINSET, yPos, ONPAGEWIDTH, ONPAGEHEIGHT);

        // Each listed kind casts firstArg to its matching expression type, then takes the target's
        // display text and the name of its visual object.
        switch (firstArg.getKind())
        {
        case 3:
            actionLabel = InteractionWizardController.resourceBundle.getString("Summary Action Method");
            actionName = ((MethodCall) firstArg).getMethod().toShortString();
            objectName = (((MethodCall) firstArg).getVisualObject()).getName();
            break;
        case 11:
            actionLabel = InteractionWizardController.resourceBundle.getString("Summary Action Variable");
            actionName = ((Variable) firstArg).getField().toShortString();
            objectName = (((Variable) firstArg).getVisualObject()).getName();
            break;
        case 10:
            actionLabel = InteractionWizardController.resourceBundle.getString("Summary Action Property");
            actionName = ((Property) firstArg).getProperty().getName();
            objectName = (((Property) firstArg).getVisualObject()).getName();
            break;
        case 9:
            actionLabel = InteractionWizardController.resourceBundle.getString("Summary Action Action");
            actionName = ((ConnectionExpression) firstArg).getConnection().getExpandedHuman();
            objectName = (((ConnectionExpression) firstArg).getVisualObject()).getName();
            break;
        default:
            // Unknown kinds keep the event texts.
            actionLabel = eventLabel;
            break;
        }

        // Text portion of our summary.
        contents = actionLabel + actionName + "\n" + objectLabel + objectName;
        tempText = new JTextArea(contents);
        tempText.setEditable(false);
        tempText.setLineWrap(true);
        tempText.setBounds(TEXTINSET, yPos, internalPanel.getWidth() - TEXTINSET - ONPAGEINSET - 55, TEXTHEIGHT);

        // Bound depends on actual font size, so let the panel decide.
        panelSize = tempText.getPreferredSize();
        tempText.setBounds(TEXTINSET, yPos, panelSize.width, panelSize.height);
        summaryView.add(tempText);
        yPos += panelSize.height + VERTSPACE;

        // Create all the data summaries, if any

        // If there are multiple arguments, label each with a number.
        inputLabel = InteractionWizardController.resourceBundle.getString("Summary Inputs");
        // Numbering is used only when there is more than one input; a single input gets no prefix,
        // and with zero inputs the loop below adds nothing.
        boolean numberTheArgs = false;
        numArgs = firstArg.getNumArgs();
        if (numArgs > 1)
        {
            numberTheArgs = true;
        }

        Expression currentArg = null;

        // Now do one input at a time.
        for (argIndex = 0; argIndex < numArgs; argIndex++)
        {
            // Page number.
            int pageNum = 3 + argIndex;
            String pageString = InteractionWizardController.resourceBundle.getString("Summary Page") + " " + pageNum + ":";
            JLabel numLabel = new JLabel(pageString, JLabel.LEFT);
            numLabel.setFont(ourBold);
            summaryView.add(numLabel);
            numLabel.setBounds(ONPAGEINSET, yPos, ONPAGEWIDTH, ONPAGEHEIGHT);

            // Reset for each argument, because the text-expression branch blanks it.
            String dataObjectLabel = objectLabel;
            currentArg = firstArg.getArg(argIndex);
            switch (currentArg.getKind())
            {
            case 3:
                actionLabel = InteractionWizardController.resourceBundle.getString("Summary Data Method");
                actionName = ((MethodCall) currentArg).getMethod().toShortString();
                objectName = (((MethodCall) currentArg).getVisualObject()).getName();
                break;
            case 11:
                actionLabel = InteractionWizardController.resourceBundle.getString("Summary Data Variable");
                actionName = ((Variable) currentArg).getField().toShortString();
                objectName = (((Variable) currentArg).getVisualObject()).getName();
                break;
            case 10:
                actionLabel = InteractionWizardController.resourceBundle.getString("Summary Data Property");
                actionName = ((Property) currentArg).getProperty().getName();
                objectName = (((Property) currentArg).getVisualObject()).getName();
                break;

            case 9:
                actionLabel = InteractionWizardController.resourceBundle.getString("Summary Data Action");
                actionName = ((ConnectionExpression) currentArg).getConnection().getExpandedHuman();
                objectName = (((ConnectionExpression) currentArg).getVisualObject()).getName();
                break;

            // A text expression has no visual object, so both the object label and the object name
            // are emptied and only the text is shown.
            case 16:
                actionLabel = InteractionWizardController.resourceBundle.getString("Summary Data TextExpression");
                actionName = ((TextExpression) currentArg).getText();
                dataObjectLabel = "";
                objectName = "";
                break;
            default:
                break;
            }

            // Text portion of our summary.
            contents = actionLabel + actionName + "\n" + dataObjectLabel + objectName;
            if (numberTheArgs == true)
            {
                // Example: the second of three inputs reads as the inputs label, then "2.  ", then
                // the action and object lines.
                contents = inputLabel + (argIndex + 1) + ".  " + contents;
            }

            tempText = new JTextArea(contents);
            tempText.setEditable(false);
            tempText.setLineWrap(true);
            summaryView.add(tempText);
            // Same provisional bounds as the earlier entries, replaced by the preferred size on
            // the next lines.
            tempText.setBounds(TEXTINSET, yPos, internalPanel.getWidth() - TEXTINSET - ONPAGEINSET - 55, TEXTHEIGHT);
            panelSize = tempText.getPreferredSize();
            tempText.setBounds(TEXTINSET, yPos, panelSize.width, panelSize.height);
            summaryView.add(tempText);

            yPos += panelSize.height + VERTSPACE;
        }
    }

    private void initPage()
    {
        addPictureAndInternalPanel();
        fillPage();

        // Create a scroll pane around our summary panel so users can scroll to
        // see
        // the entire thing.
        scrollPane = new JScrollPane(summaryView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Placed in internalPanel coordinates at (20,25), just below the 15-pixel title, with a
        // 460 by 325 viewport.
        scrollPane.setBounds(20, 25, 460, 325);
        internalPanel.add(scrollPane);

        // Asks the scroll pane to lay out again now that the view has all its children.
        scrollPane.revalidate();
        scrollPane.setVisible(true);
        summaryView.setVisible(true);
    }

    // /////////////////////////////////////////////////////////////////////////

    static class ScrollView extends JPanel implements Scrollable
    {
        /**
         * Back reference to the summary page that owns this view.
         */
        private SummaryPagePanel summaryPanel;

        ScrollView(SummaryPagePanel me)
        {
            // Null layout with double buffering, matching the absolute bounds that fillPage
            // assigns.
            super(null, true);
            summaryPanel = me;
            summaryPanel = me;
        }

        public Dimension getPreferredScrollableViewportSize()
        {
            // Reports the view's own preferred size (500 by 2000 as set earlier) as its wished-for
            // viewport size.
            return getPreferredSize();
        }

        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
        {
            // A block scroll moves one full visible height vertically, or one full visible width
            // horizontally.
            if (orientation == SwingConstants.VERTICAL)
            {
                return visibleRect.height;
            }
            else
            {
                return visibleRect.width;
            }
        }

        public boolean getScrollableTracksViewportHeight()
        {
            // Returning false keeps the view at its own height, so it scrolls instead of being
            // squeezed to the viewport.
            return false;
        }

        public boolean getScrollableTracksViewportWidth()
        {
            // The width is not stretched to the viewport either; with the horizontal bar never
            // shown, anything beyond the viewport width cannot be scrolled to.
            return false;
        }

        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
        {
            // Each arrow click scrolls by a fixed 16 pixels in either direction.
            return 16;
        }
    } // inner class ScrollView

} // public class SummaryPagePanel

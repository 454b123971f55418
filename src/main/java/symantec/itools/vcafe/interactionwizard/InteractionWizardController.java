/*
 * Runs a multi-page wizard that edits one action block of an Interaction. The constructor builds
 * the page list: an optional header page, the events page, the summary page, and, unless the
 * action expression has kind 17, an actions page plus either a bound-property argument or one
 * ParametersPage per argument, each inserted before the summary page. setEvent and setExpression
 * change the trigger event or the chosen action and rebuild the dependent pages, keeping the
 * summary page last. finishInteraction copies the arguments into the block, inserting conversions
 * from the project's table. Most methods log and swallow exceptions instead of throwing.
 */
package symantec.itools.vcafe.interactionwizard;

import com.lanretro.itools.frameworks.wizard.WizardPanel;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.Frame;
import java.net.URL;
import java.util.ResourceBundle;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.Block;
import symantec.itools.vcafe.interaction.ConversionExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.Trigger;
import symantec.itools.vcafe.visual.BoundPropertyChangedEvent;
import symantec.itools.vcafe.visual.Conversion;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

public final class InteractionWizardController extends com.lanretro.itools.frameworks.wizard.WizardController {

    /**
     * Starts true and is not changed anywhere in this class.
     */
    public boolean finishOK = true;
    /**
     * Each doing flag is true only while the matching superclass call (nextPanel, gotoPanel,
     * finish, cancel) runs, and is cleared in a finally block even if that call throws, so code
     * running during the call can tell which navigation is under way.
     */
    public boolean doingNext;
    public boolean doingGoto;
    public boolean doingFinish;
    public boolean doingCancel;

    /**
     * Constructor
     * @param aWizard
     * @param aInteraction
     * @param aAction
     */
    public InteractionWizardController(com.lanretro.itools.frameworks.wizard.Wizard aWizard, Interaction aInteraction, int aAction) {
        super(aWizard);
        this.doingNext = false;
        this.doingGoto = false;
        this.doingFinish = false;
        this.doingCancel = false;
        try {
            interaction = aInteraction;
            actionId = aAction;
            // expression is still null here, so getExpression reads the first action expression of
            // the block chosen by actionId.
            expression = this.getExpression();
            // Kind 17 gives n = 0, which returns after the summary page is added, so no actions or
            // parameter pages exist.
            int n = expression.getKind() == 17 ? 0 : 1;
            VisualCafe vc = VisualCafe.getVisualCafe();
            // Reads the flag that HeaderPage.exiting stores; both a missing value (null) and false
            // keep the header page.
            Boolean b = (Boolean)vc.getAttributes().getPersistentAttributeValue(class$symantec$itools$vcafe$interactionwizard$InteractionWizardController != null ? class$symantec$itools$vcafe$interactionwizard$InteractionWizardController : (class$symantec$itools$vcafe$interactionwizard$InteractionWizardController = InteractionWizardController.class$("symantec.itools.vcafe.interactionwizard.InteractionWizardController")), "dontShowHeader");
            if (b == null || b.booleanValue() == false) {
                this.headerPage = new HeaderPage(this);
                this.addPanel(this.headerPage);
            }
            this.eventsPage = new EventsPage(this);
            this.addPanel(this.eventsPage);
            // The summary page goes in last; later pages are inserted at panels.size() - 1, just
            // before it. With a header page, for example, the list is header 0, events 1, summary
            // 2, so the actions page goes in at 2 and the summary moves to 3.
            this.addPanel(new SummaryPage(this));
            if (n == 0) {
                return;
            }
            SVisualEvent event = this.getEvent();
            if (event instanceof BoundPropertyChangedEvent) {
                this.actionsPage = new BoundActionsPage(this);
                this.addPanel(this.actionsPage, super.panels.size() - 1);
                // A bound-property event fixes argument 0 directly and gets no ParametersPage.
                this.initBoundParameter();
            } else {
                this.actionsPage = new ActionsPage(this);
                this.addPanel(this.actionsPage, super.panels.size() - 1);
                this.initParameterPages();
            }
        }
        catch (Exception e) {
            // On failure the wizard keeps whichever pages were added before the exception.
            System.err.println("InteractionWizardController exception: " + e);
            e.printStackTrace();
        }
    }

    public void backPanel() {
        super.backPanel();
    }

    /**
     * Accepts a candidate if the action accepts it as argument n directly, or if the project's
     * conversion table can turn the candidate's type into the argument's declared type; any
     * exception gives false.
     */
    public boolean canSetParameter(int n, Expression expression) {
        try {
            boolean bl = this.expression.canSetArg(n, expression);
            if (!bl) {
                DTClass dTClass = this.expression.getArgType(n);
                DTClass dTClass2 = expression.getType();
                PVisualProject pVisualProject = (PVisualProject)this.getProject();
                // The lookup goes from the candidate type to the declared argument type, in the
                // same order as finishInteraction uses.
                Conversion conversion = pVisualProject.getConversionTable().findConversion(dTClass2, dTClass);
                bl = conversion != null;
            }
            return bl;
        }
        catch (Exception e) {
            System.err.println("canSetParameter exception: " + e);
            e.printStackTrace();
            return false;
        }
    }

    public void cancel() {
        this.doingCancel = true;
        try {
            super.cancel();
        }
        finally {
            this.doingCancel = false;
        }
    }

    public static void debug(String string) {
        // DEBUG is declared false, so this prints nothing unless that constant is changed.
        if (DEBUG) {
            System.out.println(string);
        }
    }

    public void finish() {
        this.doingFinish = true;
        try {
            super.finish();
        }
        finally {
            this.doingFinish = false;
        }
    }

    /**
     * Rebuilds the block's data expressions from the action's current arguments, adds conversions
     * where needed, lays the block out and returns the same Interaction object.
     */
    public Interaction finishInteraction() {
        Block block = this.interaction.getActionByID(this.actionId);
        // Walks backwards so that deleting entry i does not shift the entries still to be visited;
        // deleting index 2 of 5 leaves indexes 0 and 1 in place.
        for (int i = block.getNumExpressions() - 1; i >= 0; --i) {
            Expression expression = block.getExpression(i);
            if (!expression.isData()) continue;
            block.delExp(i);
        }
        int n = this.expression.getNumArgs();
        for (int i = 0; i < n; ++i) {
            Expression expression = this.expression.getArg(i);
            block.addExp(expression);
            DTClass dTClass = this.expression.getArgType(i);
            DTClass dTClass2 = expression.getType();
            PVisualProject pVisualProject = (PVisualProject)this.getProject();
            Conversion conversion = pVisualProject.getConversionTable().findConversion(dTClass2, dTClass);
            // Without a conversion the argument is used as it is; with one, the chain becomes
            // argument, then ConversionExpression, then action argument i.
            if (conversion == null) continue;
            Expression expression2 = new ConversionExpression(conversion);
            block.addExp(expression2);
            // The conversion replaces argument i on the action and takes the original argument as
            // its own input, so the action receives the converted value.
            this.expression.setArg(i, expression2);
            expression2.setArg(expression);
        }
        block.layoutInitially();
        return this.interaction;
    }

    public int getActionId() {
        return this.actionId;
    }

    public WizardPanel getCurrentPage() {
        return (WizardPanel)super.currentPanel;
    }

    public SVisualEvent getEvent() {
        Trigger trigger = this.interaction.getTrigger();
        if (trigger == null) {
            return null;
        }
        return (SVisualEvent)trigger.getEvent();
    }

    /**
     * Returns the stored expression once it is set; before that it reads the block's first action
     * without storing it. Any exception gives null.
     */
    public Expression getExpression() {
        try {
            if (this.expression == null) {
                Action block = this.interaction.getActionByID(this.actionId);
                return block.getFirstIsAction();
            }
        }
        catch (Exception e) {
            return null;
        }
        return this.expression;
    }

    public PVisualObject getFrom() {
        try {
            PVisualObject pVisualObject = (PVisualObject)this.interaction.getFrom();
            return pVisualObject;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the current page's "HELP_ID" data, falling back to the value of
     * INTERACTION_WIZARD_HELP_ID when the page sets none.
     */
    public int getHelpID() {
        WizardPanel wizardPanel = (WizardPanel)super.currentPanel;
        Integer n = (Integer)wizardPanel.getData("HELP_ID");
        if (n == null) {
            return 262156;
        }
        return n;
    }

    public Interaction getInteraction() {
        return this.interaction;
    }

    public Frame getParentFrame() {
        return this.parentFrame;
    }

    /**
     * Any failure, including a source object that is not a PVisualObject, gives null;
     * canSetParameter then fails inside its try block and returns false.
     */
    public VisualProject getProject() {
        try {
            PVisualObject pVisualObject = (PVisualObject)this.interaction.getFrom();
            return pVisualObject.getVisualProject();
        }
        catch (Exception e) {
            return null;
        }
    }

    public PVisualObject getRootObject() {
        return (PVisualObject)this.interaction.getRootObject();
    }

    protected int gotoPanel(WizardPanel wizardPanel) throws ArrayIndexOutOfBoundsException {
        this.doingGoto = true;
        try {
            int n = super.gotoPanel(wizardPanel);
            return n;
        }
        finally {
            this.doingGoto = false;
        }
    }

    public void help() {
        int n = this.getHelpID();
        VisualCafe.getVisualCafe().invokeHelp(n);
    }

    /**
     * Sets argument 0 to a Property read from the source object for the event's bound property,
     * replacing any argument page.
     */
    private void initBoundParameter() {
        try {
            BoundPropertyChangedEvent boundPropertyChangedEvent = (BoundPropertyChangedEvent)this.getEvent();
            this.setParameter(0, new Property(this.getFrom(), boundPropertyChangedEvent.getProperty(), false));
        }
        catch (Exception e) {
            System.err.println("intBoundParameter exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Creates one ParametersPage per argument, or exactly one when isPropertySpecial is true, and
     * inserts them in order before the summary page. For pages header, events, actions, summary
     * (size 4), n2 is 3, so two arguments go in at 3 and 4 and the summary moves to 5.
     */
    private void initParameterPages() {
        try {
            int n = this.expression.getNumArgs();
            if (this.isPropertySpecial()) {
                n = 1;
            }
            int n2 = super.panels.size() - 1;
            if (n <= 0) {
                return;
            }
            this.pages = new ParametersPage[n];
            for (int i = 0; i < n; ++i) {
                this.pages[i] = new ParametersPage(this, i, this.expression);
                this.addPanel(this.pages[i], n2++);
            }
        }
        catch (Exception e) {
            System.err.println("initParameterPages exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Only kind 10 expressions are cast to Property; the result is that property's custom flag,
     * and any other kind or a null expression gives false.
     */
    public boolean isPropertySpecial() {
        if (!(this.expression == null || this.expression.getKind() != 10)) {
            return ((Property)this.expression).getCustom();
        }
        return false;
    }

    public void nextPanel() {
        this.doingNext = true;
        try {
            super.nextPanel();
        }
        finally {
            this.doingNext = false;
        }
    }

    /**
     * Removes the actions page and any parameter pages but leaves actionsPage set, since callers
     * replace it right after; with no actions page, parameter pages are not touched.
     */
    private void removePages() {
        if (this.actionsPage == null) {
            return;
        }
        this.removePanel(this.actionsPage);
        if (this.pages == null) {
            return;
        }
        for (int i = 0; i < this.pages.length; ++i) {
            this.removePanel(this.pages[i]);
        }
        this.pages = null;
    }

    /**
     * Loads the image URL once, relative to this class, and caches it; if getResource returns null
     * the lookup is tried again on the next call.
     */
    public void setCoverImage() {
        if (this.coverImage == null) {
            Class class_ = this.getClass();
            this.coverImage = class_.getResource("Cover.gif");
        }
        this.setImage(this.coverImage);
    }

    public void setEvent(SVisualEvent sVisualEvent) {
        try {
            SVisualEvent sVisualEvent2 = this.getEvent();
            // Picking the same event again is ignored once an actions page exists, so existing
            // pages and parameters are kept.
            if (sVisualEvent.equals(sVisualEvent2) && this.actionsPage != null) {
                return;
            }
            Trigger trigger = this.interaction.getTrigger();
            trigger.setEvent(this.interaction.getFrom(), sVisualEvent);
            boolean bl = sVisualEvent instanceof BoundPropertyChangedEvent;
            // A bound-property event always rebuilds the actions page as a BoundActionsPage; other
            // events keep an existing plain ActionsPage and its parameter pages, and rebuild only
            // when there is none or it is the bound kind.
            if (bl) {
                this.removePages();
                this.actionsPage = new BoundActionsPage(this);
                this.addPanel(this.actionsPage, super.panels.size() - 1);
            } else {
                if (this.actionsPage == null || this.actionsPage instanceof BoundActionsPage) {
                    this.removePages();
                    this.actionsPage = new ActionsPage(this);
                    this.addPanel(this.actionsPage, super.panels.size() - 1);
                }
            }
        }
        catch (Exception e) {
            System.err.println("setEvent exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * An equivalent expression is ignored. Otherwise the block is emptied and given only the new
     * expression, the old parameter pages are dropped, and the argument or pages are rebuilt
     * according to whether the event is a bound-property change.
     */
    public void setExpression(Expression expression) {
        try {
            if (this.expression.equivalentTo(expression)) {
                return;
            }
            this.expression = expression;
            Block block = this.interaction.getActionByID(this.actionId);
            if (block != null) {
                for (int i = 0; i < block.getNumExpressions(); ++i) {
                    block.getExpression(i);
                }
                block.removeAllExpressions();
                block.addExp(expression);
            }
            if (this.pages != null) {
                for (int i = 0; i < this.pages.length; ++i) {
                    this.removePanel(this.pages[i]);
                }
                this.pages = null;
            }
            SVisualEvent sVisualEvent = this.getEvent();
            if (sVisualEvent instanceof BoundPropertyChangedEvent) {
                this.initBoundParameter();
            } else {
                this.initParameterPages();
            }
        }
        catch (Exception e) {
            System.err.println("setExpression Exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Errors from setArg are logged and swallowed, so callers get no sign of failure.
     */
    public void setParameter(int n, Expression expression) {
        try {
            this.expression.setArg(n, expression);
        }
        catch (Exception e) {
            System.err.println("setParameter exception: " + e);
            e.printStackTrace();
        }
    }

    public void setParentFrame(Frame frame) {
        this.parentFrame = frame;
    }

    /**
     * Requires the action expression to be a Property, as isPropertySpecial checks; any other
     * expression makes the cast throw ClassCastException.
     */
    public void setPropertySpecial(Object object, String string) {
        Property property = (Property)this.expression;
        property.setJavaInitializationString(string);
        property.setPropertyObject(object);
    }

    /**
     * Same load-once caching as setCoverImage, for the narrow side image.
     */
    public void setSliverImage() {
        if (this.sliverImage == null) {
            Class class_ = this.getClass();
            this.sliverImage = class_.getResource("Sliver.gif");
        }
        this.setImage(this.sliverImage);
    }

    /**
     * The action expression being edited; the parameter pages and setParameter write its
     * arguments.
     */
    protected Expression expression;
    protected Interaction interaction;
    protected int actionId;
    /**
     * Either a BoundActionsPage or an ActionsPage; null until one is built, and it stays null when
     * the constructor stops at kind 17.
     */
    protected WizardPanel actionsPage;
    protected WizardPanel eventsPage;
    protected WizardPanel headerPage;
    /**
     * null whenever no parameter pages are present.
     */
    protected ParametersPage[] pages;
    private Frame parentFrame;
    private URL coverImage;
    private URL sliverImage;
    public static final boolean DEBUG = false;
    public static final int INTERACTION_WIZARD_HELP_ID = 262156;
    public static final int INTERACTION_WIZARD_EVENT_HELP_ID = 262188;
    public static final int INTERACTION_WIZARD_ACTION_HELP_ID = 262189;
    public static final int INTERACTION_WIZARD_PARAMETER_HELP_ID = 262190;
    public static ResourceBundle resourceBundle = null;
    static Class class$symantec$itools$vcafe$interactionwizard$InteractionWizardController;

    static {
        // Loaded once when the class loads; if the lookup fails for any reason, an
        // InteractionWizardResource is built directly instead.
        try {
            resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.interactionwizard.InteractionWizardResource");
        } catch (Exception e) {
            resourceBundle = new InteractionWizardResource();
        }
    }

    static Class class$(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}

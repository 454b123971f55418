/*
 * Wizard page where the user supplies argument number ith of an expression, either by picking an
 * object in an ObjectsPanel card or by typing text in a ParameterText card, with a CardLayout
 * swapping between the cards "object" and "text". VcInit builds the layout and preloads any
 * argument already set. entering fills defaults on the first visit and sets up Next/Finish. Each
 * radio click, list selection or text check then reruns setButtons. exiting validates the chosen
 * expression and passes it to the controller with setParameter. The last choice between object and
 * text is kept in a static flag that is mirrored to a persistent attribute.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.lanretro.itools.frameworks.wizard.WizardController;
import com.lanretro.itools.frameworks.wizard.WizardPanel;
import com.lanretro.itools.swing.JButtonGroupPanel;
import com.lanretro.itools.swing.borders.SoftBevelBorder;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import symantec.itools.vcafe.interaction.ConnectionExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.plugin.BasePluginWindow;
import symantec.itools.vcafe.property.OnePropertyRow;

public final class ParametersPage extends WizardPanel
						implements ParametersCheckButtons {
	SoftBevelBorder titleBorder = new SoftBevelBorder();
	TitleLabel titleLabel = new TitleLabel();

	JLabel titleQuestion = new JLabel();

	JButtonGroupPanel buttonGroup = new JButtonGroupPanel();
	JRadioButton objectRadio = new JRadioButton();
	JRadioButton textRadio = new JRadioButton();
	JRadioButton propertyRadio = new JRadioButton();

	JPanel parameterPanel = new JPanel();
	ParameterObject parameterObject = new ParameterObject();
	ParameterText parameterText = new ParameterText();
	OnePropertyRow parameterProperty = new OnePropertyRow();

	private InteractionWizardController controller;
	/**
	 * Zero-based index of the argument this page edits; initTitleLabel also uses it to pick which
	 * comma-separated slot of the expression text to show in bold.
	 */
	private int ith;
	private Expression expression;

	private boolean checkFinishState = false; // only the last parameter enables finish
	private boolean initialized = false; //Only init once
	/**
	 * Read once when the class loads; after that it changes only through setSelectParameterObject,
	 * which also stores the new value persistently.
	 */
	public static boolean globalSelectParameterObject =
		getSelectParameterObject();
	
	/**
	 * With no expression, initTitleLabel fails inside VcInit's try block, so the type and argument
	 * setup is skipped and only the components and listeners are built.
	 */
	public ParametersPage () {
	    super(null) ;
	    VcInit();
	}    
	/**
	 * Constructor for ParametersPage
	 */
	public ParametersPage(
		InteractionWizardController controller,
		int ith,
		Expression expression) {
		super(controller);
		this.controller = controller;
		this.ith = ith;
		this.expression = expression;
		VcInit();
	}

	/**
	 * Lays out four GridBag rows (title, question, radio group, card panel), and only the card
	 * panel takes extra space. The setBounds calls are overridden by the layout managers. It then
	 * preloads state from the expression.
	 */
	public void VcInit() {
		this.setLayout(new GridBagLayout());

		// Component setup
		this.setSize(550, 450);
		this.setDoubleBuffered(true);

		titleBorder.setBevelType(1);
		titleLabel.setBackground(this.getBackground());
		titleLabel.setFont(this.getFont());
		titleLabel.setBounds(10, 10, 510, 60);
		titleLabel.setBorder(titleBorder);
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.fill = GridBagConstraints.BOTH;
        gbc_titleLabel.insets  =  new Insets (6, 6, 0, 6);
		((GridBagLayout) this.getLayout()).setConstraints(titleLabel, gbc_titleLabel);
		this.add(titleLabel);

		titleQuestion.setText(
			InteractionWizardController.resourceBundle.getString("Parameter title"));
		titleQuestion.setBounds(20, 65, 510, 15);
		GridBagConstraints gbc_titleQuestion = new GridBagConstraints();
		gbc_titleQuestion.gridx = 0;
		gbc_titleQuestion.gridy = 1;
		gbc_titleQuestion.fill = GridBagConstraints.HORIZONTAL;
        gbc_titleQuestion.insets  =  new Insets (6, 6, 0, 6);
		((GridBagLayout) this.getLayout()).setConstraints(titleQuestion, gbc_titleQuestion);
		this.add(titleQuestion);

		buttonGroup.setLayout(new GridLayout(1, 0, 0, 0));
		buttonGroup.setBounds(10, 100, 500, 23);
		GridBagConstraints gbc_buttonGroup = new GridBagConstraints();
		gbc_buttonGroup.gridx = 0;
		gbc_buttonGroup.gridy = 2;
		gbc_buttonGroup.fill = GridBagConstraints.HORIZONTAL;
        gbc_buttonGroup.insets  =  new Insets (6, 25, 0, 25);
		((GridBagLayout) this.getLayout()).setConstraints(buttonGroup, gbc_buttonGroup);
		this.add(buttonGroup);

		objectRadio.setText(
			InteractionWizardController.resourceBundle.getString("Get it from an object"));
		objectRadio.setActionCommand("object");
		// Mnemonics are stored as Character objects in the resource bundle; a missing key throws
		// here, before the guarded block below.
		Character gmn =
			(Character) InteractionWizardController.resourceBundle.getObject(
				"GetMnemonic");
		objectRadio.setMnemonic(gmn.charValue());

		objectRadio.setSelected(true);
		objectRadio.setBounds(0, 0, 166, 23);
		buttonGroup.add(objectRadio);

		textRadio.setText(
			InteractionWizardController.resourceBundle.getString("Let me enter the expression myself"));
		textRadio.setActionCommand("text");
		Character lmn =
			(Character) InteractionWizardController.resourceBundle.getObject(
				"LetMnemonic");
		textRadio.setMnemonic(lmn.charValue());
		textRadio.setBounds(166, 0, 166, 23);
		buttonGroup.add(textRadio);

		// Card names must equal the radio action commands, because radio_actionPerformed shows the
		// card named by the command.
		parameterPanel.setLayout(new CardLayout(0, 0));
		parameterPanel.setBounds(20, 143, 510, 307);
		GridBagConstraints gbc_parameterPanel = new GridBagConstraints();
		gbc_parameterPanel.gridx = 0;
		gbc_parameterPanel.gridy = 3;
		gbc_parameterPanel.weightx = 1.0;
		gbc_parameterPanel.weighty = 1.0;
		gbc_parameterPanel.fill = GridBagConstraints.BOTH;
        gbc_parameterPanel.insets  =  new Insets (6, 6, 6, 6);
		((GridBagLayout) this.getLayout()).setConstraints(parameterPanel, gbc_parameterPanel);
		this.add(parameterPanel);
		parameterPanel.add("object", parameterObject);
		parameterPanel.add("text", parameterText);

		// Lets the text card call checkButtons back, so Next/Finish follow what is typed.
		parameterText.setCheckButtons(this);
		try {
			initTitleLabel();

			// Set matching return type.
			DTClass tex = null;
			// Any failure to read the argument type is ignored and leads to the VoidType fallback
			// below.
			try {
				tex = expression.getArgType(ith);
			} catch (Exception x) {
			}
			// Fall back to void when the argument type is unknown
			if (tex == null)
				tex = DTClass.VoidType;

			ObjectsPanel objp = parameterObject.getObjectsPanel();
			objp.setMatchReturnType(tex);
			objp.setAction(2, true);
			objp.setController(controller);
              
			// Set addQuote to true if tex is assignable to a string.
			DTClass stringType = DTClass.findClass(controller.getFrom().getVisualProject(), "java.lang.String");
			// Quoting of typed text is turned on only for argument types assignable to String.
			// Browsing is also allowed when the root expression is a connection whose logical type
			// is RelativeURL.
			if (tex.isAssignable(stringType)) {
				Expression root = ((InteractionWizardController) controller).getExpression();
				if (root instanceof ConnectionExpression
					&& ((ConnectionExpression) root).getConnection().getLogicalType().equals("RelativeURL")) {
					parameterText.setAllowBrowse(true);
				}
				parameterText.setAddQuote(true);
			}

			Expression exp = null;
			try {
				exp = expression.getArg(ith);
			} catch (Exception x) {
			}

			if (exp != null) {
				// A kind 14 argument is unwrapped to its inner argument first. A kind 16 result is
				// cast to TextExpression and opens the text card, and anything else is loaded into
				// the object card.
				if (exp.getKind() == 14) exp = exp.getArg();

				if (exp.getKind() == 16) {
					textRadio.setSelected(true);
					((CardLayout) parameterPanel.getLayout()).show(
						parameterPanel,
						"text");
					parameterText.initTextExpression((TextExpression) exp);
				} else {
					parameterObject.initArg(exp);
				}
                // Marks the page as loaded, so entering will not reset this preloaded argument to
                // the default state.
                initialized = true ;
			}
		} catch (Exception ex) {
			// A setup failure is only printed; the listeners below are still attached, so the page
			// stays usable.
			System.out.println(
		 		"Failed in initialize parameter page: " + ex); 
			ex.printStackTrace();
		}

		// One SymAction handles the radio commands and the objects panel's double-click command.
		SymAction lSymAction = new SymAction();
		objectRadio.addActionListener(lSymAction);
		textRadio.addActionListener(lSymAction);
		propertyRadio.addActionListener(lSymAction);
		parameterObject.getObjectsPanel().addActionListener(lSymAction);

		SymActionListSelection lSymActionListSelection =
			new SymActionListSelection();
		this
			.parameterObject
			.getObjectsPanel()
			.addActionListSelectionListener(
			lSymActionListSelection);

	}
	void actionList_valueChanged(ListSelectionEvent event) {
		// Only take action when not adjusting
		if (!event.getValueIsAdjusting()) {
			setButtons();
		}
	}
	/**
	 * Shows a modal Yes/No error dialog with No preselected, owned by a temporary PluginFrame. The
	 * frame is sized to the main frame when MDI is on, else to the whole screen. Returns true only
	 * when Yes was picked, so closing the dialog counts as No.
	 */
	private boolean askUserAboutText(String message) {
		BasePluginWindow frame = new PluginFrame();

		Rectangle framerect;
		if (VisualCafe.getVisualCafe().isMDIEnabled()) {
			framerect = VisualCafe.getVisualCafe().getMainFrameBounds();
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			framerect = new Rectangle(screenSize);
		}

		frame.setSize(framerect.width, framerect.height);

		Toolkit.getDefaultToolkit().beep();

		String yesLabel = Interaction.getString("Yes");
		String noLabel = Interaction.getString("No");
		String[] options = { yesLabel, noLabel };
		JOptionPane pane =
			new JOptionPane(
				message,
				JOptionPane.ERROR_MESSAGE,
				JOptionPane.YES_NO_OPTION,
				null,
				options,
				options[1]);
		pane.setInitialValue(options[1]);

		Dialog d = pane.createDialog(frame, "Visual Cafe");
		pane.selectInitialValue();
		d.setResizable(false);
		d.show();
		Object selectedValue = pane.getValue();
		// The modal show blocks until the user answers, so the temporary owner frame can be
		// released right after.
		frame.dispose();

		if (selectedValue != null && yesLabel.equals(selectedValue))
			return true;
		else
			return false;
	}
	public void checkButtons() {
		setButtons();
	}

	/**
	 * On the first visit with no preloaded argument, resets the object card, and switches to the
	 * text card if the saved preference is text.
	 */
	public void entering() {
		if (!initialized) {
			parameterObject.initArg(null);
			if (! globalSelectParameterObject) {
				textRadio.setSelected(true);
				((CardLayout) parameterPanel.getLayout()).show(parameterPanel, "text");
			}
			initialized = true;
		}

		if (((AbstractButton) textRadio).isSelected()) {
			parameterText.expressionText.requestFocus();
		}

		// Set finish state for this panel
		int nArgs = this.controller.getExpression().getNumArgs();
 		// Marks this as the last argument page: with 3 arguments, ith 2 gives 2 >= 2 and sets the
 		// flag, while ith 1 does not. The flag is never cleared afterwards.
 		if (ith >= nArgs - 1) {
			checkFinishState = true;
		}
		setButtons();
		this.validate();
	}
	/**
	 * finishOK starts true and is cleared on every rejecting path. Cancel and goto skip validation
	 * entirely.
	 */
	public boolean exiting() {
		controller.finishOK = true;
		// nothing to check when cancelling or jumping to another page
		if (controller.doingCancel || controller.doingGoto) return true;

		Expression expression = null;
		// The special property case stores the property value and its initialization string
		// directly and bypasses setParameter.
		if (propertyRadio.isSelected() && controller.isPropertySpecial()) {
			controller.setPropertySpecial(
				parameterProperty.getPropertyValue(),
				parameterProperty.getJavaInitializationString());
			return true;
		} else if (
			((AbstractButton) objectRadio).isSelected()) {
			expression =
				parameterObject.getObjectsPanel().getActionExpression(
					false);
		} else if (((AbstractButton) textRadio).isSelected()) {
			expression = parameterText.getTextExpression();
		} else if (
			((AbstractButton) propertyRadio).isSelected()) {
			expression = parameterProperty.getTextExpression();
		}
		if (expression != null) {
			boolean ok = false;
			if (expression instanceof TextExpression) {
				TextExpression te = (TextExpression) expression;
				// Text is parsed against the controller's root object. If parsing fails and the
				// user keeps the text, acceptance still rests on the canSetParameter result
				// computed here.
				boolean parseOK =
					te.parse(controller.getRootObject());
                
				ok = controller.canSetParameter(ith, expression);

				if (!parseOK) {
					if (!askUserAboutText(
							Interaction.getString("TEParse1")
								+ expression.error
								+ Interaction.getString("TEParse2"))) {
						controller.finishOK = false;
						return false; //user aborted
					}
				} else if (!ok) {
					DTClass type = te.getType();
					String msg;
					// An unknown (AnyType) type gets a generic name in the message; any other type
					// is named.
					if (type == DTClass.AnyType)
						msg =
							Interaction.getString("TEType1")
								+ Interaction.getString("TEUnkType")
								+ Interaction.getString("TEType2");
					else
						msg =
							Interaction.getString("TEType1")
								+ type.getName()
								+ Interaction.getString("TEType2");
					if (!askUserAboutText(msg)) {
						controller.finishOK = false;
						return false; //user aborted
					}
					// Once the user accepts the mismatch, the expression's type is widened to
					// AnyType and the text is passed through.
					expression.setType(DTClass.AnyType);
					ok = true;
				}
			} else
				ok = controller.canSetParameter(ith, expression);

			if (ok) {
				controller.setParameter(ith, expression);
				return true;
			}
		}
		// Reached when no choice produced an expression or the controller refused it.
		System.err.println("  **** bad parameter or can't set *** ");
		controller.finishOK = false;
		return false;
	}

	/**
	 * Answers only the "HELP_ID" request, with a fixed help id; other requests give null, and a
	 * null request throws.
	 */
	public Object getData(String request) {
		if (request.equals("HELP_ID"))
		{
			return new Integer(262190);
		}
		else
		{
			return null;
		}
	}


	public ObjectsPanel getObjectsPanel() {
		return parameterObject.getObjectsPanel();
	}

	/**
	 * Gets the selectParameterObject attribute of the ParametersPage class
	 *
	 * @return 	The selectParameterObject value
	 */
	public static boolean getSelectParameterObject() {
		Boolean b =
			(Boolean)VisualCafe.getVisualCafe().getAttributes().getPersistentAttributeValue(
				symantec.itools.vcafe.interactionwizard.InteractionWizardController.class,
				"selectParameterObject");
		// A missing attribute counts as true, so only an explicitly stored false makes the text
		// card the default.
		if (b != null && !b.booleanValue())
			return false;
		else
			return true;
	}

	/**
	 * Builds the title label, showing the current argument in bold.
	 */
	private void initTitleLabel() {
		// Fills titleLabel from the expression text in one of two modes. For a kind 9 connection
		// containing %arg%, each %name% pair is replaced: "arg" becomes the bold unqualified name
		// of the connection's actual type, and other names are shown plain without their percent
		// signs. For example, "set %arg% on x" yields plain "set ", the bold type name, then plain
		// " on x".
		String text = expression.getTextRepresentation();
		int f = text.indexOf("%arg%");
		if (expression.getKind() == 9 && f >= 0) {
			ConnectionExpression cexp = (ConnectionExpression) expression;
			DTClass ret =
				DTClass.findClass(
					cexp.getVisualObject().getVisualProject(),
					cexp.getConnection().getActualType());
			int last = 0;
			while ((f = text.indexOf('%', last)) >= 0) {
				int f2 = text.indexOf('%', f + 1);
				if (f2 < 0)
					break;
				if (f2 > 0) {
					String label = text.substring(f + 1, f2);
					titleLabel.addPlainLabel(text.substring(last, f));
					if (label.equals("arg") && ret != null)
						titleLabel.addBoldLabel(ret.getUnqualifiedName());
					else
						titleLabel.addPlainLabel(label);
				}
				last = f2 + 1;
			}
			titleLabel.addPlainLabel(text.substring(last));
		} else {
			// Walks from '(' through the commas, counting slots. At slot ith it bolds the text up
			// to the next ',' or ')', or up to the end of the text. For "foo(a, b)" with ith 1,
			// the output is plain "foo(a,", bold " b", plain ")". If there is no '(' or fewer
			// slots than ith, nothing is added.
			int comma = text.indexOf('(');
			int last = 0;
			while (comma >= 0) {
				if (last == ith) {
					int nextComma = text.indexOf(',', comma + 1);
					if (nextComma == -1)
						nextComma = text.indexOf(')', comma + 1);
					if (nextComma == -1)
						nextComma = text.length();
					titleLabel.addPlainLabel(
						text.substring(0, comma + 1)); // include comma
					titleLabel.addBoldLabel(
						text.substring(comma + 1, nextComma));
					titleLabel.addPlainLabel(text.substring(nextComma));
					return;
				}
				comma = text.indexOf(',', comma + 1);
				last++;
			}
		}
	}
	/**
	 * A double-click in the objects list acts like Next, but only when the current selection has
	 * already enabled Next.
	 */
	void objectsPanel_actionPerformed() {
		// Have the WizardController switch to the next screen.
		if (((WizardController) controller).isNextEnabled())
			controller.nextPanel();
	}
	void radio_actionPerformed(String cmd) {
		((CardLayout) parameterPanel.getLayout()).show(
			parameterPanel,
			cmd);
		if (cmd.equals("text"))
			parameterText.expressionText.requestFocus();

		setButtons();
	}
	/**
	 * Object mode needs a non-null action expression that the controller accepts; text mode relies
	 * on canSetText; otherwise ok stays true. Finish is changed only on the last argument page,
	 * while Next always follows ok.
	 */
	private void setButtons() {
		boolean ok = true;

		if (((AbstractButton) objectRadio).isSelected()) {
			Expression ae = parameterObject.getObjectsPanel().getActionExpression(false);
			ok = ae != null && controller.canSetParameter(ith, ae);
		} else if (((AbstractButton) textRadio).isSelected()) {
			ok = parameterText.canSetText();
		} else if (
			((AbstractButton) propertyRadio).isSelected()) {

		}
		// Only set finish if last parameter
		if (checkFinishState) {
			((WizardController) controller).setFinishEnabled(ok);
		}

		((WizardController) controller).setNextEnabled(ok);
	}
	/**
	 * Ids 7 and 8 switch this page's own radios and cards; every other id is forwarded to the
	 * object card.
	 */
	public void setCheckRadio(int id, boolean b) {
		switch (id) {
			case 7 :
				objectRadio.setSelected(b);
				this.radio_actionPerformed("object");
				break;
			case 8 :
				textRadio.setSelected(b);
				this.radio_actionPerformed("text");
				break;
			default :
				parameterObject.setCheckRadio(id, b);
				break;
		}
	}
	/**
	 *  Sets the selectParameterObject attribute of the ParametersPage class
	 *
	 *@param 	b  The new selectParameterObject value
	 */
	public static void setSelectParameterObject(boolean b) {
		// The static flag is updated before persisting, so the current session follows the choice
		// even if storing the attribute throws.
		try {
			globalSelectParameterObject = b;
			VisualCafe.getVisualCafe().getAttributes().setPersistentAttributeValue(
				InteractionWizardController.class,
				"selectParameterObject",
				new Boolean(b));
		} catch (Exception ex) {
			System.out.println(
				"setSelectParameterObject exception: "
					+ ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Choosing object or text also saves that preference for later pages. "property" only swaps
	 * cards, and the objects panel's double-click command advances the wizard.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			String cmd = event.getActionCommand();
			if (cmd.equals("object")) {
				radio_actionPerformed(cmd);
				setSelectParameterObject(true);
			} else if (cmd.equals("text")) {
				radio_actionPerformed(cmd);
				setSelectParameterObject(false);
			} else if (cmd.equals("property")) {
				radio_actionPerformed(cmd);
			} else if (cmd.equals(parameterObject.getObjectsPanel().getDoubleClickActionCommand())) {
				objectsPanel_actionPerformed();
			}
		}
	}

	/**
	 * Forwards list selection changes from the objects panel to actionList_valueChanged.
	 */
	class SymActionListSelection implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			actionList_valueChanged(event);
		}
	}
	
}

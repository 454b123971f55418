package symantec.itools.beans;

import java.beans.FeatureDescriptor;

/**
 * Describes one connection (interaction) a bean offers to the Interaction Wizard.
 * A vector of them is stored on a MethodDescriptor under the name "CONNECTIONS",
 * or they are added to a SymantecBeanDescriptor.
 * form is "input" or "output"; expr is the code template (%name%, %arg%, %class%...).
 */
public class ConnectionDescriptor extends FeatureDescriptor
{
	/**
	 * Only the short description goes to FeatureDescriptor; form, type, init and expr have no
	 * setters, so they are fixed at construction.
	 */
	public ConnectionDescriptor(String form, String type, String init, String expr, String shortDescription)
	{
		this.form = form;
		this.type = type;
		this.init = init;
		this.expr = expr;
		setShortDescription(shortDescription);
	}

	public String getForm()
	{
		return form;
	}

	public String getType()
	{
		return type;
	}

	public String getInit()
	{
		return init;
	}

	public String getExpr()
	{
		return expr;
	}

	private String form;
	private String type;
	private String init;
	private String expr;
}

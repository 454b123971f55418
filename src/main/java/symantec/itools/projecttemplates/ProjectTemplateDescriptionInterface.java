package symantec.itools.projecttemplates;

/**
 * Any Class implementing ProjectTemplate should also implement this interface.
 * These methods are called by the wizard whenever the template is listed or
 * selected.  This will avoid instantiating the Project Template class which can
 * be expensive.
 *
 * @see         symantec.itools.projecttemplates.ProjectTemplateInterface
 */
public interface ProjectTemplateDescriptionInterface {

	/**
	 * Both values should be cheap to produce, since the wizard reads them every time the template
	 * is listed or selected.
	 */
	String getTemplateName();
	String getTemplateDescription();
}

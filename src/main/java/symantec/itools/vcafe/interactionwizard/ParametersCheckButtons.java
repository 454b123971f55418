package symantec.itools.vcafe.interactionwizard;

/**
 * ParametersCheckButtons is used by ParameterText to check the 
 * buttons in the parameters panel because of a text field change
 * 
 */
public interface ParametersCheckButtons {

    /**
     * Called whenever the expression text changes
     */
    public void checkButtons();

}

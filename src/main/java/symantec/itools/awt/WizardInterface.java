package symantec.itools.awt;

/**
 * What a wizard controller asks of the wizard it drives.
 */
public interface WizardInterface
{
    public boolean isPreviousEnabled();
    /**
     * Only the previous step's enabled state can be set through this interface.
     */
    public void setPreviousEnabled(boolean enabled);
    public boolean isNextEnabled();
    public boolean isFinishEnabled();
}

/*
 * Exposes settings from the "Debugging" category as int and boolean getters over a supplied
 * OptionsDelegate, each forwarding the category and a fixed key to the delegate with a null item.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.EnvironmentDebuggingOptions;

public final class PEnvironmentDebuggingOptions extends EnvironmentDebuggingOptions {
    /**
     * Package-private, unlike the public category constants in the compiler and directories
     * classes.
     */
    final static String OPTIONS_CATEGORY = "Debugging";
    OptionsDelegate optionsDelegate;
    private static final String RUN_TIME_EDITING = "Run-Time Editing";
    private static final String PROMPT_BEFORE_COMPILING_CHANGES = "Prompt before compiling changes";
    private static final String ALWAYS_IGNORE_CHANGES = "Always ignore changes";
    private static final String ENABLE_VALUETIPS = "Enable ValueTips";
    private static final String VALUETIPS_DELAY = "ValueTips Delay";
    private static final String SWITCH_TO_DEBUG_WORKSPACE_ON_RUN = "Switch to Debug workspace on Run";


    public PEnvironmentDebuggingOptions (OptionsDelegate optionsDelegate){
	this.optionsDelegate = optionsDelegate;
    }

    public int getRunTimeEditing() {
	return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, RUN_TIME_EDITING);
    }



    /**
     * The delay is returned as the delegate's raw int; no unit or range is applied here.
     */
    public int getValueTipsDelay() {
	return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, VALUETIPS_DELAY);
    }



    public boolean isEnableValueTips() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, ENABLE_VALUETIPS);
    }



    public boolean isSwitchToDebugWorkspaceOnRun() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, SWITCH_TO_DEBUG_WORKSPACE_ON_RUN);
    }


}

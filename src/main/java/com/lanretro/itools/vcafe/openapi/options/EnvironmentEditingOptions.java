/*
 * Exposes the editing settings through abstract, read-only getters: three int-valued modes and
 * seven boolean flags.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * The environment's editing options.
 *
 * @see symantec.itools.vcafe.visual.options.PEnvironmentEditingOptions
 */
public abstract class EnvironmentEditingOptions extends OptionSetCategory {
	public abstract int getInsert();
	public abstract int getMultipleSelection();
	public abstract int getOverwrite();
	public abstract boolean isAutomaticallyShowCodeHelper();
	public abstract boolean isConfirmDeleteMember();
	public abstract boolean isConfirmInheritanceChange();
	public abstract boolean isHilightSyntaxErrorsWhileEditing();
	/**
	 * Insert and overwrite each have an int getter above and a blink flag here.
	 */
	public abstract boolean isInsertBlink();
	public abstract boolean isOverwriteBlink();
	public abstract boolean isShowHorizontalScrollBars();
}

package com.lanretro.itools.vcafe.openapi.options;

/**
 * The environment's source formatting options.
 *
 * @see symantec.itools.vcafe.visual.options.PEnvironmentFormatOptions
 */
public abstract class EnvironmentFormatOptions extends OptionSetCategory {
}

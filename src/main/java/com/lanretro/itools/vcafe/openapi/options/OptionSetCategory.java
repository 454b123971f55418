package com.lanretro.itools.vcafe.openapi.options;

/**
 * One category (tab) of an option set.
 */
public abstract class OptionSetCategory {
}

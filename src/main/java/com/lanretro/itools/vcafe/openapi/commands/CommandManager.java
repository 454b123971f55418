package com.lanretro.itools.vcafe.openapi.commands;

/**
 * Marks a bean's command manager, named in its BeanDescriptor.
 */
public interface CommandManager {
}

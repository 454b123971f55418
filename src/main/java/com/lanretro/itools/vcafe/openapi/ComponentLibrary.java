package com.lanretro.itools.vcafe.openapi;

/**
 * The Component Library: the beans the form designer offers.
 *
 * @see symantec.itools.vcafe.visual.PComponentLibrary
 */
public abstract class ComponentLibrary implements VisualRepository {
}

package com.lanretro.itools.javax.swing.beans;

/**
 * Holds only constants. Each value is the attribute name string itself.
 */
public final class BeanDescriptorAttributes {

  // Constants for all of the BeanDescriptor attributes we can handle...
  public static final String IS_CONTAINER_ATTRIBUTE        = "isContainer";
  public static final String IS_COMPONENT_ATTRIBUTE        = "isComponent";
  public static final String CONTAINER_DELEGATE_ATTRIBUTE  = "containerDelegate";
  public static final String ENUMERATION_VALUES_ATTRIBUTE  = "enumerationValues";

}

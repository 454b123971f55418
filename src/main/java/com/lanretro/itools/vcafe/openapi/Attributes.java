package com.lanretro.itools.vcafe.openapi;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Named attribute values kept per class, by the environment or by a project.
 * Persistent ones are saved.
 */
public interface Attributes {
	Enumeration attributeNames(Class c);
	Object getPersistentAttributeValue(Class c, String name) throws InvalidPersistentAttributeException;
	/**
	 * Values must be Serializable because persistent attributes are saved. A failure throws the
	 * unchecked InvalidPersistentAttributeException.
	 */
	void setPersistentAttributeValue(Class c, String name, Serializable value) throws InvalidPersistentAttributeException;
}

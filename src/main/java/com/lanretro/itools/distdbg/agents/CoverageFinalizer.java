/*
 * Looks up a class by name at construction and, when the instance is finalized, reflectively
 * invokes its static no-argument saveResults, ignoring every exception, including one from a
 * failed lookup that left clazz null.
 */
package com.lanretro.itools.distdbg.agents;

import java.lang.reflect.Method;

public class CoverageFinalizer
{
	Class clazz;
	
	public CoverageFinalizer()
	{
		try
		{
			clazz = Class.forName("jrtil.DCJapi");
		}
		catch (Exception e)
		{
		}
	}
	
	protected void finalize() throws Throwable
	{
		try
		{
			Method saveResults = clazz.getMethod("saveResults", new Class[0]);
			saveResults.invoke(null, new Object[0]);
		}
		catch (Exception e)
		{
		}
	}
}

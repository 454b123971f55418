package com.lanretro.itools.distdbg.agents.classxfer;

/**
  * A predicate which determines if a classpath entry is a 'system' entry.
  *
  */
public interface ClasspathSysEntryIdentifier {

    /**
      * Returns true if this class path entry is a 'system' entry. A system
      * class path entry is one that contains system classes.
      */
    boolean     isSysEntry(  ClasspathEntry entry);

    // The default system classes identifier
    final DefaultSysEntryIdentifier DEFAULT =
                        new DefaultSysEntryIdentifier();
}

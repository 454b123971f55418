package com.lanretro.itools.distdbg.agents.classxfer;

/**
  * The default implementation of a ClasspathSysEntryIdentifier.
  *
  */
public class DefaultSysEntryIdentifier implements ClasspathSysEntryIdentifier {

    // system class names (actually, class resource names) used to identify 'system' classpath entries.
    // a system classpath entry is one that contains at least one of these classes
    // Note that predicate is not based on classes attached to a particular loader
    // instance, rather it is based on whether the entry contains such a class resource.
    protected static final String[] sysClassNames = {
                                                     "java/lang/Object.class",
                                                     "javax/swing/beaninfo/SwingBeanInfo.class",
                                                     "javax/swing/plaf/motif/MotifButtonUI.class",
                                                     "javax/swing/plaf/multi/MultiButtonUI.class",
                                                     "javax/swing/plaf/ButtonUI.class",
                                                     "javax/swing/plaf/windows/WindowsButtonUI.class",
                                                     "org/omg/CORBA/Object.class"
                                                     };
    /**
     * The shared instance is ClasspathSysEntryIdentifier.DEFAULT. The constructor is protected so
     * that only subclasses and this package can create more.
     */
    protected              DefaultSysEntryIdentifier() {
    }
    /**
      * Returns true if this class path entry is a 'system' entry. A system
      * class path entry is one that contains any of sysClassNames
      */
    public boolean     isSysEntry(  ClasspathEntry entry) {
        boolean     result = false;

        // The loop stops at the first hit. Each probe may open the archive through find(), so
        // listing java/lang/Object.class first settles the usual case with one lookup.
        for (int i = 0; i < sysClassNames.length; i++) {
            if (entry.find(sysClassNames[i])) {
                result = true;
                break;
            }
        }

        return result;
    }
}

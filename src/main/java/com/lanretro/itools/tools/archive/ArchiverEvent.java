package com.lanretro.itools.tools.archive;

import java.util.EventObject;

/**
 * An entry being added by an {@link Archiver}, which is the source.
 */
public class ArchiverEvent extends EventObject {

    /**
     * Carries no entry name; the source is the Archiver adding the entry.
     */
    public ArchiverEvent(Object source) {
        super(source);
    }
}

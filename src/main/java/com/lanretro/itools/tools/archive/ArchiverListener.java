package com.lanretro.itools.tools.archive;

import java.util.EventListener;

/**
 * Told as the {@link Archiver} adds each entry to the archive.
 */
public interface ArchiverListener extends EventListener {

    /**
     * Called before each entry; finishEntryAdd follows only if adding the entry succeeds.
     */
    public void startEntryAdd(ArchiverEvent event);

    public void finishEntryAdd(ArchiverEvent event);
}

package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.comm.HostID;

/**
 * Receives the hosts a {@link DDClient} finds one by one.
 * A search ends with {@link HostID#nullHost} (or its string).
 */
public interface HostSearch {
    void foundHost(String host);

    void foundHost(HostID host);

    /**
     * Reports a failure of the search to this receiver.
     */
    void foundException(Exception e);
}

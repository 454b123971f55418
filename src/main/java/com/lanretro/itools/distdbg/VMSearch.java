package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.registry.VMInfo;

/**
 * Receives the VMs a {@link DDClient} finds one by one.
 * A search ends with {@link VMInfo#nullVM} (or its string).
 */
public interface VMSearch {
    void foundVM(String vm);

    void foundVM(VMInfo vm);

    /**
     * Reports a failure of the search to this receiver.
     */
    void foundException(Exception e);
}

package com.lanretro.itools.lang;

/**
 * Debug logging of the tools. The static API lives in
 * {@link com.lanretro.itools.distdbg.agents.Debug}; this class shares it,
 * so every user writes to the one log.
 */
public class Debug extends com.lanretro.itools.distdbg.agents.Debug {
    protected Debug() {
        // Only subclasses can construct it; callers use the static members.
        super();
    }
}

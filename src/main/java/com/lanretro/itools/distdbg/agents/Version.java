package com.lanretro.itools.distdbg.agents;

/**
 * Version of the agents.
 */
public class Version {
    /**
     * Agent version string.
     */
    public static final String sAgentVersion = "000.093";

    /**
     * Agent version number.
     */
    public static final double dAgentVersion = 0.09300000000000001;

    /**
     * Main routine - prints versions string.
     */
    public static void main(String[] args) {
        // Prints only sAgentVersion, as one line on standard output.
        System.out.println(sAgentVersion);
    }
}

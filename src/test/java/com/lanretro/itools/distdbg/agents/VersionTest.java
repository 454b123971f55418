/*
 * Captures what Version.main prints to standard output and compares it with the expected agent
 * version string.
 */
package com.lanretro.itools.distdbg.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionTest {
    @Test
    void mainPrintsAgentVersion() {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Version.main(new String[0]);
        } finally {
            // System.out is restored in finally, so a failing main cannot leave it pointing at the
            // buffer for later tests.
            System.setOut(old);
        }
        assertEquals("000.093", buf.toString().trim());
    }
}

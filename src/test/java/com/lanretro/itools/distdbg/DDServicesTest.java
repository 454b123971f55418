/*
 * Starts one service on loopback before all tests, drives its TCP protocol through a DDClient,
 * then stops it and checks that it is gone. The host id, the service and the client are static and
 * shared by every test, so a test that registers VMs removes them again. Start-up and shutdown are
 * both detected by polling DDServices.needToCreate for the host's address and port. Other tests
 * send raw opcodes, fetch files through symclasstrx: URLs, and decode a VM record from a stream
 * that yields one byte per read.
 */
package com.lanretro.itools.distdbg;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.distdbg.agents.comm.BroadcastInfo;
import com.lanretro.itools.distdbg.agents.comm.DataInputStream;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.registry.VMInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The service's TCP protocol on loopback, on ephemeral ports, through DDClient. */
class DDServicesTest {
    static HostID host;
    static DDClient client;

    @TempDir
    static File tmp;

    /**
     * Binds a server socket to port 0 so the system picks a free port, then returns its number.
     * The socket closes on leaving the try, so the service can bind that port again.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Does the same as freePort for UDP, giving the port that is passed to DDServices alongside
     * the TCP port in the host id.
     */
    static int freeUdpPort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    @BeforeAll
    static void startService() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        host = new HostID("test", lo.getAddress(), freePort());
        BroadcastInfo bci = new BroadcastInfo(lo);
        bci.addTarget(lo);
        new DDServices(host, freeUdpPort(), 5000, 5000, 1, new BroadcastInfo[] {bci}, true);
        // Polls up to 50 times at 100 ms, about 5 seconds, until needToCreate turns false, which
        // the tests take as the service being up at the host's address and port.
        for (int i = 0; i < 50 && DDServices.needToCreate(host.address, host.port); i++)
            Thread.sleep(100);
        client = new DDClient(host, 5000, 1, DDClient.DDS_STOP);
        // The client runs as a daemon thread, so leaving it running cannot keep the test JVM alive
        // after the tests.
        client.setDaemon(true);
        client.start();                 // serves this VM's validation port
        // Waits for the client's service thread before any test runs.
        client.waitForServiceThread();
    }

    @AfterAll
    static void stopService() throws Exception {
        client.stopDDServices();
        // Mirrors the start-up poll: it allows up to 5 seconds for needToCreate to turn true once
        // the stop request has been sent.
        for (int i = 0; i < 50 && !DDServices.needToCreate(host.address, host.port); i++)
            Thread.sleep(100);
        assertTrue(DDServices.needToCreate(host.address, host.port));
    }

    @Test
    void registersListsAndRemovesVMs() throws Exception {
        assertTrue(Arrays.asList(client.listHostStrings()).contains(host.toString()));

        VMInfo vm = new VMInfo("pw123");
        vm.validationPort = client.getValidationPort();
        assertEquals(0, client.addVM(vm));
        // Adding the same id a second time is refused with code 2.
        assertEquals(2, client.addVM(vm));          // id in use

        // a protected VM is listed only to the host that started it
        VMInfo hidden = new VMInfo("pw456");
        hidden.validationPort = client.getValidationPort();
        hidden.protect = true;
        hidden.initiatingHost = new HostID("other", new byte[] {127, 0, 0, 2}, 1);
        assertEquals(0, client.addVM(hidden));

        String[] vms = client.listVMStrings();
        // Two VMs were added and only the unprotected one is listed.
        assertEquals(1, vms.length);
        assertTrue(vms[0].startsWith("127.0.0.1/pw123"), vms[0]);

        client.removeVM("pw123");
        client.removeVM("pw456");
        assertEquals(0, client.listVMStrings().length);
    }

    /** Unknown and unimplemented opcodes do not take the service down. */
    @Test
    void survivesUnknownAndUnimplementedOpcodes() throws Exception {
        byte[] ops = {99, 4, 5, 6, 15, 18};
        for (int i = 0; i < ops.length; i++) {
            // Each opcode gets a fresh connection, because the service closes the connection after
            // an opcode it cannot serve.
            Connection con = new Connection(host, true);
            con.dos.writeByte(ops[i]);
            con.dos.flush();
            // Blocks until the service answers or closes the socket, so the next opcode is not
            // sent before this one has been handled.
            con.dis.read();                         // the service closes it
            con.close();
        }
        // needToCreate still returns false, which means the service outlived every opcode.
        assertFalse(DDServices.needToCreate(host.address, host.port));
    }

    /** symclasstrx: URLs serve a class path file; a missing one has length -1. */
    @Test
    void servesFilesThroughSymclasstrxUrls() throws Exception {
        byte[] data = {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 0, 0, 61};
        Files.write(new File(tmp, "Hello.class").toPath(), data);
        String base = "symclasstrx://127.0.0.1:" + host.port + "/";
        // The URL fragment carries the directory to search, URL-encoded so that separators and
        // spaces pass through the URL.
        String ref = "#" + URLEncoder.encode(tmp.getPath(), "UTF-8");

        URLConnection con = new URL(base + "Hello.class" + ref).openConnection();
        // The content length is the file's size, 8 bytes.
        assertEquals(data.length, con.getContentLength());
        try (InputStream in = con.getInputStream()) {
            assertArrayEquals(data, in.readNBytes(data.length));
        }
        assertEquals(-1, new URL(base + "Missing.class" + ref).openConnection().getContentLength());
    }

    /** A VM record, with its host id, that arrives a byte at a time reads whole. */
    @Test
    void readsAVMRecordThatArrivesInPieces() throws Exception {
        VMInfo vm = new VMInfo(InetAddress.getByName("127.0.0.1"), "pw789", host, "app", false, 1, 2);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        vm.write(bytes);
        InputStream trickle = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            public int read(byte[] b, int off, int len) throws IOException {
                // Caps every bulk read at one byte, so the record decodes only if readVMInfo keeps
                // reading until each field is complete.
                return super.read(b, off, Math.min(len, 1));
            }
        };
        // DataInputStream here is the agents.comm class, not the java.io one, and the comparison
        // relies on VMInfo.equals.
        assertEquals(vm, new DataInputStream(trickle).readVMInfo());
    }
}

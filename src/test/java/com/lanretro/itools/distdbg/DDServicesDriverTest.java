/*
 * Runs the debugging service driver and its helper programs as separate java processes, each
 * reading a copy of the comm.properties resource in which the comm and broadcast ports are
 * replaced with free ones and the cache folder is moved into the test's temp folder. start sets up
 * each child's environment, and run waits for a child, checks its exit and returns its output.
 * waitFor polls DDServices.needToCreate until a service port is up or down. The tests cover help
 * and report output, two services finding each other and starting, debugging and killing a VM,
 * remote class loading, and the rewriting of the settings file.
 */
package com.lanretro.itools.distdbg;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.distdbg.agents.comm.HostID;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import symantec.tools.debug.DebuggerCallback;
import symantec.tools.debug.RemoteDebugger;
import symantec.tools.debug.RemoteThread;

/**
 * The service's programs as the README starts them, each in its own VM, on a
 * throw-away comm.properties with free loopback ports.
 */
class DDServicesDriverTest {
    /**
     * Loopback address bytes, used for the HostID and for the needToCreate checks.
     */
    static final byte[] LOOPBACK = {127, 0, 0, 1};

    /**
     * A new temp folder for each test, which is also the user.home, working folder, TMPDIR and
     * cache root of every child process.
     */
    @TempDir
    File tmp;
    File cfg;
    /**
     * port is the service's TCP comm port and bport is its UDP broadcast port.
     */
    int port, bport;

    @BeforeEach
    void settings() throws Exception {
        // Both sockets bind to port 0 to get free ports and are closed before any child starts, so
        // the numbers can be passed on for the children to bind.
        try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(0)) {
            port = s.getLocalPort();
            bport = d.getLocalPort();
        }
        cfg = writeSettings("cfg", port, bport);
    }

    /**
     * Returns the root folder rather than the file, because the root goes on the class path and
     * the file must sit at its package path beneath it. Each replace only has an effect if the
     * resource holds that exact text. The file is read and written as ISO-8859-1.
     */
    File writeSettings(String name, int port, int bport) throws Exception {
        File dir = new File(tmp, name);
        File file = new File(dir, "com/lanretro/itools/distdbg/agents/comm/comm.properties");
        file.getParentFile().mkdirs();
        String text = new String(getClass().getResourceAsStream(
                "/com/lanretro/itools/distdbg/agents/comm/comm.properties").readAllBytes(), "ISO-8859-1")
            .replace("CommPort=8894", "CommPort=" + port)
            .replace("BroadcastPort=8895", "BroadcastPort=" + bport)
            .replace("ResourceCacheDir=target/ddservicesCache/", "ResourceCacheDir=" + new File(tmp, "cache") + "/");
        Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
        return dir;
    }

    /**
     * The settings root comes before the test's own class path, so a lookup of comm.properties
     * finds the copy first.
     */
    String classPath(File settings) {
        return settings + File.pathSeparator + System.getProperty("java.class.path");
    }

    /**
     * args are JVM options, then the main class and its arguments, as each caller passes them.
     * PATH starts with stubs/debugvm, resolved against the test's working folder, so commands
     * looked up by name are found there first.
     */
    Process start(File settings, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(tmp).redirectErrorStream(true);
        pb.environment().put("CLASSPATH", classPath(settings));
        pb.environment().put("PATH", new File("stubs/debugvm").getAbsolutePath()
                + File.pathSeparator + System.getenv("PATH"));
        pb.environment().put("TMPDIR", tmp.getPath());
        return pb.start();
    }

    /**
     * stderr is merged into stdout, and output is read only after the process ends. The call fails
     * if the process has not ended within 60 s or exits with a nonzero code; finally kills a
     * process left running after a timeout.
     */
    String run(File settings, String... args) throws Exception {
        Process p = start(settings, args);
        try {
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            String out = new String(p.getInputStream().readAllBytes());
            assertEquals(0, p.exitValue(), out);
            return out;
        } finally {
            p.destroyForcibly();
        }
    }

    /**
     * needToCreate is true when nothing answers on the port. When waiting for running=true, the
     * loop sleeps while it stays true and stops once it turns false. It makes at most 100 tries at
     * 100 ms, about 10 s, and then asserts the final state.
     */
    void waitFor(int port, boolean running) throws Exception {
        for (int i = 0; i < 100 && DDServices.needToCreate(LOOPBACK, port) == running; i++)
            Thread.sleep(100);
        assertEquals(running, !DDServices.needToCreate(LOOPBACK, port));
    }

    /**
     * Compiles with the system compiler using its default streams and requires exit code 0; the
     * .java file is then deleted, leaving only the class file.
     */
    void compile(File dir, String name, String source) throws Exception {
        dir.mkdirs();
        File java = new File(dir, name + ".java");
        Files.write(java.toPath(), source.getBytes());
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.getPath()));
        java.delete();
    }

    static final String DRIVER = "com.lanretro.itools.distdbg.DDServicesDriver";

    @Test
    void helpAndReportWithoutService() throws Exception {
        assertTrue(run(cfg, DRIVER, "-help").contains("Usage:"));
        String report = run(cfg, DRIVER, "-report");
        assertTrue(report.contains("Services version: 000.093"), report);
        assertTrue(report.contains("from 127.0.0.1 to 127.255.255.255"), report);
        assertTrue(report.contains("service ports are free"), report);
    }

    /** Two services find each other; a debug VM is started, listed, debugged with its key and killed; both stop. */
    @Test
    void servicesDiscoverStartAndKillDebugVMs() throws Exception {
        File app = new File(tmp, "app");
        // Hello writes its class loader to ran.txt in its working folder, then sleeps 1200 times
        // 100 ms, about two minutes, so it is still alive to be listed, debugged and killed.
        compile(app, "Hello", "public class Hello { public static void main(String[] a) throws Exception {"
            + " java.nio.file.Files.write(java.nio.file.Paths.get(\"ran.txt\"),"
            + " String.valueOf(Hello.class.getClassLoader()).getBytes());\n"
            + " for (int i = 0; i < 1200; i++)\n Thread.sleep(100); } }");
        int port2;
        try (ServerSocket s = new ServerSocket(0)) {
            port2 = s.getLocalPort();
        }
        Process first = start(cfg, DRIVER);
        Process second = null;
        try {
            waitFor(port, true);
            // A second plain start with the same settings must report that a service is already
            // running and exit with 0.
            assertTrue(run(cfg, DRIVER).contains("already running"));
            second = start(cfg, DRIVER, "-p", String.valueOf(port2));
            waitFor(port2, true);
            String report = "";
            // Runs the report up to 50 times until discovery has found the second service.
            for (int i = 0; i < 50 && !report.contains(":" + port2 + "]"); i++)
                report = run(cfg, DRIVER, "-report");
            assertTrue(report.contains("[127.0.0.1:" + port + "]"), report);
            assertTrue(report.contains("[127.0.0.1:" + port2 + "]"), report);

            HostID host = new HostID("test", LOOPBACK, port);
            DDClient client = new DDClient(host, 10000, 1, DDClient.DDS_STOP);
            // by position: userID, password, class path, main class, protect, class source name, name, host, start dir
            String password = client.startDebugVM("", "", app.getPath(), "Hello", false, "src", "hello",
                    host.toString(), tmp.getPath());
            assertNotNull(password);
            String[] vms = client.listVMStrings();
            assertEquals(1, vms.length);
            // Each list entry begins with "host/password name".
            assertTrue(vms[0].startsWith("127.0.0.1/" + password + " hello"), vms[0]);
            File ran = new File(tmp, "ran.txt");
            for (int i = 0; i < 100 && !ran.exists(); i++)
                Thread.sleep(100);
            // Shows that Hello ran under a loader whose name contains classloader.ClassLoader.
            assertTrue(new String(Files.readAllBytes(ran.toPath())).contains("classloader.ClassLoader"));

            // the debugger attaches with the key "host/password" the list gives and stops at a breakpoint
            String key = vms[0].substring(0, vms[0].indexOf(' '));
            BlockingQueue<RemoteThread> hits = new LinkedBlockingQueue<>();
            // The key is split at its first slash: the host comes before it and the password
            // after.
            RemoteDebugger debugger = new RemoteDebugger(key.substring(0, key.indexOf('/')),
                    key.substring(key.indexOf('/') + 1), new DebuggerCallback() {
                public void printToConsole(String text) {}
                public void breakpointEvent(RemoteThread t) { hits.add(t); }
                public void stepEvent(RemoteThread t) {}
                public void exceptionEvent(RemoteThread t, String errorText) {}
                public void threadDeathEvent(RemoteThread t) {}
                public void quitEvent() {}
            }, false);
            debugger.setBreakpoint("Hello.java", 3, null);
            // Waits up to 30 s for breakpointEvent to queue the stopped thread.
            RemoteThread hit = hits.poll(30, TimeUnit.SECONDS);
            assertNotNull(hit);
            assertEquals("Hello.main:3", hit.getCurrentFrame().getClassName() + "."
                    + hit.getCurrentFrame().getMethodName() + ":" + hit.getCurrentFrame().getLineNumber());
            debugger.detach();

            // killVM takes the whole list entry; the loop below then polls until the list is
            // empty.
            client.killVM(vms[0]);
            for (int i = 0; i < 100 && client.listVMStrings().length > 0; i++)
                Thread.sleep(100);
            assertEquals(0, client.listVMStrings().length);

            // The second service is reached through its own port; the first is reached through the
            // port in the settings.
            run(cfg, DRIVER, "-p", String.valueOf(port2), "-stop");
            run(cfg, DRIVER, "-stop");
            assertTrue(first.waitFor(30, TimeUnit.SECONDS));
            assertTrue(second.waitFor(30, TimeUnit.SECONDS));
        } finally {
            first.destroyForcibly();
            if (second != null)
                second.destroyForcibly();
        }
    }

    /** ClassLoaderTest runs a class and copies a resource fetched from a service through the remote loader. */
    @Test
    void remoteClassLoaderRunsClassesAndCopiesResources() throws Exception {
        File app = new File(tmp, "app");
        compile(app, "Hello", "public class Hello { public static void main(String[] a) throws Exception {"
            + " System.out.println(Hello.class.getClassLoader() + \" \" + new java.net.URL(\"http://x/\")"
            + " + \" \" + javax.swing.JLabel.class.getClassLoader()); } }");
        Files.write(new File(app, "data.txt").toPath(), "remote data".getBytes());
        Process service = start(cfg, DRIVER);
        try {
            waitFor(port, true);
            String[] props = {"-Dsymantec.itools.init.host=test[127.0.0.1:1]",
                "-Dsymantec.itools.class.src=src#" + URLEncoder.encode(app.getPath(), "UTF-8"),
                "com.lanretro.itools.distdbg.ClassLoaderTest"};
            List<String> args = new ArrayList<>(Arrays.asList(props));
            // The last argument is the resource that ClassLoaderTest fetches: Hello.class is run,
            // and data.txt is copied.
            args.add("Hello.class");
            String out = run(cfg, args.toArray(new String[0]));
            assertTrue(out.contains("classloader.ClassLoader@"), out);
            assertTrue(out.contains("http://x/ null"), out);
            // The same arguments with data.txt should copy the fetched text into junk in the
            // working folder.
            args.set(args.size() - 1, "data.txt");
            run(cfg, args.toArray(new String[0]));
            assertEquals("remote data", new String(Files.readAllBytes(new File(tmp, "junk").toPath())));
        } finally {
            service.destroyForcibly();
        }
    }

    @Test
    void commPropertiesTestRewritesItsSettings() throws Exception {
        // A separate settings copy, so the rewrite leaves cfg as it was.
        File copy = writeSettings("throwaway", port, bport);
        run(copy, "com.lanretro.itools.distdbg.agents.comm.CommPropertiesTest");
        String text = new String(Files.readAllBytes(
                new File(copy, "com/lanretro/itools/distdbg/agents/comm/comm.properties").toPath()));
        // Passes once the rewritten file holds the address text that CommPropertiesTest writes.
        assertTrue(text.contains("203.0.113"), text);
    }
}

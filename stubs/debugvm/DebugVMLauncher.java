/*
 * Stand-in part of stubs/debugvm: the program the debugvm script runs in the debug VM
 * (java source-file mode). It registers the VM with the distributed-debugging service
 * through DebugEnabler, with the password of the debugger's agent (symantec.tools.debug.Agent,
 * which encodes the JDWP port), then runs the main class,
 * through the remote class loader when -Dsymantec.itools.class.src is set.
 */
import com.lanretro.itools.distdbg.agents.classxfer.classloader.ClassLoader;
import com.lanretro.itools.distdbg.agents.registry.DebugEnabler;

public class DebugVMLauncher {
    public static void main(String[] args) throws Exception {
        DebugEnabler.enableDebugging(0);            // the debugger's agent gives the password
        if (args.length == 0) {
            Thread.currentThread().join();      // no main class: wait for the debugger
        }
        Class<?> main = System.getProperty("symantec.itools.class.src") != null
            ? new ClassLoader().loadClass(args[0]) : Class.forName(args[0]);
        String[] mainArgs = new String[args.length - 1];
        System.arraycopy(args, 1, mainArgs, 0, mainArgs.length);
        main.getMethod("main", String[].class).invoke(null, (Object) mainArgs);
    }
}

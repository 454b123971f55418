/**
 * Entry point that starts the JavaGate native bridge thread.
 */
public class JavagateMain 
{

   public static void main(String[] av)
   {
      javagate JG = new javagate();
      // start() runs NativeRun on the new thread; main then returns, and that non-daemon thread
      // keeps the JVM alive.
      JG.start();

      return;
   }
   
}

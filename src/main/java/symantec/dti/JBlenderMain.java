/*
 * Entry point that reads one integer argument and builds a request queue from it.
 */
package symantec.dti;

public class JBlenderMain 
{
  public static void main( String args[] )
   {
     if( args.length != 1 )
     	 return;

     int pReqQueue =  Integer.valueOf(args[0]).intValue();

     // create a request Queue
     new JBlenderReqQueue( pReqQueue );
   }
}

import java.util.Hashtable;

class javagate extends Thread{

	/**
	* Objects kept referenced here so they stay alive while the native side
	* may still use them.
	*/
	private Hashtable protectedObjects = new Hashtable();

	static{
		// Loaded at class initialization, so NativeRun is bound before any instance can call it.
		System.loadLibrary("javagate");
	}

   public javagate(){

   }

	/**
	 * Implemented in the native "javagate" library.
	 */
	private native void NativeRun();

	/**
	 * Keeps a reference to the given object until it is passed to
	 * unprotectObject(Object). Objects already protected are left as they are.
	 */
	public void protectObject(Object toBeVisualized){
		// Keys match by equals, so an equal object already held is not added again; null throws.
		if(!protectedObjects.containsKey(toBeVisualized)){
			protectedObjects.put(toBeVisualized,toBeVisualized);
		}
	}

	public void run(){
      NativeRun();
	}

	/**
	 * Undoes the effect of protectObject(Object).
	 */
   public void unprotectObject(Object toBeUnprotected){
		protectedObjects.remove(toBeUnprotected);
	}
}

/*
 * Tracks one class's file and the modification time last recorded for it, so callers can tell
 * whether the file changed since. checkDate only compares and reports a missing file separately.
 * checkAndUpdateDate also stores the new time, so a second call reports IN_SYNC. Setting a new
 * file name re-reads that file's time.
 */
package symantec.itools.vcafe.beanhelp;

import java.io.File;

class LoadedLocalClass {
	public static final int IN_SYNC = 0;
	public static final int OUT_OF_SYNC = 1; // changed
	public static final int FILE_NOT_FOUND = 2;

	String className;
	String fileName;
	long lastModified;
	
	public LoadedLocalClass(String className, String fileName) {
		this.className = className;
		setFileName(fileName);
	}
	public int checkAndUpdateDate() {
		try {
			File file = new File(fileName);
			// get the last modified time of a file
			if (lastModified != file.lastModified()) {
				lastModified = file.lastModified();
				return OUT_OF_SYNC;
			} else {
				return IN_SYNC;
			}
		} catch (Exception e) {
			System.out.println("checkDateAndUpdate exception: " + e);
		}
		return IN_SYNC;
	} // end method checkAndUpdateDate...
	public int checkDate() {
		try {
			File file = new File(fileName);
			if (!file.exists()) {
				return FILE_NOT_FOUND; 
			}
			// Example: recorded 1000 and file now 2000 gives OUT_OF_SYNC, and the recorded time
			// stays 1000.
			if (lastModified != file.lastModified()) {
				return OUT_OF_SYNC;
			} else {
				return IN_SYNC;
			}
		} catch (Exception e) {
			System.out.println("checkDate exception: " + e);
			return IN_SYNC;
		}
	} // end method checkDate...
	public String getClassName() {return className;}
	public String getFileName() {return fileName;}
	public long getLastModified() {return lastModified;}
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * Also resets the recorded time to the file's current time, so a following check reports
	 * IN_SYNC until the file changes.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		try {
			File file = new File(fileName);
			lastModified = file.lastModified();
		} catch (Exception e) {
		}
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public String toString() {
		return "LoadedLocalClass: " + className + " at: " + fileName;
	}
} // end class LoadedLocalClass

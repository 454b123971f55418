/*
 * A serializable record of which project entries are deployed, keeping included and excluded
 * entries in two tables keyed by full name, plus a manifest with a section for each included name.
 * The constructor runs a ProjectEntriesCalculator over the project and sorts each entry through
 * addEntry. moveToIncludeList and moveToExcludeList keep the tables and the manifest in step.
 * merge reconciles this saved record with a freshly calculated one: it adds new names, drops names
 * no longer calculated, then overlays manifest attributes. The calculator is transient, so a
 * deserialized instance has none until calculateEntries assigns one.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.Iterator;
import java.util.Map;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import symantec.itools.vcafe.deployment.util.Attributes;
import symantec.itools.vcafe.deployment.util.EntryCalculationException;
import symantec.itools.vcafe.deployment.util.EntryTypes;
import symantec.itools.vcafe.deployment.util.Manifest;
import symantec.itools.vcafe.deployment.util.ProjectEntriesCalculator;
import symantec.itools.vcafe.deployment.util.ProjectEntriesEntry;

public class EntriesAttribute implements Serializable {
  /**
   * This value must stay unchanged for previously serialized attributes to keep loading.
   */
  static final long serialVersionUID = -1051200661210532963L;
  private int version = 1;
  /**
   * Not serialized; it is null after deserialization until the constructor or calculateEntries
   * assigns it.
   */
  private transient ProjectEntriesCalculator projectEntriesCalculator;
  private Manifest manifest;
  /**
   * Maps each full entry name to its ProjectEntriesEntry; the move methods keep a name in only one
   * of the two tables.
   */
  private Hashtable includedEntries;
  private Hashtable excludedEntries;
  static Class projectOptionsAttributeClass;
  
  public EntriesAttribute (VisualProject project, boolean shouldSolveRequires) throws IOException, EntryCalculationException {
    manifest = new Manifest ();
    includedEntries = new Hashtable ();
    excludedEntries = new Hashtable ();
    // Instantiate a new project entries calculator.
    projectEntriesCalculator = new ProjectEntriesCalculator ();
    // shouldSolveRequires is passed straight to the calculator.
    EntryTypes entryTypes = projectEntriesCalculator.calculateEntriesForProject (project, shouldSolveRequires);
    ProjectEntriesEntry[] projectEntriesEntry = projectEntriesCalculator.getEntriesList ();
    for (int i = 0; i < projectEntriesEntry.length; i++) {
      addEntry (projectEntriesEntry[i], entryTypes);
    }
  }

  public void addEntry (ProjectEntriesEntry entry, EntryTypes entryTypes) {
    // Add the entry, either to the include list or the exclude list for the
    // project, depending upon whether the entry is marked as included.
    String string = entry.getName ().getFullName ();
    // isIncluded returns a Boolean compared with equals, so both FALSE and null send the entry to
    // the excluded table.
    if (entry.isIncluded ().equals (Boolean.TRUE)) {
      includedEntries.put (string, entry);
      // An existing manifest section is kept unchanged; a new section is made only for a name
      // without one.
      if (manifest.getEntries ().get (string) == null) {
	Attributes attributes = new Attributes ();
	// Design-time is checked first, so a name that is both design-time and a bean is marked only
	// Design-Time-Only.
	if (entryTypes.isDesignTime (string)) {
	  attributes.putValue  ("Design-Time-Only", "True");
	} else if (entryTypes.isBean (string)) {
	  attributes.putValue ("Java-Bean", "True");
	}
	manifest.getEntries ().put (string, entry.mergeAttributes (attributes));
      }
    } else {
      // Excluded entries lose any manifest section.
      excludedEntries.put (string, entry);
      if (manifest.getEntries ().get (string) != null) {
	manifest.getEntries ().remove (string);
      }
    }
  }
  
  /**
   * Loads the project's "Settings" attribute the same way the UI does, falling back to a new one
   * when it is missing or unreadable. It then replaces the calculator with a fresh one without
   * calculating entries.
   */
  public void calculateEntries () throws IOException, EntryCalculationException {
        VisualProject visualProject = VisualCafe.getVisualCafe ().getTargetProject ();
	ProjectOptionsAttribute projectOptionsAttribute;
	try {
	  projectOptionsAttribute = (ProjectOptionsAttribute)visualProject.getAttributes ().getPersistentAttributeValue (projectOptionsAttributeClass != null ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName ("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute")), "Settings");
	} catch (InvalidPersistentAttributeException e) {
	  projectOptionsAttribute = new ProjectOptionsAttribute (visualProject);
	}
	if (projectOptionsAttribute == null) {
	  projectOptionsAttribute = new ProjectOptionsAttribute (visualProject);
	}
	projectOptionsAttribute.isStandAlone ();
	// Instantiate a new project entries calculator.
	projectEntriesCalculator = new ProjectEntriesCalculator ();

  }

  public boolean containsEntry (String entryName) {
    if (includedEntries.containsKey (entryName)) {
      return true;
    }
    if (excludedEntries.containsKey (entryName)) {
      return true;
    }
    return false;
  }

  public Hashtable getExcludedEntries () {
    return excludedEntries;
  }
  
  public Hashtable getIncludedEntries () {
    return includedEntries;
  }
  
  /**
   * The order follows Hashtable enumeration, not any sorting.
   */
  public String[] getIncludedEntriesList () {
    String[] s = new String[includedEntries.size ()];
    Enumeration enumeration = includedEntries.keys ();
    for (int i = 0; i < s.length; i++) {
      s[i] = (String)enumeration.nextElement ();
    }
    return s;
  }

  public Manifest getManifest () {
    return manifest;
  }
  
  /**
   * Reads the file at path s into the manifest that is passed in. A read failure propagates, while
   * a failure to close the stream is only logged.
   */
  public void loadManifest (Manifest manifest, String s) throws IOException {
    InputStream inputStream = null;
    try {
      inputStream = new BufferedInputStream (new FileInputStream (s));
      manifest.read (inputStream);
    } finally {
      if (inputStream != null) {
	try {
	  inputStream.close ();
	} catch (IOException e) {
	  Debug.logException (e);
	}
      }
    }
  }

  /**
   * First, names the other attribute calculated but this one lacks are added; empty EntryTypes
   * means they get no design-time or bean flag. Next, included and excluded names the other
   * calculator no longer knows are dropped, along with their sections. Finally, the given
   * manifest's sections are overlaid through mergeEntries.
   */
  public void merge (Manifest manifest, EntriesAttribute entriesAttribute) {
    // The other attribute's calculator must be non-null, for example one that was just built by
    // the constructor.
    Hashtable entries = entriesAttribute.projectEntriesCalculator.getEntries ();
    Enumeration enumeration = entries.elements ();
    while (enumeration.hasMoreElements ()) {
      ProjectEntriesEntry projectEntriesEntry = (ProjectEntriesEntry)enumeration.nextElement ();
      String string = projectEntriesEntry.getName ().getFullName ();
      if (!containsEntry (string)) {
	addEntry (projectEntriesEntry, new EntryTypes ());
	Attributes attributes = (entriesAttribute.getManifest ().getAttributes (string));
	if (attributes == null) {
	  attributes = new Attributes ();
	}
	// The check ignores case, so "Foo.JAVA" is also skipped and keeps the section that addEntry
	// gave it.
	if (!string.toLowerCase ().endsWith (".java")) {
	  this.manifest.getEntries ().put (string, attributes);
	}
      }
    }
    Enumeration enumeration0 = includedEntries.keys ();
    while (enumeration0.hasMoreElements ()) {
      String string = (String)enumeration0.nextElement ();
      if (!entriesAttribute.projectEntriesCalculator.containsEntry (string)) {
	includedEntries.remove (string);
	if (this.manifest.getEntries ().get (string) != null) {
	  this.manifest.getEntries ().remove (string);
	}
      }
    }
    Enumeration enumeration1 = excludedEntries.keys ();
    while (enumeration1.hasMoreElements ()) {
      String string = (String)enumeration1.nextElement ();
      if (!entriesAttribute.projectEntriesCalculator.containsEntry (string)) {
	excludedEntries.remove (string);
      }
    }
    // Uses the manifest parameter, not this.manifest, as the overlay source.
    mergeEntries (manifest.getEntries (), entries, entriesAttribute);
  }
  
  /**
   * Copies every attribute from the first set into the second, overwriting values that share a
   * name.
   */
  private void mergeAttributes (Attributes attributes, Attributes attributes0) {
    Iterator iterator = attributes.keySet ().iterator ();
    while (iterator.hasNext ()) {
      Attributes.Name name = (Attributes.Name)iterator.next ();
      attributes0.putValue (name.getName (), (String)attributes.get (name));
    }
  }
  
  /**
   * For each section name known here, the method starts from the other attribute's section, or an
   * empty one, overlays the map's values, and stores the result in this.manifest. For example, if
   * map has A with X=1 and the other has A with X=2 and Y=3, A is stored with X=1 and Y=3.
   */
  private void mergeEntries (Map map, Hashtable hashtable, EntriesAttribute entriesAttribute) {
    Iterator iterator = map.keySet ().iterator ();
    while (iterator.hasNext ()) {
      String entryName = (String)iterator.next ();
      if (containsEntry (entryName)) {
	Attributes attributes1 = (entriesAttribute.getManifest ().getAttributes (entryName));
	if (attributes1 == null) {
	  attributes1 = new Attributes ();
	}
	mergeAttributes ((Attributes)map.get (entryName), attributes1);
	manifest.getEntries ().put (entryName, attributes1);
      }
    }
  }

  /**
   * The name must currently be in the included table; otherwise remove returns null and
   * Hashtable.put throws NullPointerException.
   */
  public void moveToExcludeList (String entryName) {
    Object object = includedEntries.remove (entryName);
    excludedEntries.put (entryName, object);
    if (manifest.getEntries ().get (entryName) != null) {
      manifest.getEntries ().remove (entryName);
    }
  }
  
  /**
   * Same precondition, mirrored: the name must currently be excluded. An existing manifest section
   * is kept, and otherwise an empty one is added.
   */
  public void moveToIncludeList (String entryName) {
    Object object = excludedEntries.remove (entryName);
    includedEntries.put (entryName, object);
    if (manifest.getEntries ().get (entryName) == null) {
      Attributes attributes = new Attributes ();
      manifest.getEntries ().put (entryName, attributes);	
    }
  }
  /**
   * Same unchecked conversion as in the UI class, used by the cache expression in
   * calculateEntries.
   */
  static Class classForName(String p0) {
    try {
      return Class.forName (p0);
    }
    catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

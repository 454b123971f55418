package symantec.itools.vcafe.deployment.projectoptions;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute;

/**
 * The deployment common options attribute
 */
public class ProjectOptionsAttribute implements Serializable {
	/**
	 * Stored project settings are read back by this exact ID. Changing it makes previously saved
	 * attributes fail to deserialize.
	 */
	static final long serialVersionUID = -3907007548436682893L;


	private int version = 1;

	/**
	 * Project name
	 */
	private String projectName;

	/**
	 * Archive type (JAR, CAB or Directory)
	 */
	private String type;

	/**
	 * Signer
	 */
	private String signer;

	/**
	 * Whether or not to compress the output?
	 */
	private boolean compressed;

	/**
	 * Flag indicating whether or not to overwrite
	 */
	private boolean overwrite;

	/**
	 * Flag indicating whether or not to add to the library
	 */
	private boolean addToLibrary;

	/**
	 * Whether or not to build a standalone JAR?
	 */
	private boolean standAlone;

	/**
	 * Whether or not to copy resource files?
	 */
	private boolean copyResources;

	/**
	 * The transfer protocol
	 */
	private String protocol;

	/**
	 * The host to connect to
	 */
	private String host;

	/**
	 * the port to connect to
	 */
	private int port;

	/**
	 * The user id
	 */
	private String userID;

	/**
	 * The password
	 */
	private String password;

	/**
	 * The directory in which to store the archive files
	 */
	private String directoryName;

	/**
	 * The file name to use when storing files
	 */
	private String fileName;

	/**
	 * The default file name to use when storing files
	 */
	private String defaultFileName;

	/**
	 * The default directory name for a local file
	 */
	private String defaultLocalDirectoryName;

	/**
	 * The default FTP directory name
	 */
	private String defaultFTPDirectoryName;

	/**
	 * Whether or not to generate a manifest?
	 */
	private boolean generateManifest;

	/**
	 * Whether or not to use an initial manifest?
	 */
	private boolean useInitialManifest;

	/**
	 * The initial manifest
	 */
	private String initialManifest;

	/**
	 * Whether or not to save a manifest?
	 */
	private boolean saveManifest;

	/**
	 * The save manifest to use
	 */
	private String savedManifest;

	/**
	 * The Main class for the execution of the JAR file
	 */
	private String mainClass;

	/**
	 * The set ID for CAB files
	 */
	private int setID;

	/**
	 * The default signing directive
	 */
	private String directiveFile;

	/**
	 * Signing options
	 */
	private boolean optimize;
	private boolean storeTime;
	private String baseName;
	private String extensions;
	private String key;
	private String metaData;
	private String keyPassword;

	/**
	 * Signing options
	 */
	private boolean addAllInChain;
	private boolean timestampOnly;
	private String level;
	private String iniFile;
	private String spcFile;
	private String pvkFile;
	private String keyContainer;
	private String textName;
	private String infoLocation;

	/**
	 * Signing options
	 */
	private String cryptoProvider;
	private String cryptoType;
	private String authority;

	/**
	 * Signing options
	 */
	private String algorithm;
	private String timestampURL;
	private String x509File;
	private String certStore;
	private String certLocation;
	private String commonName;

	/**
	 * Whether or not to turn on the debugging log file?
	 */
	private boolean debug;

	/**
	 * The debugging log file
	 */
	private String debugLogFile;

	/**
	 * Whether or not to create the response file?
	 */
	private boolean response;

	/**
	 * The name of the response file to create
	 */
	private String responseFile;



	/**
	 * This produces an instance with every field at its Java default. Outside code cannot call it.
	 */
	private ProjectOptionsAttribute() {
	}

	/**
	 * Creates the default options for the given project and stores them
	 * as the project's persistent attribute
	 */
	public ProjectOptionsAttribute(VisualProject project) {
    	// This holds the IDE-wide deployment defaults that supply connection settings for a new
    	// project.
    	EnvironmentOptionsAttribute envOptAttr = null;
    
    	// Any failure to load the stored environment options, or their absence, falls back to a
    	// fresh EnvironmentOptionsAttribute. checkInstallDir runs only on a loaded instance.
    	try {
    		envOptAttr = (EnvironmentOptionsAttribute)VisualCafe.getVisualCafe().getAttributes().getPersistentAttributeValue(EnvironmentOptionsAttribute.class, "Deployment Tools");
    	} catch (InvalidPersistentAttributeException e) { 
    	    envOptAttr = null; 
    	}
    
    	if (envOptAttr == null)
    	    envOptAttr = new EnvironmentOptionsAttribute();
    	else 
    	    envOptAttr.checkInstallDir();
    
		// Defaults for a new project: a JAR archive, unsigned, uncompressed, overwriting existing
		// output, written through the local file protocol.
		type = "JAR";
		signer = "None";
		compressed = false;
		overwrite = true;
		addToLibrary = false;
		protocol = "file://";
		// This must come after protocol is set, because setProjectName reads protocol and would
		// throw on null. It also overwrites directoryName, defaultLocalDirectoryName, fileName and
		// defaultFileName, so none of those are assigned here.
		setProjectName(project.getProjectName());
		defaultFTPDirectoryName = "~/";
		// Connection defaults are copied from the environment options once, at creation. Later
		// changes to the environment defaults do not reach existing projects.
		host = envOptAttr.getDefaultHost();
		port = envOptAttr.getDefaultPort();
		userID = envOptAttr.getDefaultUser();
		password = envOptAttr.getDefaultPassword();
		standAlone = false;
		copyResources = true;
		generateManifest = true;
		useInitialManifest = false;
		// Defaults start with "." plus the separator so that the *Absolute getters resolve them
		// against the project's output directory.
		initialManifest = "." + File.separator + "input.mf";
		saveManifest = false;
		savedManifest = "." + File.separator + "output.mf";
		mainClass = "";
		setID = 0;
		directiveFile = "." + File.separator + "signing_directive";
		optimize = false;
		storeTime = false;
		baseName = "";
		extensions = "class";
		key = "";
		metaData = "";
		keyPassword = "";
		addAllInChain = false;
		timestampOnly = false;
		level = "LowX";
		iniFile = "";
		spcFile = "";
		pvkFile = "";
		keyContainer = "";
		textName = "";
		infoLocation = "";
		cryptoProvider = "";
		cryptoType = "";
		authority = "";
		algorithm = "md5";
		timestampURL = "";
		x509File = "";
		certStore = "";
		certLocation = "HKEY_CURRENT_USER";
		commonName = "";
		debug = false;
		debugLogFile = "." + File.separator + "deployment.log";
		response = false;
	    responseFile = "." + File.separator + "deployment.rsp";
    
		try {
	    	// The new instance stores itself as the project's "Settings" attribute. Any failure is
	    	// only logged, so the object is still usable even if nothing was stored.
	    	project.getAttributes().setPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings", this);
		} catch (Throwable t) {
    		Debug.logException(t);
		}
	}
    
	/**
	 * Debug method
	 */
	public void debug() {
		Debug.logInformation("Deployment Project Options");
		Debug.logInformation("--------------------------");
		Debug.logInformation("");
		Debug.logInformation("  General");
		Debug.logInformation("  -------");
		Debug.logInformation("    Archive Type            : " + type);
		Debug.logInformation("    Signer Type             : " + signer);
		Debug.logInformation("    Compressed?             : " + compressed);
		Debug.logInformation("    Overwrite?              : " + overwrite);
		Debug.logInformation("    Add to library?         : " + addToLibrary);
		Debug.logInformation("    Stand Alone?            : " + standAlone);
		Debug.logInformation("    Copy Resources?         : " + copyResources);
		Debug.logInformation("    Protocol                : " + protocol);
		// Connection details are logged only for FTP. The password is never written, only a fixed
		// mask.
		if (protocol.equals("ftp://")) {
			Debug.logInformation("    Host                    : " + host);
			Debug.logInformation("    Port                    : " + port);
			Debug.logInformation("    UserID                  : " + userID);
			Debug.logInformation("    Password                :  ****");
		}
		Debug.logInformation("    Directory               : " + directoryName);
		// A Directory archive has no single output file, so the file name is left out for it.
		if (!type.equals("Directory"))
			Debug.logInformation("    File                    : " + fileName);
		Debug.logInformation("");

		// Section output depends on exact string matches. Type must be "JAR" or "CAB" and signer
		// must be "Sun" for these blocks to appear.
		if (type.equals("JAR")) {
			Debug.logInformation("  JAR");
			Debug.logInformation("  ---");
  			Debug.logInformation("    Generate manifest?      : " + generateManifest);
  			Debug.logInformation("    Use initial manfiest?   : " + useInitialManifest);
	  		Debug.logInformation("    Initial manifest        : " + initialManifest);
  			Debug.logInformation("    Save Manifest?          : " + saveManifest);
	  		Debug.logInformation("    Saves Manifest          : " + savedManifest);
			Debug.logInformation("");
		} else if (type.equals("CAB")) {
			Debug.logInformation("  CAB");
			Debug.logInformation("  ---");
			Debug.logInformation("    Set ID                  : " + setID);
			Debug.logInformation("");
		}

		if (signer.equals("Sun")) {
			Debug.logInformation("  Sun 1.1 Signing");
			Debug.logInformation("  ---------------");
			Debug.logInformation("    Directive File?         : " + directiveFile);
			Debug.logInformation("");
		}

		Debug.logInformation("  Advanced");
		Debug.logInformation("  --------");
		Debug.logInformation("    Debug logging?          : " + debug);
		Debug.logInformation("    Debug log file          : " + debugLogFile);
		Debug.logInformation("    Generate response file? : " + response);
		Debug.logInformation("    Response file           : " + responseFile);
	}
    
	/**
	 * Method to get the algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * Method to get the authority
	 */
	public String getAuthority() {
		return authority;
	}

	/**
	 * Method to get the base name
	 */
	public String getBaseName() {
		return baseName;
	}

	/**
	 * Method to get the certificate location
	 */
	public String getCertLocation() {
		return certLocation;
	}

	/**
	 * Method to get the certificate store
	 */
	public String getCertStore() {
		return certStore;
	}

	/**
	 * Method to get the common name
	 */
	public String getCommonName() {
		return commonName;
	}

	/**
	 * Method to get the cryptographic provider
	 */
	public String getCryptoProvider() {
		return cryptoProvider;
	}

	/**
	 * Method to get the cryptographic type
	 */
	public String getCryptoType() {
		return cryptoType;
	}

	/**
	 * Method to get the debug file
	 */
	public String getDebugLogFile() {
		return debugLogFile;
	}

	/**
	 * Method to get the debug file
	 * converted to absolute path
	 */
	public String getDebugLogFileAbsolute() {
		// Only a value whose first character is '.' is treated as relative to the output
		// directory. The '.'-prefixed value is appended to the output directory string as is. Any
		// other value, such as "logs/x.log", is canonicalized on its own. An empty string throws
		// at charAt(0).
		if (debugLogFile.charAt(0) == '.') {
			String outputDir = getOutputDir();
			return FileSystem.getCanonicalPath(outputDir + debugLogFile, true);
		}
		return FileSystem.getCanonicalPath(debugLogFile, true);
	}

	/**
	 * Method to get the default FTP directory name
	 */
	public String getDefaultFTPDirectoryName() {
		return defaultFTPDirectoryName;
	}

	/**
	 * Method to get the default file name
	 */
	public String getDefaultFileName() {
		return defaultFileName;
	}

	/**
	 * Method to get the default local directory name
	 */
	public String getDefaultLocalDirectoryName() {
		return defaultLocalDirectoryName;
	}

	/**
	 * Method to get the default local directory name
	 * converted to absolute path
	 */
	public String getDefaultLocalDirectoryNameAbsolute() {
		if (defaultLocalDirectoryName.charAt(0) == '.') {
			String outputDir = getOutputDir();
			return FileSystem.getCanonicalPath(outputDir + defaultLocalDirectoryName, true);
		}
		return FileSystem.getCanonicalPath(defaultLocalDirectoryName, true);
	}

	/**
	 * Method to get the directive file
	 */
	public String getDirectiveFile() {
		return directiveFile;
	}

	/**
	 * Method to get the directive file 
	 * converted to absolute path
	 */
	public String getDirectiveFileAbsolute() {
		if (directiveFile.charAt(0) == '.') {
			String outputDir = getOutputDir();
			return FileSystem.getCanonicalPath(outputDir + directiveFile, true);
		}
		// Unlike the other *Absolute getters, a value not starting with '.' is returned exactly as
		// stored, without canonicalization.
		return directiveFile;
	}

	/**
	 * Method to get the directory name
	 */
	public String getDirectoryName() {
		return directoryName;
	}

	/**
	 * Method to get the directory name
	 * converted to absolute path for local files
	 */
	public String getDirectoryNameAbsolute() {
		// Only local paths are resolved. For FTP, the directory is a remote path and is returned
		// unchanged.
		if (protocol.equals("file://")) {
			if (directoryName.charAt(0) == '.') {
				String outputDir = getOutputDir();
				return FileSystem.getCanonicalPath(outputDir + directoryName, true);
			}
			return FileSystem.getCanonicalPath(directoryName, true);
        }
		return directoryName;
    }

	/**
	 * Method to get the extensions
	 */
	public String getExtensions() {
		return extensions;
	}

	/**
	 * Method to get the file name
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Method to get the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Method to get the information location
	 */
	public String getInfoLocation() {
		return infoLocation;
	}

	/**
	 * Method to get the INI file
	 */
	public String getIniFile() {
		return iniFile;
	}

	/**
	 * Method to get the initial manifest name
	 */
	public String getInitialManifest() {
		return initialManifest;
	}

	/**
	 * Method to get the initial manifest name
	 * converted to absolute path
	 */
	public String getInitialManifestAbsolute() {
		if (initialManifest.charAt(0) == '.') {
			String outputDir = getOutputDir();
			return FileSystem.getCanonicalPath(outputDir + initialManifest, true);
		}
		return FileSystem.getCanonicalPath(initialManifest, true);
	}

	/**
	 * Method to get the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Method to get the key container
	 */
	public String getKeyContainer() {
		return keyContainer;
	}

	/**
	 * Method to get the key password
	 */
	public String getKeyPassword() {
		return keyPassword;
	}

	/**
	 * Method to get the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * Method to get the main class name
	 */
	public String getMainClass() {
		return mainClass;
	}

	/**
	 * Method to get the meta data
	 */
	public String getMetaData() {
		return metaData;
	}

	/**
	 * Return output dir
	 */
    private String getOutputDir(){
    	// Relative paths are resolved against the IDE's current target project, not the project
    	// passed to the constructor. The two can differ when more than one project is open.
    	VisualProject project = VisualCafe.getVisualCafe().getTargetProject();
		String outputDir = project.getOptionSet().getDirectoriesOptions().getOutputPath();
		// A null or empty output path falls back to the directory holding the project file. A
		// relative output path is appended to that directory's canonical path. An absolute one is
		// only canonicalized.
		if ((outputDir != null) && (!outputDir.equals(""))) {
			if (new File(outputDir).isAbsolute()) {
				outputDir = FileSystem.getCanonicalPath(outputDir, true);        
			} else {
				String nameoutdir = FileSystem.getCanonicalPath(
					new File(project.getProjectName()).getParent(), true);
				outputDir = nameoutdir + outputDir;
			}
		} else {
			outputDir = FileSystem.getCanonicalPath(new File(project.getProjectName()).getParent(), true);
		}
		return outputDir;
    }

	/**
	 * Method to get the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Method to get the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Method to get the project name
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * Method to get the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * Method to get the PVK file
	 */
	public String getPvkFile() {
		return pvkFile;
	}

	/**
	 * Method to get the response file
	 */
	public String getResponseFile() {
		return responseFile;
	}

	/**
	 * Method to get the response file
     * converted to absolute path
	 */
	public String getResponseFileAbsolute() {
		if (responseFile.charAt(0) == '.') {
			String outputDir = getOutputDir();
			return FileSystem.getCanonicalPath(outputDir + responseFile, true);
		}
		return FileSystem.getCanonicalPath(responseFile, true);
	}

	/**
	 * Method to get the saved manifest name
	 */
	public String getSavedManifest() {
		return savedManifest;
	}

	/**
	 * Method to get the saved manifest name
	 * converted to absolute path
	 */
	public String getSavedManifestAbsolute() {
		if (savedManifest.charAt(0) == '.') {
			String outputDir = getOutputDir();
			return FileSystem.getCanonicalPath(outputDir + savedManifest, true);
		}
		return FileSystem.getCanonicalPath(savedManifest, true);
	}

	/**
	 * Method to get the set ID
	 */
	public int getSetID() {
		return setID;
	}

	/**
	 * Method to get the signer
	 */
	public String getSigner() {
		return signer;
	}

	/**
	 * Method to get the spc file
	 */
	public String getSpcFile() {
		return spcFile;
	}

	/**
	 * Method to get the text name
	 */
	public String getTextName() {
		return textName;
	}

	/**
	 * Method to get the timestamp URL
	 */
	public String getTimestampURL() {
		return timestampURL;
	}

	/**
	 * Method to get the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Method to get the user ID
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * Method to get the X509 file
	 */
	public String getX509File() {
		return x509File;
	}

	/**
	 * Method to get whether or not to add all in chain?
	 */
	public boolean isAddAllInChain() {
		return addAllInChain;
	}

	/**
	 * Method to get whether or not to add to library?
	 */
	public boolean isAddToLibrary() {
		return addToLibrary;
	}

	/**
	 * Method to get whether or not to compress?
	 */
	public boolean isCompressed() {
		return compressed;
	}

	/**
	 * Method to get whether or not to copy resources?
	 */
	public boolean isCopyResources() {
		return copyResources;
	}

	/**
	 * Method to get whether or not to generate debug log?
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Method to get whether or not to generate a manifest?
	 */
	public boolean isGenerateManifest() {
		return generateManifest;
	}

	/**
	 * Method to get whether or not to optimize?
	 */
	public boolean isOptimize() {
		return optimize;
	}

	/**
	 * Method to get whether or not to overwrite?
	 */
	public boolean isOverwrite() {
		return overwrite;
	}

	/**
	 * Method to get whether or not to response file?
	 */
	public boolean isResponse() {
		return response;
	}

	/**
	 * Method to get whether or not to save a manifest?
	 */
	public boolean isSaveManifest() {
		return saveManifest;
	}

	/**
	 * Method to get whether or not to standAlone?
	 */
	public boolean isStandAlone() {
		return standAlone;
	}


	/**
	 * Method to get whether or not to store the time?
	 */
	public boolean isStoreTime() {
		return storeTime;
	}

	/**
	 * Method to get whether or not to timestamp only?
	 */
	public boolean isTimestampOnly() {
		return timestampOnly;
	}

	/**
	 * Method to get whether or not to use an initial manifest?
	 */
	public boolean isUseInitialManifest() {
		return useInitialManifest;
	}

	/**
	 * Reads object from serialized stream
	 */
	private void readObject(ObjectInputStream ois)
		throws IOException, ClassNotFoundException {
		// Only the default field reading happens here; the constructor does not run. A field
		// missing from an older stored stream therefore comes back as null, false or 0, not its
		// constructor default. The '.'-check getters then fail on a null path.
		ois.defaultReadObject();
	}

	/**
	 * Bean set method for addAllInChain property
	 */
	public void setAddAllInChain(boolean addAllInChain) {
		this.addAllInChain = addAllInChain;
	}

	/**
	 * Bean set method for addToLibrary property
	 */
	public void setAddToLibrary(boolean addToLibrary) {
		this.addToLibrary = addToLibrary;
	}

	/**
	 * Bean set method for algorithm property
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * Bean set method for authority property
	 */
	public void setAuthority(String authority) {
		this.authority = authority;
	}

	/**
	 * Bean set method for baseName property
	 */
	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	/**
	 * Bean set method for certLocation property
	 */
	public void setCertLocation(String certLocation) {
		this.certLocation = certLocation;
	}

	/**
	 * Bean set method for certStore property
	 */
	public void setCertStore(String certStore) {
		this.certStore = certStore;
	}

	/**
	 * Bean set method for commonName property
	 */
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	/**
	 * Bean set method for compressed property
	 */
	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	/**
	 * Bean set method for copyResources property
	 */
	public void setCopyResources(boolean copyResources) {
		this.copyResources = copyResources;
	}

	/**
	 * Bean set method for cryptoProvider property
	 */
	public void setCryptoProvider(String cryptoProvider) {
		this.cryptoProvider = cryptoProvider;
	}

	/**
	 * Bean set method for cryptoType property
	 */
	public void setCryptoType(String cryptoType) {
		this.cryptoType = cryptoType;
	}

	/**
	 * Bean set method for debug property
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Bean set method for debugLogFile property
	 */
	public void setDebugLogFile(String debugLogFile) {
		this.debugLogFile = debugLogFile;
	}

	/**
	 * Bean set method for defaultFTPDirectoryName property
	 */
	public void setDefaultFTPDirectoryName(String defaultFTPDirectoryName) {
		// A null or empty name falls back to the home-relative "~/", the same value the
		// constructor uses.
		if ((defaultFTPDirectoryName == null) || (defaultFTPDirectoryName.equals(""))) {
			defaultFTPDirectoryName = "~/";
		}
		this.defaultFTPDirectoryName = defaultFTPDirectoryName;
	}

	/**
	 * Bean set method for defaultFileName property
	 */
	public void setDefaultFileName(String defaultFileName) {
		this.defaultFileName = defaultFileName;
	}

	/**
	 * Bean set method for defaultLocalDirectoryName property
	 */
	public void setDefaultLocalDirectoryName(String defaultLocalDirectoryName) {
		// A null or empty name falls back to the current directory, "." plus the platform
		// separator. That value starts with '.' and so resolves against the output directory.
		if ((defaultLocalDirectoryName == null) || (defaultLocalDirectoryName.equals(""))) {
			defaultLocalDirectoryName = "." + File.separator;
		}
		this.defaultLocalDirectoryName = defaultLocalDirectoryName;
	}

	/**
	 * Bean set method for directiveFile property
	 */
	public void setDirectiveFile(String directiveFile) {
		this.directiveFile = directiveFile;
	}

	/**
	 * Bean set method for directoryName property
	 */
	public void setDirectoryName(String directoryName) {
		if ((directoryName == null) || (directoryName.equals(""))) {
			if (protocol.equals("file://")) {
				directoryName = "." + File.separator;
            } else {
				directoryName = "~/";
			}
		} else if (protocol.equals("ftp://")) {
			if (!directoryName.endsWith("/")) {
				directoryName = directoryName + '/';
			}
		}
		this.directoryName = directoryName;
    }

	/**
	 * Bean set method for extensions property
	 */
	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}

	/**
	 * Bean set method for fileName property
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Bean set method for generateManifest property
	 */
	public void setGenerateManifest(boolean generateManifest) {
		this.generateManifest = generateManifest;
	}

	/**
	 * Bean set method for host property
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Bean set method for infoLocation property
	 */
	public void setInfoLocation(String infoLocation) {
		this.infoLocation = infoLocation;
	}

	/**
	 * Bean set method for iniFile property
	 */
	public void setIniFile(String iniFile) {
		this.iniFile = iniFile;
	}

	/**
	 * Bean set method for initialManifest property
	 */
	public void setInitialManifest(String initialManifest) {
		this.initialManifest = initialManifest;
	}

	/**
	 * Bean set method for key property
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Bean set method for keyContainer property
	 */
	public void setKeyContainer(String keyContainer) {
		this.keyContainer = keyContainer;
	}

	/**
	 * Bean set method for keyPassword property
	 */
	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}

	/**
	 * Bean set method for level property
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Bean set method for mainClass property
	 */
	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}

	/**
	 * Bean set method for metaData property
	 */
	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	/**
	 * Bean set method for optimize property
	 */
	public void setOptimize(boolean optimize) {
		this.optimize = optimize;
	}

	/**
	 * Bean set method for overwrite property
	 */
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	/**
	 * Bean set method for password property
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Bean set method for port property
	 */
	public void setPort(String port) {
		// Any value that fails to parse, including null, falls back to port 21 and is logged. The
		// range is not checked, so "70000" is stored as is.
		try {
			this.port = Integer.parseInt(port);
		} catch (NumberFormatException e) {
			this.port = 21;
			Debug.logException(e);
		}
	}

	/**
	 * Bean set method for projectName property
	 */
	public void setProjectName(String projectName) {
    	// The target project must exist here, since this call chain dereferences it before the
    	// name is stored.
    	VisualCafe.getVisualCafe().getTargetProject().getOptionSet().getDirectoriesOptions();
		this.projectName = projectName;
		defaultLocalDirectoryName = "." + File.separator;
		// Only the local protocol resets the target directory to "./". An FTP directory keeps
		// whatever value it already had.
		if (protocol.equals("file://")) {
			directoryName = "." + File.separator;
        }
		// The file name is the project name with everything up to the last separator dropped and
		// the last four characters cut off, plus ".jar". For example, "/work/Demo.xyz" becomes
		// "Demo.jar". If fewer than four characters follow the last separator, substring throws.
		fileName = this.projectName.substring(this.projectName.lastIndexOf(File.separatorChar) + 1, this.projectName.length() -4) + ".jar";
		defaultFileName = fileName;
	}

	/**
	 * Bean set method for protocol property
	 */
	public void setProtocol(String protocol) {
		// Changing the protocol does not adjust directoryName. To apply the new protocol's
		// defaults and trailing '/', call setDirectoryName afterwards.
		this.protocol = protocol;
	}

	/**
	 * Bean set method for pvkFile property
	 */
	public void setPvkFile(String pvkFile) {
		this.pvkFile = pvkFile;
	}

	/**
	 * Bean set method for response property
	 */
	public void setResponse(boolean response) {
		this.response = response;
	}

	/**
	 * Bean set method for responseFile property
	 */
	public void setResponseFile(String responseFile) {
		this.responseFile = responseFile;
	}

	/**
	 * Bean set method for saveManifest property
	 */
	public void setSaveManifest(boolean saveManifest) {
		this.saveManifest = saveManifest;
	}

	/**
	 * Bean set method for savedManifest property
	 */
	public void setSavedManifest(String savedManifest) {
		this.savedManifest = savedManifest;
	}

	/**
	 * Bean set method for setID property
	 */
	public void setSetID(int setID) {
		this.setID = setID;
	}

	/**
	 * Bean set method for signer property
	 */
	public void setSigner(String signer) {
		this.signer = signer;
	}

	/**
	 * Bean set method for spcFile property
	 */
	public void setSpcFile(String spcFile) {
		this.spcFile = spcFile;
	}

	/**
	 * Bean set method for standAlone property
	 */
	public void setStandAlone(boolean standAlone) {
		this.standAlone = standAlone;
	}

	/**
	 * Bean set method for storeTime property
	 */
	public void setStoreTime(boolean storeTime) {
		this.storeTime = storeTime;
	}

	/**
	 * Bean set method for textName property
	 */
	public void setTextName(String textName) {
		this.textName = textName;
	}

	/**
	 * Bean set method for timestampOnly property
	 */
	public void setTimestampOnly(boolean timestampOnly) {
		this.timestampOnly = timestampOnly;
	}

	/**
	 * Bean set method for timestampURL property
	 */
	public void setTimestampURL(String timestampURL) {
		this.timestampURL = timestampURL;
	}

	/**
	 * Bean set method for type property
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Bean set method for useInitialManifest property
	 */
	public void setUseInitialManifest(boolean useInitialManifest) {
		this.useInitialManifest = useInitialManifest;
	}

	/**
	 * Bean set method for userID property
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Bean set method for x509File property
	 */
	public void setX509File(String x509File) {
		this.x509File = x509File;
	}

}

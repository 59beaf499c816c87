package com.ibm.mm.framework.persistence;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>StartupClass</code> is used to import initial widgets and webdav files to the 
 * MIO system.  This class is used in either an OSGi (WAS) environment or a Tomcat environment.
 * There is a slight nuance into what is "expected" to be done in Tomcat but that will be taken
 * care of in this class.
 *
 */
public class StartupClass {

	/**
	 * The <code>COPYRIGHT</code> value is used to make sure Java will store the 
	 * right information in the compiled object class file.  
	 */
	public static final String  COPYRIGHT = "Licensed Materials - Property of Example Corp., " //$NON-NLS-1$
		+ ", " //$NON-NLS-1$
		+ "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights" //$NON-NLS-1$
		+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * The <code>LOG_CLASS</code> is a {@link String} object storing the class
     * name of this class.
	 */
	private static final String LOG_CLASS = StartupClass.class.getName();
    
    /**
     * The <code>LOG_LEVEL</code> defines the logging level of this class. 
     */
    private static final Level LOG_LEVEL = Level.FINER;
    
	/**
	 * The <code>LOGGER</code> is the static Log object which all log messages
	 * are sent to.
	 */
	private static final Logger LOGGER  = Logger.getLogger(LOG_CLASS);		
	
	/**
	 * The <code>PERSISTENCE</code> is the {@link String} we expect to receive from an OSGi activate
	 * call stating that the persistence framework is up.
	 */
	public static String PERSISTENCE = "persistence";//$NON-NLS-1$
	
	/**
	 * The <code>MODEL</code> is the {@link String} we expect to receive from an OSGi activate call 
	 * stating that the model is up. 
	 */
	public static String MODEL       = "model";//$NON-NLS-1$
	
	/**
	 * The <code>ID_SERVICE</code> is the {@link String} we expect to receive from an OSGi activate
	 * call stating that the id services are up.
	 */
	public static String ID_SERVICE  = "id_service";//$NON-NLS-1$
	
	/**
	 * The <code>IMPORT_OOBSPACE_URI</code> is the URI portion of the URL used to call to the system
	 * to import the initial space.
	 */
	private static final String IMPORT_OOBSPACE_URI = "?uri=space:importOOBSpaces";//$NON-NLS-1$
	
	/**
	 * The <code>SECURE_TOKEN_PARAM</code> is the parameter name we use to send a secure token to
	 * the system.
	 */
	private static final String SECURE_TOKEN_PARAM  = "&st="; //$NON-NLS-1$
	
	/**
	 * The <code>DEFAULT_PORT</code> is the port number we will use for a Tomcat environment to call
	 * the system back.
	 */
	private static final String DEFAULT_PORT = "8080"; //$NON-NLS-1$
	
	/**
	 * The <code>RETRY_AMOUNT</code> is the number of retries we will perform if we get an error trying
	 * to call back to a tomcat server.  In a tomcat server, this might be the first time we connect to
	 * it so if the server isn't up yet we would get an exception but it is ok to retry.
	 */
	private static final int RETRY_AMOUNT    = 10;
	
	/**
	 * The <code>RETRY_INTERVAL</code> is the time in milliseconds we will wait between retries if the 
	 * first call to the system fails.
	 */
	private static final long RETRY_INTERVAL = 30000;//30 seconds
	
	/**
	 * The <code>registered</code> is the array which will help us keep track 
	 * whether or not the classes we are looking for have been registered 
	 * in the OSGi framework.
	 */
	private static ArrayList<String> registered = new ArrayList<String>();
	
	/**
	 * Marks the status of either the {@link #PERSISTENCE}, {@link #MODEL}, or 
	 * {@link #ID_SERVICE} as successfully registered with the OSGi framework.
	 * 
	 * @param name - the {@link String} name of one of the services in this class 
	 *               we are looking for that has been registered
	 */
	public static synchronized void markRegistered(String name) {
		boolean ready = registered.contains(PERSISTENCE) && registered.contains(ID_SERVICE);
		registered.add(name);
		// MODEL is not checked here. The block runs on the call that puts the second of
		// PERSISTENCE and ID_SERVICE in the list; later calls run nothing until one is unmarked.
		if(!ready && registered.contains(PERSISTENCE) && registered.contains(ID_SERVICE)) {
			// On a non-WAS system the space import is triggered by an HTTP call back into this
			// server on port 8080. performRequest only starts a thread, so run() below begins
			// without waiting for that call.
			if(!Platform.getInstance().isWASBased()) {
				//we need to make a call out to the trigger this for tomcat systems
				StartupClass.importOOBSpaces(DEFAULT_PORT);
			}
			
			// run() executes on the thread that called markRegistered, while holding the class
			// lock.
			StartupClass.run();			
		}
	}//end mark registered method
	
	/**
	 * Takes every mark of a service that has gone away, so that the imports run again once it
	 * is marked registered anew.
	 * 
	 * @param name - the {@link String} name of one of the services in this class
	 */
	public static synchronized void markUnregistered(String name) {
		registered.removeAll(Collections.singleton(name));
	}//end mark unregistered method
	
	/**
	 * Imports the OOB templates, the initial webdav structure and the themes.
	 */
	public static void run() {
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if(loggable) {
			LOGGER.entering(LOG_CLASS, "run()");//$NON-NLS-1$
		}
		
		// Each import step has its own try block, so a failure in one step still lets the later
		// steps run.
		try {
			//first thing is to always import the OOB templates
			if(loggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run()", "importing oob templates!");//$NON-NLS-1$//$NON-NLS-2$
			}
			OOBTemplateCreator.importOOBTemplates();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try {
			//check to see if the base web dav structure is in place
			if(loggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run()", "importing initial webdav structure!");//$NON-NLS-1$//$NON-NLS-2$
			}
			//start with the root
			URI location = null;
			try {
				location = new URI("/"); //$NON-NLS-1$
			} catch(URISyntaxException ue) {
				ue.printStackTrace();
			}
			
			// location is null only if the literal "/" fails to parse. In that case the webdav
			// step is skipped.
			if(location != null) {
				// getFileStore throws a RuntimeException, or a ClassCastException on the cast,
				// when no file store is available. The outer catch below handles these.
				FileStoreInstanceHome fsih = StartupClass.getFileStore();
				try {
					fsih.find(location, true);
				}catch(FileStoreException fse){
					fse.printStackTrace();
				}
			}
		}catch(Exception e0) {
			e0.printStackTrace();
		}
		
		try {
			//finally, we want to import all the themes
			if(loggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run()", "importing themes to webdav!");//$NON-NLS-1$//$NON-NLS-2$
			}
			ThemeImporter.importThemes();
		}catch(Exception e1){
			e1.printStackTrace();
		}
		
		if(loggable) {
			LOGGER.exiting(LOG_CLASS, "run()");//$NON-NLS-1$
		}
	}//end run method
	
	/**
	 * Returns the persistence handler provider and from that we get the {@link
	 * FileStoreInstanceHome}.
	 * 
	 * @return the {@link FileStoreInstanceHome}
	 */
	private static FileStoreInstanceHome getFileStore(){
		// The provider is looked up by the key "com.ibm.mm.framework.model.filestore". A missing
		// provider or a missing resource home is reported by throwing instead of returning null.
		PersistenceProvider pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore"); //$NON-NLS-1$
		if(null == pp){
			throw new RuntimeException("PersistenceProvider is null");//$NON-NLS-1$
		}
		
		ResourceHome rh = pp.getResourceHome();
		if(null == rh){
			throw new RuntimeException("ResourceHome is null"); //$NON-NLS-1$
		}
		return (FileStoreInstanceHome)rh;
	}//end get file store method
	
	/**
	 * Returns the location with the value of the secure token parameter hidden,
	 * so it can be written to the log.
	 * 
	 * @param location - the {@link String} location to mask
	 * 
	 * @return the masked location
	 */
	private static String maskSecureToken(final String location) {
		if(location == null) {
			return null;
		}
		// Only the first "&st=" is masked, and everything after it is replaced. For example,
		// ".../contenthandler?uri=space:importOOBSpaces&st=abc&x=1" becomes
		// ".../contenthandler?uri=space:importOOBSpaces&st=****".
		int index = location.indexOf(SECURE_TOKEN_PARAM);
		if(index == -1) {
			return location;
		}
		return location.substring(0, index + SECURE_TOKEN_PARAM.length()) + "****"; //$NON-NLS-1$
	}//end mask secure token method
	
	/**
	 * Creates an {@link HttpRequestor} class and runs it in a new thread.
	 * 
	 * @param location   - the {@link String} location we are to call out to
	 * @param retryCount - the number of times we have already retried
	 * @param userId     - the {@link String} containing the user id to authenticate when calling 
	 *                     the system
	 * @param password   - the {@link String} containing the password to authenticate when calling
	 *                     the system
	 * 
	 * @throws Exception if the requestor thread cannot be started.
	 */
	private static void performRequest(final String location, 
									   final int    retryCount,
									   final String userId,
									   final String password) throws Exception{
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if(loggable) {
			// The secure token and the password are never logged in clear. The URL goes through
			// maskSecureToken and the password is shown as "****" or null.
			LOGGER.entering(LOG_CLASS, "performRequest(final String location, final int retryCount)", //$NON-NLS-1$
					new Object[]{maskSecureToken(location), Integer.valueOf(retryCount), userId, password == null ? null : "****"}); //$NON-NLS-1$
		}		
		
		// The request runs on its own thread, so this method returns as soon as the thread starts.
		// A failed HTTP call never reaches the caller and shows only in the log. Only a failure to
		// create or start the thread reaches it.
		HttpRequestor httpRequestor = new HttpRequestor(location, retryCount, userId, password);
		Thread httpRequestorThread = new Thread(httpRequestor, "mm_http_requestor");//$NON-NLS-1$
		httpRequestorThread.start();
		
		if(loggable) {
			LOGGER.exiting(LOG_CLASS, "performRequest(final String location, final int retryCount)");//$NON-NLS-1$
		}
	}//end perform request method
	
	/**
	 * Performs a call out to import the initial widget space for the default system.
	 * 
	 * @param httpPort - the port the system is running on in a tomcat environment
	 */
	public static void importOOBSpaces(final String httpPort) {
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if(loggable) {
			LOGGER.entering(LOG_CLASS, "importOOBSpaces(String httpPort)", new Object[]{httpPort});//$NON-NLS-1$
		}
        String contextRoot = Platform.getInstance()
             .getConfigService().getString("com.ibm.mashups.contextroot","/mum"); //$NON-NLS-1$ //$NON-NLS-2$
        String chPath = Platform.getInstance()
             .getConfigService().getString("com.ibm.mashups.contenthandler.public","/contenthandler"); //$NON-NLS-1$ //$NON-NLS-2$
        String location = 
		    "http://localhost:" + httpPort+ contextRoot + chPath + //$NON-NLS-1$
		    IMPORT_OOBSPACE_URI + SECURE_TOKEN_PARAM + 
		    Platform.getInstance().getSecureToken();
		if(loggable) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "importOOBSpaces(String httpPort)", "Connecting to " + maskSecureToken(location));//$NON-NLS-1$//$NON-NLS-2$
		}
		try {
			// The count starts at 1. The requestor increments it after each failure and retries
			// only while it is at most RETRY_AMOUNT, so a plain run of failures makes 10 attempts
			// with 9 waits of 30 seconds, 270 seconds in all.
			performRequest(location, 1, null, null);
		} catch(Exception e){
			LOGGER.logp(Level.SEVERE, LOG_CLASS, "importOOBSpaces(String httpPort)", "Error importing oob spaces", e);//$NON-NLS-1$//$NON-NLS-2$
		}

		if(loggable) {
			LOGGER.exiting(LOG_CLASS, "importOOBSpaces(String httpPort)");//$NON-NLS-1$
		}
	}//end import oobspaces method

	/**
	 * This method is fired off when the system is running on a Tomcat server and
	 * we need to do some special things (like copy in the initial widgets).
	 */
	private static void runTomcatStartup() {
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if(loggable) {
			LOGGER.entering(LOG_CLASS, "runTomcatStartup()");//$NON-NLS-1$
		}
		//this is valid for a tomcat based system only
		//check to see if we need to import oob widgets
		String importOOBWidgets = OOBUtil.getValue("importOobWidgets"); //$NON-NLS-1$
		// A missing value counts the same as "true". Only a stored value other than "true" skips
		// the widget install.
		if(importOOBWidgets == null || "true".equals(importOOBWidgets)){ //$NON-NLS-1$
			String currentDir = System.getProperty("user.dir");//$NON-NLS-1$
			// os.name is lowercased so that "Windows ..." matches "win". Every other OS gets the
			// .sh script.
			String currentOs  = System.getProperty("os.name").toLowerCase(); //$NON-NLS-1$
			if(loggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "runTomcatStartup()", "current directory is " + currentDir + ", os is " + currentOs);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
			String cmd = null;
			if(-1 == currentOs.indexOf("win")){ //$NON-NLS-1$
				//if we don't have windows, assume sh
				cmd = currentDir + File.separator + "installOobWidgets.sh"; //$NON-NLS-1$
			}else{
				cmd = currentDir + File.separator + "installOobWidgets.bat"; //$NON-NLS-1$
			}
			if(loggable) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "runTomcatStartup()", "oob widget command is " +cmd);//$NON-NLS-1$ //$NON-NLS-2$
			}
			ProcessBuilder pb = new ProcessBuilder(cmd);
			// Standard error goes into standard output, so the script never blocks on a full pipe.
			pb.redirectErrorStream(true);
			try {
				// The process is started but not waited on. Its standard output and error are
				// pumped to the log on a separate thread.
				Process p = pb.start();
				InputStream in = p.getInputStream();
				StdOutPrinter sop = new StdOutPrinter(in);
				Thread t = new Thread(sop, "stdout_printer");//$NON-NLS-1$
				t.start();				
			} catch (Exception e) {
				LOGGER.logp(Level.SEVERE, LOG_CLASS, "runTomcatStartup()", "Something bad has happened insalling oob widgets in the hub, ugh", e);//$NON-NLS-1$ //$NON-NLS-2$
			}
			// The flag is set to "false" even when starting the script failed, so the install is
			// attempted at most once until the value is reset.
			OOBUtil.setValue("importOobWidgets", "false");//$NON-NLS-1$ //$NON-NLS-2$
		}
		if(loggable) {
			LOGGER.exiting(LOG_CLASS, "runTomcatStartup()");//$NON-NLS-1$
		}
	}//end run tomcat startup
	
	/**
	 * Used to print out standard out information for a class.
	 *
	 */
	private static class StdOutPrinter implements Runnable {
		
		/**
		 * The <code>in</code> is the input stream of the std out we will read from.
		 */
		final InputStream in;
		
		/**
		 * Creates a new {@link StdOutPrinter} using the passed in parameter.
		 * 
		 * @param i - the {@link InputStream} of the std out being pumped to
		 */
		private StdOutPrinter(final InputStream i) {
			in = i;
		}
		
		/** 
		 * Prints out the information pumped into the output stream.
		 */
		public void run() {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				//this is new info we want logged so we will use INFO
				LOGGER.logp(Level.INFO, LOG_CLASS, "stdout", "output from command:");//$NON-NLS-1$ //$NON-NLS-2$
				// The loop ends when the process closes its standard output. Each line is logged
				// at INFO, independent of LOG_LEVEL.
				String line = reader.readLine();
				while(line != null){
					LOGGER.logp(Level.INFO, LOG_CLASS, "stdout", line);//$NON-NLS-1$
					line = reader.readLine();
				}
				reader.close();
			}catch(Exception e){
				//this is new info we want logged so we will use INFO
				LOGGER.logp(Level.INFO, LOG_CLASS, "stdout", "error reading stdout for command", e);//$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}//end std out printer class
	
	/**
	 * This is a new thread we reate to perform this call on so errors or something in
	 * this call doesn't hang or cause to boot to fail.
	 */
	private static class HttpRequestor implements Runnable {
		/*
		 * location of where to send the request.
		 */
		String location;
		
		/**
		 * The number of times this has been tried 
		 */
		int    retryCount;
		
		/**
		 * The user id and password are carried through retries but are not used when opening the
		 * connection below.
		 */
		final String userId;
		final String password;
		
		/**
		 * Constructor setting values used internally for processing.
		 *
		 * @param l - the {@link String} location we are to call
		 * @param r - the {@link Integer} number of retries for this call
		 * @param u - the {@link String} user id for the call
		 * @param p - the {@link String} password for the call
		 */
		private HttpRequestor(final String l, 
				              final int    r,
				              final String u,
				              final String p) {
			location   = l;
			retryCount = r;
			userId     = u;
			password   = p;
		}
		
		/**
		 * The method called with the process in to do the actual work.
		 */
		public void run() {
			boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
			if(loggable) {
				LOGGER.entering(LOG_CLASS, "run())", new Object[]{maskSecureToken(location), Integer.valueOf(retryCount), userId, password == null ? null : "****"});//$NON-NLS-1$ //$NON-NLS-2$
			}
			try {				
				// The response body is read to the end and then discarded. Only whether the call
				// completes without an exception matters.
				ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
				URL url                   = new URL(location);
				HttpURLConnection conn    = (HttpURLConnection)url.openConnection();
				conn.connect();
				InputStream in   = conn.getInputStream();
				byte        buff[] = new byte[1024];
				int         read   = in.read(buff);
				while(-1 != read){
					out.write(buff, 0, read);
					read = in.read(buff);
				}
				conn.disconnect();
				out.close();
			}catch(Exception e){
				if(location.startsWith("http://localhost:")){//$NON-NLS-1$
					//try replacing localhost with 127.0.0.1
					if(loggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run())", "Got an exception with localhost, will try with '127.0.0.1'", e);//$NON-NLS-1$ //$NON-NLS-2$
					}
					location = location.replaceFirst("localhost","127.0.0.1");//$NON-NLS-1$ //$NON-NLS-2$
					run();
					// the nested run has made its own retries and the widget install
					return;
				}else if(location.startsWith("http://127.0.0.1:")){//$NON-NLS-1$
					if(loggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run())", "Got an exception with '127.0.0.1', will try with host address", e);//$NON-NLS-1$ //$NON-NLS-2$
					}
					try {
						InetAddress localHost = InetAddress.getLocalHost();
						if(localHost!=null){
							String targetHostIP = InetAddress.getByName(localHost.getHostName()).getHostAddress();
							if(targetHostIP != null && targetHostIP.length() > 0){
								location = location.replaceFirst("127.0.0.1", targetHostIP);//$NON-NLS-1$
								if(loggable) {
									LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run())", "Connecting to " + maskSecureToken(location));//$NON-NLS-1$//$NON-NLS-2$
								}
								run();
								return;
							}
							else {
								LOGGER.logp(Level.SEVERE, LOG_CLASS, "run())", "Error importing oob spaces: target host IP is NULL.");//$NON-NLS-1$//$NON-NLS-2$
							}
						}
						else {
							LOGGER.logp(Level.SEVERE, LOG_CLASS, "run())", "Error importing oob spaces: local host is NULL.");//$NON-NLS-1$//$NON-NLS-2$
						}
					} catch (Exception e1) {
						LOGGER.logp(Level.SEVERE, LOG_CLASS, "run())", "Error importing oob spaces", e1);//$NON-NLS-1$//$NON-NLS-2$
					}
				}
				//go ahead and eat the exception here
				retryCount++;
				if(retryCount <= RETRY_AMOUNT){
					if(loggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run())", "Got an exception, but retry count is " + retryCount + " out of " + RETRY_AMOUNT+", will retry", e);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}
					try {
						// An interrupt during the wait is logged and ignored, and the retry still
						// happens.
						Thread.sleep(RETRY_INTERVAL);
					} catch (InterruptedException e1) {
						if(loggable) {
							LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run())", "exception sleeping on retry, will just ignore it", e1);//$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					run();
					return;
				}else {
					if(loggable) {
						LOGGER.logp(Level.SEVERE, LOG_CLASS, "run())", "Exception while performing request to " + maskSecureToken(location), e); //$NON-NLS-1$//$NON-NLS-2$
						LOGGER.exiting(LOG_CLASS, "run())", e);//$NON-NLS-1$
					}
				}
			}

			// On non-WAS systems the widget install is started from here, after the request
			// handling above, whether the request succeeded or not.
			if(!Platform.getInstance().isWASBased()){
				//systems running in a non-WAS environment will have the finishing of installing widgets 
				//kicked off from here.
				try {
					if(loggable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "run())", "doing tomcat specific items!");//$NON-NLS-1$//$NON-NLS-2$
					}
					runTomcatStartup();
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		}//end run method
	}//end http requestor class
	
}//end startup class

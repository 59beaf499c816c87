package com.ibm.mm.framework.persistence;

import com.ibm.mm.framework.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class OOBUtil {
	
	
	 /**
	  * Path is the space root, then the configured oob_status directory, then
	  * oobLoadedStatus.properties.
	  */
	 private static String getFlagFileName() {
			return Platform.getInstance().getSpaceRootDir() + File.separator +
				  Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.oob_status") + //$NON-NLS-1$
		         File.separator + Constants.OOB_FLAG_FILE;
		}
	 

	    /**
		 * @param file The file containing flags
		 * @param flag - the value wanted
		 * @return final String associated with the flag.
		 * ex. ObjectsDeleted=true, return "true"
		 */
		private static String readImportFlag(File file, String flag) throws FileNotFoundException, IOException {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(file)) {
				p.load(in);
			}
			// Null when the key is absent.
			return p.getProperty(flag);
		}

	    /**
	     * Used to access the flags that record whether OOB Templates, OOB Sample Space data,
	     * and other OOB stuff has been loaded.  These are kept in the oobLoadedStatus.properties file
	     * in the OOB status directory.
	     * @return the value of the flag, or null if it is not set or cannot be read
	     */
	    public static synchronized String getValue(String flag) {
	        // A missing file and a read error both give null, so the caller falls back to its own
	        // default.
	        try {
	            File file = new File(getFlagFileName());
	            if (!file.exists())
	                return null;
	            return readImportFlag(file, flag);
	        } catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }
	    
	    /**
	     * @param flag - flag to set
	     * @param value - value of flag
	     */
	    public static synchronized void setValue(String flag, String value) {
	        try {
	            File file = new File(getFlagFileName());   
	            // Existing entries are loaded first so that storing one flag keeps the others. The
	            // whole file is rewritten, and failures are only printed.
	            Properties props = new Properties();
	            if (file.exists()) {
	            	//load existing properties, if present
	            	try (FileInputStream in = new FileInputStream(file)) {
	            		props.load(in);
	            	}
	            }
	            props.setProperty(flag, value);
	            try (FileOutputStream out = new FileOutputStream(file)) {
	            	props.store(out, null);
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
	   
}

/*
 * Imports the bundled theme zip archives from the space's themes directory into the file store,
 * each under /public/themes/<archive name without .zip>. isImportThemes decides whether to run,
 * first from the value kept by OOBUtil and otherwise from a flag file in the themes directory.
 * importThemes then claims the run through a /_SYSTEM/OOBLoading.txt marker in the store and hands
 * each archive to importTheme, which unpacks it in two passes. Only when every step succeeds does
 * setImportFlag record false, in the flag file and in OOBUtil, so later calls skip the import.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.util.URLEncoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * This class imports the out-of-the-box themes into the file store when the
 * import flag is set.
 */
public class ThemeImporter
{

	// Copyright notice
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 " + "Copyright Example Vendor 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.";

	// Get the Logger
	private static final LogMgr logger = Log.get(Constants.LOGGING_RESOURCE_BUNDLE, ThemeImporter.class);

	/**
	 * Resolved once when the class loads, from the configuration key with
	 * Constants.IMPORT_THEME_FLAG_FILE as the default, so later configuration changes are not
	 * seen.
	 */
	private static final String FLAG_FILE = Platform.getInstance().getConfigService().getString("com.ibm.mashups.themes.flag.key",
			Constants.IMPORT_THEME_FLAG_FILE);

	/** Wildcard name */
	private static final String WILDCARD = "_wildcard_";

	public static void importThemes() {

		/*
		 * Only load themes if the import flag says so
		 */
		if (!isImportThemes()) {
			if (logger.isTraceDebugEnabled()) {
				logger.traceDebug("importThemes", "Do not load any theme");
			}
			return;
		}

		// The file store home is both the target of the import and the holder of the loading
		// marker.
		FileStoreInstanceHome sourceHome = (FileStoreInstanceHome) Activator.getPersistenceHandlerProvider(
				"com.ibm.mm.framework.model.filestore").getResourceHome();

		boolean success = true;

		// Compared below with the marker's lock so that only the server that holds the marker
		// continues loading.
		String myServerIdentifier = Platform.getInstance().getServerIdentifier(true);
		URI uri_OOBLoading = AbstractFileStoreInstanceHome
				.createURI("/_SYSTEM/OOBLoading.txt");

		try
		{
			// A null result means no marker exists yet, so this process creates it and loads; an
			// existing marker whose lock differs from this server's identifier ends the call
			// without touching the flag.
			FileStoreInstance oobLoading = sourceHome
					.readPathByPath("/_SYSTEM/OOBLoading.txt");

			// oobLoading file does not exist so lets create it
			if (oobLoading == null)
			{
				// doesn't exist so lets create it
				sourceHome.create(uri_OOBLoading, FileStoreInstance.Type.FILE, null, null);
			}
			else if (!oobLoading.getLocked().equals(myServerIdentifier)) // mark, only continue to load if this is the active server
			{
				logger.info(
						"importThemes",
						"Skipping loading of OOB Themes as it appears another process has already initiated loading");
				return;
			}

			// Locate the themes directory
			String themesRootDirectory = getThemesRootDirectory();

			if (logger.isTraceDebugEnabled()) {
				logger.traceDebug("importThemes",
						"themesRootDirectory: " + themesRootDirectory);
			}

			// The list is null when the path is not a readable directory, and then nothing is
			// imported; that still counts as success and clears the flag.
			File zipDirectory = new File(themesRootDirectory);

			if (logger.isTraceDebugEnabled()) {
				logger.traceDebug("importThemes", "zipDirectory: " + zipDirectory);
			}

			if (zipDirectory != null)
			{
				String[] filesInZipDir = zipDirectory.list();
				if (filesInZipDir != null)
				{
					if (logger.isTraceDebugEnabled()) {
						logger.traceDebug("importThemes",
								"Total files in the mm/themes directory: " + filesInZipDir.length);
					}

					for (int i = 0; i < filesInZipDir.length; i++)
					{
						File file = new File(zipDirectory, filesInZipDir[i]);
						if (file != null && file.exists()) {
							String fileName = file.getName();
							if (logger.isTraceDebugEnabled()) {
								logger.traceDebug("importThemes", "File: " + fileName);
							}
							if (fileName != null && fileName.endsWith(".zip"))
							{
								// Drops the four characters of ".zip", so "blue.zip" becomes theme
								// "blue", stored at /public/themes/blue.
								String themeName = fileName.substring(0, fileName.length() - 4);
								if (logger.isTraceDebugEnabled()) {
									logger.traceDebug("importThemes", "Theme to import: " + themeName);
								}

								// An existing copy of the theme is deleted first, both the path
								// itself and any paths under the wildcard name, so stale entries
								// do not survive the reimport.
								if (sourceHome.readPathByPath("/public/themes/" + themeName) != null)
								{
									sourceHome.deletePathByPath("/public/themes/" + themeName);
									sourceHome.deleteAnyPathsByPath("/public/themes/" + themeName
											+ "/" + WILDCARD);
								}
								// importTheme is called before the && so that every archive is
								// tried even after a failure, while a single false keeps success
								// false.
								success = importTheme(sourceHome, file,
										"/public/themes/" + themeName) && success;

							}
						}
					}
				}
			}
		}
		catch (FileStoreException e)
		{
			// Any exception ends the loop early and leaves the flag unchanged, so the import is
			// attempted again on a later call.
			e.printStackTrace();
			success = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}

		// if everything went ok, write the flag file
		if (success)
		{
			// Writing false marks the themes as loaded.
			setImportFlag(false); // true to import
			logger.info("importThemes", "Themes have been loaded");
		}

	}

	/**
	 * Returns false if the archive cannot be opened or any entry fails; entries already written
	 * before a failure stay in the store.
	 */
	public static boolean importTheme(FileStoreInstanceHome sourceHome, File file,
			String destRootDirPath)
	{

		ZipFile zipFile = null;
		try
		{
			zipFile = new ZipFile(file);
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}

		try
		{

			// First pass creates only directory entries, so that every directory exists in the
			// store before the second pass creates files beneath it.
			Enumeration entries = zipFile.entries();

			String fileName;
			ZipEntry entry;
			URI uri;
			while (entries.hasMoreElements())
			{
				entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory())
				{
					fileName = entry.getName();

					// Entry names are relative, so "css/" under "/public/themes/blue" yields
					// "/public/themes/blue/css/".
					uri = createURI(destRootDirPath + '/' + fileName);

					sourceHome.create(uri, FileStoreInstance.Type.DIRECTORY, null, null);

				}
			}

			entries = zipFile.entries();
			while (entries.hasMoreElements())
			{
				entry = (ZipEntry) entries.nextElement();
				if (!entry.isDirectory())
				{
					fileName = entry.getName();

					uri = createURI(destRootDirPath + '/' + fileName);

					// Each file is created empty and then filled from the entry's stream.
					sourceHome.create(uri, FileStoreInstance.Type.FILE, null, null);

					// read from the file
					sourceHome.update(uri, zipFile.getInputStream(entry));

				}
			}
		}
		catch (ZipException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}
		catch (FileStoreException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				// zipFile is never null here, because a failed open already returned before this
				// try.
				zipFile.close();
			}
			catch (IOException e)
			{
				// the theme is imported or failed already
			}
		}
		return true;
	}

	/**
	 * Encodes the whole path through URLEncoder with UTF-8 before parsing; returns null for null
	 * input or when encoding or parsing fails.
	 */
	public static URI createURI(String uri)
	{
		URI u = null;
		if (uri != null)
		{
			try
			{
				String encUri = URLEncoder.encode(uri, "UTF-8");
				u = new URI(encUri);
			}
			catch (URISyntaxException e)
			{
				// ignore
			}
			catch (UnsupportedEncodingException e)
			{
				// ignore
			}
		}
		return u;
	}


	/**
	 * A missing file means import; otherwise only the last line counts, so the result is true only
	 * when that line equals "true" ignoring case, and an empty file gives false. Read errors also
	 * mean import.
	 */
	private static boolean readImportFlag(File flagFile) {

		boolean readFlag = false;
		if (!flagFile.exists()) {
			return true;
		}
		try
		{

			FileReader reader = new FileReader(flagFile);
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = null;

			while ((line = bufferedReader.readLine()) != null)
			{
				if (line.equalsIgnoreCase("true"))
				{
					readFlag = true;
				}
				else
				{
					readFlag = false;
				}
			}
			bufferedReader.close();
		}
		catch (FileNotFoundException e)
		{
		    logger.warn("readImportFlag", "OOB_THEME_LOAD_WARNING_4");
			readFlag = true;
		}
		catch (IOException e)
		{
			readFlag = true;
		}

		return readFlag;
	}

	/**
	 * Write a file that details whether the themes will need to be imported
	 */
	private static void setImportFlag(boolean val) {
		try
		{
			// write but only if it is allowed
			File testFlagFile = new File(getThemesRootDirectory() + File.separator + FLAG_FILE);
			// canWrite is false for a file that does not exist, so the flag file is only
			// rewritten, never created, yet OOBUtil is still updated below.
			if (testFlagFile.canWrite())
			{
				String flagText = String.valueOf(val);

				BufferedWriter out = new BufferedWriter(new FileWriter(testFlagFile));
				try
				{
					out.write(flagText);
				}
				finally
				{
					out.close();
				}
			}
			// This in-memory value is what isImportThemes consults first on later calls.
			OOBUtil.setValue(Constants.IMPORT_THEME_FLAG_FILE, String.valueOf(val));
		}
		catch (Exception e)
		{
		    logger.warn("setImportFlag", "OOB_THEME_LOAD_WARNING_3");
		}
	}

	/**
	 * check to be see if we should load the themes
	 * 
	 * @return true if the themes should be imported
	 */
	private static boolean isImportThemes() {
		// first check to see if we've already load during this server instance
		String importThemesSetting = OOBUtil.getValue(Constants.IMPORT_THEME_FLAG_FILE);
		if (logger.isTraceDebugEnabled()) {
			logger.traceDebug("ThemeImporter", "loaded status: " + importThemesSetting);
		}

		// if we've already loaded, then return the settings
		if (importThemesSetting != null)
		{
			// parseBoolean treats anything other than "true", ignoring case, as false.
			return Boolean.parseBoolean(importThemesSetting);
		}

		try {
			// check to see if it's indicated that we should import from the settings file
			String themesRootDirectory = getThemesRootDirectory();
			File testFlagFile = new File(themesRootDirectory + File.separator + FLAG_FILE);
			// Without a flag file the themes are not imported.
			if (testFlagFile.exists()) {
				return readImportFlag(testFlagFile);
			} else {
			    logger.warn("isImportThemes", "OOB_THEME_LOAD_WARNING_4");

				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
	        logger.warn("isImportThemes", "OOB_THEME_LOAD_WARNING_4");

			return false;
		}
	}

	/**
	 * Get the themes root dir as it is used many times.
	 * 
	 * @return the root location of the themes dir.
	 */

    public static String getThemesRootDirectory()
    {
        // Joins the space root and the configured themes directory name, for example "/opt/space"
        // and "themes" into "/opt/space/themes" on a system whose separator is "/".
        return Platform.getInstance().getSpaceRootDir() + File.separator
                + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.themes");
    }
}

package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Iterator;

/**
 * ThemeHome is used to provide access to all themes in the datastore.
 */
public interface ThemeHome extends ResourceHome {
	/**
	 * Unlike providers, which return collections, this exposes themes as an iterator, and reading
	 * can fail with DataBackendException.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";
	
	/**
	 * Gets an iterator over all the themes in the data store
	 * @return An iterator which provides access to the themes
	 */
	Iterator<Theme> getAllThemes() throws DataBackendException;
}

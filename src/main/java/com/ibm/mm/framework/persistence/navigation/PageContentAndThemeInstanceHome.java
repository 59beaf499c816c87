package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.List;

/**
 * Backend to deal with bulk operations regarding page content and theme instances
 * 
 *
 */
public interface PageContentAndThemeInstanceHome {
	/**
	 * readAllContentAndThemes is paged: firstEntry is the start index and count is the page size.
	 * For example, firstEntry 100 with count 50 asks for entries 100 to 149.
	 */
	public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Read a paged list of PageContentAndThemeInstances
	 *
	 * @param firstEntry index of the first entry to return
	 * @param count number of entries to return
	 * @throws DataBackendException
	 * @return List of PageContentAndThemeInstances
	 */
	public List<PageContentAndThemeInstance> readAllContentAndThemes(int firstEntry, int count) throws DataBackendException;

}

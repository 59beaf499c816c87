/*
 * Holds XML element and attribute names that the theme and skin meta data handlers compare with
 * the local name of each parsed element.
 */
package com.ibm.mm.framework.persistence.theme.metadata;

/**
 * Theme xml constants definition
 */
public interface ThemeConstants {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " //$NON-NLS-1$
	+ "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
	+ "Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
	+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Handlers compare these with equals against the SAX local name, so each value must match the
	 * element name exactly, case included.
	 */
	public static final String E_UNIQUE_NAME  = "unique-name";
	public static final String E_DEFAULT_SKIN = "default-skin";
	public static final String E_PREVIEW_URL  = "preview-url";
	public static final String E_CONTEXT_ROOT  = "context-root";
	public static final String E_RESOURCE_ROOT  = "resource-root";
	public static final String A_DEFAULT      = "default";
}

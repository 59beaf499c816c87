/*
 * Holds the element and attribute names that the metadata SAX handler matches and the output
 * mediator emits, so reading and writing use one shared vocabulary.
 */
package com.ibm.mm.framework.persistence.parser;

/**
 * The base XML constants.
 *
 */
public interface Constants {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	String READER_FEATURE = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
	
	/** Root element name. */
	String E_METADATA1 = "metadata";
	/** Alternative root element name. */
	String E_METADATA2 = "meta-data";
	String E_DESCRIPTION = "description";
	String E_ID = "id";
	String E_TITLE = "title";
	String E_NLS_STRING = "nls-string";
    
	/**
	 * Read on each nls-string inside a title or description to pick its locale; the writer fills
	 * it with the locale's language code.
	 */
	String A_LANG = "language";
	String A_NAME = "name";
	
	/** Default namespace URI */
	String	NS_DEFAULT = "";
	
	/** configuration settings */
	String DEFAULT_FILE_NAME = "metadata.xml";
}

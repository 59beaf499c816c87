package com.ibm.mm.framework.persistence.parser;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Localized meta data that may have localized titles and descriptions and a string id
 * 
 *
 */
public interface LocalizedMetaData 
{
	/**
	 * Titles and descriptions are keyed by Locale, but the mediator writes only each key's
	 * language. Two locales that share a language therefore produce two nls-string elements with
	 * the same language attribute, and on reading both map back to one locale.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/** @return the object ID string set or null */
	public String getID();


	/** @param id the string id to set */
	public void setID(String id);
	
	/** @return a copy of the localized descriptions. */
	public Map <Locale, String> getDescriptions();
	
	/** @return a copy of the localized titles. */
	public Map <Locale, String> getTitles();
	
	/** 
	 * @return the portlet description or null
	 */
	public String getDescription(Locale locale);
	
	/** 
	 * set the portlet description for a locale
	 * @param locale the locale to set
	 * @param value the value to set
	 */
	public void setDescription(Locale locale, String value);
	
	/** 
	 * @return the portlet title or null
	 */
	public String getTitle(Locale locale);
	
	/** 
	 * set the portlet title for a locale
	 * @param portletLocale the locale to set
	 * @param title the value to set
	 */
	public void setTitle(Locale portletLocale, String title);

	/**
	 * @return the set of specific title/description locales (excluding the 'default'). */
	public Collection <Locale> getLocales();
}

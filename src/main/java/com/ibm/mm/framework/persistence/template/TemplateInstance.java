/*
 * Declares the contract for a template resource: raw byte content, an owner ID, per-locale titles
 * and descriptions, creation and modification dates and a template type. It extends Resource, so
 * the generic resource contract applies as well.
 */
package com.ibm.mm.framework.persistence.template;

import com.ibm.mashups.template.TemplateType;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface TemplateInstance extends Resource {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
			+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	void setContent(byte[] content);

	/**
	 * This is the only method here that declares DataBackendException, so callers reading content
	 * must handle a backend failure.
	 */
	byte[] getContent() throws DataBackendException;

	String getOwnerID();

	void setOwnerID(String ownerID);

	String getTitle(Locale locale);

	Map<Locale, String> getTitles();

	void setTitle(Locale locale, String title);

	void removeTitle(Locale locale);

	void removeAllTitles();

	String getDescription(Locale locale);

	Map<Locale, String> getDescriptions();

	void setDescription(Locale locale, String description);

	void removeDescription(Locale locale);

	void removeAllDescriptions();

	/**
	 * This overload sets the locale's title and description in one call; the one-argument form
	 * registers the locale without that text.
	 */
	void addLocale(Locale locale, String title, String description);

	void addLocale(Locale locale);

	Iterable<Locale> getLocales();

	boolean supportsLocale(Locale locale);

	void removeLocale(Locale locale);

	void removeLocales();

	void setCreated(Date date);

	void setLastModified(Date date);

	TemplateType getTemplateType();

	void setTemplateType(final TemplateType templateType);
}

/*
 * Declares a space resource that also provides persisted access permissions. It points to a root
 * navigation node and a template, and names an owner. It also carries titles and descriptions per
 * locale, a string metadata map, a set of supported locales, and creation and modification dates.
 * Its access-control record comes from getAcInstance, the only method here that declares
 * DataBackendException.
 */
package com.ibm.mm.framework.persistence.space;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.PersistAllowedAccessProvider;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface SpaceInstance extends Resource, PersistAllowedAccessProvider {
	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
			+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with Acme Ltd.";

	public ObjectID getRootNavigationID();

	public void setRootNavigationID(final ObjectID aRootNavNode);

	public String getOwnerID();

	public void setOwnerID(final String anOwnerID);

	public String getTitle(final Locale aLocale);

	/**
	 * Titles and descriptions are each kept in a map keyed by Locale, so a locale holds at most
	 * one of each.
	 */
	public Map<Locale, String> getTitles();

	public void setTitle(final Locale aLocale, final String aTitle);

	public void removeTitle(final Locale aLocale);

	public void removeAllTitles();

	public String getDescription(final Locale aLocale);

	public Map<Locale, String> getDescriptions();

	public void setDescription(final Locale aLocale, final String aDescription);

	public void removeDescription(final Locale aLocale);

	public void removeAllDescriptions();
	
	public Map<String, String> getMetaData();
	
	public void setMetaData(final String key, final String value);
	
	/**
	 * Takes the key of the metadata entry to drop, under the parameter name langCode.
	 */
	public void removeMetaData(final String langCode);
	
	public void removeAllMetaDatas();

	public ObjectID getTemplateID();

	public void setTemplateID(final ObjectID aTemplateID);

	/**
	 * The three-argument form adds a locale together with its title and short description; the
	 * one-argument form adds only the locale.
	 */
	public void addLocale(final Locale aLocale, final String aTitle, final String aShortDesc);

	public void addLocale(final Locale aLocale);

	public Iterable<Locale> getLocales();

	public boolean supportsLocale(final Locale aLocale);

	public void removeLocale(final Locale aLocale);

	public void removeLocales();

	public void setCreated(final Date aDate);

	public void setLastModified(final Date aDate);

	public AcInstance getAcInstance() throws DataBackendException;	
}

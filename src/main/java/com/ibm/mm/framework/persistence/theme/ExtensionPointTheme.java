/*
 * Holds a theme as an in-memory bean with per-locale titles and descriptions, metadata, a context
 * root, dates, a default skin and a developer-mode flag. store and delete do nothing, and
 * existsInDB reports false. The locale set is the key set of the titles map. setTitle and
 * addLocale keep both maps keyed alike, but setDescription alone does not add a title entry.
 */
package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Theme bean implementation.
 * 
 */
public class ExtensionPointTheme implements Theme {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
			+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final LogMgr logger = Log.get(ExtensionPointTheme.class);

	public static final String THEME_FILE = "metadata.xml";
	private HashMap<Locale, String> titles;
	private HashMap<Locale, String> descriptions;
	private Map<String, String> metadata;

	private ObjectID id;
	private String contextRoot;
	private String defaultThemeName;
	private Date dateCreated;
	private Date dateLastModified;
	private Skin defaultSkin;
	private boolean developerMode;

	/**
	 * The name is used only as the fallback that getTitle returns. Both dates start as one shared
	 * Date instance, which setCreated and setLastModified replace with copies.
	 */
	public ExtensionPointTheme(String defaultThemeName) {
		this.defaultThemeName = defaultThemeName;
		titles = new HashMap<Locale, String>();
		descriptions = new HashMap<Locale, String>();
		metadata = new HashMap<String, String>();
		dateCreated = dateLastModified = new Date();
	}

	public void addLocale(Locale locale, String title, String description) {
		titles.put(locale, title);
		descriptions.put(locale, description);
	}

	/**
	 * Only missing entries get empty strings, so existing text is kept. For example, with titles
	 * {en: "Blue"}, a call for en leaves "Blue" in place and gives en an empty description if it
	 * has none.
	 */
	public void addLocale(Locale locale) {
		if (!titles.containsKey(locale)) {
			titles.put(locale, "");
		}

		if (!descriptions.containsKey(locale)) {
			descriptions.put(locale, "");
		}
	}

	/**
	 * Get the context root of the theme.
	 */
	public String getContextRoot() {
		return contextRoot;
	}

	/**
	 * @see Theme#getDefaultSkinObjectID()
	 */
	public ObjectID getDefaultSkinObjectID() {
		// When a default skin is set, the ID is read from that skin on each call, so a later
		// change to the skin's ID shows up here.
		if (defaultSkin == null) {
			return null;
		} else {
			return defaultSkin.getObjectID();
		}
	}

	public String getDescription(Locale locale) {
		return descriptions.get(locale);
	}

	/**
	 * This is the live key set of the titles map, not a copy. Removing a locale through it drops
	 * the title but leaves the description.
	 */
	public Collection<Locale> getLocales() {
		return titles.keySet();
	}

	/**
	 * The resources root is not used for themes.
	 * 
	 * @return always null
	 */
	public String getResourceRoot() {
		return null;
	}

	/**
	 * Get the title for a locale, falling back to the default theme name.
	 */
	public String getTitle(Locale locale) {
		String title = titles.get(locale);
		// A theme built with "Default" that has no title for fr returns "Default" for fr. A title
		// set to null also falls back.
		if (title == null) {
			return defaultThemeName;
		}
		return title;
	}

	public void removeLocale(Locale locale) {
		titles.remove(locale);
		descriptions.remove(locale);
	}

	public void removeLocales() {
		titles.clear();
		descriptions.clear();
	}

	/**
	 * Set the context root of the theme.
	 */
	public void setContextRoot(String contextRoot) {
		this.contextRoot = contextRoot;

	}

	/**
	 * Set the default skin
	 * 
	 * @param defaultSkin
	 *            The default skin
	 */
	public void setDefaultSkin(Skin defaultSkin) {
		this.defaultSkin = defaultSkin;
	}

	public void setDescription(Locale locale, String description) {
		descriptions.put(locale, description);
	}

	/**
	 * The resources root is not used for themes; the value is ignored.
	 */
	public void setResourceRoot(String resourceRoot) {
	}

	public void setTitle(Locale locale, String title) {
		// addLocale first gives the locale an empty description if it lacks one. The empty title
		// it may add is then overwritten.
		addLocale(locale);
		titles.put(locale, title);
	}

	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		// does nothing
	}

	public boolean existsInDB() {
		return false;
	}

	public Date getCreated() {
		return dateCreated;
	}

	public void setCreated(Date date) {
		// A copy is stored so later changes to the caller's Date do not reach this theme. A null
		// date throws NullPointerException.
		this.dateCreated = (Date) date.clone();
	}

	public Date getLastModified() {
		return dateLastModified;
	}

	public void setLastModified(Date date) {
		this.dateLastModified = (Date) date.clone();
	}

	public ObjectID getUser() {
		// No user is assigned to themes.
		return null;
	}

	public void setObjectID(ObjectID id) {
		this.id = id;
	}

	public void setUser(ObjectID id) {
		// No user is assigned to themes.
	}

	public void store() throws DataBackendException,
			ConcurrentModificationException {
		// does nothing
	}

	public ObjectID getObjectID() {
		return id;
	}

	@Override
	public Map<String, String> getMetaData() {
		// A copy is returned, so the caller's edits do not change this theme's metadata.
		return new HashMap<String, String>(metadata);
	}

	@Override
	public void setMetaData(String key, String value) {
		metadata.put(key, value);
	}

	@Override
	public void removeMetaData(String key) {
		metadata.remove(key);
	}

	@Override
	public void removeAllMetaDatas() {
		metadata = new HashMap<String, String>();
	}

	@Override
	public boolean isDeveloperMode() {
		return developerMode;
	}

	@Override
	public void setDeveloperMode(boolean developerMode) {
		this.developerMode = developerMode;
	}

}

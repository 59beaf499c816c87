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
 * Skin bean implementation. Persistence operations are not supported.
 * 
 */
public class ExtensionPointSkin implements Skin {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
			+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final String SKIN_FILE = "skin.html";

	private String previewURL = null;
	private Locale defaultLocale;
	private HashMap<Locale, String> titles;
	private HashMap<Locale, String> descriptions;
	private Map<String, String> metadata;

	private String contextRoot = null;
	private ObjectID id = null;
	private String resourceType;
	private Date dateCreated;
	private Date dateLastModified;
	private static final LogMgr logger = Log.get(ExtensionPointSkin.class);

	/**
	 * Created and last-modified start as the same Date instance until a setter replaces one of
	 * them.
	 */
	public ExtensionPointSkin() {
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
	 * Overwrites any existing title and description for this locale with empty strings. The theme
	 * keeps existing values instead.
	 */
	public void addLocale(Locale locale) {
		titles.put(locale, "");
		descriptions.put(locale, "");
	}

	/**
	 * Get the context root of the skin.
	 * 
	 * @return contextRoot String placeholder for the context root
	 */
	public String getContextRoot() {
		return contextRoot;
	}

	/**
	 * Get default locale
	 */
	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public String getDescription(Locale locale) {
		return descriptions.get(locale);
	}

	/**
	 * Returns the live key set of the titles map. A locale given only a description through
	 * setDescription is not listed.
	 */
	public Collection<Locale> getLocales() {
		return titles.keySet();
	}

	/**
	 * Get the preview URL for this skin.
	 * 
	 * @return previewURL Preview URL for this skin
	 */
	public String getPreviewUrl() {
		return previewURL;
	}

	/**
	 * Get the resources root folder, which is the context root.
	 * 
	 * @return resourceRoot The resources root as String
	 */
	public String getResourceRoot() {
		// Same value as getContextRoot; there is no separate resource root field.
		return contextRoot;
	}

	public String getTitle(Locale locale) {
		return titles.get(locale);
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
	 * Set the context root of the skin.
	 * 
	 * @param contextRoot
	 *            String placeholder for the context root
	 */
	public void setContextRoot(String contextRoot) {
		this.contextRoot = contextRoot;

	}

	/**
	 * Setting the default locale is not supported.
	 */
	public void setDefaultLocale(Locale locale) {
		// Thrown on every call; the default locale stays null unless assigned inside the class.
		throw new UnsupportedOperationException();
	}

	public void setDescription(Locale locale, String description) {
		descriptions.put(locale, description);
	}

	/**
	 * Set the preview URL for this skin.
	 * 
	 * @param previewURL
	 *            Preview URL for this skin
	 */
	public void setPreviewUrl(String previewURL) {
		this.previewURL = previewURL;
	}

	/**
	 * Setting the resources root folder is not supported.
	 */
	public void setResourceRoot(String resourceRoot) {
		// Thrown on every call; use setContextRoot, which getResourceRoot also reads.
		throw new UnsupportedOperationException();
	}

	public void setTitle(Locale locale, String title) {
		titles.put(locale, title);
	}

	/**
	 * Skins cannot be persisted, so delete, store and existsInDB all throw instead of touching a
	 * backend.
	 */
	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		throw new UnsupportedOperationException();

	}

	public boolean existsInDB() {
		throw new UnsupportedOperationException();
	}

	public Date getCreated() {
		return dateCreated;
	}

	public void setCreated(Date date) {
		// The argument is cloned, so later changes to the caller's Date do not affect this skin; a
		// null date throws NullPointerException.
		this.dateCreated = (Date) date.clone();
	}

	public Date getLastModified() {
		return dateLastModified;
	}

	public void setLastModified(Date date) {
		this.dateLastModified = (Date) date.clone();
	}

	public String getResourceType() {
		return resourceType;
	}

	public ObjectID getUser() {
		// No user is assigned to skins.
		return null;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setUser(ObjectID id) {
		// No user is assigned to skins.
	}

	public void store() throws DataBackendException,
			ConcurrentModificationException {
		throw new UnsupportedOperationException();
	}

	public ObjectID getObjectID() {
		return id;
	}

	public void setObjectID(ObjectID id) {
		this.id = id;
	}

	@Override
	public Map<String, String> getMetaData() {
		// Returns a copy, so changes to the returned map never reach the skin.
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
		// Replaces the map instead of clearing it. Copies already returned by getMetaData are
		// unaffected either way.
		metadata = new HashMap<String, String>();
	}
}

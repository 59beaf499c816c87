package com.ibm.mm.framework.persistence.theme.metadata;

import com.ibm.mm.framework.persistence.parser.LocalizedMetaData;
import com.ibm.mm.framework.persistence.theme.Skin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * POJO to hold data read from a skin meta data xml.
 */
public class SkinMetaData implements LocalizedMetaData {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " //$NON-NLS-1$
	+ "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
	+ "Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
	+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private String id;
	private String uniqueName;
	private String previewURL;
	private String contextRoot;
	private String resourceRoot;
	/**
	 * The keys of this map are also the locale list returned by getLocales.
	 */
	private Map<Locale,String> titles = new HashMap<Locale,String>();
	private Map<Locale,String> descriptions = new HashMap<Locale,String>();
	/**
	 * Free-form name/value entries. Only this map is copied when read; titles and descriptions are
	 * handed out live.
	 */
	private Map<String,String> metadata = new HashMap<String,String>();
	
	/**
	 * Constructor
	 */
	public SkinMetaData() {
		
	}

	/**
	 * Constructor
	 * @param skin Existing skin to copy meta data from
	 */
	public SkinMetaData( Skin skin ) {
		loadFromSkin( skin );
	}

	/**
	 * Load all the skin meta data from the skin passed
	 * @param skin Skin
	 */
	public void loadFromSkin( Skin skin ) {
		// Both steps only set or add values. Titles and descriptions already held for locales the
		// skin lacks are kept.
		loadLocalizedFromSkin( skin );
		loadNonLocalizedFromSkin( skin );
	}

	/**
	 * Load just the localized meta data from the skin passed
	 * @param skin Skin
	 */
	public void loadLocalizedFromSkin( Skin skin ) {
		// The id is refreshed here, so calling loadLocalizedFromSkin on its own also replaces it.
		setID( skin.getObjectID().getIdentifier() );
		
		String data;
		// A null title or description is skipped rather than stored, so an earlier value for that
		// locale stays in the map.
		for ( Locale locale: skin.getLocales() ) {
			if ( (data = skin.getTitle( locale )) != null )
				setTitle( locale, data );
			if ( (data = skin.getDescription( locale )) != null )
				setDescription( locale, data );
		}
	}

	/**
	 * Load just the non localized meta data from the skin passed
	 * @param skin Skin
	 */
	public void loadNonLocalizedFromSkin( Skin skin ) {
		// These setters take the value as is, so a null from the skin clears the field. The unique
		// name is not loaded from the skin.
		setPreviewURL( skin.getPreviewUrl() );
		setContextRoot( skin.getContextRoot() );
		setResourceRoot( skin.getResourceRoot() );
	}

	/**
	 * Write meta data to a skin
	 * @param skin Skin
	 */
	public void setSkinMetaData( Skin skin ) {
		// Only titles, descriptions and metadata entries are written back. The id, unique name,
		// preview URL and roots are not, and nothing is removed from the skin.
		for ( Map.Entry<Locale, String> item: titles.entrySet() ) {
			skin.setTitle( item.getKey(), item.getValue() );
		}
		for ( Map.Entry<Locale, String> item: descriptions.entrySet() ) {
			skin.setDescription( item.getKey(), item.getValue() );
		}
		for ( Map.Entry<String, String> item: metadata.entrySet() ) {
			skin.setMetaData( item.getKey(), item.getValue() );
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#getID()
	 */
	public String getID() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#setID(java.lang.String)
	 */
	public void setID(String id) {
		this.id = id;
	}

	/**
	 * @return the unique name
	 */
	public String getUniqueName() {
		return uniqueName;
	}

	/**
	 * @param uniqueName the unique name to set
	 */
	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#getDescriptions()
	 */
	public Map<Locale, String> getDescriptions() {
		// This is the live map, so changes made by callers alter this object.
		return descriptions;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#getTitles()
	 */
	public Map<Locale, String> getTitles() {
		// This is the live map, so changes made by callers alter this object.
		return titles;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#getDescription(java.util.Locale)
	 */
	public String getDescription( Locale locale ) {
		return descriptions.get( locale );
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#setDescription(java.util.Locale, java.lang.String)
	 */
	public void setDescription( Locale locale, String description ) {
		descriptions.put( locale, description );
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#getTitle(java.util.Locale)
	 */
	public String getTitle( Locale locale ) {
		return titles.get( locale );
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#setTitle(java.util.Locale, java.lang.String)
	 */
	public void setTitle( Locale locale, String title ) {
		titles.put( locale, title );
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaData#getLocales()
	 */
	public Collection<Locale> getLocales() {
		// Locales come only from the titles map. A locale that has only a description is not
		// listed.
		return titles.keySet();
	}

	/**
	 * @return the previewURL
	 */
	public String getPreviewURL() {
		return previewURL;
	}

	/**
	 * @param previewURL the previewURL to set
	 */
	public void setPreviewURL( String previewURL ) {
		this.previewURL = previewURL;
	}

	/**
	 * @return the contextRoot
	 */
	public String getContextRoot() {
		return contextRoot;
	}

	/**
	 * @param contextRoot the contextRoot to set
	 */
	public void setContextRoot(String contextRoot) {
		this.contextRoot = contextRoot;
	}

	/**
	 * @return the resourceRoot
	 */
	public String getResourceRoot() {
		return resourceRoot;
	}

	/**
	 * @param resourceRoot the resourceRoot to set
	 */
	public void setResourceRoot(String resourceRoot) {
		this.resourceRoot = resourceRoot;
	}

	/**
	 * Get all meta data entries for the skin. Returns a new Map
	 * instance which is not stored within SkinMetaData.
	 * 
	 * @return Map<String,String>
	 */
	public Map<String, String> getMetaData() {
		return new HashMap<String,String>( metadata );
	}

	/**
	 * Set a meta data entry.
	 * 
	 * @param name Name
	 * @param value Value
	 */
	public void setMetaData( String name, String value ) {
		metadata.put( name, value );
	}

	/**
	 * Remove a meta data entry.
	 * 
	 * @param name Name
	 */
	public void removeMetaData( String name ) {
		metadata.remove( name );
	}
	
	/**
	 * Remove all meta data entries
	 */
	public void removeAllMetaDatas() {
		metadata = new HashMap<String,String>();
	}
}

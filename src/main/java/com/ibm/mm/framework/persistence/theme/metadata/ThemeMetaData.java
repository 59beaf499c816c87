package com.ibm.mm.framework.persistence.theme.metadata;

import com.ibm.mm.framework.persistence.parser.LocalizedMetaData;
import com.ibm.mm.framework.persistence.theme.Theme;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * POJO to hold the data from a theme meta data xml resource.
 */
public class ThemeMetaData implements LocalizedMetaData {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " //$NON-NLS-1$
	+ "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
	+ "Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
	+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private String id;
	private String uniqueName;
	private String defaultSkin;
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
	public ThemeMetaData() {
		
	}

	/**
	 * Constructor
	 * @param theme Theme
	 */
	public ThemeMetaData( Theme theme ) {
		loadFromTheme( theme );
	}
	
	/**
	 * Load meta data from Theme
	 * @param theme Theme
	 */
	public void loadFromTheme( Theme theme ) {
		// Both steps only set or add values. Titles and descriptions already held for locales the
		// theme lacks are kept.
		loadLocalizedFromTheme( theme );
		loadNonLocalizedFromTheme( theme );
	}

	/**
	 * Load localized meta data from Theme
	 * @param theme Theme
	 */
	public void loadLocalizedFromTheme( Theme theme ) {
		// The id is refreshed here, so calling loadLocalizedFromTheme on its own also replaces it.
		setID( theme.getObjectID().getIdentifier() );
		
		String data;
		// A null title or description is skipped rather than stored, so an earlier value for that
		// locale stays in the map.
		for ( Locale locale: theme.getLocales() ) {
			if ( (data = theme.getTitle( locale )) != null )
				setTitle( locale, data );
			if ( (data = theme.getDescription( locale )) != null )
				setDescription( locale, data );
		}
	}

	/**
	 * Load non localized meta data from Theme
	 * @param theme Theme
	 */
	public void loadNonLocalizedFromTheme( Theme theme ) {
		// When the theme has no default skin this stores null, which clears an earlier value. The
		// unique name is not loaded from the theme.
		setDefaultSkin( theme.getDefaultSkinObjectID() == null ? null : theme.getDefaultSkinObjectID().getIdentifier() );
	}

	/**
	 * Write meta data into a theme.
	 * @param theme Theme
	 */
	public void setThemeMetaData( Theme theme ) {
		// Only titles, descriptions and metadata entries are written. The default skin, id and
		// unique name are not, and nothing is removed from the theme.
		for ( Map.Entry<Locale, String> item: titles.entrySet() ) {
			theme.setTitle( item.getKey(), item.getValue() );
		}
		for ( Map.Entry<Locale, String> item: descriptions.entrySet() ) {
			theme.setDescription( item.getKey(), item.getValue() );
		}

		for ( Map.Entry<String, String> item: metadata.entrySet() ) {
			theme.setMetaData( item.getKey(), item.getValue() );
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
	 * This is either the identifier of the theme's default skin or the text of the default-skin
	 * element, and it is null when neither was set.
	 */
	public String getDefaultSkin() {
		return defaultSkin;
	}

	public void setDefaultSkin( String defaultSkin ) {
		this.defaultSkin = defaultSkin;
	}

	/**
	 * Get all meta data entries for the theme. Returns a new Map
	 * instance which is not stored within ThemeMetaData.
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

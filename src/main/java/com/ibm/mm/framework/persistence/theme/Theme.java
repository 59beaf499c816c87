package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * A theme is a containment of Skin(s).
 */
public interface Theme extends Resource {
	/**
	 * A theme groups skins and names one of them as default. It is set with a Skin object but read
	 * back only as that skin's ObjectID; extension providers pass null when the named default skin
	 * does not exist or fails to load. Titles and descriptions are kept per locale and return null
	 * for a locale that is not described, so callers wanting the default should pass
	 * getDefaultLocale. The context root is built the same way as for skins: configured root,
	 * provider context root, then the path below the provider's root folder. Metadata is a flat
	 * map of string keys to string values. The developer mode flag is only stored and read here.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";
	/**
	 * Gets the resource root of this theme object. The resource root can be
	 * any generic string, representing the location of where the actual theme
	 * data is stored in the underlying datastore. Note that the meaning of
	 * the resource root is up to the associated theme provider. The theme
	 * provider is responsible for interpreting the resource root in a meaningful way.
	
	 * @return The resource root of this theme.
	 */
	public String getResourceRoot();

	/**
	 * Sets the resource root of the theme object. The resource root can be
	 * any generic string, representing the location of where the actual theme
	 * data is stored in the underlying datastore. Note that the meaning of
	 * the resource root is up to the associated theme provider. The theme
	 * provider is responsible for interpreting the resource root in a meaningful way.
	 * <p>
	 * The resource root must not be null
	 * </p>
	 *
	 * @param resourceRoot The resource root of this theme.
	 */
	public void setResourceRoot(String resourceRoot);

	/**
	 * Gets the context root of this theme object. When URLs are generated, the
	 * context root is appropriately prepended.
	 * 
	 * @return The context root for this theme.
	 */
	public String getContextRoot();

	/**
	 * Sets the context root of this theme object.
	 * <p>
	 * The context root must not be null
	 * </p>
	 * 
	 * @param contextRoot The context root of this theme.
	 */
	public void setContextRoot(String contextRoot);

	/**
	 * Returns the ObjectID of the default skin that implements this theme
	 *
	 * @return The ObjectID of the default skin
	 */
	public ObjectID getDefaultSkinObjectID();

	/**
	 * Sets the default skin that implements this theme
	 *
	 * @param skin The skin that will be the default for this theme.
	 */
	public void setDefaultSkin(Skin skin);

	/**
	 * Returns the title of this theme in the given locale, or null, if it is not localized for that locale.
	 *
	 * @param locale The locale for which the title should be returned. Although the locale may be null, this is  
	 *               only useful if the resource is based in an environment where significant internationalization
	 *               has not been provided.  
	 *               i.e. You must use this.getDefaultLocale() as your source for
	 *               the locale if you really want that to take effect.
	 * @return The title of the theme in the requested locale, or null if the locale is not supported.
	 */
	public String getTitle(Locale locale);

	/**
	 * Sets the title of this theme in the given locale.
	 * @param locale The locale of the title. The locale must not be null.
	 * @param title The title in the given locale. The title must not be null.
	 */
	public void setTitle(Locale locale, String title);

	/**
	 * Returns the description of this theme in the given locale, or null, if it is not localized for that locale.
	 *
	 * @param locale The locale of the description. Although the locale may be  null, this is  
	 *               only useful if the resource is based in an environment where significant internationalization
	 *               has not been provided.  
	 *               i.e. You must use this.getDefaultLocale() as your source for
	 *               the locale if you really want that to take effect.
	 * @return The description of the theme in the given locale.
	 */
	public String getDescription(Locale locale);

	/**
	 * Sets the description of this theme in the given locale.
	 * @param locale The locale of the title. The locale must not be null.
	 * @param description The description in the given locale. The description must not be null.
	 */
	public void setDescription(Locale locale, String description);

	/**
	 * Convenience method to add a locale to the list of locales for the given theme. It is useful
	 * to use this method to create new locale together with a title and description in a single step.
	 * @param locale The locale of the title and description.
	 * @param title The title in the given locale.
	 * @param description The description in the given locale.
	 */
	public void addLocale(Locale locale, String title, String description);

	/**
	 * Convenience method to add a locale to the list of locales for the given theme.
	 * @param locale The locale to add.
	 */
	public void addLocale(Locale locale);

	/**
	 * Return a collection of locales that this theme is described in.
	 * 
	 * @return A collection of locales.
	 */
	public Collection<Locale> getLocales();

	/**
	 * Remove a locale from this theme.
	 * @param locale The locale to remove from the list of supported locales.
	 */
	public void removeLocale(Locale locale);

	/**
	 * Remove all locales in theme.
	 */
	public void removeLocales();

	/**
	 * Get all meta data properties of this theme.
	 * @return A meta data Map containing all meta data properties of this theme.
	 */
	public Map<String, String> getMetaData();
	
	/**
	 * Set the meta data of this theme.
	 * @param propertyName The name of the meta data property
	 * @param propertyValue The value of the meta data property
	 */
	public void setMetaData(String propertyName, String propertyValue);
	
	/**
	 * Remove the meta data of this theme.
	 * @param metaDataPropertyName The name of the meta data property
	 * 
	 */
	public void removeMetaData(String metaDataPropertyName);
	
	/**
	 * Remove all metadata in theme.
	 */
	public void removeAllMetaDatas();
	
	/**
	 * Set whether this theme is in developer mode.
	 * 
	 * @param developerMode A boolean indicating if developer mode
	 * is on or off.
	 */
	public void setDeveloperMode(boolean developerMode);

	/**
	 * Returns the developer mode flag of this theme. If this
	 * method returns true then this theme is in developer mode.
	 *  
	 * @return true if this theme is in developer mode. False otherwise.
	 */
	public boolean isDeveloperMode();
}

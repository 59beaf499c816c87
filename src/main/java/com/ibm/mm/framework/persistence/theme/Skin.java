package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * A skin is one look of a theme. For extension providers it is a folder below the theme folder
 * that holds skin.html, with optional metadata.xml and preview.jpg. Titles and descriptions are
 * kept per locale, and getters return null for a locale that is not described, so callers wanting
 * the default should pass getDefaultLocale. The context root is built from the configured root,
 * the provider's context root and the path below its root folder. The preview URL lies under that
 * same root. Metadata is a flat map of string keys to string values, and remove calls take only
 * the key. Created and last modified both come from the metadata file, or fall back to the current
 * time.
 */
public interface Skin extends Resource
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";

  /**
   * Gets the resource root of this skin object. The resource root can be
   * any generic string, representing the location of where the actual skin
   * data is stored in the underlying datastore. Note that the meaning of
   * the resource root is up to the associated skin provider. The skin
   * provider is responsible for interpreting the resource root in a meaningful way.
  
   * @return The resource root of this skin.
   */
  public String getResourceRoot();

  /**
   * Sets the resource root of the skin object. The resource root can be
   * any generic string, representing the location of where the actual skin
   * data is stored in the underlying datastore. Note that the meaning of
   * the resource root is up to the associated skin provider. The skin
   * provider is responsible for interpreting the resource root in a meaningful way.
   * <p>
   * The resource root must not be null
   * </p>
   *
   * @param resourceRoot The resource root of this skin.
   */
  public void setResourceRoot(String resourceRoot);

  /**
   * Gets the context root of this skin object. When URLs are generated, the
   * context root is appropriately prepended.
   * 
   * @return The context root for this skin.
   */
  public String getContextRoot();

  /**
   * Sets the context root of this skin object.
   * <p>
   * The context root must not be null
   * </p>
   * 
   * @param contextRoot The context root of this skin.
   */
  public void setContextRoot(String contextRoot);

  /**
   * Returns the url to a preview image of this skin.
   * 
   * @return The url to a preview image of this skin.
   */
  public String getPreviewUrl();

  /**
   * Sets the url to a preview image of this skin.
   * 
   * @param previewUrl The url of the preview image.
   */
  public void setPreviewUrl(String previewUrl);
  
  /**
   * Returns the default locale of this skin.
   * 
   * @return The default locale.
   */
  public Locale getDefaultLocale();

  /**
   * Sets the default locale of this skin.
   * 
   * @param defaultLocale The default locale.
   */
  public void setDefaultLocale(Locale defaultLocale);
  
  /**
   * Returns the title of this skin in the given locale,
   * or null, if it is not localized for that locale.
   *
   * @param locale The locale for which the title should be returned. Although the
   *               locale may be null, this is only useful if the resource is 
   *               based in an environment where significant internationalization
   *               has not been provided.  
   *               i.e. You must use this.getDefaultLocale() as your source for
   *               the locale if you really want that to take effect.
   * @return The title of the skin in the requested locale
   */
  public String getTitle(Locale locale);

  /**
   * Sets the title of this skin in the given locale.
   * @param locale The locale of the title. The locale must not be null.
   * @param title The title in the given locale. The title must not be null.
   */
  public void setTitle(Locale locale, String title);

  /**
   * Returns the description of this skin in the given locale,
   * or null, if it is not localized for that locale.
   *
   * @param locale The locale of the description. Although the locale may be
   *               null, this is only useful if the resource is based in an
   *               environment where significant internationalization has not been
   *               provided.  
   *               i.e. You must use this.getDefaultLocale() as your source for
   *               the locale if you really want that to take effect.
   * @return The description of the skin in the given locale.
   */
  public String getDescription(Locale locale);

  /**
   * Sets the description of this skin in the given locale.
   * @param locale The locale of the title. The locale must not be null.
   * @param description The description in the given locale. The description must not be null.
   */
  public void setDescription(Locale locale, String description);

  /**
   * Convenience method to add a locale to the list of locales for the given skin. It is useful
   * to use this method to create new locale together with a title and description in a single step.
   * @param locale The locale of the title and description.
   * @param title The title in the given locale.
   * @param description The description in the given locale.
   */
  public void addLocale(Locale locale, String title, String description);

  /**
   * Convenience method to add a locale to the list of locales for the given skin.
   * @param locale The locale to add
   */
  public void addLocale(Locale locale);

  /**
   * Return a collection of locales that this skin is described in.
   * @return A collection of Locale objects.
   */
  public Collection<Locale> getLocales();

  /**
   * Remove a locale from this skin.
   * @param locale The locale to remove from the list of supported locales.
   */
  public void removeLocale(Locale locale);
  
  /**
   * Remove all locales in skin.
   */
  public void removeLocales();

  /**
   * Get all meta datas of this skin.
   * @return A meta data map containing all meta data properties of this skin.
   */
  public Map<String, String> getMetaData();
  
  /**
   * Set the meta data of this skin.
   * @param key The meta data key
   * @param value The meta data value
   */
  public void setMetaData(String key, String value);
  
  /**
   * Remove the meta data of this skin.
   * @param metaDataPropertyName The name of the meta data property
   * 
   */
  public void removeMetaData(String metaDataPropertyName);
  
  /**
   * Remove all metadata in skin.
   */
  public void removeAllMetaDatas();


}

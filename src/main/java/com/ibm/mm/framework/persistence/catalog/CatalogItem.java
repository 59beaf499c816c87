/*
 * Describes one catalog entry as a resource. It holds a parent category ID, an ordering number, an
 * author string and reference strings for definition, icon, content, preview, thumbnail and help.
 * It also holds per-locale titles, descriptions and short descriptions, plus a string metadata
 * map. Each map family pairs its getter with a setter for one entry, a remove for one key and a
 * remove-all.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Locale;
import java.util.Map;

public interface CatalogItem extends Resource {
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Catalog.getCatalogItems and Catalog.findCatalogItem take the same kind of category ObjectID
     * to select items.
     */
    public ObjectID getCategoryOID();

    public void setCategoryOID(ObjectID categoryOID);

    public String getDefinition();

    public void setDefinition(String definition);

    public String getIcon();

    public void setIcon(String iconReference);

    /**
     * Ordering position among items; the interface sets no range or uniqueness rule.
     */
    public int getOrdinal();

    public void setOrdinal(int ordinal);

    public String getAuthor();

    /**
     * The author is kept as a plain string, not as a User object.
     */
    public void setAuthor(String userOid);

    public String getContent();

    public void setContent(String contentReference);

    // Titles, Descriptions, Metadata
    // ------------------------------
    public Map<Locale, String> getTitles();

    public void setTitle(Locale locale, String title);

    public void removeTitle(Locale locale);

    public void removeAllTitles();

    public Map<Locale, String> getDescriptions();

    // TODO Should we use actual descriptions or references to resources ??
    public void setDescription(Locale locale, String description);

    public void removeDescription(Locale locale);

    public void removeAllDescriptions();

    /**
     * Metadata is keyed by plain strings, not by Locale, unlike titles and descriptions.
     */
    public Map<String, String> getMetaData();

    public void setMetaData(String key, String value);

    public void removeMetaData(String key);

    public void removeAllMetaDatas();

    // Short Descriptions
    // ------------------
    public Map<Locale, String> getShortDescriptions();

    public void setShortDescription(Locale locale, String description);

    public void removeShortDescription(Locale locale);

    public void removeAllShortDescriptions();

    // Preview and preview Thumbnail Urls
    // ----------------------------------
    public String getPreview();

    public void setPreview(String previewRef);

    public String getPreviewTnUrl();

    public void setPreviewTnUrl(String previewTnUrl);

    // Help
    // ----
    public String getHelpUrl();

    public void setHelpUrl(String helpUrl);
}

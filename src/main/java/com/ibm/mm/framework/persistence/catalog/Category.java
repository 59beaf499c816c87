/*
 * Describes one catalog category as a resource. It points back to its owning catalog by ObjectID
 * and carries an ordering number and a string-keyed map of included resource IDs. It also has
 * per-locale titles, descriptions and short descriptions, each editable one locale at a time or
 * cleared as a whole.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Locale;
import java.util.Map;

public interface Category extends Resource {
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public ObjectID getCatalogID();

    public void setCatalogID(ObjectID catalogID);

    public int getOrdinal();

    public void setOrdinal(int ordinal);

    /**
     * Catalog.getIncludes is a plain list of resource IDs, but includes here are keyed, so
     * addInclude pairs each resource ID with a key.
     */
    public Map<String, String> getIncludeList();

    public void addInclude(String key, String resourceId);

    // Titles, Descriptions, Metadata
    // ------------------------------
    public Map<Locale, String> getTitles();

    public void setTitle(Locale locale, String title);

    public void removeTitle(Locale locale);

    public void removeAllTitles();

    public Map<Locale, String> getDescriptions();

    public void setDescription(Locale locale, String description);

    public void removeDescription(Locale locale);

    public void removeAllDescriptions();

    public Map<Locale, String> getShortDescriptions();

    public void setShortDescription(Locale locale, String description);

    public void removeShortDescription(Locale locale);

    public void removeAllShortDescriptions();
}

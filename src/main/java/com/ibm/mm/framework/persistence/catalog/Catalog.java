package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Catalog entities, implementing this interface, will be returned by this bundle. Only objects implementing this interface will be returned by this bundle.
 * 
 * 
 */
public interface Catalog extends Resource {
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public List<Category> getCategories();

    /**
     * Items are reached per category. That is why findCatalogItem needs both the item id and the
     * category id.
     */
    public Category findCategory(ObjectID categoryOID);

    public void setCreated(Date created);

    public void setLastModified(Date lastModified);

    // One Catalog object can be associated with many Catalog Items by categoryOID.
    public Collection<CatalogItem> getCatalogItems(ObjectID categoryOID);

    public CatalogItem findCatalogItem(ObjectID catalogItemOid, ObjectID categoryOid);
    
    /**
     * returns list of other catalog resource IDs included by this catalog
     */
    public List<String> getIncludes();
    /**
     * Includes are plain resource ID strings. CatalogHome.getIncludeCatalog resolves one of them
     * for a given user.
     */
    public void addInclude(String resourceId);

}

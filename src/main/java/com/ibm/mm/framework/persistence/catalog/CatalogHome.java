/*
 * Entry point for catalog data. findByUser loads the catalog for a user, and getIncludeCatalog
 * loads another catalog named by a resource ID string, both throwing DataBackendException on
 * backend failure. The two create methods return a Category or CatalogItem that the caller fills
 * in.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public interface CatalogHome extends ResourceHome {

    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public Catalog findByUser(User user) throws DataBackendException;

    public Category createCategory();

    public CatalogItem createCatalogItem();
    
    /**
     * retrieve other catalog by resourceId
     * @param resourceId
     */
    public Catalog getIncludeCatalog (String resourceId, User user) throws DataBackendException;	
}

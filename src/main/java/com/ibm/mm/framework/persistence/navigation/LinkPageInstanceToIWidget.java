package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

/**
 * When adding pages to a site, some data has to be persisted with an extra structural information:
 * the page instance ID and some portlet descriptor.  This relation can change dynamically over time:
 * If a portlet descriptor is uninstalled from the system, the dependant page instance(s) are
 * migrated to something like an "Uninstalled Portlet Page". 
 * 
 * NOTE: the identifiers for the two Resource types need to be unique and stable.
 *
 */
public interface LinkPageInstanceToIWidget extends Resource {
	
    /**
     * Both IDs returned below must stay unique and stable, because an uninstall can point the page
     * at a different descriptor and neither ID may then stand for another resource.
     */
    public String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/** The page's Resource Id */
	public ObjectID getPageInstanceObjectID();
	
	/** The portlet's Resource Id */
	public ObjectID getPortletDescriptorObjectID();
}

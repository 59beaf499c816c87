/*
 * Declares the lookup side of wire persistence: findWireInstance resolves a WireInstance from an
 * object id together with an owner name. Backend failures surface as DataBackendException instead
 * of being returned as values.
 */
package com.ibm.mm.framework.persistence.wire;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * 
 * Provide a factory to discover WireInstances.
 *  
 */
public interface WireInstanceHome extends ResourceHome {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public WireInstance findWireInstance(ObjectID anID, String anOwner)
	throws DataBackendException;
}

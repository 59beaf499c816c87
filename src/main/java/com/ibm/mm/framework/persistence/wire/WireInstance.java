/*
 * Defines a persisted resource that holds the wires between widgets, mapped by object id. A wire
 * is made with createWire for a resource id, then attached with addWire or detached with
 * removeWire, which returns a boolean. Creation and modification dates are set explicitly, and
 * getWireInstanceHome leads back to the lookup factory.
 */
package com.ibm.mm.framework.persistence.wire;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Date;
import java.util.Map;

/**
 * 
 * This interface contains the wire connections between widgets.
 * 
 */
public interface WireInstance extends Resource {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	public void setCreated(Date value);
	
	public void setLastModified(Date value);
	
	public Map<ObjectID, ? extends WireItem> getWires();

	public void addWire(WireItem wire);
	
	public boolean removeWire(WireItem wire);
	
	public WireItem createWire(ObjectID resourceID);
	
	/**
	 * The WireInstanceHome to this wire.
	 *  
	 * @return The associated WireInstanceHome.
	 */
	public WireInstanceHome getWireInstanceHome();
}

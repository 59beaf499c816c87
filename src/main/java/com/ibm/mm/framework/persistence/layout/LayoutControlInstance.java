package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;

/**
 * Control instances in a layout
 * 
 */
public interface LayoutControlInstance extends LayoutNodeInstance {
	
    /**
     * A compile-time constant, so classes that refer to it copy its text in when compiled and must
     * be recompiled to see a change.
     */
    public String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * @return the skin to be used for this control or null
	 */
	public ObjectID getSkin();

	/**
	 * @param skin the skin to be used for this control or null
	 */
	public void setSkin(ObjectID skin);
}

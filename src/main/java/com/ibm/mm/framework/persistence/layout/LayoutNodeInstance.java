package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Map;

/**
 * Instance of a page layout node (control or container) in a theme
 * 
 */
public interface LayoutNodeInstance extends Resource {
	public String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * @return parent node or null
	 */
	public ObjectID getParentObjectID();
	
	/**
	 * @param parentObjectID
	 *            parent node or null
	 */
	public void setParentObjectID(ObjectID parentObjectID);

	
	/**
	 * @return the ordinal
	 */
	public int getOrdinal();

	/**
	 * @param ordinal set the ordinal.
	 */
	public void setOrdinal(int ordinal);

	
	/**
	 * @return a map of the meta data
	 */
	public Map<String, String> getMetaData();

	/**
	 * set the meta data key to the given value
	 * @param key the meta data key
	 * @param value the value or null
	 */
	public void setMetaData(String key, String value);

	/**
	 * remove the meta data key
	 * @param key the meta data key
	 */
	public void removeMetaData(String key);

	/**
	 * remove all meta data
	 */
	public void removeAllMetaDatas();
}

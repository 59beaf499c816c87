package com.ibm.mm.framework.persistence.layout;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Map;

/**
 * Interface for a layout node.
 */
public interface LayoutNode extends Resource {

	/**
	 * As a compile-time constant, this string is copied into the classes that read it, so an edit
	 * reaches them only once they are recompiled.
	 */
	String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";
	
	/**
	 * @return A {@link Map} of metadatas.
	 */
	Map<String, String> getMetaData();

	/**
	 * @param key Key of the meta data. 
	 * @param metaDataValue Value of the meta data.
	 */
	void setMetaData(String key, String metaDataValue);

	/**
	 * @param key Key of the meta data. 
	 */
	void removeMetaData(String key);

	/**
	 * Remove all meta data from this node.
	 */
	void removeAllMetaDatas();

}

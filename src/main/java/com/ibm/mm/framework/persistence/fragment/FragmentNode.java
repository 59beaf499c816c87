package com.ibm.mm.framework.persistence.fragment;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Map;

/**
 * Base of the fragment model.
 */
public interface FragmentNode extends Resource {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Get the metadata contained on the node.
     * 
     * @return The metadata stored in the node
     */
    public Map<String, String> getMetaData();

    /**
     * Set one metadata name/value pair.
     * 
     * @param name
     *            The name of the metadata value
     * @param value
     *            The value of the metadata name
     */
    public void setMetaData(String name, String value);

    /**
     * Remove one metadata name/value pair.
     * 
     * @param name
     *            The name of the metadata value
     */
    public void removeMetaData(String name);

    /**
     * Remove all metadata stored on the node.
     */
    public void removeAllMetaDatas();
}

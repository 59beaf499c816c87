package com.ibm.mm.framework.persistence.layout;

/**
 * Container instances in a layout
 * 
 */
public interface LayoutContainerInstance extends LayoutNodeInstance {
	
    /**
     * Implicitly public static final; it hides the same-named constant of LayoutNodeInstance for
     * code that refers to it through this type.
     */
    public String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * @return the ID of the template this container is derived from
	 */
	public String getTemplateName();

	/**
	 * @param templateName the ID of the template this container is derived from
	 */
	public void setTemplateName(String templateName);
}

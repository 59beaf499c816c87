package com.ibm.mm.framework.persistence.widget.registry;

import com.ibm.mashups.widget.WidgetDefinitionNode;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementors of this class can register through the platform registry via an extension point mechanism.
 *
 */
public interface WidgetProvider {

	/**
	 * Implementations must accept a null request, because the extension manager calls
	 * processWidgets(null) once on each provider when it loads it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Processes the widgets for the given request and returns the resulting widget nodes.
	 *
	 * @param request
	 * @return the widgets to save as a result of processing.
	 */
	public Collection<WidgetDefinitionNode> processWidgets(HttpServletRequest request);
}

/*
 * Combines the node resource, event and item set contracts into a stored widget definition. A
 * definition also carries a definition URL, a widget ID string and a WidgetType, each with a
 * paired getter and setter.
 */
package com.ibm.mm.framework.persistence.widget;

import com.ibm.mashups.widget.WidgetType;

public interface WidgetDefinitionInstance extends WidgetNodeInstance, EventProvider, ItemSetProvider
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public String getDefinitionURL();

	public void setDefinitionURL(String newDefinitionURL);

	public String getWidgetID();

	public void setWidgetID(String newWidgetID);

	public WidgetType getWidgetType();

	public void setWidgetType(WidgetType newWidgetType);
}

/*
 * Declares how a widget node manages its events by name. Adding an event by name returns the
 * created event, and events can then be fetched by name, listed, removed one at a time or all
 * cleared at once.
 */
package com.ibm.mm.framework.persistence.widget;

import java.util.List;

public interface EventProvider
{
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public WidgetEvent addWidgetEvent(String eventName);

	public WidgetEvent getWidgetEvent(String eventName);

	public List<WidgetEvent> getWidgetEvents();

	public void removeWidgetEvent(String eventName);

	public void removeWidgetEvents();
}

/*
 * Describes one event that a widget can publish or handle. It has a reassignable ObjectID, a name
 * and alias, a payload type, handled and published flags, and handler names for event delivery and
 * wire changes.
 */
package com.ibm.mm.framework.persistence.widget;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.ObjectID;

import java.util.Locale;

public interface WidgetEvent extends Localized, Identifiable
{
	public void setObjectID(ObjectID oid);

	public boolean isHandled();
	public void setHandled(boolean handled);

	public String getName();
	public void setName(String eventName);

	public String getAlias();
	public void setAlias(String eventAlias);

	public String getPayloadType();
	public void setPayloadType(String newPayloadType);

	public boolean isPublished();
	public void setPublished(boolean publish);

	/**
	 * Each of the three handler properties holds a name as a string: one is used when an event
	 * arrives, one when a wire is added and one when a wire is removed.
	 */
	public String getOnEventHandler();
	public void setOnEventHandler(String eventHandler);

	public String getOnNewWireHandler();
	public void setOnNewWireHandler(String newWireHandler);

	public String getOnRemoveWireHandler();
	public void setOnRemoveWireHandler(String removeWireHandler);
	
	/**
	 * Titles and descriptions are set separately for each Locale.
	 */
	public void setTitle(Locale locale, String title);
	
	public void setDescription(Locale locale, String description);
}

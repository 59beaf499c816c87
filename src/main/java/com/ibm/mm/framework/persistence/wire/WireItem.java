package com.ibm.mm.framework.persistence.wire;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

/**
 * 
 * The interface provides access to widget sources and targets.
 * 
 * @see WireInstance
 * 
 */
public interface WireItem {

	/**
	 * Every setter below returns the value it replaces, so a caller can restore or compare the
	 * previous value.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Returns the widget that triggers a wire.
	 * 
	 * @return The source widget. 
	 */
	public Identifiable getSourceWidget();

	/**
	 * Returns the event of the source widget that triggers the wire.
	 */
	public Identifiable getSourceEvent();

	/**
	 * Returns the name of the source event.
	 * 
	 * @see #getSourceEvent
	 */
	public String getSourceEventName();

	/**
	 * Returns the parent source page of this wire, as set by setSourcePage.
	 */
	public Identifiable getSourcePage();

	/**
	 * Returns the widget that receives the data as a result of this wire.
	 * 
	 * @return The target widget. 
	 */
	public Identifiable getTargetWidget();

	/**
	 * Returns the event of the target widget that processes the received data.
	 */
	public Identifiable getTargetEvent();

	/**
	 * Returns the name of the target event.
	 * @see #getTargetEvent
	 */
	public String getTargetEventName();

	/**
	 * Returns the parent target page of this wire, as set by setTargetPage.
	 */
	public Identifiable getTargetPage();

	/**
	 * Sets the widget that triggers the wire.
	 * 
	 * @return The old source widget. 
	 */
	public Identifiable setSourceWidget(Identifiable sourceWidget);

	/**
	 * Sets the event which triggers the wire to send data.
	 * 
	 * @return The old source event. 
	 */
	public Identifiable setSourceEvent(Identifiable event);

	/**
	 * Sets the name of the event that triggers the wire.
	 *  
	 * @return The old source event name. 
	 */
	public String setSourceEventName(String eventName);

	/**
	 * Sets the parent source page for this wire.
	 * 
	 * @return The old source page. 
	 */
	public Identifiable setSourcePage(Identifiable page);

	/**
	 * Sets the widget that is to receive the data as a result of this wire.
	 * 
	 * @return The old target widget. 
	 */
	public Identifiable setTargetWidget(Identifiable targetWidget);

	/**
	 * Sets the event which processes the received data.
	 * 
	 * @return The old target event.
	 */
	public Identifiable setTargetEvent(Identifiable event);

	/**
	 * Sets the event name which processes the received data.
	 * 
	 * @return The old target event name. 
	 */
	public String setTargetEventName(String eventName);

	/**
	 * @return The old target page.
	 */
	public Identifiable setTargetPage(Identifiable page);

	/**
	 * Gets the unique object id of a page containing the source and target widget
	 */
	public ObjectID getPageID();

	/**
	 * Sets the unique object id of a page containing the source and target widget
	 */
	public ObjectID setPageID(ObjectID newPageID);
	
	/**
	 * Sets the object id.
	 */
	public void setObjectID(ObjectID newObjectID);

	/**
	 * @return The unique object id.
	 */
	public ObjectID getObjectID();

	/**
	 * Gets the containing wire instance.
	 * 
	 * @return The containing wire instance.
	 */
	public WireInstance getWireInstance();
}

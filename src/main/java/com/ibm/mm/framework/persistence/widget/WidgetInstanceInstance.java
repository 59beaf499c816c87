/*
 * Combines the node resource, event and item set contracts into a placed widget instance. An
 * instance also records the ObjectID of its parent and whether it is sandboxed.
 */
package com.ibm.mm.framework.persistence.widget;

import com.ibm.mashups.ObjectID;

public interface WidgetInstanceInstance extends WidgetNodeInstance, EventProvider, ItemSetProvider
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public ObjectID getParentObjectID();

	public void setParentObjectID(ObjectID newParentObjectID);

	public boolean isSandboxed();

	public void setSandboxed(boolean isSandBoxed);
}

/*
 * Describes a widget window as a widget node that points to three other resources by ObjectID: a
 * page, a widget definition and a widget instance. Each link has its own getter and setter.
 */
package com.ibm.mm.framework.persistence.widget;

import com.ibm.mashups.ObjectID;

public interface WidgetWindowInstance extends WidgetNodeInstance 
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public ObjectID getPageObjectID();
	
	public void setPageObjectID(ObjectID aPageObjectID);
	
	public ObjectID getDefinitionObjectID();
	
	public void setDefinitionObjectID(ObjectID aDefinitionObjectID);
	
	public ObjectID getInstanceObjectID();
	
	public void setInstanceObjectID(ObjectID aInstanceObjectID);
}

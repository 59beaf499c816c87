package com.ibm.mm.framework.persistence.widget;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.List;

/**
 * Creates widget definitions, instances and windows and looks them up; every lookup can throw
 * DataBackendException.
 */
public interface WidgetResourceHome extends ResourceHome
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public WidgetDefinitionInstance createWidgetDefinition();
	
	public WidgetInstanceInstance createWidgetInstance();

	public WidgetWindowInstance createWidgetWindow();

	/**
	 * Lookups by object ID; definitions can also be found by URL or by widget ID.
	 */
	public WidgetInstanceInstance findWidgetInstance(ObjectID aID) throws DataBackendException;

	public WidgetDefinitionInstance findWidgetDefinitionByID(ObjectID aID) throws DataBackendException;

	/**
	 * Finds the widget definition with the given URL.
	 */
	public WidgetDefinitionInstance findWidgetDefinitionByURL(String aURL) throws DataBackendException;

	/**
	 * Finds the widget definition with the given widget ID.
	 */
	public WidgetDefinitionInstance findWidgetDefinitionByWidgetID(String aWidgetID) throws DataBackendException;

	public WidgetWindowInstance findWidgetWindow(ObjectID aID) throws DataBackendException;
	
	public WidgetWindowInstance getWidgetWindow(ObjectID aID) throws DataBackendException;

	/**
	 * Returns the personalized widget instance for the given instance and
	 * user id.
	 */
	public WidgetInstanceInstance getPersonalizedInstance(ObjectID aID, String aUserID) throws DataBackendException;

	/**
	 * Returns the list of widget definitions.
	 */
	public List<WidgetDefinitionInstance> getWidgetDefinitions() throws DataBackendException;

}

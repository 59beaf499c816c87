/*
 * Carries what a space import needs: navigation and widget controllers, theme and user providers,
 * the template node, the user and a registry context, all given to the constructor. Four
 * access-control values start null and are filled in later through setters. isAddingAccessControl
 * reports whether all four are present. The interface methods for request URL, space id, zip file
 * name, copy locales and imported page ID return null or ignore their input.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceImportCreateContext;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;

import java.util.Locale;
import java.util.Map;

/**
 * Implementation of a create context. Defines all required variables and
 * appropriate get and set methods.
 * 
 */
public class OOBSpaceImportCreateContext implements SpaceImportCreateContext {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private User user;

	private TemplateNode templateNode;

	private NavigationModelController navigationModelController;

	private ThemeModelProvider themeModelProvider;

	/**
	 * This field and the next three, through navigationElementIDMap, are never set by the
	 * constructor. They stay null until their setters run, and isAddingAccessControl needs all
	 * four.
	 */
	private AcModelController acModelController;

	private ModifiableSpaceNode spaceNode;

	private Object parsedTemplateData;

	/**
	 * The setter stores the caller's map reference directly, so later changes to that map are
	 * visible through this context.
	 */
	private Map<String, ObjectID> navigationElementIDMap;

	private UserModelProvider userModelProvider;

	private WidgetModelController widgetModelController;

	/**
	 * Registry context from the constructor, readable only through getContext, with no setter.
	 */
	private Context context;

	/**
	 * Constructor.
	 * 
	 */
	public OOBSpaceImportCreateContext(
			NavigationModelController navigationModelController,
			ThemeModelProvider themeModelProvider,
			TemplateNode templateNode,
			User user,
			UserModelProvider userModelProvider,
			WidgetModelController wmc,
			Context context) {
		
		
		this.navigationModelController = navigationModelController;
		this.themeModelProvider = themeModelProvider;
		this.templateNode = templateNode;
		this.user = user;
		this.userModelProvider = userModelProvider;
		this.widgetModelController = wmc;
		this.context = context;
		
	}

	public NavigationModelController getNavigationModelController() {
		return this.navigationModelController;
	}

	public void setNavigationModelController(
			NavigationModelController navigationModelController) {
		this.navigationModelController = navigationModelController;
	}


	@Override
	public TemplateNode getTemplateNode() {
	
		return this.templateNode;
	}


	@Override
	public User getUser() {
		
		return this.user;
		
	}

	public AcModelController getAcModelController() {
		return acModelController;
	}

	public void setAcModelController(AcModelController acModelController) {
		this.acModelController = acModelController;
	}

	public ModifiableSpaceNode getSpaceNode() {
		return spaceNode;
	}

	public void setSpaceNode(ModifiableSpaceNode spaceNode) {
		this.spaceNode = spaceNode;
	}

	public Object getParsedTemplateData() {
		return parsedTemplateData;
	}

	public void setParsedTemplateData(Object parsedTemplateData) {
		this.parsedTemplateData = parsedTemplateData;
	}

	public Map<String, ObjectID> getNavigationElementIDMap() {
		return navigationElementIDMap;
	}

	public void setNavigationElementIDMap(
			Map<String, ObjectID> navigationElementIDMap) {
		this.navigationElementIDMap = navigationElementIDMap;
	}

	/**
	 * True only when all four access-control values are non-null. For example, setting
	 * acModelController, spaceNode and parsedTemplateData but not the map still gives false. An
	 * empty map counts as set.
	 */
	public boolean isAddingAccessControl() {
		if (acModelController != null && spaceNode != null
				&& parsedTemplateData != null && navigationElementIDMap != null) {
			return true;
		}
		return false;
	}

	@Override
	public ThemeModelProvider getThemeModelProvider() {

		return this.themeModelProvider;

	}

	@Override
	public UserModelProvider getUserModelProvider() {
		return this.userModelProvider;
	}

	/**
	 * This getter and the three after it always return null, so callers must handle a null request
	 * URL, space id, zip file name and copy locale array.
	 */
	@Override
	public String getRequestURL() {
		return null;
	}

	@Override
	public String getSpaceId() {
		return null;
	}

	@Override
	public String getZipFileName() {
		return null;
	}

	@Override
	public Locale[] getCopyLocale(COPY_TYPE copyType) {
		return null;
	}

	@Override
	public String getImportedBSpace6xPageID() {
		return null;
	}

	/**
	 * The argument is discarded, so getImportedBSpace6xPageID still returns null afterwards.
	 */
	@Override
	public void setImportedBSpace6xPageID(String importedPageID) {
	}

	/**
	 * Replaces the controller given to the constructor. This is one of only two setters that can
	 * change a constructor-supplied value.
	 */
	@Override
	public void setWidgetModelController(
			WidgetModelController widgetModelController) {
		this.widgetModelController = widgetModelController;
	}

	@Override
	public WidgetModelController getWidgetModelController() {
		return this.widgetModelController;
	}

	@Override
	public Context getContext() {
		return this.context;
	}
}

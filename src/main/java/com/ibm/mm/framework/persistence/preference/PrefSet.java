/*
 * Declares a stored preference set tied to a widget instance. It is a resource with its own object
 * ID and a parent object ID. It also has an int access level, read-only flags kept per key, and
 * values held either as single strings or as string lists.
 */
package com.ibm.mm.framework.persistence.preference;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.List;
import java.util.Set;

public interface PrefSet extends Resource {
	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
		+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
		+ " by GSA ADP Schedule Contract with Acme Ltd.";
	
	/**
	 * Levels are numbered admin 0, instance 1 and user 2; Preference declares the same three
	 * numbers.
	 */
	public static final int LEVEL_ADMIN = 0;
	public static final int LEVEL_INSTANCE = 1;
	public static final int LEVEL_USER = 2;
	
	@Override
	ObjectID getObjectID();

	public ObjectID getParentObjectID();
	
	public void setParentObjectID(final ObjectID parentOid);
	
	public int getLevel();
	
	public void setLevel(final int level);
	
	public void setWidgetInstId(final String widgetInstId);
	
	public boolean isReadOnly(final String key);
	
	public void setReadOnly(final String key, final boolean readOnly);
	
	public void setPreference(final String key, final String value);
	
	public void addPreference(final String key, final List<String> listValue);
	
	public Object getPreferenceValue(final String key);
	
	public String getStringValue(final String key);
	
	public List<String> getListValue(final String key);
	
	public void deletePreference(final String key);
	
	public void clearAllPreferences();
	
	/**
	 * Returned as a Set, so each key appears once.
	 */
	public Set<String> getKeys();
}

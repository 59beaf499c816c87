/*
 * Declares a single preference resource that carries an int level, gives access to its values as a
 * PreferenceSet, and can have a child Preference assigned to it.
 */
package com.ibm.mm.framework.persistence.preference;

import com.ibm.mm.framework.persistence.Resource;

public interface Preference extends Resource {

	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
			+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * Same numbers as in PrefSet: 0 admin, 1 instance, 2 user.
	 */
	public static final int LEVEL_ADMIN = 0;
	public static final int LEVEL_INSTANCE = 1;
	public static final int LEVEL_USER = 2;

	public int getPreferenceLevel();
	
	public PreferenceSet getPreferenceSet();
	
	public void setPreferenceLevel(final int preferenceLevel);
	
	public void assignChild(final Preference childPreference);
}

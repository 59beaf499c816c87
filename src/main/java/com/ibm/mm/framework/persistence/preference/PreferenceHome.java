/*
 * Declares creation and lookup of Preference objects and their PreferenceSet values. Ids here are
 * String keys rather than ObjectID, and unlike PrefSetHome, no method declares a checked
 * exception.
 */
package com.ibm.mm.framework.persistence.preference;

import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;

import java.util.Collection;
import java.util.List;

public interface PreferenceHome extends ResourceHome {
	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
			+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with Acme Ltd.";

	public Preference createPreferenceInstance();

	public PreferenceSet createPreferenceSetInstance();

	public List<String> getAllAdminPreferenceIDs();

	public Preference getAdminPreference(final String objectId);

	public List<String> getAllUserPreferenceIDs();

	/**
	 * The user is passed as a User object, while the instance is named by its string ID.
	 */
	public Preference findUserPreferenceByInstanceId(final String instanceId,
			final User user);

	public List<Preference> findUserInstancePreferences(final String userId);

	public List<Preference> findInstancePreferences(final String instId);

	public Preference findAdminPreference(final String adminKey);

	public Preference findInstancePreference(final String prefKey);

	/**
	 * Both bulk getters accept any Collection of string IDs and return a List.
	 */
	public List<Preference> getInstancePreferences(Collection<String> ids);

	public List<Preference> getAdminPreferences(Collection<String> ids);
}

/*
 * Declares the factory and lookup side for PrefSet. The two create methods declare no checked
 * exception, while every lookup method declares DataBackendException.
 */
package com.ibm.mm.framework.persistence.preference;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.List;

public interface PrefSetHome extends ResourceHome {
	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
		+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
		+ " by GSA ADP Schedule Contract with Acme Ltd.";
	
	public PrefSet createPreferenceSetInstance();
	
	/**
	 * Takes the user ID before the instance ID, the reverse of findUserPrefSetByInstanceId, so
	 * callers must watch the argument order.
	 */
	public PrefSet createPreferenceSetInstance(final ObjectID userId, final ObjectID instId);
	
	public List<ObjectID> getAllAdminPrefSetIDs() throws DataBackendException;
	
	public List<PrefSet> getAllAdminPrefSets() throws DataBackendException;

	public PrefSet getAdminPreference(final ObjectID adminId) throws DataBackendException;
	
	public PrefSet findUserPrefSetByInstanceId(final ObjectID instId, final ObjectID userId) throws DataBackendException;
	
	public List<PrefSet> findInstancePrefSet(final ObjectID instId)	throws DataBackendException;

	/**
	 * The level is a plain int, the same form PrefSet uses for getLevel and setLevel.
	 */
	public PrefSet findParentPrefSet(final ObjectID paramObjectID, final int level) throws DataBackendException;
	
	/**
	 * Both bulk getters accept any Collection of IDs and return a List of sets.
	 */
	public List<PrefSet> getInstancePrefSet(final Collection<ObjectID> ids) throws DataBackendException;
	
	public List<PrefSet> getAdminPrefSet(final Collection<ObjectID> ids) throws DataBackendException;
}

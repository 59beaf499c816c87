/*
 * Declares creation and lookup of SpaceInstance objects. Each method takes a user and a list of
 * groups. Every lookup declares DataBackendException, while create does not.
 */
package com.ibm.mm.framework.persistence.space;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public interface SpaceInstanceHome extends ResourceHome {
	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
			+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with Acme Ltd.";

	public SpaceInstance create(final User user, final List<Group> groups);

	/**
	 * The collection form returns an Iterator over the matches, while the single-ID form below
	 * returns one instance.
	 */
	public Iterator<SpaceInstance> find(final User user, final List<Group> groups, final Collection<ObjectID> paramCollection) throws DataBackendException;

	public SpaceInstance find(final User user, final List<Group> groups, final ObjectID paramObjectID) throws DataBackendException;

	public Iterator<SpaceInstance> getAllSpaceInstancesByOwner(final User user, final List<Group> groups) throws DataBackendException;

	/**
	 * start and limit bound which system spaces come back in the returned iterator.
	 */
	public Iterator<SpaceInstance> getAllSystemSpaces(final User user, final List<Group> groups, final int start, final int limit) throws DataBackendException;
}

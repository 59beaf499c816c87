/*
 * Declares the creation and lookup side for TemplateInstance. create makes a new instance. find
 * and getAllTemplateInstancesByOwner take the acting user and that user's group list, and may
 * throw DataBackendException.
 */
package com.ibm.mm.framework.persistence.template;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Iterator;
import java.util.List;

public interface TemplateInstanceHome extends ResourceHome {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
			+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	TemplateInstance create();

	/**
	 * The user and groups are passed alongside the ID, so each lookup is made for that caller.
	 */
	TemplateInstance find(User user, List<Group> groups, ObjectID id)
			throws DataBackendException;

	Iterator<TemplateInstance> getAllTemplateInstancesByOwner(User user,
			List<Group> groups) throws DataBackendException;
}

/*
 * Declares how access-control instances are made and loaded, extending the generic resource home.
 * create returns a new AcInstance for the caller to fill in. find loads the AcInstance linked to
 * another resource, given the calling user and that user's groups, and reports backend failures as
 * DataBackendException.
 */
package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.List;

public interface AcInstanceHome extends ResourceHome {

    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public AcInstance create();

    // Finds the AcInstance linked to the given resource.
    public AcInstance find(User user, List<Group> userGroups, TypedObjectID linkedResourceId) throws DataBackendException;
}

/*
 * Creates and loads community instances, and every lookup takes the calling user and that user's
 * groups. One lookup goes by the linked object's ID and another by the community's own resource
 * ID. A third returns an iterator over the communities owned by the user. Backend failures surface
 * as DataBackendException.
 */
package com.ibm.mm.framework.persistence.community;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Iterator;
import java.util.List;

public interface CommunityInstanceHome extends ResourceHome {

    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public CommunityInstance create();

    public CommunityInstance findByLinkedOID(User user, List<Group> userGroups, ObjectID linkedOID) throws DataBackendException;

    public CommunityInstance find(User user, List<Group> userGroups, ObjectID resourceID) throws DataBackendException;
    
    public Iterator<CommunityInstance> getAllCommunityInstancesByOwner(User userObject, List<Group> userGroups) throws DataBackendException;

}

package com.ibm.mm.framework.persistence.community;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;

public interface CommunityInstance extends Resource {
    /**
     * Access levels are the ints 0, 1 and 2 defined below. addParticipant takes one as a bare int,
     * and nothing in this interface rejects other values.
     */
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    // Access Levels for participants
    // ------------------------------
    // DEFINITION:	participants can view linked resources.
    public final static int	ACCESS_LEVEL_VIEW			= 0;
    // DEFINITION: participants can change appearance/behavior, but not persist.
    public final static int	ACCESS_LEVEL_PERSONALIZE	= 1;
    // DEFINITION: participants can change render modes and/or persist modifications.
    public final static int	ACCESS_LEVEL_EDIT			= 2;

    public ObjectID getLinkedObjectID();

    public void setLinkedObjectID(ObjectID linkedObjectID);

    public String getOwnerID();

    public void setOwnerID(String ownerID);

    // Participant related.
    // --------------------
    // TODO Maybe the ParticipantData interface should be ditched, and direct access to DB could be needed?
    public void addParticipant(String participantId, boolean isGroup, int accessLevel);

    /**
     * Each ParticipantData reports the same int access level that was passed to addParticipant.
     */
    public Collection<ParticipantData> getParticipants();

    // We assumed the removed will be one group or user.
    public void removeParticipants(String participantId);

    // Removes all participants
    public void removeParticipants();

}

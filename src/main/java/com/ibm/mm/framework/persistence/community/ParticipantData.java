/*
 * Read-only view of one community participant: its identifier, whether it is a group, and an int
 * access level on the scale of the CommunityInstance ACCESS_LEVEL constants (0 view, 1
 * personalize, 2 edit).
 */
package com.ibm.mm.framework.persistence.community;

public interface ParticipantData {
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public String getId();

    public boolean isGroup();

    public int getAccessLevel();
}

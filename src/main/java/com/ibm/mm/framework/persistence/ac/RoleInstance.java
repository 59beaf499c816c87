package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;

/**
 * ACRoleInstance entities, implementing this interface, will be returned by this bundle. Only objects implementing this interface will be returned by this bundle.
 * 
 * 
 */
public interface RoleInstance {
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public void setName(String name);

    public void addPermission(AcPermission permission);

    public void setPermissions(Collection<AcPermission> acPermissions);

    public void removePermission(AcPermission permRemove);

    public void removePermissions();

    /**
     * Members are stored as an id with a group flag. getMembers returns the same pair as
     * MemberData.
     */
    public void addMember(String member, boolean isGroup);

    /**
     * Removal goes by id alone, so a user and a group sharing one id cannot be told apart here.
     */
    public boolean removeMember(String member);

    public void removeMembers();

    public Collection<? extends MemberData> getMembers();

    public String getName();

    public Collection<AcPermission> getPermissions();
    
    /**
     * returns id of Resource associated with this AC
     */
    public ObjectID getResourceID();
    public void setResourceID(ObjectID resourceId);
    public void setObjectID(ObjectID objectId);
    /**
     * Only this getter declares DataBackendException, so reading the object id may touch the
     * backend while the setters do not declare that.
     */
    public ObjectID getObjectID() throws DataBackendException;
}

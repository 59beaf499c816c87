package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * AcInstance entities, implementing this interface, will be returned by this bundle. Only objects implementing this interface will be returned by this bundle.
 * 
 * 
 */
public interface AcInstance extends Resource {

    /**
     * The owner and the owner login name are separate strings with separate setters, so setting
     * one does not set the other.
     */
    public void setOwner(String owner);

    public void addRole(RoleInstance acRole);

    public boolean removeRole(RoleInstance acRole);

    public void removeRoles();

    public void setLinkedResourceID(TypedObjectID linkedObjectID);

    public void setOwnerLoginName(String ownerLoginName);
    public String getOwnerLoginName();
    
    public String getOwner();

    /**
     * The wildcard type lets callers read RoleInstance elements but not add them through this
     * list. Roles go in through addRole.
     */
    public List<? extends RoleInstance> getRoles();

    /**
     * These are kept apart from getRoles and getOwner. Callers can compare loaded and current
     * values.
     */
    public List<? extends RoleInstance> getOriginalRoles();

    public String getOriginalOwner();

    /**
     * This is a TypedObjectID, the same kind of key that AcInstanceHome.find uses to locate an
     * instance.
     */
    public TypedObjectID getLinkedResourceID();

    public void setCreated(Date created);

    public void setLastModified(Date lastModified);

    public RoleInstance createRole(String role);

    public RoleBlock createRoleBlock(AcBlockType blockType, AcPermission linkedRole);

    /**
     * Like getRoles, this list is read-only at compile time. Removal goes through removeRoleBlock
     * or removeRoleBlocks.
     */
    public List<? extends RoleBlock> getRoleBlocks();

    // Remove this roleBlock from this acInstance object in memory only.
    public void removeRoleBlock(RoleBlock acRoleBlock);

    // Remove all roleBlocks from this acInstance object in memory only.
    public void removeRoleBlocks();

    /**
     * This method is the reason why data objects for actual DataModels (like here AcInstance) do NOT store a User and Group objects! I.e. we do not want to encapsulate this logic in a data object. And storing users/groups as member variables is
     * no real option for performance reasons, so best to pass it in every time. --- This is a generic implementation (does not access DB) of an AccessProvider. It is not up to be to ensure any security constraints. Just handle ownership and role
     * based access. --- It is responsibility of the caller to translate returned CommonPermissions into "any" specific permissions that suit the UI language. This way DB types are seperated from specific UI types.
     *
     * @param user A mashupsUser. NULL to represent anonymous user!
     * @param userGroups List of CommonGroup; null param not allowed.
     * @return set of CommonPermission. If user is ownder, it might be a real subset.
     */
    public Collection<AcPermission> getMemberAccess(User user, List<Group> userGroups);
    /**
     * This method returns all member access for an ACInstance via role blocks and the role index. No owner shortcuts are taken, and the caller might need to do that.
     * 
     * @param user
     * @param userGroups
     */
    public Collection<AcPermission> getMemberAccessSkipOwnership(User user, List<Group> userGroups);

}

/*
 * Implements a role whose name and access-level string are fixed at construction. Its permissions
 * depend only on that string, which is mapped to one of three shared single-permission sets. Only
 * its member list changes after construction: members can be added, removed, replaced or cleared.
 * It reports null for both of its object IDs.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.user.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ModifiableRoleImpl implements ModifiableRole {
	
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final String name;
	private final String accessLevel;
	private final List<Entity> members = new ArrayList<Entity>();
    /**
     * These sets are shared by every role with the same access level, so the collection
     * getPermissions returns is the same object for all of them.
     */
    private static final Collection<AcPermission> userPerms = new HashSet<AcPermission>();
    private static final Collection<AcPermission> editorPerms = new HashSet<AcPermission>();
    private static final Collection<AcPermission> managerPerms = new HashSet<AcPermission>();
    /**
     * Each set is filled once, with exactly one permission.
     */
    static
    {
    	userPerms.add(AcPermission.USER);
    	editorPerms.add(AcPermission.EDITOR);
    	managerPerms.add(AcPermission.MANAGER);
    }
    

	/**
	 * accessLevel must not be null, because getPermissions calls equals on it.
	 */
	public ModifiableRoleImpl(String name, String accessLevel) {
		this.name = name;
		this.accessLevel = accessLevel;
	}

	@Override
	public ObjectID getAcResourceID() {
		return null;
	}

	/**
	 * Returns the live list, so changes made through it change this role's members.
	 */
	@Override
	public Collection<Entity> getMembers() {
		return this.members;
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * The match is exact and case-sensitive: "EDITOR" gives {EDITOR}, while "editor" or any other
	 * string gives an empty set.
	 */
	@Override
	public Collection<AcPermission> getPermissions() {
		if (this.accessLevel.equals("USER")) {
			return ModifiableRoleImpl.userPerms;
		} else if (this.accessLevel.equals("EDITOR")) {
			return ModifiableRoleImpl.editorPerms;
		} else if (this.accessLevel.equals("MANAGER")) {
			return ModifiableRoleImpl.managerPerms;
		} else {
			return Collections.emptySet();
		}
	}

	@Override
	public ObjectID getObjectID() {
		return null;
	}

	/**
	 * A null entity is ignored; duplicates are kept, because the backing list is an ArrayList.
	 */
	@Override
	public void addMember(Entity entity) throws CannotModifyPropertyException {
		if (entity != null) {
			this.members.add(entity);
		}
	}

	@Override
	public void addPermission(AcPermission permission)
			throws CannotModifyPropertyException {
	}

	@Override
	public boolean removeMember(Entity member)
			throws CannotModifyPropertyException {
		// Removes only the first equal member; null gives false without touching the list.
		if (member != null) {
			return this.members.remove(member);
		} else {
			return false;
		}
	}

	@Override
	public void removeMembers() throws CannotModifyPropertyException {
		this.members.clear();
	}

	@Override
	public void removePermission(AcPermission permission)
			throws CannotModifyPropertyException {
	}

	@Override
	public void removePermissions() throws CannotModifyPropertyException {
	}

	@Override
	public void setMembers(Collection<Entity> members)
			throws CannotModifyPropertyException {
		// Clears before copying, so passing null leaves the role with no members.
		this.members.clear();
		if (members != null) {
			this.members.addAll(members);
		}
	}

	@Override
	public void setName(String name) throws CannotModifyPropertyException {
	}

	@Override
	public void setPermissions(Collection<? extends AcPermission> permissions) {
	}

}

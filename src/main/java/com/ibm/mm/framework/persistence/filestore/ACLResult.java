/*
 * Holds the owner and role list produced by parsing an access-control document; the constructor
 * stores the given list reference as is, without copying it.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ac.Role;
import com.ibm.mashups.user.User;

import java.util.List;

public class ACLResult {
	private static final String COPYRIGHT = "Copyright (C) Example Corp. All rights reserved.";

	private final User owner;

	private final List<Role> roles;

	public ACLResult(final User owner, final List<Role> roles) {
		this.owner = owner;
		this.roles = roles;
	}

	public User getOwner() {
		return owner;
	}

	public List<Role> getRoles() {
		return roles;
	}
}

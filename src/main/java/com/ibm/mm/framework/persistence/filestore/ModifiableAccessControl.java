/*
 * Extends the file store home with access control for entries addressed by URI. It reads an
 * entry's explicit roles, inherited roles and owner, replaces the owner and roles together in one
 * call, and creates a named role carrying a single permission.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ModifiableAccessControl extends FileStoreInstanceHome {
	
    /**
     * All three getters take the same map shape, keyed by URI with untyped values.
     */
    List<Role> getExplicitRoles(URI uri, Map<URI, Object> children) throws FileStoreException;
    
    List<Role> getInheritedRoles(URI uri, Map<URI, Object> children) throws FileStoreException;

    User getOwner(URI uri, Map<URI, Object> children) throws FileStoreException;
    
    /**
     * The owner and the role collection are set in a single call.
     */
    void setAccessControl(URI uri, final User owner, Collection<Role> roles) throws FileStoreException;
    
    ModifiableRole createRole(URI uri, String roleName, AcPermission permission) throws FileStoreException;
    
	public static final String COPYRIGHT =
	   "Licensed Materials - Property of IBM, , (C) " +
	   "5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government " +
	   "Users Restricted Rights - Use, duplication or disclosure restricted by " +
	   "GSA ADP Schedule Contract with IBM Corp."; 


}

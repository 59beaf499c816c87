package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;

/**
 * A null result means the resource is absent, which differs from a result granting no access.
 * Check for null before reading permissions.
 */
public interface PersistAllowedAccessProvider {

    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns access rights of authenticated user. If AC could not be loaded for any reason, or user could not be calculated in the first place, user has no access (as deemed safest).
     * 
     * Returns null only as a very last means: if resource does not even exist in backend.
     */
    public Collection<AcPermission> getAllowedAccess() throws DataBackendException;

}

/*
 * Looks up, checks for and deletes persisted Resources by ObjectID; find takes either one id or a
 * collection of ids.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.List;

/**
 * ResourceHome is the base interface for all ResourceHomes.
 * 
 *       
 */
public interface ResourceHome {

	public Resource find(ObjectID id) throws DataBackendException;

	public List<Resource> find(Collection<ObjectID> ids) throws DataBackendException;

	public boolean exists(ObjectID id) throws DataBackendException;

	/**
	 * Deletion can fail with a ConcurrentModificationException as well as a backend error.
	 */
	public void delete(ObjectID id) throws DataBackendException, ConcurrentModificationException;
}

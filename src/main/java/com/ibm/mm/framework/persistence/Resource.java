package com.ibm.mm.framework.persistence;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Date;

/**
 * A persisted Resource, identified by an ObjectID, with creation and
 * modification dates and the user that created it.
 */
public interface Resource extends Identifiable {

	/**
	 * Besides the ObjectID from Identifiable, a resource carries its creation and modification
	 * dates and its creating user. store and delete report backend failures and concurrent changes
	 * as checked exceptions.
	 */
	public Date getCreated();

	public Date getLastModified();

	public void setObjectID(ObjectID id);

	/**
	 * Find out if resource exists in database.
	 * @return true if exists in database false otherwise.
	 */
	public boolean existsInDB();
	
	/**
	 * Get the Object ID of the user that was logged in to create this Resource
	 */
	public ObjectID getUser();
	
	/**
	 * Set the user that was logged in to create this Resource
	 */
	public void setUser(ObjectID user);
	
	/**
	 * Stores (inserts or updates) the data of the Resource into the DB.
	 */
	public void store() throws DataBackendException, ConcurrentModificationException;
	
	/**
	 * Removes the Resource from the DB.
	 */
	public void delete() throws DataBackendException, ConcurrentModificationException;
}

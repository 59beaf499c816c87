package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.List;

/**
 * Backend Home to work with PageInstances
 * 
 *
 */
public interface PageInstanceHome extends ResourceHome
{  
  /**
   * The find variants return null when no page matches, so check before use. The shorter find
   * leaves fragment loading to the implementation; pass readFragment when the fragment is needed.
   * readAllPages(firstEntry, count) pages through page IDs as strings, for example firstEntry 0
   * with count 20 for the first twenty, and returns an empty list when there are none. The form
   * with no arguments reads every ID into one list.
   */
  public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Create a new Page Instance
   *
   * @param user
   * @param groups
   * @param type the page type
   */
	public PageInstance create(User user, List <Group> groups, int type);
  
  /** all children given the parent ID of instance. */
  public List <PageInstance> findContentChildren(User user, List <Group> groups, PageInstance instance) throws DataBackendException;

	/**
	 * Find a page.
	 *
	 * @param user
	 * @param groups
	 * @param pageId
	 * @return PageInstance or null if not found
	 * @throws DataBackendException
	 */
	public PageInstance find(User user, List<Group> groups, ObjectID pageId) throws DataBackendException;

	/**
	 * Find a page with optional support to load the page fragment.
	 *
	 * @param user
	 * @param groups
	 * @param pageId
	 * @param readFragment flag to signal if the page fragment should be loaded from persistence
	 * @return PageInstance or null if not found
	 * @throws DataBackendException
	 */
	public PageInstance find(User user, List <Group> groups, ObjectID pageId, boolean readFragment) throws DataBackendException;

  /**
   * Find a parent node given the current instance.
   *
   * @param context
   */
  public PageInstance findParent(User user, List <Group> context, ObjectID pageId) throws DataBackendException;
	
	/**
	 * Returns the root page object associated with the user
	 *
	 * @param user
	 * @param groups
	 * @throws DataBackendException
	 */
	public PageInstance getRootByOwner(User user, List<Group> groups) throws DataBackendException;
	
	/**
	 * Returns the root page object associated with the group
	 *
	 * @param user
	 * @param groups
	 * @throws DataBackendException
	 */
	public PageInstance getSharedRootByOwner(User user, List<Group> groups) throws DataBackendException;
  
  /**
   * Read a paged list of ObjectIds representing PageInstances
   *
   * @param firstEntry index of the first entry to return
   * @param count number of entries to return
   * @throws DataBackendException
   * @return List of ObjectIds representing PageInstances or empty list if there are none
   */
  public List<String> readAllPages(int firstEntry, int count) throws DataBackendException;

  /**
   * Read a list of ObjectIds representing all PageInstances for migration
   *
   * @throws DataBackendException
   * @return List of ObjectIds representing PageInstances
   */
  public List<String> readAllPages() throws DataBackendException;

};

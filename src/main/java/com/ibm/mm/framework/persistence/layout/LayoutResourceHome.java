package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.List;

/**
 * Layout instances are not intended to be referenced by their ID but by their parent/child relationship,
 * therefore a layout resource Id needs to be a combination of parent ObjectID and child ObjectID.  
 *
 */
public interface LayoutResourceHome extends ResourceHome
{
  /**
   * Implicitly final even though only public static is written. A layout node is addressed by its
   * parent and child ObjectID pair, and find(parent, child) is the lookup by that pair.
   * createControl and createContainer take only the parent, so the created node's own ID is needed
   * as the child half before find can return it.
   */
  public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** the presentation markup resource Id is maintained by the database backend. */
  public LayoutViewMarkupInstance createViewMarkup(ObjectID objectID);

  /** a new control instance to be persisted */
  public LayoutControlInstance createControl(ObjectID parentObjectID);

  /** a new container instance to be persisted */
  public LayoutContainerInstance createContainer(ObjectID parentObjectID);

  /** all children given the parent ID of instance. */
  public List <LayoutNodeInstance> findChildren(ObjectID context, LayoutContainerInstance instance) throws DataBackendException;

  /** the parent resource ID of instance, the child resource ID contains instance.getID() */
  public LayoutContainerInstance findParent(ObjectID context, LayoutNodeInstance instance) throws DataBackendException;

  /** the root node ID is contained by the layout ID. */
  public LayoutContainerInstance getRoot(ObjectID layoutID) throws DataBackendException;

  /** find the layout node being represented by the given resource id combination. */
  public LayoutNodeInstance find(ObjectID parent, ObjectID child) throws DataBackendException;
  
  /** maintained by the database backend, therefore it's the responsibility of the page instance to 
   * trigger storing the layout data to the resource. */
  public LayoutViewMarkupInstance findLayoutViewMarkupInstance(ObjectID parentObjectIDId) throws DataBackendException;
  
  /** find layout view markup for the page instance with the latest last modification date
   * @param pageInstanceObjectID
   * @throws DataBackendException
   */
  public LayoutViewMarkupInstance findLayoutViewMarkupInstanceForModDate(ObjectID pageInstanceObjectID) 
      throws DataBackendException;
}

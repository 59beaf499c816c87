package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;

/**
 * Alias page instance that refers to a space instance.
 * 
 *
 */
public interface SpacePageInstance extends PageInstance {
  /**
   * getSpaceID is documented as mandatory, so an alias page is only complete once setSpaceID has
   * been called.
   */
  public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** the single (mandatory) space instance that is represented by this alias page. */
  public ObjectID getSpaceID();

  /** set the space the aliased page overlays. */
  public void setSpaceID(ObjectID objectID);
}

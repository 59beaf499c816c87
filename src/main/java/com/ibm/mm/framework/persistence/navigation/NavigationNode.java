package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mm.framework.persistence.Resource;

/**
 * Base type of the navigation nodes
 * 
 *
 */
public interface NavigationNode extends Resource
{
  /**
   * Adds no methods to Resource, only this implicitly final constant, so any Resource can act as a
   * navigation node.
   */
  public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
}

package com.ibm.mm.framework.persistence.navigation;

/**
 * Interface representing page content plus the theme name it is stored with
 * 
 *
 */
public interface PageContentAndThemeInstance {
	/**
	 * Implicitly final. The page ID here is a String, while PageInstance uses ObjectID, so
	 * converting between them is left to the caller.
	 */
	public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/** set the page ID
  */
  public void setPageID(String pageId);

  /** get the page ID
  */

  public String getPageID();

	/** set the content */
	public void setContent(byte[] content);

	/** get the content */
	public byte[] getContent();

	/** set the themeName */
	public void setThemeName(String layoutId);

	/** get the themeName */
	public String getThemeName();

}

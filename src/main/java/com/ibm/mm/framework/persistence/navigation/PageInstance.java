package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Page instance backend representation
 * 
 *
 */
public interface PageInstance extends NavigationNode
{
  public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** This is a root page node, the OWNER_TYPE is User. */
  public static int TYPE_ROOT = 0;
  /** This is a content page, the OWNER_TYPE can be either Group or User. */
  public static int TYPE_PAGE = 1;
  /** This is a root page node, the OWNER_TYPE is Group. */
  public static int TYPE_SHARED_ROOT = 2;
  /** This is a content page, the OWNER_TYPE is Group.  However this kind of page can be linked within User's hierarchies. */
  public static int TYPE_SPACE_PAGE = 3;
  
  /**
   * @param group_oid
   *            set the owning group or null
   */
  public void setGroup(ObjectID group_oid);

  /**
   * @return the owning group or null
   */
  public ObjectID getGroup();

  /** the purpose of this page instance */
	public int getType();
	
  /**
   * set the parent page ID
   * @param parentObjectID or null if this is a root node
   */
  public void setParentObjectID(ObjectID parentObjectID);

  /**
   * @return parent page ID or null if this is a root node
   */
  public ObjectID getParentObjectID();

	/**
	 * Set the visible flag to visible(true) or hidden(false)
	 *
	 * @param visible
	 */
	public void setVisible(boolean visible);

	/**
	 * Get the visible flag indicating if this is visible or hidden
	 *
	 * @return true if visible
	 */
	public boolean isVisible();

	/**
	 * Get the page theme Id
	 *
	 * @return object Id of the theme
	 */
	public ObjectID getThemeObjectID();

	/**
	 * Set the theme object Id to be used when delivering this page to a client
	 *
	 * @param themeObjectId
	 */
	public void setThemeObjectID(ObjectID themeObjectId);

	
	/**
	 * Get the object Id of the layout NL cache instance
	 *
	 * @return object Id of the layout (null to use system default layout)
	 */
	public ObjectID getLayoutObjectID();

	/**
	 * Get the communityId that this page belongs to
	 *
	 * @return objectId of the community this page belongs to
	 */
	public ObjectID getCommunityId();

	/**
	 * Set the communityId for this page
	 *
	 * @param communityId
	 */
	public void setCommunityId(ObjectID communityId);

  /** get the title for the given language if possible. */
  public String getTitle(Locale locale);
  
  /** set the title for the given language if possible. */
  public void setTitle(Locale locale, String title);
  
  /** get the description for the given language if possible. */
  public String getDescription(Locale locale);
  
  /** set the description for the given language if possible. */
  public void setDescription(Locale locale, String title);
  
  /** add support for the given locale */
  public void addLocale(Locale locale, String title, String description);
  
  /** add support for the given locale */
  public void addLocale(Locale locale);
  
  /** get all supported locale for this item */
  public Iterable <Locale>getLocales();
  
  /** does this instance support this locale? */
  public boolean supportsLocale(Locale locale);

  /** remove a supported locale */
  public void removeLocale(Locale locale);

  /** remove all supported locales. */
  public void removeLocales();
  
  /** get all parameter keys. */
  public Iterable <String>getParameterNames();
  
  /** get the value to the given parameter name. */
  public String getParameterValue(String name);
  
  /** set the value for the parameter */
  public void setParameter(String name, String value);
  
  /** remove a parameter. */
  public void removeParameter(String name);
  
  /** remove all parameters */
  public void removeParameters();

  /** get the ordinal number. */
  public int getOrdinal();

  /** set the ordinal number. */
  public void setOrdinal(int ordinal);
  
  /** number of child nodes belonging to this node */
  public int getNumChildren();

  /**
   * Get the permissions allowed on this page.
   */
  public Collection<AcPermission> getAllowedAccess() throws DataBackendException;
	
	/* Indicate if a fragment exists for this page instance
	 */
	public boolean fragmentExists();

	/* Returns a map of meta data
	 */
	public Map<String, String> getMetaData() throws DataBackendException;
}

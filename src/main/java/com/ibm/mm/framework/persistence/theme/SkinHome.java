package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.List;

/**
 * Data store access to skins. Unlike IThemeProvider, its lookups can fail with
 * DataBackendException rather than only returning an empty result.
 */
public interface SkinHome extends ResourceHome
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";
	
  /**
   * Find all skins belonging to a theme.
   *
   * @param theme The theme to look for.
   * @return A list of Skin objects.
   */
  public List<Skin> findSkinsForTheme(ObjectID theme) throws DataBackendException;
  
  /**
   * Get the number of skins that belong to a theme.
   * @param theme The theme to look for.
   * @return The number of skins in that theme.
   */
  public int getSkinCount(ObjectID theme) throws DataBackendException;
}

package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;

import java.util.Collection;
import java.util.List;

/**
 * An instance of this interface takes care of finding all the themes and skins provided through one
 * extension point.
  */
public interface IThemeProvider {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";

	/**
	 * Find all the themes provided through this extension point.
	 * 
	 * @return All themes provided through this extension point.
	 */
	public Collection<? extends Theme> getAllThemes();
	
	/**
	 * Find the skins for a certain theme
	 * @param theme The theme.
	 * @return A list of skins for that theme.
	 */
	public List<Skin> findSkinsForTheme( ObjectID theme );
	
  /**
   * Get the number of skins that belong to a theme.
   *
   * @param theme The theme to look for.
   * @return The number of skins in that theme.
   */
  public int getSkinCount( ObjectID theme );
  
	
	/**
	 * Find the definition of a certain skin in a certain theme
	 * @param theme The theme.
	 * @param skin The skin.
	 * @return The skin definition, or <code>null</code> if the skin does not exist.
	 */
	public Skin findSkinForTheme( ObjectID theme, ObjectID skin );

	/**
	 * Tells whether this provider offers a theme with the given identifier. The manager uses it to
	 * find the owner when the id is not an extension id.
	 */
	public boolean hasTheme(String id);
	

}

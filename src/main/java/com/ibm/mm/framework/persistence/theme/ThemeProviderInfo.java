package com.ibm.mm.framework.persistence.theme;

/**
 * A ThemeProviderInfo holds a theme provider instance together with the id of its extension
 */
final class ThemeProviderInfo {

	private IThemeProvider themeProvider;

    /**
     * May be null; it is the key this provider has in the manager's id index.
     */
    private String id;
	
	/**
	 * Creates a new extension point info
	 * 
	 * @param themeProvider
	 *            The theme provider instance corresponding to the extension point
	 * @param id
     *            The id of the extension point, could be null
	 */
	public ThemeProviderInfo(IThemeProvider themeProvider, String id) {
		this.themeProvider = themeProvider;
        this.id = id;
	}

	/**
	 * Return the theme provider instance for this extension point
	 * 
	 * @return the theme provider instance for this extension point
	 */
	public IThemeProvider getThemeProvider() {
		return this.themeProvider;
	}

    /**
     * @return the id this theme provider was registered with, could be null
     */
    public String getId() {
        return this.id;
    }
}

/*
 * Lists the themes and skins that one bundle contributes below a root directory, working only
 * through the bundle's entries and metadata files. getAllThemes scans the root once, builds a
 * theme for each non-empty subdirectory through loadTheme, and caches the results in
 * registeredThemes, which hasTheme also reads. The skin lookups rescan a theme directory on every
 * call and count a child as a skin only when it holds skin.html. Building a theme calls back into
 * findSkinForTheme to resolve its default skin, so skin lookup must work before themes are cached.
 * The bundle, root directory and context root come from the three-argument constructor or from
 * setInitializationData, and until all three are set getAllThemes returns an empty collection.
 */
package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Constants;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.theme.metadata.MetaDataLoader;
import com.ibm.mm.framework.persistence.theme.metadata.SkinMetaData;
import com.ibm.mm.framework.persistence.theme.metadata.ThemeMetaData;
import com.ibm.mm.framework.services.IConfigService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;
import org.xml.sax.SAXException;

/**
 * An instance of this class is responsible for listing the themes and skins
 * contributed through one extension.
 */
public class ExtensionPointThemeProvider implements IThemeProvider, IExecutableExtension, Constants {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";

    /**
     * The bundle with which this extension is contributed.
     */
    private Bundle bundleHost;

    /**
     * This is the 'base' directory, relative to the bundle, under which all themes are housed.
     * There is one root per extension.
     */
    private String rootDir;

    /**
     * The context root appropriate when using this extension.
     */
    private String contextRoot;

    /**
     * The id of this extension.
     */
    private String id;

    private static final LogMgr logger = Log.get(LOGGING_RESOURCE_BUNDLE,
            ExtensionPointThemeProvider.class);

    /**
     * A child of a theme directory counts as a skin only when the bundle has this file inside it.
     */
    public static final String SKIN_FILE = "skin.html";

    /**
     * Read by loadSkinProperties; its modification time also becomes the skin's created and
     * last-modified dates.
     */
    public static final String SKIN_METADATA_FILE = "metadata.xml";

    /**
     * A preview URL is set only when this image exists in the skin directory.
     */
    private static final String SKIN_PREVIEW_FILE = "preview.jpg";

    /**
     * Stays null until the first complete call of getAllThemes, which fills it once; hasTheme
     * calls getAllThemes first.
     */
    private HashMap<String, Theme> registeredThemes = null;

    /**
     * Constructor of the extension point theme provider
     * 
     * @param bundleHost
     *            The bundle which contributes this extension
     * @param rootDir
     *            The file system directory that is the root for finding themes for this extension
     * @param contextRoot
     *            The context root under which skins from the local root
     *            will be available
     * 
     */
    public ExtensionPointThemeProvider(Bundle bundleHost, String rootDir, String contextRoot) {
        this.bundleHost = bundleHost;
        this.rootDir = rootDir;
        // Only this constructor adds a trailing separator; setInitializationData stores rootDir
        // unchanged. For example, "res/themes" becomes "res/themes\".
        if (!this.rootDir.endsWith("/") && !this.rootDir.endsWith("\\")) {
            this.rootDir += "\\";
        }
        this.contextRoot = contextRoot;
    }

    /**
     * Constructor used when the provider is created as an executable extension;
     * the fields are filled in by {@link #setInitializationData}.
     */
    public ExtensionPointThemeProvider() {
    }

    /**
     * Works only after getAllThemes has filled the cache, so that call comes first; if the
     * provider lacks its bundle, root or context root, the cache stays null and this returns
     * false.
     */
    public boolean hasTheme(String id) {
        getAllThemes();
        if(registeredThemes != null && registeredThemes.get(id) != null) {
            return true;
        }
        return false;
    }

    public List<Skin> findSkinsForTheme(ObjectID themeId) {
        List<Skin> skins = new ArrayList<Skin>();

        // For example, rootDir "res/themes/" and theme "blue" give "res/themes//blue".
        String themeDir = rootDir + "/" + themeId.getIdentifier();

        // An absent or empty directory gives an empty list rather than null.
        if (!isDirectory(themeDir)) {
            return Collections.emptyList();
        }

        // The OSGi bundle returns the paths of direct children only, and directory paths end with
        // "/".
        Enumeration<String> skinDirItr = bundleHost.getEntryPaths(themeDir);
        String entry = null;
        while (skinDirItr.hasMoreElements()) {
            String skinFile = null;
            entry = skinDirItr.nextElement();

            // Any path containing ".svn" is skipped, whatever its depth.
            if (entry.matches(".*\\.svn.*")) {
                continue;
            }
            // Removing the trailing slash keeps the skin file path as "dir/skin.html" and gives
            // extractSkinName a clean last segment.
            if (entry.endsWith("/")) {
                entry = entry.substring(0, entry.length() - 1);
            }
            skinFile = entry + "/" + SKIN_FILE;

            URL skinResource = bundleHost.getEntry(skinFile);
            // only add it if it is a skin, i.e has the skin file in it
            if (skinResource != null) {
                String skinName = extractSkinName(entry, themeDir);
                try {
                    Skin skin = loadSkin(skinName,entry);
                    skins.add(skin);
                } catch (IOException e) {
                    // A skin whose metadata fails to load is logged and left out, and the
                    // remaining skins are still returned.
                    if (logger.isWarnEnabled())
                        logger
                                .warn("findSkinsForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_SKIN_WARNING_3", new Object[] {
                                        IOException.class.getName(), skinName, entry }, e);
                } catch (SAXException e) {
                    if (logger.isWarnEnabled())
                        logger
                                .warn("findSkinsForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_SKIN_WARNING_3", new Object[] {
                                        SAXException.class.getName(), skinName, entry }, e);
                }
            }
        }
        return skins;

    }

    /**
     * Uses the same skin test as findSkinsForTheme but never loads metadata, so a skin whose
     * metadata fails is counted here yet missing from that list.
     */
    public int getSkinCount(ObjectID themeId) {
        int skinCount = 0;
        String themeDir = rootDir + "/" + themeId.getIdentifier();

        if (!isDirectory(themeDir)) {
            return skinCount;
        }

        Enumeration<String> skinDirItr = bundleHost.getEntryPaths(themeDir);
        String entry = null;
        while (skinDirItr.hasMoreElements()) {
            String skinFile = null;
            entry = skinDirItr.nextElement();

            if (entry.matches(".*\\.svn.*")) {
                continue;
            }
            if (entry.endsWith("/")) {
                entry = entry.substring(0, entry.length() - 1);
            }
            skinFile = entry + "/" + SKIN_FILE;

            URL skinResource = bundleHost.getEntry(skinFile);
            // only count it if it is a skin, i.e has the skin file in it
            if (skinResource != null) {
                skinCount++;
            }
        }
        return skinCount;
    }

    /**
     * Returns the first skin whose name equals the requested identifier; if loading it fails, the
     * loop goes on and can end in null.
     */
    public Skin findSkinForTheme(ObjectID themeId, ObjectID skinId) {
        String themeDir = rootDir + "/" + themeId.getIdentifier();

        if (!isDirectory(themeDir)) {
            return null;
        }

        Enumeration<String> skinDirItr = bundleHost.getEntryPaths(themeDir);
        String entry = null;
        while (skinDirItr.hasMoreElements()) {
            String skinFile = null;
            entry = skinDirItr.nextElement();

            if (entry.matches(".*\\.svn.*")) {
                continue;
            }
            if (entry.endsWith("/")) {
                entry = entry.substring(0, entry.length() - 1);
            }
            skinFile = entry + "/" + SKIN_FILE;

            URL skinResource = bundleHost.getEntry(skinFile);
            // only consider it if it is a skin, i.e has the skin file in it
            if (skinResource != null) {
                String skinName = extractSkinName(entry, themeDir);
                // Only the skin id's identifier is compared; setDefaultSkin relies on this when it
                // builds an id with a null second part.
                if (skinName.equals(skinId.getIdentifier())) {
                    try {
                        return loadSkin(skinName,entry);
                    } catch (IOException e) {
                        if (logger.isWarnEnabled())
                            logger.warn("findSkinForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_SKIN_WARNING_3", new Object[] {
                                    IOException.class.getName(), skinName, entry }, e);
                    } catch (SAXException e) {
                        if (logger.isWarnEnabled())
                            logger.warn("findSkinForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_SKIN_WARNING_3", new Object[] {
                                    SAXException.class.getName(), skinName, entry } , e);
                    }
                }
            }
        }
        return null;
    }

    public Collection<? extends Theme> getAllThemes() {
        // Returns empty without touching the cache, so a later call can still build it once the
        // fields are set.
        if (bundleHost == null || rootDir == null || contextRoot == null) {
            return Collections.emptyList();
        }

        // The cache is built only once, so later bundle changes and themes that failed to load are
        // never picked up again.
        if (registeredThemes == null) {
            registeredThemes = new HashMap<String, Theme>();

            // null when the bundle has no entries under rootDir
            Enumeration<String> themeDirItr = bundleHost.getEntryPaths(rootDir);
            String entry = null;
            // A null enumeration, meaning no entries under rootDir, leaves an empty cache.
            while (themeDirItr != null && themeDirItr.hasMoreElements()) {
                entry = themeDirItr.nextElement();

                if (entry.matches(".*\\.svn.*")) {
                    continue;
                }
                if (entry.endsWith("/")) {
                    entry = entry.substring(0, entry.length() - 1);
                }
                String themeName = extractThemeName(entry);
                // Checks the derived name as well as the full path before loading.
                if (themeName.matches(".*\\.svn.*")) {
                    continue;
                }
                // Plain files, and directories without entries, under the root are not themes.
                if (isDirectory(entry)) {
                    try {
                        Theme theme = loadTheme(themeName, entry);
                        if (theme != null) {
                            // Themes are keyed by identifier, so a later theme with the same
                            // identifier replaces the earlier one.
                            registeredThemes.put(theme.getObjectID().getIdentifier(), theme);
                        }
                    } catch (IOException e) {
                        if (logger.isWarnEnabled())
                            logger.warn("findSkinForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_THEME_WARNING_3", new Object[] {
                                    IOException.class.getName(), themeName, entry }  , e);
                    } catch (SAXException e) {
                        if (logger.isWarnEnabled())
                            logger.warn("findSkinForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_THEME_WARNING_3", new Object[] {
                                    SAXException.class.getName(), themeName, entry } , e);
                    } catch (DataBackendException e) {
                        if (logger.isWarnEnabled())
                            logger.warn("findSkinForTheme", "EXCEPTION_CAUGHT_WHILE_LOADING_THEME_WARNING_3", new Object[] {
                                    DataBackendException.class.getName(), themeName, entry }, e);
                    }
                }
            }
        }
        // Returns the map's live values view, not a copy.
        return registeredThemes.values();

    }

    private Theme loadTheme(String themeName, String themeDir) throws IOException, SAXException, DataBackendException {
        IConfigService cs = Platform.getInstance().getConfigService();
        ExtensionPointTheme theme = new ExtensionPointTheme(themeName);
        // The second part combines the extension id with the theme path, for example
        // "myExt:res/themes/blue".
        ExtensionPointObjectID objID = new ExtensionPointObjectID(themeName, id + ":" + themeDir);
        theme.setObjectID(objID);
        // For example, configured root "/mum", contextRoot "/themes/", rootDir "res/themes/" and
        // entry "res/themes/blue" give "/mum/themes/blue".
        String themeContextRoot = cs.getString("com.ibm.mashups.contextroot") + contextRoot
                + themeDir.substring(themeDir.indexOf(rootDir) + rootDir.length());
        theme.setContextRoot(themeContextRoot);
        loadThemeProperties(theme, themeDir, ExtensionPointTheme.THEME_FILE);
        return theme;
    }

    private void loadThemeProperties(ExtensionPointTheme theme, String themeDir, String fileName) throws IOException,
        SAXException, DataBackendException {
        // FileLocator searches the bundle and its fragments for the file.
        InputStream in = getInputStream(themeDir, fileName);

        ThemeMetaData metaData = MetaDataLoader.getMetaData(in);

        metaData.setThemeMetaData(theme);

        // Created and last-modified are both set to the metadata file's modification time.
        Date date = getFileDate(themeDir, fileName);
        theme.setCreated(date);
        theme.setLastModified(date);
        // Runs after the object id is set in loadTheme, because findSkinForTheme builds the theme
        // directory from it.
        setDefaultSkin(metaData, theme);

    }

    private void setDefaultSkin(ThemeMetaData metaData, Theme theme) throws DataBackendException {
        // If the named skin is not found, findSkinForTheme returns null and the theme gets a null
        // default skin.
        if (metaData.getDefaultSkin() != null) {
            theme.setDefaultSkin(findSkinForTheme(theme.getObjectID(), new ExtensionPointObjectID(metaData.getDefaultSkin(),
                    null)));
        }

    }

    private InputStream getInputStream(String themeDir, String fileName) throws IOException {
        // Passing false turns off Eclipse path substitution, so segments like $nl$ are taken
        // literally.
        return FileLocator.openStream(bundleHost, new Path(themeDir + "/" + fileName), false);
    }

    private Date getFileDate(String themeDir, String fileName) throws IOException {
        // toFileURL may extract the entry to a local cache so that File can read its timestamp.
        URL url = FileLocator.find(bundleHost, new Path(themeDir + "/" + fileName), null);
        if(url!= null){
            try{
                URL nativeURL = FileLocator.toFileURL(url);
                if(nativeURL != null){
                    File file = new File(nativeURL.getFile());
                    return new Date(file.lastModified());
                }
                
            }catch(NullPointerException e){
                // Any failure to resolve a file falls back to the current time, as does a missing
                // entry below.
                return new Date();
            }
        }
        return new Date();
    }

    private Skin loadSkin(String skinName, String skinDir) throws IOException, SAXException {
        IConfigService cs = Platform.getInstance().getConfigService();
        ExtensionPointSkin skin = new ExtensionPointSkin();
        // Unlike a theme id, the skin id's second part is the bare skin path, without the
        // extension id.
        skin.setObjectID(new ExtensionPointObjectID(skinName, skinDir));

        // Same formula as the theme context root: "/mum" + "/themes/" + "blue/dark" gives
        // "/mum/themes/blue/dark".
        String skinContextRoot = cs.getString("com.ibm.mashups.contextroot")
                + contextRoot + skinDir.substring(skinDir.indexOf(rootDir)
                        + rootDir.length());
        skin.setContextRoot(skinContextRoot);

        // Without a preview image the preview URL is left unset.
        if (bundleHost.getEntry(skinDir + "/" + SKIN_PREVIEW_FILE) != null) {
            String skinPreviewUrl = cs.getString("com.ibm.mashups.contextroot") + contextRoot + skinDir.substring(skinDir.indexOf(rootDir)+ rootDir.length());
            skinPreviewUrl += "/" + SKIN_PREVIEW_FILE;
            skin.setPreviewUrl(skinPreviewUrl);
        }

        loadSkinProperties(skin, skinDir, SKIN_METADATA_FILE);

        return skin;

    }

    private void loadSkinProperties(ExtensionPointSkin skin, String skinDir, String fileName) throws IOException,
        SAXException {

        InputStream in = getInputStream(skinDir, fileName);
        
        SkinMetaData metaData = MetaDataLoader.getSkinMetaData(in);
        // When the loader returns null, an empty metadata object is applied so the skin still
        // loads with defaults.
        if(metaData == null){
            metaData = new SkinMetaData();
        }
        
        metaData.setSkinMetaData(skin);

        Date date = getFileDate(skinDir, fileName);
        skin.setCreated(date);
        skin.setLastModified(date);

    }

    private String extractSkinName(String skinDir, String themeDir) {
        // Removes the theme path by its length, so skinDir must start with themeDir; for example
        // "res/blue/dark" with "res/blue" gives "dark".
        String skinName = skinDir.substring(themeDir.length());
        if (skinName.startsWith("/")) {
            skinName = skinName.substring(1);
        }
        return skinName;
    }

    private String extractThemeName(String themeDir) {
        // For example, "res/themes/blue" with rootDir "res/themes/" gives "blue"; if rootDir does
        // not occur, indexOf returns -1 and the cut starts one character before rootDir's length.
        String themeName = themeDir.substring(themeDir.indexOf(rootDir) + rootDir.length());
        if (themeName.startsWith("/")) {
            themeName = themeName.substring(1);
        }
        return themeName;
    }

    private boolean isDirectory(String dir) {
        // An existing but empty directory also counts as not a directory, because no child entries
        // are listed.
        Enumeration<String> itr = bundleHost.getEntryPaths(dir);
        if (itr == null || !itr.hasMoreElements()) {
            return false;
        } else {
            return true;
        }
    }


	public void setInitializationData(IConfigurationElement config, String propertyName,
			Object data) throws CoreException {
		// The extension id becomes the prefix of every theme object id built in loadTheme.
		this.id = config.getAttribute("id");
        // The bundle is the one that contributes the extension, found by its namespace identifier.
        this.bundleHost=org.eclipse.core.runtime.Platform.getBundle(config.getNamespaceIdentifier());
        // rootDir and contextRoot are read only when the extension passes a parameter map;
        // otherwise they stay null.
        if(data instanceof Map){
            this.rootDir = (String) ((Map)data).get("rootDir");
            this.contextRoot = (String) ((Map)data).get("contextRoot");
        }

        // A missing value is only logged; the provider still exists, and getAllThemes returns
        // empty for it.
        if (bundleHost == null || rootDir == null || contextRoot == null ) {
            if ( logger.isErrorEnabled() ) {
                logger.error("setInitializationData", "EXTENSION_FAILED_INITIALIZATION_DATA_LOAD_ERROR_2", new Object[] { ExtensionPointThemeProvider.class.getName(), config.getNamespaceIdentifier() } );
            }
        }
		
	}
}

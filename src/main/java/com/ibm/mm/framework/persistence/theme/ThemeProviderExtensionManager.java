package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.commands.IWebCommandInterpreter;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.PersistenceManager;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * An instance of this class is responsible for managing themeProvider extensions
 * coming from the framework. It keeps a collection of extension points related to themes
 */
public class ThemeProviderExtensionManager extends ExtensionPointManager<ThemeProviderInfo> {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";

	/**
	 * The name of the configuration element of a themeProvider extension
	 */
	private static final String THEME_PROVIDER_ELEMENT = "themeProvider";

    private static final LogMgr logger = Log.get(PersistenceManager.class);

    /**
     * Index by extension id kept beside the base class's registry. It is filled in
     * createExtensionInfo and emptied in onElementRemoved so both stay in step, and a later
     * extension with the same id replaces the earlier one here.
     */
    private HashMap<String, ThemeProviderInfo> registeredById = new HashMap<String, ThemeProviderInfo>();

	/**
	 * Creates a new extension point manager
	 * 
	 * @param extensionRegistry
	 *            The extension registry to be used when creating objects
	 */
	public ThemeProviderExtensionManager(IExtensionRegistry extensionRegistry) {
		super(extensionRegistry, "com.ibm.mm.framework.persistence.themeprovider");
	}

    /**
     * Add a ThemeProvider 'extension' dynamically.
     *
     * WARNING: This method should only be used in
     * unit tests, as it creates extensions to the 
     * framework programatically, rather than through
     * the declarative extension API.
     */
    public void addThemeProvider4Test(String id, IThemeProvider provider) {
        // Bypasses the extension registry; the provider is stored under its id so
        // getThemeProviderById finds it directly.
        ThemeProviderInfo info = new ThemeProviderInfo(provider, id);
        registered.put(null, info);
        registeredById.put(id, info);
    }


	/**
	 * Creates the info for a themeProvider configuration element and records it by id.
	 */
	protected ThemeProviderInfo createExtensionInfo(IConfigurationElement config)
		throws MissingAttributeException {

		// Only themeProvider elements produce an info; any other element name yields null.
		if (!THEME_PROVIDER_ELEMENT.equals(config.getName())) {
			return null;
		}

		try {
            String id = getAttribute(config, "id");
			// The registry creates the class, and for IExecutableExtension classes such as
			// ExtensionPointThemeProvider it passes the element's parameters to
			// setInitializationData.
			IThemeProvider exec = (IThemeProvider) config.createExecutableExtension("class");

			ThemeProviderInfo info = new ThemeProviderInfo(exec, id);
            registeredById.put(id, info);
			return info;

		} catch (CoreException e) {

			// A provider class that cannot be created is logged and yields no info, so the other
			// providers still load.
			if (logger.isWarnEnabled())
			    logger.warn("createExtensionInfo", "EXTENSION_INFO_CREATION_FAILED_WARNING_2",
			        new Object[] { e.getClass().getName(), e.getMessage() }, e);
			return null;
		}
	}

    @Override
    protected void onElementRemoved(ThemeProviderInfo element) {
        registeredById.remove(element.getId());
        super.onElementRemoved(element);
    }

    /**
	 * Finds all theme providers and returns them
	 * 
	 * @return An iterator which can be used to iterate over the available theme providers
	 */
	public Iterator<IThemeProvider> themeProviders() {

        final Iterator<ThemeProviderInfo> innerIt = iterator();
		return new Iterator<IThemeProvider>() {

			public boolean hasNext() {
				return innerIt.hasNext();
			}

			public IThemeProvider next() {
				return innerIt.next().getThemeProvider();
			}

			public void remove() {
				innerIt.remove();
			}
		};

	}

    /**
     * First treats the id as an extension id, then asks each provider whether it owns a theme with
     * that id; the first match in iteration order wins. Null when neither finds it.
     */
    public IThemeProvider getThemeProviderById(String id) {
        ThemeProviderInfo info = registeredById.get(id);
        if(info != null) {
            return info.getThemeProvider();
        }
        
        for(Iterator<ThemeProviderInfo> it = this.iterator(); it.hasNext(); ) {
            IThemeProvider provider = it.next().getThemeProvider();
            if(provider.hasTheme(id)) {
                return provider;
            }
        }
        
        return null;
    }

    /**
     * Writes every provider's themes and their skins as nested HTML lists, with text through
     * println and markup through printHtml.
     */
    public void processCommandWidgets(IWebCommandInterpreter interpreter) {
        Iterator<IThemeProvider> themesItr = themeProviders();
        while (themesItr.hasNext()) {
            IThemeProvider provider = themesItr.next();
            for (Theme theme : provider.getAllThemes()) {            	
            	interpreter.printHtml("<ul><li>");
            	interpreter.println(theme.getObjectID().getIdentifier());
                List<Skin> skins = provider.findSkinsForTheme(theme.getObjectID());
                if (skins != null) {
                	for (Skin skin : skins) {
                		interpreter.printHtml("<ul>");
                		interpreter.printHtml("<li>");
                    	interpreter.println("\t" + skin.getObjectID().getIdentifier());
                    	interpreter.printHtml("</li></ul>");
                    }
				}
            	interpreter.printHtml("</li></ul>");
            }
        }
    }
}

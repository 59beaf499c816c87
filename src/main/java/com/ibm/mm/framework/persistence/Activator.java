package com.ibm.mm.framework.persistence;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.commands.IWebCommandInterpreter;
import com.ibm.mm.framework.commands.WebCommandInterpreter;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.theme.ThemeProviderExtensionManager;
import com.ibm.mm.framework.persistence.widget.registry.WidgetProviderExtensionManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * Activate the Persistence Bundle
 */
public class Activator implements BundleActivator, ServiceTrackerCustomizer, CommandProvider {

    private static final String      COPYRIGHT           = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

    public static final String       PLUGIN_ID           = "com.ibm.mm.framework.persistence";                                                                                                                                                                                        //$NON-NLS-1$

    /** The bundle context */
    private BundleContext            context             = null;

    /** Track the registry */
    private ServiceTracker           registryTracker     = null;

    /** The actual registry */
    private IExtensionRegistry       registry            = null;

    /** The persistence factory extension point manager */
    private PersistenceManager       persistenceManager  = null;

    /** The identification service extension point manager */
    private PersistenceIdentificationManager identificationManager = null;
    
    /** The theme provider extension point manager */
    private ThemeProviderExtensionManager themeProviderManager = null;
    
    /** The widgetProvider extension point manager */
    private WidgetProviderExtensionManager widgetProviderManager = null;
    
    /** The handled instance of the activator */
    private static Activator         plugin              = null;

    /**
     * In order to create a non-bundle provider independent of the PersistenceManager. This HashMap can be used to
     * "register a new provider".
     */
    public static Map<String, PersistenceProvider> MOCK_HOME_MAP       = new HashMap<String, PersistenceProvider>();

    /**
     * In order to create a non-bundle credential service independent of the 
     * PersistenceIdentificationManager. This field can be used to "register a new
     * credential service".
     */
    public static IdentificationService            MOCK_ID_SERVICE     = null;

    /** The resource bundle */
    public static final String       BUNDLE_RESOURCE     = "com.ibm.mm.framework.persistence.resources.Messages";                                                                                                                                                                    //$NON-NLS-1$

    /** Logger */
    private static final LogMgr      LOGGER              = Log.get(BUNDLE_RESOURCE, Activator.class);

    /**
     * @see BundleActivator#start(BundleContext)
     */
    @Override
    public void start(BundleContext bc) throws Exception {
        // When the platform is not valid nothing is set up, so plugin stays null and the static
        // getters fall back to the mock fields.
        if (!Platform.getInstance().isValid()) {
            return;
        }

        // plugin is set before the tracker opens so the static getters can reach the managers that
        // addingService creates.
        plugin = this;

        this.context = bc;
        // The activator is its own customizer, so addingService and removedService run for each
        // IExtensionRegistry service. Context must already be set because addingService uses it.
        this.registryTracker = new ServiceTracker(bc, IExtensionRegistry.class.getName(), this);
        this.registryTracker.open();
        // register the command provider
        this.context.registerService(CommandProvider.class.getName(), this, null);
    }

    /**
     * @see BundleActivator#stop(BundleContext)
     */
    @Override
    public void stop(BundleContext bc) throws Exception {
        // This mirrors start: with an invalid platform nothing was set up, so there is nothing to
        // release.
        if (!Platform.getInstance().isValid()) {
            return;
        }

        // Clearing plugin first makes the static lookups fall back to the mock fields while
        // shutdown runs.
        plugin = null;

        if (this.registryTracker != null) {
            // Closing the tracker calls removedService for each tracked service, and
            // removedService uses context. So context is cleared only after this call.
            this.registryTracker.close();
        }
        this.registryTracker = null;
        this.context = null;
    }

    /**
     * @see ServiceTrackerCustomizer#addingService(ServiceReference)
     * 
     * Handle starting the persistence framework
     */
    @Override
    public Object addingService(ServiceReference reference) {
        Object service = this.context.getService(reference);

        // Only the first registry is kept. Registries added later are still tracked but are not
        // used.
        if ((service instanceof IExtensionRegistry) 
                && (this.registry == null)) {
            this.registry = (IExtensionRegistry) service;
        }

        // All managers are built once, when the kept registry arrives. StartupClass is marked only
        // after each one has started.
        if (this.registry == service) {
            this.persistenceManager = new PersistenceManager(this.registry);
            this.persistenceManager.start();
            this.identificationManager = new PersistenceIdentificationManager(this.registry);
            this.identificationManager.start();
            this.themeProviderManager = new ThemeProviderExtensionManager(this.registry);
            this.themeProviderManager.start();
            this.widgetProviderManager = new WidgetProviderExtensionManager(this.registry);
            this.widgetProviderManager.start();
            StartupClass.markRegistered(StartupClass.ID_SERVICE);
            
        }
        // Returning a non-null object tells the ServiceTracker to keep tracking this reference.
        // Returning null would drop it.
        return service;
    }

    /**
     * @see ServiceTrackerCustomizer#modifiedService(ServiceReference, Object)
     */
    @Override
    public void modifiedService(ServiceReference reference, Object service) {
        // Nothing to do
    }

    /**
     * @see ServiceTrackerCustomizer#removedService(ServiceReference, Object)
     * 
     * Handle stopping the persistence framework
     */
    @Override
    public void removedService(ServiceReference reference, Object service) {
        // Only removing the kept registry stops the managers. Removing any other registry just
        // releases its reference.
        if (service == this.registry) {
            this.registry = null;
        }
        // Stopped managers are set to null, so the static getters return null or a mock
        // afterwards.
        if (this.registry == null) {
            if (this.persistenceManager != null) {
                this.persistenceManager.stop();
                this.persistenceManager = null;
            }
            if (this.identificationManager != null) {
                this.identificationManager.stop();
                this.identificationManager = null;
            }
            
            if(this.themeProviderManager != null){
            	this.themeProviderManager.stop();
            	this.themeProviderManager = null;

            }
            if (this.widgetProviderManager != null) {
                this.widgetProviderManager.stop();
                this.widgetProviderManager = null;
            }
            StartupClass.markUnregistered(StartupClass.ID_SERVICE);
        }
        // This releases the reference taken by getService in addingService.
        this.context.ungetService(reference);

    }

    /**
     * Get a persistence provider based on a handler name, using mock or real providers appropriately.
     * 
     * @param handlerName
     * @return
     */
    public static PersistenceProvider getPersistenceHandlerProvider(String handlerName) {
        // A running PersistenceManager always wins. MOCK_HOME_MAP is consulted only when there is
        // no manager, and an unknown name yields null.
        if (plugin != null && plugin.persistenceManager != null) {
            return plugin.persistenceManager.getPersistenceHandlerProvider(handlerName);
        } else {
            // In the absence of PersistenceManager, check to see if the test code
            // loaded a mock bundle
            PersistenceProvider provider = MOCK_HOME_MAP.get(handlerName);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }
    
    /**
     * A running identification manager always wins. MOCK_ID_SERVICE is used only when there is
     * none, and the result may be null.
     */
    public static IdentificationService getIdentificationService (){
        if (plugin != null && plugin.identificationManager != null) {
            return plugin.identificationManager.getIdentificationService();
        } else {
            // In the absence of PersistenceManager, check to see if the test code
            // loaded a mock bundle
            if( MOCK_ID_SERVICE != null ) {
                return MOCK_ID_SERVICE;
            }
        }
        return null;
    }

    /**
     * Return the string that displays help for command
     * 
     * @return the empty string
     */
    @Override
    public String getHelp() {
        // The help text is always empty.
        return "";
    }
    
    public void _themes(final CommandInterpreter commandInterpreter) {
    	
        // A plain console interpreter is wrapped so the theme manager always receives a web
        // interpreter.
        IWebCommandInterpreter webInterpreter = commandInterpreter instanceof IWebCommandInterpreter ?
        		(IWebCommandInterpreter) commandInterpreter : new WebCommandInterpreter(commandInterpreter);
        // endRequest runs even if processing the command widgets throws.
        try {
            webInterpreter.startRequest();
            getThemeProviderExtensionManager().processCommandWidgets(webInterpreter);
        }
        finally {
            webInterpreter.endRequest();
        }
    	
    }
    
    /**
     * Returns null before start, after stop, or when the platform was not valid.
     */
    public static ThemeProviderExtensionManager getThemeProviderExtensionManager(){
    	
    	return plugin != null ? plugin.themeProviderManager : null;
    	
    }
    
    /** Import a theme */
    public void _importTheme(CommandInterpreter commandInterpreter, HttpServletRequest request, HttpServletResponse response) {

    	boolean imported = false;

    	ResourceBundle bundle = getMessageBundle(commandInterpreter);

    	// The resource home of the filestore provider is cast to FileStoreInstanceHome. Any other
    	// type throws ClassCastException.
    	FileStoreInstanceHome resourceHome = (FileStoreInstanceHome) getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore").getResourceHome();
    	
		String themesRootDirectory = ThemeImporter.getThemesRootDirectory();
    	
        // The theme name comes straight from the request. It must be non-blank and end with
        // ".zip", and the suffix check is case-sensitive.
        String importThemeName = request.getParameter("themeZip");
        
        if(importThemeName != null && importThemeName.trim().length() > 0 && importThemeName.endsWith(".zip")){
        	
            File themeImportFile = new File(themesRootDirectory, importThemeName);

            // The file must resolve inside the themes root. For example, "../other.zip" resolves
            // outside and is rejected.
            if(isInsideDirectory(new File(themesRootDirectory, "."), themeImportFile) && themeImportFile.exists()){
            	
            	// strip the ".zip" extension
            	String targetThemeName = importThemeName.substring(0, importThemeName.length() - 4);
            	
            	// The target path is built from the zip name, so "corp.zip" is imported to
            	// "/public/themes/corp".
            	imported = ThemeImporter.importTheme(resourceHome, themeImportFile, new StringBuilder("/public/themes/").append(targetThemeName).toString());
            	
            }
            
        }
        
        
        // A rejected name, a missing file and a failed import all report the same error message.
        if(imported){
        	
            commandInterpreter.println(bundle.getString("OSGI_THEME_IMPORT_SUCCESSFUL"));

            if (LOGGER.isTraceDebugEnabled()) {
            	LOGGER.traceDebug("_importTheme", "OSGI_THEME_IMPORT_SUCCESSFUL");
            }        	
        	
        }
        else{
        
            commandInterpreter.println(bundle.getString("OSGI_THEME_IMPORT_ERROR"));

            if (LOGGER.isTraceDebugEnabled()) {
            	LOGGER.traceDebug("_importTheme", "OSGI_THEME_IMPORT_ERROR");
            }            	
        	
        }
        
    }    

    /**
     * Check whether a file lies below the given directory once both are resolved
     * 
     * @param directory the base directory
     * @param file the file to check
     * @return true if the file is located inside the directory
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links. The trailing separator stops
            // "/data/themes2/x.zip" from matching the base "/data/themes".
            String basePath = directory.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

    /**
     * Return the message bundle for the specified command interpreter
     * 
     * @param commandInterpreter command interpreter
     * @return message bundle
     */
    public static final ResourceBundle getMessageBundle(CommandInterpreter commandInterpreter) {
        Locale currentLocale = null;

        // Web commands use the locale of the HTTP request, and console commands use the JVM
        // default locale.
        if (commandInterpreter instanceof IWebCommandInterpreter) {
            HttpServletRequest request = ((IWebCommandInterpreter) commandInterpreter).getRequest();
            currentLocale = request.getLocale();
        } else {
            currentLocale = Locale.getDefault();
        }

        return ResourceBundle.getBundle(BUNDLE_RESOURCE, currentLocale);

    }
}

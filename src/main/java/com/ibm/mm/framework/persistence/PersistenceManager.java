package com.ibm.mm.framework.persistence;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * PersistenceManager is the manager for the persistence extension point.
 * 
 * This extension point maps ModelIds to PersistenceProvider objects.
 */
public class PersistenceManager extends ExtensionPointManager<PersistenceProviderInfo> implements Constants {

	private static final LogMgr logger = Log.get(PersistenceManager.class);
	
	private static final String PERSISTENCE_ELEMENT         = "persistence";
	private static final String MODEL_ID_ATTRIBUTE          = "modelId";
	private static final String TITLE_ATTRIBUTE             = "title";
	private static final String PERSISTENCE_PROVIDER_CLASS  = "persistenceProviderClass";
	private static final String ID_ATTRIBUTE                = "id";

	private Map<String, PersistenceProviderInfo> registeredProviders;
	private Map<String, PersistenceProviderInfo> registeredProvidersById;
	/**
	 * Static, so it counts across every PersistenceManager instance, not per registry.
	 */
	private static int templateModelsLoaded = 0;

	/**
	 * Constructor
	 */
	public PersistenceManager(final IExtensionRegistry registry) {
		super(registry, "com.ibm.mm.framework.persistence.persistenceprovider");
		registeredProviders = new HashMap<String, PersistenceProviderInfo>();
		registeredProvidersById = new HashMap<String, PersistenceProviderInfo>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected PersistenceProviderInfo createExtensionInfo(final IConfigurationElement ce) throws MissingAttributeException {
		if (!PERSISTENCE_ELEMENT.equals(ce.getName())) { return null; }

		try {
			PersistenceProvider persistenceProvider = (PersistenceProvider)ce.createExecutableExtension(PERSISTENCE_PROVIDER_CLASS);
			String modelId = ce.getAttribute(MODEL_ID_ATTRIBUTE);
			if (modelId == null) {
				if (logger.isWarnEnabled()) {
					logger.warn("createExtensionInfo", "INVAID_EXTENSION_POINT_MISSING_MODEL_ID_RETURN_NULL_WARNING_0");
				}
				return null;
			}

			String title = ce.getAttribute(TITLE_ATTRIBUTE);
			String id    = getAttribute(ce, ID_ATTRIBUTE);

			PersistenceProviderInfo providerInfo = new PersistenceProviderInfo();
			providerInfo.persistenceProvider = persistenceProvider;
			providerInfo.modelId = modelId;
			providerInfo.title = title;
			providerInfo.id = id;

			// A later provider with the same model id or the same id replaces the earlier one in
			// that map.
			registeredProviders.put(modelId, providerInfo);
			registeredProvidersById.put(id, providerInfo);
			
	        // Only the second provider whose id contains "template" marks PERSISTENCE registered.
	        // A third provider does not mark it again, and with one provider it is never marked.
	        if (id.contains("template")) {
	        	templateModelsLoaded += 1;	        
	            //Two Template Model Providers registered - persistence is available for templates
	            if (templateModelsLoaded == 2) StartupClass.markRegistered(StartupClass.PERSISTENCE);
	        }
			
			return providerInfo;
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * @return an iterator of Strings of (ModelIds) for which Persistence Providers are available.
	 */
	public Iterator<String> getModels() {
		// Iterates the live key set of registered model ids.
		return registeredProviders.keySet().iterator();
	}

	/**
	 * Locates and returns the <code>PersistenceProviderInfo</code> for the
	 * specified model id
	 * 
	 * @param modelId the model id of interest
	 * @return the associated <code>PersistenceProviderInfo</code> object
	 */
	private PersistenceProviderInfo getPersistenceHandlerProviderInfo(String modelId) {
		// The config key is the model id itself, and its value names a provider id. That provider
		// is used only if it is registered for the same model. Otherwise the last provider
		// registered for the model is returned.
		String persistenceProviderId = Platform.getInstance().getConfigService().getString(modelId); // the provider id configured for this model, if any
		if (persistenceProviderId != null) {
			PersistenceProviderInfo providerInfo = registeredProvidersById.get(persistenceProviderId);
			if (providerInfo != null && providerInfo.modelId.equals(modelId)) {
				return providerInfo;
			}
		}
		return registeredProviders.get(modelId);

	}

	/**
	 * Returns PersistenceProvider for the specified model id.
	 *
	 * @param modelId the model id 
	 * @return the <code>PersistenceProvider</code> for the specified modelId
	 */
	public PersistenceProvider getPersistenceHandlerProvider(String modelId) {
		PersistenceProviderInfo info = getPersistenceHandlerProviderInfo(modelId);

		if (info != null) {
			return info.persistenceProvider;
		}

		// Null when no provider is registered for the model id.
		return null;
	}
}

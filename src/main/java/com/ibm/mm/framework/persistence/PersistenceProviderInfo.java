package com.ibm.mm.framework.persistence;

/**
 * id keys registeredProvidersById and modelId keys registeredProviders. Both are set before the
 * info is stored.
 */
final class PersistenceProviderInfo {
    /** Id of the provider */
    public String                id;
    /** Title of the provider */
    public String                title;
    /** Model Id that this provider is registered with */
    public String                modelId;
    /** Persistence Provider - used to access and modify our Resources */
    public PersistenceProvider   persistenceProvider;
}

package com.ibm.mm.framework.persistence;

/**
 * Base Interface definition for PersistenceProvider that
 * interfaces with the persistence backend that we use to store our Resources
 * 
 *
 */
public interface PersistenceProvider {
    
    /**
     * OOBTemplateCreator casts the filestore provider's home to FileStoreInstanceHome, so that
     * provider must return one.
     */
    public ResourceHome getResourceHome();
}

/*
 * Builds identification service records from extension configuration elements and keeps them in a
 * list in the order they are processed. getIdentificationService hands out the service of the
 * first record added, so it returns null until createExtensionInfo has registered at least one.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.utils.ExtensionPointManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

public class PersistenceIdentificationManager extends ExtensionPointManager<PersistenceIdentificationInfo> {
    private static final String  IDENTIFICATION_ELEMENT    = "identification";
    private static final String  TITLE_ATTRIBUTE           = "title";
    private static final String  IDENTIFICATION_CLASS      = "identificationClass";

    private List<PersistenceIdentificationInfo> registeredIdentificationServices;

    /**
     * Constructor
     */
    public PersistenceIdentificationManager(final IExtensionRegistry registry) {
        super(registry, "com.ibm.mm.framework.persistence.identification");
        registeredIdentificationServices = new ArrayList<PersistenceIdentificationInfo>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected PersistenceIdentificationInfo createExtensionInfo(final IConfigurationElement ce) {
        // Elements with any other name are skipped and produce no record.
        if (!IDENTIFICATION_ELEMENT.equals(ce.getName())) { return null; }

        try {
            // Instantiates the class named by the identificationClass attribute; a CoreException
            // here means nothing is added to the list and null is returned.
            IdentificationService identificationService = (IdentificationService)ce.createExecutableExtension(IDENTIFICATION_CLASS);
            String title = ce.getAttribute(TITLE_ATTRIBUTE);
            
            PersistenceIdentificationInfo identificationInfo = new PersistenceIdentificationInfo();
            identificationInfo.service = identificationService;
            identificationInfo.title = title;
            
            // Duplicates are not checked, so whichever element is processed first decides what
            // getIdentificationService returns.
            registeredIdentificationServices.add(identificationInfo);
                        
            return identificationInfo;
        } catch (CoreException e) {
            e.printStackTrace();
        }

        return null;
    }
    
    public IdentificationService getIdentificationService() {
    	// An empty list yields null rather than letting get(0) throw.
    	if (registeredIdentificationServices.size() == 0) { return null; } 
    	return registeredIdentificationServices.get(0).service;
    }
}

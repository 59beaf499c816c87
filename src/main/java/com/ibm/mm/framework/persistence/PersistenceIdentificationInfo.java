package com.ibm.mm.framework.persistence;

import com.ibm.mashups.service.IdentificationService;

/**
 * One instance per identification element registered by PersistenceIdentificationManager.
 */
final class PersistenceIdentificationInfo {
    /** Title of the identification service */
    public String                title;
    /** Identification Service - used to generate ObjectIDs */
    public IdentificationService service;
}

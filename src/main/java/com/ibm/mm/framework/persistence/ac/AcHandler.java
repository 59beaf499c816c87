package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.io.File;

/**
 * Both the store and the location lookup can throw DataBackendException, so callers must handle
 * backend failure in either call.
 */
public interface AcHandler {

    /**
     * store ac instance or send it to an update service
     * 
     * @param acInstance
     * @throws DataBackendException
     */
    void updateAC(AcInstance acInstance) throws DataBackendException;

    /**
     * return filename where AC resource can be stored
     * 
     * @param moduleId
     */
    File  getAcResourceLocation(String moduleId, ObjectID acInstanceId) throws DataBackendException;

}

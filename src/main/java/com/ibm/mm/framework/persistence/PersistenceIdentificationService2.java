/*
 * Generates ObjectIDs, either fresh or from a model id and an id.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.mashups.ObjectID;

public interface PersistenceIdentificationService2 {

    public ObjectID generateObjectID();

    public ObjectID generateObjectID(String modelId,String id);

}

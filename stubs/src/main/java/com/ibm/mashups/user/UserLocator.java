// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.user;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;

public interface UserLocator {
    Entity findByID(ObjectID id);

    ListModel findUsersByAttribute(String attribute, String value) throws ModelException;
}

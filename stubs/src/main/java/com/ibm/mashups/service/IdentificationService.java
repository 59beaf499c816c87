// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.service;

import com.ibm.mashups.ObjectID;

public interface IdentificationService {
    ObjectID generateID(String id, String uniqueName);
}

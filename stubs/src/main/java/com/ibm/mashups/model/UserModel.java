// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.UserLocator;

public interface UserModel {
    UserLocator getLocator();

    ListModel getMembership(Entity entity);
}

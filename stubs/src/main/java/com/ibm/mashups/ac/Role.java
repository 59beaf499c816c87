// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.ac;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Entity;
import java.util.Collection;

public interface Role extends Identifiable {
    String getName();

    Collection<? extends Entity> getMembers();

    Collection<AcPermission> getPermissions();

    ObjectID getAcResourceID();
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.user;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import java.util.Date;

public interface User extends Entity {
    String getCN();

    String getEmail();

    String getLoginName();

    String getSN();

    MetaData getMetaData();

    ModifiableMetaData getModifiableMetaData();

    Date getCreated();

    Date getLastModified();
}

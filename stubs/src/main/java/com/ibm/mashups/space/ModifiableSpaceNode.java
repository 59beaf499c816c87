// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.space;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;

public interface ModifiableSpaceNode extends SpaceNode, Modifiable {
    void setTemplateID(ObjectID templateID);

    ModifiableMetaData getModifiableMetaData();
}

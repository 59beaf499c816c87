// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.space;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.MetaData;

public interface SpaceNode extends Identifiable {
    MetaData getMetaData();
}

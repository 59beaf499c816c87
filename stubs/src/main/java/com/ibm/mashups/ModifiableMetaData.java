// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups;

public interface ModifiableMetaData extends MetaData {
    void setValue(String key, String value);
}

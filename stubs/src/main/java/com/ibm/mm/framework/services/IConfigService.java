// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.services;

public interface IConfigService {
    String getString(String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.services;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public interface IBlobConfigService {
    Iterator names();

    InputStream getResourceAsStream(String name) throws IOException;
}

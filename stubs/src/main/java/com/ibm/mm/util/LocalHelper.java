// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.util;

import java.util.Locale;

public final class LocalHelper {
    private LocalHelper() {
    }

    /** "en_US" gives the Locale of language en and country US. */
    public static Locale getLocale(String name) {
        String[] parts = name.split("[_-]", 3);
        return parts.length == 1 ? new Locale(parts[0]) : parts.length == 2 ? new Locale(parts[0], parts[1])
                : new Locale(parts[0], parts[1], parts[2]);
    }
}

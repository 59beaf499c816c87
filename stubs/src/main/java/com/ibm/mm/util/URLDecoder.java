// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.util;

import java.io.UnsupportedEncodingException;

/** Decodes a path encoded by URLEncoder. */
public final class URLDecoder {
    private URLDecoder() {
    }

    public static String decode(String path, String enc) throws UnsupportedEncodingException {
        return java.net.URLDecoder.decode(path.replace("+", "%2B"), enc);
    }
}

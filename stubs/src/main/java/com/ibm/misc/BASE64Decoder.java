// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.misc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public class BASE64Decoder {
    /** Decodes base64 text (MIME: line breaks allowed) read to the end of the stream. */
    public byte[] decodeBuffer(InputStream in) throws IOException {
        return Base64.getMimeDecoder().decode(in.readAllBytes());
    }
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.utils;

public class MissingAttributeException extends Exception {
    public MissingAttributeException(String message) {
        super(message);
    }
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.exceptions;

public class ModelException extends Exception {
    public ModelException() {
    }

    public ModelException(String message) {
        super(message);
    }
}

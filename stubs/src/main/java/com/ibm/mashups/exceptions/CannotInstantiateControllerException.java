// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.exceptions;

public class CannotInstantiateControllerException extends ModelException {
}

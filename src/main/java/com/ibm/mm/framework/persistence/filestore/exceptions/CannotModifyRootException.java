/*
 * Exception for attempts to change the file store root. Each constructor passes its arguments
 * unchanged to the matching FileStoreException form and adds no state of its own.
 */
package com.ibm.mm.framework.persistence.filestore.exceptions;

public class CannotModifyRootException extends FileStoreException {
    private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * The no-argument form gives a fixed text to the key-only FileStoreException constructor, with
     * no parameters and no cause.
     */
    public CannotModifyRootException() {
        super("@@@ TODO Cannot Modify Root");
    }

    public CannotModifyRootException(String string, Object[] objects,
            Throwable throwable) {
        super(string, objects, throwable);
    }

    public CannotModifyRootException(String string, Object[] objects) {
        super(string, objects);
    }

    public CannotModifyRootException(String string) {
        super(string);
    }
}

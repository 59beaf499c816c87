package com.ibm.mm.framework.persistence.filestore.exceptions;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.io.Serializable;

/**
 * Base for the file store exceptions. Each constructor forwards a message key, optional parameters
 * and an optional cause to DataBackendException, and always adds this package's bundle name and
 * this class's loader. A subclass therefore only has to choose a key and its arguments.
 */
public class FileStoreException extends DataBackendException implements Serializable {
    public static final String BUNDLE_NAME = "com.ibm.mm.framework.persistence.resources.Messages";
    /**
     * Taken once when the class loads, then passed with BUNDLE_NAME on every construction.
     */
    private static final ClassLoader CL = FileStoreException.class.getClassLoader();
    private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public FileStoreException(String key, Object[] p, Throwable cause) {
        super(key, p, cause, BUNDLE_NAME, CL);
    }

    public FileStoreException(String key, Object[] p) {
        super(key, p, BUNDLE_NAME, CL);
    }

    public FileStoreException(String key) {
        super(key, BUNDLE_NAME, CL);
    }
}

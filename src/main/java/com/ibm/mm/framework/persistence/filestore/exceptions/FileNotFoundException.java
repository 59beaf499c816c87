/*
 * Reports a file store item that could not be found, with its id as the message parameter and the
 * triggering exception as the cause. It is not java.io.FileNotFoundException, so code that imports
 * both must qualify one of them.
 */
package com.ibm.mm.framework.persistence.filestore.exceptions;

public class FileNotFoundException extends FileStoreException {
    private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
    private static final String MESSAGE_KEY = "FILE_NOT_FOUND_1";

    public FileNotFoundException(String objectId, Exception e) {
        super(MESSAGE_KEY, new Object[] { objectId }, e);
    }
}

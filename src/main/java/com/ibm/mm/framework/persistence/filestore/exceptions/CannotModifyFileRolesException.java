/*
 * Signals that the roles of a file store item cannot be changed. The item's id is the only message
 * parameter.
 */
package com.ibm.mm.framework.persistence.filestore.exceptions;

public class CannotModifyFileRolesException extends FileStoreException {
    private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
    /**
     * This key is looked up in the bundle named by FileStoreException.
     */
    private static final String MESSAGE_KEY = "CANNOT_MODIFY_FILE_ROLES_1";

    public CannotModifyFileRolesException(String objectId) {
        super(MESSAGE_KEY, new Object[] { objectId });
    }
}

/*
 * Holds string constants shared across the persistence bundle. They are the name of the message
 * bundle used for logging and the file names of four flag files for template, space, theme and
 * out-of-box imports.
 */
package com.ibm.mm.framework.persistence;

/**
 * This interface defines some common String constants
 */
public interface Constants {

    String  COPYRIGHT           = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

    /** Resource bundle identifier for logging */
    String  LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.persistence.resources.Messages";                                                                                                                                                                    //$NON-NLS-1$

    /**
     * These four are bare file names with no directory part, so any code that reads them has to
     * supply the location.
     */
    String IMPORT_TEMPLATE_FLAG_FILE = "importTemplates.txt";
    String IMPORT_SPACE_FLAG_FILE = "importSpaces.txt";
    String OOB_FLAG_FILE = "oobLoadedStatus.properties";
    String IMPORT_THEME_FLAG_FILE = "importThemes.txt";
    
}

package com.ibm.mm.framework.persistence.exceptions;

import java.io.Serializable;

/**
 * Throwable is already Serializable, so the explicit interface adds nothing. No serialVersionUID
 * is declared, so the computed default applies, and it shifts when the class's members change.
 */
public class DataBackendException extends com.ibm.mm.framework.exception.MashupException implements Serializable
{
	private static final String COPYRIGHT = "Copyright (C) Example Corp. All rights reserved.";

	/*
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parm	the list of parameters to be included in the message
	 * @param causeException the exception that caused this exception to be thrown
	 *
	 */
	public DataBackendException(String messageId, Object[] parm, Throwable causeException) {
		// All constructors forward their arguments unchanged to the matching MashupException
		// constructor and keep no state here.
		super(messageId, parm, causeException);
	}

	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parm	the list of parameters to be included in the message
	 */
	public DataBackendException(String messageId, Object[] parm) {
		super(messageId, parm);
	}
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 */
	public DataBackendException(String messageId) {
		super(messageId);
	}


	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parm	the list of parameters to be included in the message
	 * @param messageKey the message key in the message resource file
	 * @param resourceBundleLoader the class loader that can be used for retrieving the resource bundle file
	 */
	public DataBackendException(String messageId, Object[] parm, String messageKey, ClassLoader resourceBundleLoader) {
		// This overload has no cause. Use the five-argument form below when wrapping a lower-level
		// failure, so that failure is passed on with the exception.
		super(messageId, parm, messageKey, resourceBundleLoader);
	}

	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parm	the list of parameters to be included in the message
	 * @param causeException the exception that caused this exception to be thrown
	 * @param messageKey the message key in the message resource file
	 * @param resourceBundleLoader the class loader that can be used for retrieving the resource bundle file
	 */
	public DataBackendException(String messageId, Object[] parm, Throwable causeException, String messageKey, ClassLoader resourceBundleLoader) {
	    super(messageId, parm, causeException, messageKey, resourceBundleLoader);
	}


	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param messageKey the message key in the message resource file
	 * @param resourceBundleLoader the class loader that can be used for retrieving the resource bundle file
	 */
	public DataBackendException(String messageId, String messageKey, ClassLoader resourceBundleLoader) {
		super(messageId, messageKey, resourceBundleLoader);
	}
}

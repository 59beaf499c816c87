package com.ibm.mm.framework.persistence.exceptions;

/**
 * Shares its simple name with java.util.ConcurrentModificationException, so where both are in
 * scope one of them must be written fully qualified.
 */
public class ConcurrentModificationException extends
		com.ibm.mm.framework.exception.MashupException {
	
	private static final String COPYRIGHT = "Copyright (C) Example Corp. All rights reserved.";
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parmList	the list of parameters to be included in the message
	 * @param causeException the exception that caused this exception to be thrown
	 */
	public ConcurrentModificationException(String messageId, Object[] parmList, Throwable causeException){
		// Every constructor here only forwards its arguments unchanged to the MashupException
		// constructor with the same parameter list and adds no state of its own. A new constructor
		// needs a matching one in the superclass.
		super(messageId, parmList, causeException);
	}
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parmList	the list of parameters to be included in the message
	 */
	public ConcurrentModificationException(String messageId, Object[] parmList){
		super(messageId, parmList);
	}
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 */
	public ConcurrentModificationException(String messageId){
		super(messageId);
	}
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parmList	the list of parameters to be included in the message
	 * @param causeException the exception that caused this exception to be thrown
	 * @param messageKey the message key in the message resource file
	 * @param resourceBundleLoader the class loader that can be used for retrieving the resource bundle file
	 */
	public ConcurrentModificationException(String messageId,  Object[] parmList, Throwable causeException, String messageKey, ClassLoader resourceBundleLoader) {
		// Both messageId and messageKey are passed on. The class loader is given to the superclass
		// so it can locate the resource bundle.
		super(messageId, parmList, causeException, messageKey, resourceBundleLoader);
	}
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param parmList	the list of parameters to be included in the message
	 * @param messageKey the message key in the message resource file
	 * @param resourceBundleLoader the class loader that can be used for retrieving the resource bundle file
	 */
	public ConcurrentModificationException(String messageId, Object[] parmList, String messageKey, ClassLoader resourceBundleLoader) {
		super(messageId, parmList, messageKey, resourceBundleLoader);
	}
	
	/**
	 * Constructor
	 * 
	 * @param messageId	the message key of the  message in the resource file
	 * @param messageKey the message key in the message resource file
	 * @param resourceBundleLoader the class loader that can be used for retrieving the resource bundle file
	 */
	public ConcurrentModificationException(String messageId, String messageKey, ClassLoader resourceBundleLoader) {
		super(messageId, messageKey, resourceBundleLoader);
	}
}

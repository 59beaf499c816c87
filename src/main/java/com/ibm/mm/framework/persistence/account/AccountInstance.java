package com.ibm.mm.framework.persistence.account;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Date;

/**
 * accountInstance entity
 *
 */
public interface AccountInstance extends Resource {
    /**
     * Time is exposed two ways: as Date through getCreatedDate and getModifiedDate, and as
     * milliseconds through setCreated, getModified and setModified. There is no millisecond getter
     * for creation. State is a bare int, and no constants for it are declared here.
     */
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Get created timestamp
     */
    public Date getCreatedDate();

    /**
     * Set created date
     * @param createDate
     */
    public void setCreatedDate(Date createDate);

    /**
     * Get timestamp when the record was last modified.
     */
    public Date getModifiedDate();

    /**
     * Set lastModified Date
     * @param lastModified
     */
    public void setModifiedDate(Date lastModified);
    
    /**
     * Get the unique object identifier (ObjectID) for this resource. 
     */
    @Override
    public ObjectID getObjectID();

    /**
     * Get the Account Oid
     *
     * @return Account Oid
     */
    public String getOid();
    /**
     *
     * Set the Account Oid
     */
    public void setOid(String oid);
    /**
     * get the external id of the account
     */
    public String getExternalId();
    
    /**
     * set the external id of the account
     */
    public void setExternalId(String externalId);
    
    /**
    * 
    * @param created created date in miliseconds
    */
   public void setCreated(long created);
   
   
    /**
    *
    * Get the modified date of the account in miliseconds
    */
   public long getModified();

   /**
    *
    * Set the modified date of the account in miliseconds
    */
   public void setModified(long modified);
   
   
   /**
    *
    * Get the state of the account 
    */
   public int getState(); 
   /**
    * set the state of the account
    * @param state
    */
   public void setState(int state);
   
}

package com.ibm.mm.framework.persistence.account;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * This interface provides access to AccountInstance objects
 *
 *
 */
public interface AccountInstanceHome extends ResourceHome {

    /**
     * Provisions an account for the given id
     * @param openid
     * @throws DataBackendException
     */
    public AccountInstance provisionAccount(String openid) throws DataBackendException;


    /**
     * Unlike provisionAccount, which takes only an id, this stores an account the caller built.
     * Callers should use the returned instance rather than assume it is the argument.
     */
    public AccountInstance insertAccount(AccountInstance account) throws DataBackendException;

    /**
     * Query for an account based on the external id
     * @param externalId
     * @throws DataBackendException
     */
    public AccountInstance getAccountByExternalId(String externalId) throws DataBackendException;

    /**
     * Query for an account based on the oid
     * @param oid
     * @throws DataBackendException
     */
    public AccountInstance getAccountByOid(String oid) throws DataBackendException;




}

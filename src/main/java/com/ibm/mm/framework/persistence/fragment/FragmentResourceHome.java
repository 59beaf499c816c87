package com.ibm.mm.framework.persistence.fragment;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * Used to create and retrieve fragment objects from the resource management
 * layer.
 */
public interface FragmentResourceHome extends ResourceHome {
    /**
     * Both lookups need the requesting user as well as the id. find is typed as Resource, so
     * callers cast its result to FragmentNode, while create() takes neither id nor user.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Create a fragment node.
     * 
     * @return The new fragment node.
     */
    public FragmentNode create();

    /**
     * Load the fragment identified by the specified <tt>ObjectID</tt> from the
     * back-end as a <tt>FragmentInstance</tt>.
     * 
     * @param objectId
     *            the id of the fragment to return.
     * @return the <tt>FragmentInstance</tt> representation of the backing data.
     * @throws DataBackendException
     *             Thrown on runtime error in the resource management layer.
     */
    public FragmentInstance loadFragmentInstance(ObjectID objectId, User user)
            throws DataBackendException;

    /**
     * Retrieve the {@link FragmentNode} identified by the specified
     * <tt>ObjectID</tt>
     * 
     * @param resourceId
     *            the id of the {@link FragmentNode} to return.
     * @return the {@link FragmentNode} representation of the backing data.
     * @throws DataBackendException
     *             Thrown on runtime error in the resource management layer.
     */
    public Resource find(ObjectID resourceId, User user)
            throws DataBackendException;
}

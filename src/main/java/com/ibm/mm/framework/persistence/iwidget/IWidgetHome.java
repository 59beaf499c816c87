/*
 * Lookup and factory interface for stored iWidget definitions. Some queries return full IWidget
 * objects. Others return only ObjectIDs: the title, description and keyword searches, the
 * modification query, and one of the application descriptor lookups. Every query can fail with
 * DataBackendException. create declares no checked exception, while duplicate copies a given
 * definition together with an application descriptor id.
 */
package com.ibm.mm.framework.persistence.iwidget;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public interface IWidgetHome extends ResourceHome {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public List<IWidget> findAllActive() throws DataBackendException;

    public List<IWidget> findAllProvided() throws DataBackendException;

    public List<IWidget> findProvided(Collection<ObjectID> widgetImpls)
            throws DataBackendException;

    /**
     * The two descriptor lookups take the same input: this one returns objects, the next returns
     * only ids.
     */
    public List<IWidget> findByApplicationDescriptorOIDs(
            Collection<ObjectID> applicationDescriptorOIDs)
            throws DataBackendException;

    public List<ObjectID> getOIDsByApplicationDescriptorOIDs(
            Collection<ObjectID> applicationDescriptorOIDs)
            throws DataBackendException;

    public List<ObjectID> findModifiedSince(Date timeStamp)
            throws DataBackendException;

    public IWidget findByiWidgetInstance(IWidgetInstance widgetInstanceData)
            throws DataBackendException;

    public List<IWidget> findByName(String name) throws DataBackendException;

    /**
     * Each text search takes a locale, matching the per-locale texts on IWidget, and returns ids
     * rather than objects.
     */
    public List<ObjectID> findByTitleContains(Locale locale, String substring)
            throws DataBackendException;

    public List<ObjectID> findByTitleStartsWith(Locale locale, String title)
            throws DataBackendException;

    public List<ObjectID> findByDescriptionContains(Locale locale,
            String substring) throws DataBackendException;

    public List<ObjectID> findByDescriptionStartsWith(Locale locale,
            String title) throws DataBackendException;

    public List<ObjectID> findByKeywordsContains(Locale locale,
            String keywordsText) throws DataBackendException;

    public List<ObjectID> findByKeywordsStartsWith(Locale locale, String title)
            throws DataBackendException;

    public IWidget create();

    public IWidget duplicate(IWidget iWidget, ObjectID applicationDescriptorOID)
            throws DataBackendException;
}

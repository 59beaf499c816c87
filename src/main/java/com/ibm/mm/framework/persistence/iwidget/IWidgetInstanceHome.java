/*
 * Lookup and factory interface for stored widget instances. Finders match by sample instance,
 * definition, page instances, ancestor components, preferences scope, or parent with scope. Most
 * return objects, while the getOIDs and count methods return only ids or a number. The create
 * overloads bind a new instance to a definition, a page instance id, a parent, or a definition
 * plus a page id. The duplicate overloads take an instance alone or with a parent or a definition.
 * Only the finders and duplicate declare DataBackendException.
 */
package com.ibm.mm.framework.persistence.iwidget;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstance;

import java.util.Collection;
import java.util.List;

public interface IWidgetInstanceHome extends ResourceHome {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * The lookup key here is an instance object, and the list form below takes many of them.
     */
    public IWidgetInstance findByIWidgetInstance(
            IWidgetInstance widgetInstanceData) throws DataBackendException;

    public List<IWidgetInstance> findByIWidgetInstances(
            Collection<IWidgetInstance> widgetInstanceDataList)
            throws DataBackendException;

    public List<IWidgetInstance> findWithDescendsByIWidgetInstance(
            IWidgetInstance widgetInstance) throws DataBackendException;

    public List<IWidgetInstance> findByIWidget(IWidget iWidget)
            throws DataBackendException;

    public List<ObjectID> getOIDsByIWidget(IWidget iWidget)
            throws DataBackendException;

    /**
     * This accepts collections of any ObjectID subtype, while countOIDsByIWidgets takes only
     * Collection<ObjectID> and returns just the number.
     */
    public List<ObjectID> getOIDsByIWidgets(
            Collection<? extends ObjectID> iWidgetObjectIDs)
            throws DataBackendException;

    public int countOIDsByIWidgets(Collection<ObjectID> iWidgetObjectIDs)
            throws DataBackendException;

    public IWidgetInstance findByParentAndPreferencesScope(
            IWidgetInstance parent, ObjectID preferencesScope)
            throws DataBackendException;

    public List<IWidgetInstance> findByPageInstances(
            Collection<PageInstance> pageInstances)
            throws DataBackendException;

    public List<IWidgetInstance> findByAncestorComponents(
            Collection<ObjectID> components) throws DataBackendException;

    public List<IWidgetInstance> findByPreferencesScope(
            ObjectID preferencesScope) throws DataBackendException;

    public List<IWidgetInstance> findProducerOffered()
            throws DataBackendException;

    public List<IWidgetInstance> findProvided() throws DataBackendException;

    /**
     * The create overloads declare no checked exception, unlike every finder and duplicate method
     * here.
     */
    public IWidgetInstance create(IWidget iWidget);

    public IWidgetInstance create(ObjectID pageInstanceObjectID);

    public IWidgetInstance create(IWidget iWidget, IWidgetInstance parent);

    public IWidgetInstance create(IWidget iWidget,
            ObjectID pageInstanceObjectID);

    public IWidgetInstance duplicate(IWidgetInstance iWidgetInstance)
            throws DataBackendException;

    public IWidgetInstance duplicate(IWidgetInstance iWidgetInstance,
            IWidgetInstance parent) throws DataBackendException;

    public IWidgetInstance duplicate(IWidgetInstance iWidgetInstance,
            IWidget iWidget) throws DataBackendException;
}

/*
 * Persisted placement of an iWidget definition. It refers by ObjectID to its definition, page
 * instance, parent, replaced instance, skin, session scope and preferences scope, and also holds
 * an ordinal, a width, an active flag and validation data. Several references are read as ids but
 * set by passing the object (setParent, setReplace, setSkin). Preferences extend
 * PreferencesSupport with Object-valued reads and writes.
 */
package com.ibm.mm.framework.persistence.iwidget;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.theme.Skin;

import java.util.Collection;

public interface IWidgetInstance extends Resource, PreferencesSupport {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public ObjectID getIWidgetObjectID();

    public ObjectID getPageInstanceObjectID();

    public ObjectID getParentObjectID();

    public void setParent(IWidgetInstance parent);

    public int getOrdinal();

    public void setOrdinal(int ordinal);

    public ObjectID getReplaceObjectID();

    public void setReplace(IWidgetInstance replace);

    /**
     * The deletable, modifiable and validation flags use Boolean, so they can hold null as well as
     * true and false.
     */
    public Boolean isDeletable();

    public void setDeletable(Boolean deletable);

    public Boolean isModifiable();

    public void setModifiable(Boolean modifiable);

    public boolean isActive();

    public void setActive(boolean active);

    public String getWidth();

    public void setWidth(String width);

    public ObjectID getSkinObjectID();

    /**
     * The skin can be set either from a Skin object or directly by its id.
     */
    public void setSkin(Skin skin);

    public void setSkinObjectID(ObjectID skinOID);

    public ObjectID getSessionScopeObjectID();

    public ObjectID getPreferencesScope();

    /**
     * The parent id and the preferences scope can only be set together in this one call, since no
     * separate scope setter is declared.
     */
    public void setParentObjectIDAndPreferencesScope(ObjectID parentObjectID,
            ObjectID preferencesScope);

    public String getValidationBase();

    public void setValidationBase(String baseURL);

    public void setValidationState(Boolean validationState);

    public Boolean getValidationState();

    @Override
    public Collection<String> getPreferenceNames();

    @Override
    public boolean hasPreference(String name);

    /**
     * These Object-valued overloads sit beside the string-collection forms inherited from
     * PreferencesSupport.
     */
    public Object getPreferenceValueAsObject(String name);

    @Override
    public Collection<String> getPreferenceValue(String name);

    @Override
    public void setPreference(String name, Collection<String> values);

    public void setPreference(String name, Object value);

    @Override
    public boolean isPreferenceReadOnly(String name);

    @Override
    public void setPreferenceReadOnly(String name, boolean readOnly);

    @Override
    public void removePreference(String name);

    @Override
    public void removePreferences();

    /**
     * Both duplicate and clone return copies. clone is redeclared public so that callers can call
     * it through this interface, because Object.clone is protected.
     */
    public IWidgetInstance duplicate();

    /**
     * Creates a copy of this resource.
     * 
     * @return a copy of this resource.
     */
    public Object clone();
}

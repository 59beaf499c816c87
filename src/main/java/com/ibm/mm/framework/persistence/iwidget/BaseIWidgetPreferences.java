/*
 * Minimal preference contract for a persisted resource: list the preference names, test for one by
 * name, and remove one or all. Reading and writing values is added by PreferencesSupport.
 */
package com.ibm.mm.framework.persistence.iwidget;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;

public interface BaseIWidgetPreferences extends Resource {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public Collection<String> getPreferenceNames();

    public boolean hasPreference(String name);

    public void removePreference(String name);

    public void removePreferences();
}

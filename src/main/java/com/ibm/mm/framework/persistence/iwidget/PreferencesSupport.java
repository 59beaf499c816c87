/*
 * Adds reading and writing of string-collection preference values, and a per-preference read-only
 * flag, to the name-only operations of BaseIWidgetPreferences. IWidget and IWidgetInstance both
 * extend it.
 */
package com.ibm.mm.framework.persistence.iwidget;

import java.util.Collection;

public interface PreferencesSupport extends BaseIWidgetPreferences {
    public Collection<String> getPreferenceValue(String name);

    public void setPreference(String name, Collection<String> values);

    public boolean isPreferenceReadOnly(String name);

    public void setPreferenceReadOnly(String name, boolean readOnly);
}

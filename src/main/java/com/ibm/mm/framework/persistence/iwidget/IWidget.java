/*
 * Persisted iWidget definition: a resource with a widget name, active and provider flags, a
 * handle, per-locale display texts, init parameters and preferences. The locale-keyed getters and
 * setters work alongside addLocale, getLocales, supportsLocale and the removeLocale methods. Init
 * parameters hold Object values. Preferences hold string collections with a read-only flag, which
 * come from PreferencesSupport.
 */
package com.ibm.mm.framework.persistence.iwidget;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Locale;

public interface IWidget extends Resource, PreferencesSupport {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * The servlet descriptor is exposed only by id, and this interface declares no setter for it.
     */
    public ObjectID getServletDescriptorObjectID();

    /* iWidget definition */
    public String getWidgetName();

    public void setWidgetName(String widgetName);

    public boolean isActive();

    public void setActive(boolean active);

    public boolean isWspProvided();

    public void setWspProvided(boolean wspProvided);

    public String getWscHandle();

    public void setWscHandle(String wscHandle);

    public Locale getDefaultLocale();

    public void setDefaultLocale(Locale l);

    public String getTitle(Locale l);

    public void setTitle(Locale l, String title);

    public String getShortTitle(Locale l);

    public void setShortTitle(Locale l, String shortTitle);

    public String getDescription(Locale l);

    public void setDescription(Locale l, String description);

    public String getKeywords(Locale l);

    public void setKeywords(Locale l, String keywords);

    /**
     * Registers a locale together with its title, short title, description and keywords in one
     * call. The overload below takes only the locale.
     */
    public void addLocale(Locale l, String title, String shortTitle,
            String description, String keywords);

    public void addLocale(Locale l);

    public Collection<Locale> getLocales();

    public boolean supportsLocale(Locale l);

    public void removeLocale(Locale l);

    public void removeLocales();

    public Collection<String> getInitParameterNames();

    /**
     * Init parameter values are untyped Objects, unlike preference values, which are string
     * collections.
     */
    public Object getInitParameterValue(String name);

    public void setInitParameter(String name, Object value);

    public void removeInitParameter(String name);

    public void removeInitParameters();

    @Override
    public Collection<String> getPreferenceNames();

    @Override
    public boolean hasPreference(String name);

    @Override
    public Collection<String> getPreferenceValue(String name);

    @Override
    public void setPreference(String name, Collection<String> values);

    @Override
    public boolean isPreferenceReadOnly(String name);

    @Override
    public void setPreferenceReadOnly(String name, boolean readOnly);

    @Override
    public void removePreference(String name);

    @Override
    public void removePreferences();

}

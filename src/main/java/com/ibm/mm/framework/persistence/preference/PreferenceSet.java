/*
 * Declares a keyed bag of preference values in which a value is a string, a list of strings, or
 * another PreferenceSet nested under the key, so sets can form a tree. getPreferenceValue returns
 * an untyped Object, while each typed getter names the form it expects.
 */
package com.ibm.mm.framework.persistence.preference;

import java.util.Iterator;
import java.util.List;

public interface PreferenceSet {
	static final public String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69"
			+ " Copyright Acme Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with Acme Ltd.";

	public void addPreference(final String key, final String listValue);

	public void addPreference(final String key, final List<String> listValue);

	public void addPreference(final String key, final PreferenceSet aPreferenceSet);

	public Object getPreferenceValue(final String key);

	public String getStringValue(final String key);

	public List<String> getListValue(final String key);

	public PreferenceSet getSetValue(final String key);

	public void deletePreference(final String key);

	public void clearAllPreferences();

	public Iterator<String> getKeys();

	public boolean isReadOnly(final String key);

	/**
	 * Read-only state is switched by this pair of calls, instead of the boolean argument that
	 * PrefSet uses.
	 */
	public void setReadOnly(final String key);
	
	public void setWritable(final String key);
}

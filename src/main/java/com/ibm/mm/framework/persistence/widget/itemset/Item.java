/*
 * Holds one named entry of an item set as a map from a locale string to a value, plus a read-only
 * flag. Every value write, and every removal of a value that was present, records the locale in a
 * change set so callers can see which locales were touched. Nothing in this class ever clears that
 * set.
 */
package com.ibm.mm.framework.persistence.widget.itemset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Item
{
	protected final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private String name;
	
	/**
	 * Holds the locales whose value was set or removed. getChanges returns this set itself, so
	 * callers share it and may clear it.
	 */
	private Set<String> changes;
	
	private Map<String, String> values;

	private boolean readOnly;

	
	public Item( String name )
	{
		this.name = name;
		values = new HashMap<String, String>();
		changes = new HashSet<String>();
	}
	
	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setValue( String value, String locale )
	{
		values.put( locale, value );
		changes.add( locale );
	}
	
	public void removeValue( String locale )
	{
		// Removing a locale that has no value does nothing and is not recorded as a change.
		if ( values.containsKey( locale ) )
		{
			values.remove( locale );
			changes.add( locale );
		}
	}
	
	public String getValue( String locale )
	{
		return values.get( locale );
	}

	public Map<String, String> getValues()
	{
		// Returns the map itself, so edits made through it are not recorded as changes.
		return values;
	}
	
	public List<String> getLocales()
	{
		// Builds a new list each call, so changing the list leaves the stored values untouched.
		List<String> list = new ArrayList<String>();
		
		for ( String locale : values.keySet() )
		{
			list.add( locale );
		}
		
		return list;
	}

	/**
	 * @return the changes
	 */
	public Set<String> getChanges()
	{
		return changes;
	}

	/**
	 * @return the readOnly
	 */
	public boolean isReadOnly()
	{
		return readOnly;
	}

	/**
	 * @param readOnly the readOnly to set
	 */
	public void setReadOnly( boolean readOnly )
	{
		this.readOnly = readOnly;
	}
	
}

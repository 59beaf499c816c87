/*
 * Keeps a titled collection of Item objects keyed by name, plus a log of changes grouped into
 * added, modified and removed buckets. setItemValue and removeItemValue update items and append
 * the affected locale under that item's name in a bucket. isDirty reports whether any bucket has
 * entries, and clearDirty empties them all. The overloads without a locale pass an empty locale
 * string.
 */
package com.ibm.mm.framework.persistence.widget.itemset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemSet
{
	protected final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public final static String MOD_ADDED = "added";

	public final static String MOD_MODIFIED = "modified";

	public final static String MOD_REMOVED = "removed";

	private String title;

	private String onItemSetChanged;
	
	/**
	 * Maps each change type to item names, and each name to a list of locales. The same locale can
	 * appear more than once if the same value is written several times.
	 */
	private Map<String, Map<String, List<String>>> changes;

	private Map<String, Item> items;

	public ItemSet( String title )
	{
		this.title = title;
		items = new HashMap<String, Item>();

		changes = new HashMap<String, Map<String, List<String>>>();
		changes.put( MOD_ADDED, new HashMap<String, List<String>>() );
		changes.put( MOD_MODIFIED, new HashMap<String, List<String>>() );
		changes.put( MOD_REMOVED, new HashMap<String, List<String>>() );
	}

	public String getTitle()
	{
		return title;
	}
	
	public void setTitle( String title )
	{
		this.title = title;
	}
	
	public String getOnItemSetChanged()
	{
		return onItemSetChanged;
	}
	
	public void setOnItemSetChanged( String functionName )
	{
		onItemSetChanged = functionName;
	}

	private List<String> getItemChangeList( String changeType, String name )
	{
		Map<String, List<String>> map = changes.get( changeType );

		if ( ! map.containsKey( name ) )
		{
			map.put( name, new ArrayList<String>() );
		}

		return map.get( name );
	}

	public void setItemValue( String name, String value )
	{
		setItemValue( name, value, "" );
	}

	public void setItemValue( String name, String value, String locale )
	{
		// The change type depends on the earlier value at this exact locale. For example, writing
		// item a at locale en when only fr exists counts as added, and a second write at en counts
		// as modified. A stored null value also counts as absent.
		String changeType = MOD_ADDED;
		if ( getItemValue( name, locale ) != null )
		{
			changeType = MOD_MODIFIED;
		}

		if ( ! items.containsKey( name ) )
		{
			items.put( name, new Item( name ) );
		}

		items.get( name ).setValue( value, locale );
		getItemChangeList( changeType, name ).add( locale );
	}

	/**
	 * Unlike value writes, this creates a missing item without recording any change, so isDirty is
	 * unaffected.
	 */
	public void setReadOnly( String name, boolean readOnly )
	{
		if ( ! items.containsKey( name ) )
		{
			items.put( name, new Item( name ) );
		}

		Item item = items.get( name );
		if ( item != null )
		{
			item.setReadOnly( readOnly );
		}
	}

	public void removeItemValue( String name, String locale )
	{
		// Unknown names are ignored. For an existing item, the locale is logged as removed even
		// when it had no value there, whereas the item's own change set skips that case.
		String changeType = MOD_REMOVED;

		if ( ! items.containsKey( name ) ) return;

		items.get( name ).removeValue( locale );
		getItemChangeList( changeType, name ).add( locale );
	}

	public String getItemValue( String name )
	{
		return getItemValue( name, "" );
	}

	public String getItemValue( String name, String locale )
	{
		if ( ! items.containsKey( name ) ) return null;

		return items.get( name ).getValue( locale );
	}

	public boolean isReadOnly( String name )
	{
		if ( ! items.containsKey( name ) ) return false;

		return items.get( name ).isReadOnly();
	}

	public List<String> getNames()
	{
		List<String> list = new ArrayList<String>();
		for ( String name : items.keySet() )
		{
			list.add( name );
		}

		return list;
	}

	public List<String> getLocales( String name )
	{
		Item item = items.get( name );
		// Returns null, not an empty list, when the name is unknown.
		if ( item != null ) return item.getLocales();

		return null;
	}

	public boolean isDirty()
	{
		if ( changes.get( MOD_ADDED ).isEmpty()
				&& changes.get( MOD_MODIFIED ).isEmpty()
				&& changes.get( MOD_REMOVED ).isEmpty() ) return false;

		return true;
	}

	public void clearDirty()
	{
		// Clears only this log. Each Item keeps its own change set, which stays as it is.
		changes.get( MOD_ADDED ).clear();
		changes.get( MOD_MODIFIED ).clear();
		changes.get( MOD_REMOVED ).clear();
	}

	/**
	 * @return the changes
	 */
	public Map<String, Map<String, List<String>>> getChanges()
	{
		// Returns the log itself, so callers see later changes and can edit the buckets directly.
		return changes;
	}
}

/*
 * Declares how a widget manages its item sets by name. Adding a set declares no checked exception,
 * while listing, removing and fetching by title may throw DataBackendException.
 */
package com.ibm.mm.framework.persistence.widget;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.widget.itemset.ItemSet;

import java.util.List;

public interface ItemSetProvider
{
	public ItemSet addItemSet(String itemSetName);

	public List<ItemSet> getItemSets()
		throws DataBackendException;

	public void removeItemSet(String itemSetName)
		throws DataBackendException;

	public ItemSet getItemSet( String title ) throws DataBackendException;
}

/*
 * Declares a stored block of spreadsheet cells that is returned as one collection.
 */
package com.ibm.mm.framework.persistence.websheets;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;

public interface WebsheetRange extends Resource
{
	public Collection <WebsheetCell> getCells();
}

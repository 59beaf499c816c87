/*
 * Declares a named worksheet within a spreadsheet document, holding the cells it contains.
 */
package com.ibm.mm.framework.persistence.websheets;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;

public interface WebsheetWorksheet extends Resource
{
	public String getName();
	public Collection <WebsheetCell> getCells();
}

/*
 * Describes one stored spreadsheet cell by its value, row and column.
 */
package com.ibm.mm.framework.persistence.websheets;

import com.ibm.mm.framework.persistence.Resource;

public interface WebsheetCell extends Resource
{
	public String getValue();
	public Integer getRowNum();
	public Integer getColNum();
}

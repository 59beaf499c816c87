/*
 * Declares a stored spreadsheet document that exposes its title, its worksheets and its parent
 * page, and lets callers set its creation date.
 */
package com.ibm.mm.framework.persistence.websheets;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Date;

public interface Websheet extends Resource
{
	public void setCreated( Date date );
	public String getDocumentTitle();
	public Collection <WebsheetWorksheet> getWorksheets();
	public String getParentPage();
}

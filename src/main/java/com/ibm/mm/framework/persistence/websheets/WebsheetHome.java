/*
 * Declares the backend access point for spreadsheet documents. Callers reach a document by its
 * ObjectID, then a worksheet by name, then a cell by row and column or a block of cells by two
 * corners. Read methods return the Websheet, WebsheetWorksheet, WebsheetCell or WebsheetRange
 * types, and delete and set methods return a boolean. Every method can throw DataBackendException.
 */
package com.ibm.mm.framework.persistence.websheets;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public interface WebsheetHome extends ResourceHome
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public Websheet getWebsheet( ObjectID objectId ) throws DataBackendException;
	public String getParentPageForDocument( ObjectID spreadsheetID ) throws DataBackendException;
	public WebsheetWorksheet getWebsheetWorksheet( ObjectID websheet, String tableName ) throws DataBackendException;
	/**
	 * The read methods take boxed Integer coordinates, but the delete and set methods take
	 * primitive ints, so a null Integer passed to those fails when it is unboxed.
	 */
	public WebsheetCell getWebsheetCell( ObjectID objectId, String worksheetNAme, Integer row, Integer col ) throws DataBackendException;
	/**
	 * The range runs from the start row and column to the end row and column.
	 */
	public WebsheetRange getWebsheetCellRange( ObjectID objectId, String worksheetName, Integer startRow, Integer startCol, Integer endRow, Integer endCol ) throws DataBackendException;
	public boolean deleteWebsheetWorksheet( ObjectID websheetID, String tableName ) throws DataBackendException;
	public boolean deleteWebsheet( ObjectID websheetID ) throws DataBackendException;
	public boolean deleteWebsheetCell( ObjectID websheetID, String worksheetName, int row, int col ) throws DataBackendException;
	public boolean deleteWebsheetRange( ObjectID websheetID, String worksheetName, int startRow, int startCol, int endRow, int endCol ) throws DataBackendException;
	/**
	 * The cell's position comes from the cell object itself, not from separate arguments.
	 */
	public boolean setWebsheetCell( ObjectID objectId, String worksheetName, WebsheetCell cell ) throws DataBackendException;
	public boolean setWebsheetRange( ObjectID objectId, String worksheetName, int startRow, int startCol, int endRow, int endCol, WebsheetRange range ) throws DataBackendException;
	public boolean setWebsheet( ObjectID objectId, Websheet spreadsheet ) throws DataBackendException;
	public boolean setWebsheetWorksheet( ObjectID websheetId, String tableName, WebsheetWorksheet worksheet ) throws DataBackendException;
}

/*
 * Declares the file store's operations on entries addressed by URI: finding them, creating them
 * with an owner and roles, deleting them by URI or by path, streaming contents in and out, copying
 * and moving with an overwrite choice, locking, and navigating children and parents. Users' home
 * entries are looked up either from a User or from the current HTTP request. Each method that
 * touches stored entries declares FileStoreException, except readPathByPath, which declares
 * DataBackendException. getParentHierarcy returns the same tree type that FileHierarchyImpl
 * implements.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.TypedSearchableTreeModel;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public interface FileStoreInstanceHome extends ResourceHome {
	
	static final String ACCESS_CONTROL_FILE = "access-control.xml";
	
	FileStoreInstance getCurrentUserHome(HttpServletRequest request) throws FileStoreException;

	FileStoreInstance getUserHome(User user) throws FileStoreException;

	FileStoreInstance find(URI uri, boolean includeACEntries) throws FileStoreException;

	/**
	 * The type argument is FILE or DIRECTORY.
	 */
	FileStoreInstance create(URI uri, FileStoreInstance.Type type, User owner, Collection<Role> roles) throws FileStoreException;

	void delete(URI uri) throws FileStoreException;
	
	void deletePathByPath(String path) throws FileStoreException;

	/**
	 * Takes a path beginning, where deletePathByPath takes a whole path.
	 */
	void deleteAnyPathsByPath(String pathBeginning) throws FileStoreException;

	void update(URI uri, InputStream in) throws FileStoreException;

	/**
	 * Pushes the contents into a stream the caller supplies; the overload below returns a stream
	 * instead.
	 */
	void getFileContents(URI uri, OutputStream out) throws FileStoreException;
	
	InputStream getFileContents(URI uri, boolean crop) throws FileStoreException;

	void getDirectoryContents(URI uri, OutputStream out) throws FileStoreException;

	/**
	 * The overwrite flag is passed on both copy and move.
	 */
	void copy(URI sourceURI, URI destinationURI, boolean overwrite) throws FileStoreException;

	void move(URI sourceURI, URI destinationURI, boolean overwrite) throws FileStoreException;

	void lockFile(URI uri) throws FileStoreException;

	void unlockFile(URI uri) throws FileStoreException;

	Iterator<FileStoreInstance> getChildren(URI uri, boolean includeACEntries) throws FileStoreException;

	Iterator<FileStoreInstance> readAnyPathesByPath(String path, boolean includeAcEntries) throws FileStoreException;
	
	User getLockOwner(URI uri) throws FileStoreException;
	
	/**
	 * The only method here that declares no checked exception.
	 */
	String getWebDavEntryUrl(boolean includeFileNameThatMightDiffer);
	
	FileStoreInstance getParent(URI uri) throws FileStoreException;
	
	TypedSearchableTreeModel<String, FileStoreInstance> getParentHierarcy(URI uri) throws FileStoreException;

	FileStoreInstance readPathByPath(String path) throws DataBackendException;
	
	void importCustomFilestoreFolders(String value) throws FileStoreException;
	
	public static final String COPYRIGHT =
	   "Licensed Materials - Property of IBM, , (C) " +
	   "5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government " +
	   "Users Restricted Rights - Use, duplication or disclosure restricted by " +
	   "GSA ADP Schedule Contract with IBM Corp."; 

}

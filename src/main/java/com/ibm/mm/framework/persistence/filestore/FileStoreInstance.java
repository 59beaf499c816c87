/*
 * Describes one entry in the file store, either a directory or a file, with its URI, path, lock
 * state and owner, timestamps, size, typed object ID and a create flag that can be read and set.
 * Type is a closed set of two constants compared by ordinal.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;

import java.net.URI;
import java.util.Date;

public interface FileStoreInstance extends Identifiable, Resource, Localized {
	
	/**
	 * The private constructor limits instances to DIRECTORY and FILE; equals compares ordinals,
	 * not identity.
	 */
	static class Type {
		final private int ordinal;
		
		private Type(int ordinal) {
			this.ordinal = ordinal;
		}
		
		public int getOrdinal() {
			return this.ordinal;
		}

		@Override
		public boolean equals(Object obj) {
			boolean equals = false;
			if(Type.class.isInstance(obj)) {
				Type t = (Type)obj;
				equals = (this.getOrdinal() == t.getOrdinal()); 
			}
			return equals;
		}
		
		/**
		 * These are the values getOrdinal returns for the two constants.
		 */
		public static final int DIRECTORY_ORDINAL = 0x1;
		public static final int FILE_ORDINAL = 0x3;		
		
		public static final Type DIRECTORY = new Type(DIRECTORY_ORDINAL);
		public static final Type FILE = new Type(FILE_ORDINAL);
	}

	URI getURI();
	
	Type getType();
	
	String getPath();
	
	String getLocked();
	
	User getLockOwner();
	
	Date getCreated();
	
	Date getLastModified();
	
	long getSize();
	
	TypedObjectID getTypedObjectID();
	
	boolean getCreateFlag();
	
	void setCreateFlag(boolean create);
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}

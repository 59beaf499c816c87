package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;

import java.net.URI;
import java.util.Map;

/**
 * The permission checks throw FileNotFoundException when the URI names nothing.
 */
public interface ConfirmableFileStore extends FileStoreInstanceHome {
	
	static final String COPYRIGHT = "Copyright (C) Example Corp. All rights reserved.";
	
	public boolean confirmRead(User user, URI uri, Map<URI, Object> locators) throws FileNotFoundException;

	/**
	 * Only reads can be confirmed for a Group. The other actions take a User, or an Entity through
	 * confirm().
	 */
	public boolean confirmRead(Group group, URI uri, Map<URI, Object> locators) throws FileNotFoundException;

	public boolean confirmDelete(User user, URI uri, Map<URI, Object> locators) throws FileNotFoundException;

	public boolean confirmCreate(User user, URI uri, Map<URI, Object> context) throws FileNotFoundException;

	public boolean confirmEdit(User user, URI uri, Map<URI, Object> locators) throws FileNotFoundException;

	public boolean confirmGrant(User user, URI uri, Map<URI, Object> locators) throws FileNotFoundException;
	
	public boolean confirm(Action action, Entity entity, URI uri, Map<URI, Object> context) throws FileNotFoundException;
	
	/**
	 * Basic actions that require permissions in order to be completed.
	 *
	 * <P>
	 * <TABLE>
	 * <CAPTION>Generic Action Descriptions</CAPTION> 
     * <TR>
     * <TH>Constant</TH><TH>Description</TH>
     * </TR>
	 * <TR><TD>Action.READ</TD><TD>Permission needed to read the resource.</TD></TR>
	 * <TR><TD>Action.DELETE</TD><TD>Permission needed to delete the resource.</TD></TR>
	 * <TR><TD>Action.CREATE</TD><TD>Permission needed to create a new file system item.</TD></TR>
	 * <TR><TD>Action.EDIT</TD><TD>Permission needed to edit an item in the file system.</TD></TR>
	 * <TR><TD>Action.GRANT</TD><TD>Permission needed to grant access to the resource.</TD></TR>
	 * </TABLE>
	 * </P>
	 */
	public static class Action {

		/**
		 * The ordinals are distinct powers of two, so a set of actions fits in one int as bits.
		 * For example, READ and EDIT give 1 | 8 = 9.
		 */
		public static final int READ_ORDINAL = 1;
		public static final int DELETE_ORDINAL = 2;
		public static final int CREATE_ORDINAL = 4;
		public static final int EDIT_ORDINAL = 8;
		public static final int GRANT_ORDINAL = 16;


		/**
		 * Represents the action required to read the resource as defined by the service
		 */
		public static final Action
		READ = new Action(READ_ORDINAL,
						  "READ");

		/**
		 * Represents the action required to delete the resource as defined by the service
		 */
		public static final Action
		DELETE = new Action(DELETE_ORDINAL,
							"DELETE");

		/**
		 * Represents the action required to create the resource as defined by the service
		 */
		public static final Action
		CREATE = new Action(CREATE_ORDINAL,
							"CREATE");

		/**
		 * Represents the action required to edit the resource as defined by the service
		 */
		public static final Action
		EDIT = new Action(EDIT_ORDINAL,
						  "EDIT");

		/**
		 * Represents the action required to grant access to the resource as defined by the service
		 */
		public static final Action
		GRANT = new Action(GRANT_ORDINAL,
						   "GRANT");


		/**
		 * Constructor
		 * 
		 * @param ordinal the unique id associated with the action
		 * @param name the name of the action
		 */
		private Action(final int ordinal,
					   final String name) {
			// The constructor is private, so these five constants are the only instances.
			this.ordinal = ordinal;
			this.name = name; 
		}


		/**
		 * Returns the unique ordinal value associated with the action
		 * 
		 * @return the action type unique ordinal value
		 */
		public int getOrdinal() {
			return this.ordinal;
		}

		/**
		 * Compare two Action objects for equality
		 * 
		 * @param obj the object to compare to
		 * 
		 * @return true if equal, otherwise false
		 */
		@Override 
		public boolean equals(Object obj) {
			boolean rc = false;
			// isInstance returns false for null, so equals(null) is false. Equality uses the
			// ordinal alone and ignores the name.
			if (Action.class.isInstance(obj)) {
				rc = getOrdinal() == ((Action)obj).getOrdinal();
			}
			return rc;
		}

		/**
		 * Returns a printable representation of the action object
		 * 
		 * @return the toString() result
		 */
		@Override
		public String toString() {
			return this.name;
		}

	    // Instance variables

	    /**
	     * A unique id associated with the action to be completed
	     */
	    private final int ordinal;

	    /**
	     * The name of the action required to complete the task
	     */
	    private final String name;
	}

}

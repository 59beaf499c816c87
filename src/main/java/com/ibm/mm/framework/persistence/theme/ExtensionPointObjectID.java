package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * ObjectID implementation for Extension Point Themes and Skins.
 *
 */
public class ExtensionPointObjectID implements ObjectID, ModifiableObjectID {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
			+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private String id;
	private String uniqueName;

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            unique id
	 */
	public ExtensionPointObjectID(String id) {
		this(id, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            unique id
	 * @param uniqueName
	 *            unique name
	 */
	public ExtensionPointObjectID(String id, String uniqueName) {
		this.id = id;
		this.uniqueName = uniqueName;
	}

	/**
	 * @see ObjectID#getIdentifier()
	 */
	public String getIdentifier() {
		return id;
	}

	/**
	 * Set identifier
	 * 
	 * @see ModifiableObjectID#setIdentifier(String)
	 */
	public void setIdentifier(String id) {
		this.id = id;
	}

	/**
	 * @see ObjectID#getUniqueName()
	 */
	public String getUniqueName() {
		return uniqueName;
	}

	/**
	 * Set unique name
	 * 
	 * @see ModifiableObjectID#setUniqueName(String)
	 */
	public void setUniqueName(String uniqueName)
			throws CannotModifyPropertyException {
		this.uniqueName = uniqueName;
	}

	/**
	 * Compare the ObjectID with another ObjectID. This ExtensionPoint ObjectID
	 * is equal to another ObjectID if both objects have the same identifier.
	 */
	@Override
	public boolean equals(Object obj) {
		// Any ObjectID implementation can compare equal, not only this class.
		if (obj instanceof ObjectID) {
			ObjectID o = (ObjectID) obj;
			String identifier = o.getIdentifier();
			// Only the identifier is compared; the unique name is ignored, so IDs differing only
			// in unique name are equal.
			return getIdentifier().equals(identifier);
		}
		// Non-ObjectID arguments fall back to identity comparison.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing the identifier alone. Both methods dereference id, so it must
		// be set before comparing or hashing. Changing it through setIdentifier changes the hash,
		// so don't change it while the object is a key in a hashed collection.
		return id.hashCode();
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer(60);
		buffer.append("[ExtensionPointObjectID '").append(id).append("', '")
				.append(uniqueName).append("']");
		return buffer.toString();
	}

}

/*
 * Names the elements, attributes and attribute values of the access-control XML; the parser reads
 * and writes through these same strings, so changing one alters both the format written and what
 * is recognized.
 */
package com.ibm.mm.framework.persistence.filestore;

interface Constants {
	static final String COPYRIGHT = "Copyright (C) Example Corp. All rights reserved.";
	
	static final String NAME = "name";
	static final String DEFAULT_NAMESPACE = "";
	static final String RESOURCE_TYPE = "resource-type";
	static final String ACCESS_CONTROL = "access-control";
	static final String ATTR_NMTOKEN = "NMTOKEN";
	static final String FILE = "file";
	static final String FOLDER = "folder";
	static final String TYPE = "type";
	static final String USER = "user";
	static final String GROUP = "group";
	static final String ROLE = "role";
	static final String MEMBER = "member";
	static final String OWNER = "owner";
	static final String SYSTEM = "system";
	static final String ACCESS_LEVEL = "access-level";
	/**
	 * Written as the access-level attribute for the USER, EDITOR, MANAGER and ADMIN permissions.
	 */
	static final String P_USER = "USER";
	static final String P_EDITOR = "EDITOR";
	static final String P_MANAGER = "MANAGER";
	static final String P_ADMIN = "ADMIN";
	/**
	 * Values of the identifier attribute; the parser treats a missing identifier as uniqueID.
	 */
	static final String IDENTIFIER = "identifier";
	static final String UNIQUE_NAME = "uniqueName";
	static final String UNIQUE_ID = "uniqueID";
	static final String LOGIN_NAME = "loginName";
}

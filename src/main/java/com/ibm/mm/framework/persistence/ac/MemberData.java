/*
 * Read-only view of one member of an access-control role: an identifier string, plus a flag
 * telling whether that identifier names a group or a single user.
 */
package com.ibm.mm.framework.persistence.ac;

public interface MemberData {
    public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
			"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public String getId();
    public boolean isGroup();
}

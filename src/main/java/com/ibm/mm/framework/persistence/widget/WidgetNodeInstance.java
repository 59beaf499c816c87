package com.ibm.mm.framework.persistence.widget;

import com.ibm.mm.framework.persistence.Resource;

/**
 * Common base of widget definitions, instances and windows; declares nothing beyond Resource.
 */
public interface WidgetNodeInstance extends Resource
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}

package com.ibm.mm.framework.persistence.widget;

import com.ibm.mashups.Localized;
import com.ibm.mashups.ModifiableLocalized;

/**
 * Joins the read and modify sides of localization into one type and adds no members.
 */
public interface WidgetLocalized extends Localized, ModifiableLocalized
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}

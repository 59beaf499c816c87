/*
 * Turns configuration elements from the extension registry into WidgetProviderInfo records for the
 * widget provider extension point. For each widgetProvider element, createExtensionInfo reads the
 * id attribute and instantiates the class attribute as a WidgetProvider. It then calls that
 * provider once with a null request, wraps it with its id and stores it in registeredById.
 */
package com.ibm.mm.framework.persistence.widget.registry;

import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * Manages the widget provider extensions.
 *
 */
public class WidgetProviderExtensionManager extends ExtensionPointManager<WidgetProviderInfo>{
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private final static String LOG_CLASS = WidgetProviderExtensionManager.class.getName();
	private final static Level LOG_LEVEL = Level.FINER;
	private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);
	private static final String WIDGET_PROVIDER = ".widgetprovider";
	private static final String WIDGET_PROVIDER_ELEMENT = "widgetProvider";

	/**
	 * Keyed by the id attribute; a later element with the same id replaces the earlier entry.
	 */
	private HashMap<String, WidgetProviderInfo> registeredById = new HashMap<String, WidgetProviderInfo> ();

	public WidgetProviderExtensionManager(IExtensionRegistry _extensionRegistry) {
		// The extension point id is the prefix plus WIDGET_PROVIDER, giving
		// "com.ibm.mm.framework.persistence.widgetprovider".
		super(_extensionRegistry,"com.ibm.mm.framework.persistence" +  WIDGET_PROVIDER);
	}

	@Override
	protected WidgetProviderInfo createExtensionInfo(
			IConfigurationElement element) throws MissingAttributeException {
		// Elements with any other name yield null and are not recorded.
		if (!WIDGET_PROVIDER_ELEMENT.equals(element.getName()))
			return null;

		WidgetProviderInfo wpi = null;
		try {
			String id = getAttribute(element, "id");
			WidgetProvider wp = (WidgetProvider)element.createExecutableExtension("class");
			if (wp != null) {
				wp.processWidgets(null);
				wpi = new WidgetProviderInfo(wp, id);
				registeredById.put(id, wpi);
			}
		} catch (Throwable th) {
			th.printStackTrace();
			LOGGER.log(Level.WARNING, "EXTENSION_INFO_CREATION_FAILED_WARNING_2", th);
		}
		return wpi;
	}

}

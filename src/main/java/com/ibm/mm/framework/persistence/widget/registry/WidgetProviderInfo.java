/*
 * Read-only pair binding a WidgetProvider instance to the id it was registered under by the
 * extension manager.
 */
package com.ibm.mm.framework.persistence.widget.registry;

/**
 * Information about a widget provider.
 * 
 *
 */
public class WidgetProviderInfo {

	private WidgetProvider widgetProvider;
	private String id;
	
	public WidgetProviderInfo(WidgetProvider wp, String id) {
		this.widgetProvider = wp;
		this.id = id;
	}
	
	public WidgetProvider getWidgetProvider() {
		return widgetProvider;
	}
	
	public String getId() {
		return id;
	}
}

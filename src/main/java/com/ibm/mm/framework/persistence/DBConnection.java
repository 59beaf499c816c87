package com.ibm.mm.framework.persistence;

import com.ibm.mm.framework.persistence.widget.WidgetResourceHome;

public class DBConnection {

	/**
	 * Checks the database connection by reading a widget definition. If it
	 * fails, an exception is thrown.
	 * 
	 * @throws Exception if the widget definition lookup fails
	 */
	public static void checkConnection() throws Exception {

		// get the WidgetResourceHome and try to read out a widget
		// definition, which goes through the database connection
		WidgetResourceHome widgetHome = (WidgetResourceHome) Activator.getPersistenceHandlerProvider(
				"com.ibm.mm.framework.model.widget").getResourceHome();
		// The returned definition is ignored; only whether the lookup throws matters.
		widgetHome.findWidgetDefinitionByWidgetID( "123" );
	}
}

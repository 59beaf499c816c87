// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;

public interface WidgetModelControllerProvider extends ModelControllerProvider {
    WidgetModelController createWidgetModelController(WidgetModel model) throws CannotInstantiateControllerException;
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.WidgetModel;

public interface WidgetModelProvider extends ModelProvider {
    WidgetModel getWidgetModel();
}

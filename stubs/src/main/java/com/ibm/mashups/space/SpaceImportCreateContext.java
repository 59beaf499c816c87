// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.CreationContext;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;
import java.util.Locale;

public interface SpaceImportCreateContext extends CreationContext {
    enum COPY_TYPE {
    }

    TemplateNode getTemplateNode();

    User getUser();

    ThemeModelProvider getThemeModelProvider();

    UserModelProvider getUserModelProvider();

    String getRequestURL();

    String getSpaceId();

    String getZipFileName();

    Locale[] getCopyLocale(COPY_TYPE copyType);

    String getImportedBSpace6xPageID();

    void setImportedBSpace6xPageID(String importedPageID);

    void setWidgetModelController(WidgetModelController widgetModelController);

    WidgetModelController getWidgetModelController();

    Context getContext();
}

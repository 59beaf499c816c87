// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.TemplateModel;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TemplateModelProvider extends ModelProvider {
    TemplateModel getTemplateModel(HttpServletRequest request, HttpServletResponse response);
}

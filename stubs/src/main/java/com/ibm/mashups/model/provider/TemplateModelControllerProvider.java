// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TemplateModelControllerProvider extends ModelControllerProvider {
    TemplateModelController createTemplateModelController(HttpServletRequest request, HttpServletResponse response, TemplateModel model) throws CannotInstantiateControllerException;
}

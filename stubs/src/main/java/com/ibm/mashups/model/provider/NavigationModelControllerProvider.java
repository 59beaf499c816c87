// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface NavigationModelControllerProvider extends ModelControllerProvider {
    NavigationModelController createNavigationModelController(HttpServletRequest request, HttpServletResponse response, NavigationModel model) throws CannotInstantiateControllerException;
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface SpaceModelControllerProvider extends ModelControllerProvider {
    SpaceModelController createSpaceModelController(HttpServletRequest request, HttpServletResponse response, SpaceModel model) throws CannotInstantiateControllerException;
}

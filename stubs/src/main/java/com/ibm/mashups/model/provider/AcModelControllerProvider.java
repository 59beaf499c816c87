// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AcModelControllerProvider extends ModelControllerProvider {
    AcModelController createAcModelController(HttpServletRequest request, HttpServletResponse response, AcModel model) throws CannotInstantiateControllerException;
}

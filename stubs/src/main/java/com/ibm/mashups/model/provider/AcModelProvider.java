// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.AcModel;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AcModelProvider extends ModelProvider {
    AcModel getAcModel(HttpServletRequest request, HttpServletResponse response);
}

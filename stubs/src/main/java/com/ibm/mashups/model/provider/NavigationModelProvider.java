// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.NavigationModel;
import javax.servlet.http.HttpServletRequest;

public interface NavigationModelProvider extends ModelProvider {
    NavigationModel getNavigationModel(HttpServletRequest request);
}

// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import javax.servlet.http.HttpServletRequest;

public interface UserModelProvider extends ModelProvider {
    User getCurrentUser(HttpServletRequest request);

    UserModel getUserModel();

    Group getAllAuthenticatedGroup();

    User getAnonymousUser();

    User getSystemUser();
}

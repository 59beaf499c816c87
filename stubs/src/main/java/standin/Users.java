// Stand-in for the mashup server's user model (the host is not served): the system user, the
// anonymous user and the all-authenticated group always exist; more users and groups come from
// the settings (users=, admins=, groups=, group.NAME=members) or from a test.
package standin;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mashups.user.UserLocator;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.theme.ExtensionPointObjectID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class Users implements UserModelProvider, ModelControllerProvider, UserModel, UserLocator {
    /** A user's unique name, and so its ID, is its login name with this suffix. */
    public static final String UNIQUE_NAME_SUFFIX = "_user_uniqueName";

    private final Map<String, Entity> byId = new LinkedHashMap<String, Entity>();
    private final Map<Group, Set<Entity>> members = new LinkedHashMap<Group, Set<Entity>>();
    private final User systemUser = addUser("system", false);
    private final Group allAuthenticated = addGroup("all authenticated portal users");
    private final User anonymousUser = add(new UserImpl("anonymous", "anonymous portal user"));

    Users() {
        String users = Platform.getInstance().getConfigService().getString("users", "");
        for (String login : split(users)) {
            addUser(login, false);
        }
        for (String login : split(Platform.getInstance().getConfigService().getString("admins", ""))) {
            addUser(login, true);
        }
        for (String name : split(Platform.getInstance().getConfigService().getString("groups", ""))) {
            Group group = addGroup(name);
            for (String member : split(Platform.getInstance().getConfigService().getString("group." + name, ""))) {
                Entity entity = byId.get(member + UNIQUE_NAME_SUFFIX);
                addMember(group, entity != null ? entity : byId.get(member));
            }
        }
    }

    private static List<String> split(String list) {
        List<String> names = new ArrayList<String>();
        for (String name : list.split(",")) {
            if (name.trim().length() > 0) {
                names.add(name.trim());
            }
        }
        return names;
    }

    private <E extends Entity> E add(E entity) {
        byId.put(entity.getObjectID().getIdentifier(), entity);
        return entity;
    }

    public User addUser(String login, boolean admin) {
        String uniqueName = login + UNIQUE_NAME_SUFFIX;
        return add(admin ? new AdminUserImpl(login, uniqueName) : new UserImpl(login, uniqueName));
    }

    public Group addGroup(String name) {
        Group group = add(new GroupImpl(name));
        members.put(group, new LinkedHashSet<Entity>());
        return group;
    }

    public void addMember(Group group, Entity entity) {
        members.get(group).add(entity);
    }

    @Override
    public User getCurrentUser(HttpServletRequest request) {
        return request == null ? null : (User) request.getAttribute("mashupsUser");
    }

    @Override
    public UserModel getUserModel() {
        return this;
    }

    @Override
    public Group getAllAuthenticatedGroup() {
        return allAuthenticated;
    }

    @Override
    public User getAnonymousUser() {
        return anonymousUser;
    }

    @Override
    public User getSystemUser() {
        return systemUser;
    }

    @Override
    public UserLocator getLocator() {
        return this;
    }

    /** The groups the entity is in, directly or through other groups; every user but the anonymous one is authenticated. */
    @Override
    public ListModel getMembership(Entity entity) {
        Set<Entity> groups = new LinkedHashSet<Entity>();
        if (entity instanceof User && entity != anonymousUser) {
            groups.add(allAuthenticated);
        }
        collectGroups(entity, groups);
        return listModel(groups);
    }

    private static ListModel listModel(final Collection<Entity> entities) {
        return new ListModel() {
            public Iterator iterator() {
                return entities.iterator();
            }

            public int size() {
                return entities.size();
            }
        };
    }

    private void collectGroups(Entity entity, Set<Entity> groups) {
        for (Map.Entry<Group, Set<Entity>> e : members.entrySet()) {
            if (e.getValue().contains(entity) && groups.add(e.getKey())) {
                collectGroups(e.getKey(), groups);
            }
        }
    }

    @Override
    public Entity findByID(ObjectID id) {
        return id == null ? null : byId.get(id.getIdentifier());
    }

    /** Users have one attribute, their login name, whatever the attribute is called. */
    @Override
    public ListModel findUsersByAttribute(String attribute, String value) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : byId.values()) {
            if (entity instanceof User && ((User) entity).getLoginName().equals(value)) {
                found.add(entity);
            }
        }
        return listModel(found);
    }

    static class GroupImpl implements Group {
        private final ObjectID id;

        GroupImpl(String name) {
            id = new ExtensionPointObjectID(name, name);
        }

        @Override
        public ObjectID getObjectID() {
            return id;
        }

        @Override
        public String toString() {
            return "group " + id.getUniqueName();
        }
    }

    static class UserImpl implements User {
        private final String login;
        private final ObjectID id;
        private final Date created = new Date();
        private final MetaDataImpl metaData = new MetaDataImpl();

        UserImpl(String login, String uniqueName) {
            this.login = login;
            this.id = new ExtensionPointObjectID(uniqueName, uniqueName);
        }

        public String getCN() {
            return login;
        }

        public String getEmail() {
            return login + "@localhost";
        }

        public String getLoginName() {
            return login;
        }

        public String getSN() {
            return login;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public ModifiableMetaData getModifiableMetaData() {
            return metaData;
        }

        public Date getCreated() {
            return created;
        }

        public Date getLastModified() {
            return created;
        }

        public ObjectID getObjectID() {
            return id;
        }

        @Override
        public String toString() {
            return "user " + login;
        }
    }

    static class AdminUserImpl extends UserImpl implements AdminUser {
        AdminUserImpl(String login, String uniqueName) {
            super(login, uniqueName);
        }
    }
}

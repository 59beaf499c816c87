// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.ac;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.user.Entity;
import java.util.Collection;

public interface ModifiableRole extends Role {
    void addMember(Entity entity) throws CannotModifyPropertyException;

    void addPermission(AcPermission permission) throws CannotModifyPropertyException;

    boolean removeMember(Entity member) throws CannotModifyPropertyException;

    void removeMembers() throws CannotModifyPropertyException;

    void removePermission(AcPermission permission) throws CannotModifyPropertyException;

    void removePermissions() throws CannotModifyPropertyException;

    void setMembers(Collection<Entity> members) throws CannotModifyPropertyException;

    void setName(String name) throws CannotModifyPropertyException;

    void setPermissions(Collection<? extends AcPermission> permissions);
}

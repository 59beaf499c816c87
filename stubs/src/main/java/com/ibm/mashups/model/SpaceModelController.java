// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model;

import com.ibm.mashups.CreationContext;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceNode;

public interface SpaceModelController {
    Modifiable create(Class type, CreationContext context) throws CannotInstantiateModifiableNodeException;

    void insert(ModifiableSpaceNode node, SpaceNode sibling) throws CannotInsertNodeException;

    void delete(SpaceNode node) throws CannotDeleteNodeException, ObjectNotFoundException;

    void commit() throws CannotCommitException;
}

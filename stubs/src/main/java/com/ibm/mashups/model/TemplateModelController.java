// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.model;

import com.ibm.mashups.CreationContext;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;

public interface TemplateModelController {
    Modifiable create(Class type, CreationContext context) throws CannotInstantiateModifiableNodeException;

    void insert(ModifiableTemplateNode node, TemplateNode sibling) throws CannotInsertNodeException;

    void delete(TemplateNode node) throws CannotDeleteNodeException, ObjectNotFoundException;

    void commit() throws CannotCommitException;
}

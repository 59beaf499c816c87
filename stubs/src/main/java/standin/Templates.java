// Stand-in for the mashup server's template model (the host is not served): templates kept in
// memory; a controller's inserts and deletes take effect when it commits.
package standin;

import com.ibm.mashups.CreationContext;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.template.TemplateType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Templates implements TemplateModelProvider, TemplateModelControllerProvider, ModelProvider,
        ModelControllerProvider, TemplateModel {
    private final Map<ObjectID, Node> nodes = new LinkedHashMap<ObjectID, Node>();

    @Override
    public TemplateModel getTemplateModel(HttpServletRequest request, HttpServletResponse response) {
        return this;
    }

    @Override
    public synchronized Iterator iterator() {
        return new ArrayList<Node>(nodes.values()).iterator();
    }

    synchronized void store(Node node) {
        nodes.put(node.getObjectID(), node);
    }

    @Override
    public TemplateModelController createTemplateModelController(HttpServletRequest request,
            HttpServletResponse response, TemplateModel model) {
        return new TemplateModelController() {
            private final List<Node> inserted = new ArrayList<Node>();
            private final List<TemplateNode> deleted = new ArrayList<TemplateNode>();

            public Modifiable create(Class type, CreationContext context) {
                return new Node(context);
            }

            public void insert(ModifiableTemplateNode node, TemplateNode sibling) {
                inserted.add((Node) node);
            }

            public void delete(TemplateNode node) throws CannotDeleteNodeException, ObjectNotFoundException {
                if (!nodes.containsKey(node.getObjectID())) {
                    throw new ObjectNotFoundException(String.valueOf(node.getObjectID()));
                }
                deleted.add(node);
            }

            public void commit() {
                synchronized (Templates.this) {
                    for (TemplateNode node : deleted) {
                        nodes.remove(node.getObjectID());
                    }
                    for (Node node : inserted) {
                        store(node);
                    }
                }
                deleted.clear();
                inserted.clear();
            }
        };
    }

    /** A template; the context it was created with is kept. */
    public static class Node implements ModifiableTemplateNode {
        private final ObjectID id = new Ids().generateID(null, null);
        private final CreationContext creationContext;
        private TemplateType type = TemplateType.USER;
        private byte[] content;

        Node(CreationContext creationContext) {
            this.creationContext = creationContext;
        }

        public ObjectID getObjectID() {
            return id;
        }

        public TemplateType getTemplateType() {
            return type;
        }

        public void setTemplateType(TemplateType type) {
            this.type = type;
        }

        public void setContent(byte[] content) {
            this.content = content;
        }

        public byte[] getContent() {
            return content;
        }

        public CreationContext getCreationContext() {
            return creationContext;
        }
    }
}

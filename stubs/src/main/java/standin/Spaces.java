// Stand-in for the mashup server's space model (the host is not served): spaces kept in memory; a
// controller's inserts and deletes take effect when it commits, and a space imported from a
// template stores that template in the template model too.
package standin;

import com.ibm.mashups.CreationContext;
import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceImportCreateContext;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Spaces implements SpaceModelProvider, SpaceModelControllerProvider, ModelProvider,
        ModelControllerProvider, SpaceModel {
    private final Map<ObjectID, Node> nodes = new LinkedHashMap<ObjectID, Node>();
    private final Templates templates;

    Spaces(Templates templates) {
        this.templates = templates;
    }

    @Override
    public SpaceModel getSpaceModel(HttpServletRequest request, HttpServletResponse response) {
        return this;
    }

    @Override
    public synchronized Iterator iterator() {
        return new ArrayList<Node>(nodes.values()).iterator();
    }

    @Override
    public SpaceModelController createSpaceModelController(HttpServletRequest request, HttpServletResponse response,
            SpaceModel model) {
        return new SpaceModelController() {
            private final List<Node> inserted = new ArrayList<Node>();
            private final List<SpaceNode> deleted = new ArrayList<SpaceNode>();

            public Modifiable create(Class type, CreationContext context) {
                return new Node(context);
            }

            public void insert(ModifiableSpaceNode node, SpaceNode sibling) {
                inserted.add((Node) node);
            }

            public void delete(SpaceNode node) throws ObjectNotFoundException {
                if (!nodes.containsKey(node.getObjectID())) {
                    throw new ObjectNotFoundException(String.valueOf(node.getObjectID()));
                }
                deleted.add(node);
            }

            public void commit() {
                synchronized (Spaces.this) {
                    for (SpaceNode node : deleted) {
                        nodes.remove(node.getObjectID());
                    }
                    for (Node node : inserted) {
                        nodes.put(node.getObjectID(), node);
                        if (node.template != null) {
                            templates.store(node.template);
                        }
                    }
                }
                deleted.clear();
                inserted.clear();
            }
        };
    }

    /** A space; an import context gives it its template and creator, and may fix its ID. */
    public static class Node implements ModifiableSpaceNode {
        private final ObjectID id;
        private final MetaDataImpl metaData = new MetaDataImpl();
        private final Templates.Node template;
        private final User creator;
        private ObjectID templateID;

        Node(CreationContext context) {
            id = context instanceof IdentifiableCreationContext ? ((IdentifiableCreationContext) context).getIdentifier()
                    : new Ids().generateID(null, null);
            SpaceImportCreateContext importContext = context instanceof SpaceImportCreateContext
                    ? (SpaceImportCreateContext) context : null;
            template = importContext != null ? (Templates.Node) importContext.getTemplateNode() : null;
            creator = importContext != null ? importContext.getUser() : null;
        }

        public ObjectID getObjectID() {
            return id;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public ModifiableMetaData getModifiableMetaData() {
            return metaData;
        }

        public void setTemplateID(ObjectID templateID) {
            this.templateID = templateID;
        }

        public ObjectID getTemplateID() {
            return templateID;
        }

        public User getCreator() {
            return creator;
        }
    }
}

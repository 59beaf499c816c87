// Stand-in for the mashup server's widget store (the host is not served): widget definitions by
// widget ID in memory; a test may make every look-up fail as an unreachable database would.
package standin;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.widget.WidgetDefinitionInstance;
import com.ibm.mm.framework.persistence.widget.WidgetInstanceInstance;
import com.ibm.mm.framework.persistence.widget.WidgetResourceHome;
import com.ibm.mm.framework.persistence.widget.WidgetWindowInstance;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryWidgetHome implements WidgetResourceHome {
    private final Map<String, WidgetDefinitionInstance> definitions = new HashMap<String, WidgetDefinitionInstance>();
    private DataBackendException failure;

    /** With a failure set, look-ups throw it; null makes them answer again. */
    public void setFailure(DataBackendException failure) {
        this.failure = failure;
    }

    @Override
    public synchronized WidgetDefinitionInstance findWidgetDefinitionByWidgetID(String widgetID) throws DataBackendException {
        if (failure != null) {
            throw failure;
        }
        return definitions.get(widgetID);
    }

    public WidgetDefinitionInstance createWidgetDefinition() {
        throw new UnsupportedOperationException();
    }

    public WidgetInstanceInstance createWidgetInstance() {
        throw new UnsupportedOperationException();
    }

    public WidgetWindowInstance createWidgetWindow() {
        throw new UnsupportedOperationException();
    }

    public WidgetInstanceInstance findWidgetInstance(ObjectID id) {
        throw new UnsupportedOperationException();
    }

    public WidgetDefinitionInstance findWidgetDefinitionByID(ObjectID id) {
        throw new UnsupportedOperationException();
    }

    public WidgetDefinitionInstance findWidgetDefinitionByURL(String url) {
        throw new UnsupportedOperationException();
    }

    public WidgetWindowInstance findWidgetWindow(ObjectID id) {
        throw new UnsupportedOperationException();
    }

    public WidgetWindowInstance getWidgetWindow(ObjectID id) {
        throw new UnsupportedOperationException();
    }

    public WidgetInstanceInstance getPersonalizedInstance(ObjectID id, String userID) {
        throw new UnsupportedOperationException();
    }

    public List<WidgetDefinitionInstance> getWidgetDefinitions() {
        throw new UnsupportedOperationException();
    }

    public Resource find(ObjectID id) {
        throw new UnsupportedOperationException();
    }

    public List<Resource> find(Collection<ObjectID> ids) {
        throw new UnsupportedOperationException();
    }

    public boolean exists(ObjectID id) {
        throw new UnsupportedOperationException();
    }

    public void delete(ObjectID id) {
        throw new UnsupportedOperationException();
    }
}

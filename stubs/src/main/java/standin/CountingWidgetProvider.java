// Stand-in for a widget provider of the mashup server's other bundles (the host is not served):
// it counts its processWidgets calls and provides no widgets.
package standin;

import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mm.framework.persistence.widget.registry.WidgetProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;

public class CountingWidgetProvider implements WidgetProvider {
    public static final AtomicInteger CALLS = new AtomicInteger();

    @Override
    public Collection<WidgetDefinitionNode> processWidgets(HttpServletRequest request) {
        CALLS.incrementAndGet();
        return Collections.emptyList();
    }
}

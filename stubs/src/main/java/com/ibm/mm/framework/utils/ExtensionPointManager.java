// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * Reads the extensions of one extension point: start() hands every configuration element to
 * createExtensionInfo and keeps the non-null results; stop() drops them again.
 */
public abstract class ExtensionPointManager<T> implements Iterable<T> {
    private final IExtensionRegistry registry;
    private final String extensionPointId;
    protected Map<IConfigurationElement, T> registered = new LinkedHashMap<IConfigurationElement, T>();

    public ExtensionPointManager(IExtensionRegistry registry, String extensionPointId) {
        this.registry = registry;
        this.extensionPointId = extensionPointId;
    }

    protected abstract T createExtensionInfo(IConfigurationElement element) throws MissingAttributeException;

    public void start() {
        IExtensionPoint point = registry.getExtensionPoint(extensionPointId);
        if (point == null) {
            return;
        }
        for (IExtension extension : point.getExtensions()) {
            for (IConfigurationElement element : extension.getConfigurationElements()) {
                try {
                    T info = createExtensionInfo(element);
                    if (info != null) {
                        registered.put(element, info);
                    }
                } catch (MissingAttributeException e) {
                    Logger.getLogger(getClass().getName()).log(Level.WARNING, e.getMessage(), e);
                }
            }
        }
    }

    public void stop() {
        List<T> infos = new ArrayList<T>(registered.values());
        registered.clear();
        for (T info : infos) {
            onElementRemoved(info);
        }
    }

    protected void onElementRemoved(T element) {
    }

    protected String getAttribute(IConfigurationElement element, String name) throws MissingAttributeException {
        String value = element.getAttribute(name);
        if (value == null) {
            throw new MissingAttributeException(element.getName() + " has no attribute " + name);
        }
        return value;
    }

    @Override
    public Iterator<T> iterator() {
        return registered.values().iterator();
    }
}

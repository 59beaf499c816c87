// Stand-in for the persistence providers of the mashup server's other bundles (the host is not
// served). The parameter of its class attribute in plugin.xml chooses the store: "filestore" gives
// the in-memory file store, "widget" the in-memory widget store; the template providers have none.
package standin;

import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

public class MemoryProvider implements PersistenceProvider, IExecutableExtension {
    private String store;
    private ResourceHome home;

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        store = (String) data;
    }

    /** Made on first use, when the identification service is there. */
    @Override
    public synchronized ResourceHome getResourceHome() {
        if (home == null && "filestore".equals(store)) {
            try {
                home = new MemoryFileStore((UserModelProvider) Activator.getModelProvider("com.ibm.mashups.model.user"),
                        (AcModelProvider) Activator.getModelProvider("com.ibm.mashups.model.ac"),
                        (AcModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.ac"),
                        com.ibm.mm.framework.persistence.Activator.getIdentificationService());
            } catch (FileStoreException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        } else if (home == null && "widget".equals(store)) {
            home = new MemoryWidgetHome();
        }
        return home;
    }
}

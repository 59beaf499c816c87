/*
 * Checks how the persistence Activator starts and stops with the host. While the host runs, the
 * tests look at which theme manager, persistence providers and identification service it exposes;
 * after the host stops, they look at what MOCK_HOME_MAP and MOCK_ID_SERVICE supply instead. Those
 * two are static and shared by every test, so @After clears them after stopping the host, so that
 * one test's mocks do not reach the next.
 */
package com.ibm.mm.framework.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.RegistryFactory;
import org.junit.After;
import org.junit.Test;

import standin.CountingWidgetProvider;
import standin.Ids;
import standin.MemoryWidgetHome;

public class StartTest {
    /**
     * The model ID whose provider the settings test switches back and forth.
     */
    private static final String TEMPLATE = "com.ibm.mm.framework.model.template";

    private TestHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
        Activator.MOCK_HOME_MAP.clear();
        Activator.MOCK_ID_SERVICE = null;
    }

    @Test
    public void startSetsUpTheManagersAndStopFallsBackToTheMocks() throws Exception {
        host = new TestHost();
        assertNotNull(Activator.getThemeProviderExtensionManager());
        assertNotNull(Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore"));
        // While the host runs, the themes command answers 200 with an HTML list.
        assertTrue(TestHost.get("/command?cmd=themes").startsWith("200 <ul><li>"));
        // A provider whose single method returns null; it is used only for identity checks after
        // the stop.
        PersistenceProvider mock = () -> null;
        Activator.MOCK_HOME_MAP.put("com.ibm.mm.framework.model.filestore", mock);
        Activator.MOCK_ID_SERVICE = new Ids();

        host.stop();
        host = null;

        // After the stop the theme manager is gone, and both lookups give back the mocks installed
        // above.
        assertNull(Activator.getThemeProviderExtensionManager());
        assertSame(mock, Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore"));
        assertSame(Activator.MOCK_ID_SERVICE, Activator.getIdentificationService());
    }

    @Test
    public void anInvalidPlatformSetsUpNothing() throws Exception {
        // With valid set to false nothing is set up: no manager, no provider and no identification
        // service, and the themes command answers 404.
        host = new TestHost("valid", "false");
        assertNull(Activator.getThemeProviderExtensionManager());
        assertNull(Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore"));
        assertNull(Activator.getIdentificationService());
        assertTrue(TestHost.get("/command?cmd=themes").startsWith("404"));
    }

    @Test
    public void aSettingPicksTheProviderOnlyWhenItServesTheSameModel() throws Exception {
        host = new TestHost();
        PersistenceProvider last = Activator.getPersistenceHandlerProvider(TEMPLATE);
        assertNotNull(last);
        // Naming another provider ID for the template model makes the lookup return a different
        // provider.
        Platform.getInstance().setSetting(TEMPLATE, "standin.template.db");
        PersistenceProvider chosen = Activator.getPersistenceHandlerProvider(TEMPLATE);
        assertNotNull(chosen);
        assertNotEquals(last, chosen);
        // Naming the filestore provider instead gives back the very provider found before any
        // setting.
        Platform.getInstance().setSetting(TEMPLATE, "standin.filestore");
        assertSame(last, Activator.getPersistenceHandlerProvider(TEMPLATE));
        // A model no provider serves has no provider at all.
        assertNull(Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.unknown"));

        // A separate manager started over the same registry lists the models it found; once
        // sorted, exactly three are expected.
        PersistenceManager manager = new PersistenceManager(RegistryFactory.getRegistry());
        manager.start();
        List<String> models = new ArrayList<String>();
        for (Iterator<String> it = manager.getModels(); it.hasNext();) {
            models.add(it.next());
        }
        models.sort(null);
        assertEquals("[com.ibm.mm.framework.model.filestore, com.ibm.mm.framework.model.template, "
                + "com.ibm.mm.framework.model.widget]", models.toString());
    }

    @Test
    public void theFirstIdentificationServiceGivesStableIds() throws Exception {
        host = new TestHost();
        assertTrue(Activator.getIdentificationService() instanceof Ids);
        // The same name gives the same ID on repeated calls, and different names give different
        // IDs.
        assertEquals(Activator.getIdentificationService().generateID("a", null),
                Activator.getIdentificationService().generateID("a", null));
        assertNotEquals(Activator.getIdentificationService().generateID("a", null),
                Activator.getIdentificationService().generateID("b", null));
    }

    @Test
    public void eachWidgetProviderIsCalledOnceWhenLoaded() throws Exception {
        host = new TestHost();
        // After one start the counting widget provider has been called exactly once.
        assertEquals(1, CountingWidgetProvider.CALLS.get());
    }

    @Test
    public void checkConnectionPassesWhileTheWidgetHomeAnswers() throws Exception {
        host = new TestHost();
        DBConnection.checkConnection();
        MemoryWidgetHome home = (MemoryWidgetHome) Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.widget").getResourceHome();
        DataBackendException failure = new DataBackendException("no database");
        // Once the widget home is set to fail, checkConnection must throw that very exception
        // object rather than a wrapper.
        home.setFailure(failure);
        try {
            DBConnection.checkConnection();
            // Reached only if checkConnection returned without throwing.
            fail();
        } catch (DataBackendException e) {
            assertSame(failure, e);
        }
    }
}

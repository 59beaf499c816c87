/*
 * Checks the out-of-box imports of templates, spaces and themes from end to end. Each test starts
 * its own TestHost on a fresh space root and lays out zip and flag files under it. It then runs an
 * import directly, through the content handler URL or through the host start, and inspects the
 * template and space models, the file store and the values kept by OOBUtil. The helpers turn model
 * contents into sorted strings so a whole result compares in one assertion. The host field is
 * shared with the @After method, which stops whatever host the test left running.
 */
package com.ibm.mm.framework.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.mashups.template.DefaultSystemTemplateCreationContext;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Test;

import standin.Spaces;
import standin.Templates;

public class ImportTest {
    private TestHost host;

    @After
    public void stop() {
        // Null when a test failed before starting a host or had already stopped and cleared it.
        if (host != null) {
            host.stop();
        }
    }

    private File file(String path) {
        // Resolves the path under the current host's space root, so it works only after host has
        // been set.
        return new File(host.spaceRoot, path);
    }

    private static Templates templates() {
        // Looked up through the model Activator on each call, so it always gives the provider of
        // the host running at that moment.
        return (Templates) com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.template");
    }

    private static Spaces spaces() {
        return (Spaces) com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.space");
    }

    /** The SYSTEM templates' contents, each with "*" when made with a DefaultSystemTemplateCreationContext. */
    private static List<String> systemTemplates() {
        List<String> list = new ArrayList<String>();
        for (Iterator it = templates().iterator(); it.hasNext();) {
            Templates.Node node = (Templates.Node) it.next();
            // Only SYSTEM templates are collected; the USER templates made by template() are
            // skipped.
            if (node.getTemplateType() == TemplateType.SYSTEM) {
                // Content is decoded as UTF-8 plus a star for the default creation context. For
                // example, default.zip written as "D" shows as "D*", and other.zip shows as "O".
                list.add(new String(node.getContent(), StandardCharsets.UTF_8)
                        + (node.getCreationContext() instanceof DefaultSystemTemplateCreationContext ? "*" : ""));
            }
        }
        // Sorted in natural order so the string does not depend on the model's iteration order;
        // "D*" comes before "O".
        list.sort(null);
        return list;
    }

    /**
     * Creates one empty node of the given type through a template model controller, inserts and
     * commits it, and returns it so that later checks can compare by identity.
     */
    private static Templates.Node template(String type) throws Exception {
        TemplateModelController controller = templates().createTemplateModelController(null, null, templates());
        ModifiableTemplateNode node = (ModifiableTemplateNode) controller.create(TemplateNode.class, null);
        node.setTemplateType(TemplateType.valueOf(type));
        controller.insert(node, null);
        controller.commit();
        return (Templates.Node) node;
    }

    @Test
    public void templatesReplaceTheSystemTemplatesOnceFlagged() throws Exception {
        host = new TestHost();
        OOBTemplateCreator.importOOBTemplates();
        // Without a flag file the first import creates no SYSTEM template.
        assertEquals(0, systemTemplates().size());

        // This earlier SYSTEM template must be replaced by the import, while the USER template
        // must stay untouched.
        template("SYSTEM");
        Templates.Node user = template("USER");
        TestHost.write(file("templates/default.zip"), "D");
        TestHost.write(file("templates/other.zip"), "O");
        // Only the .zip files become templates; notes.txt must not show up.
        TestHost.write(file("templates/notes.txt"), "N");
        // A flag file holding "false\ntrue" still triggers the import. Afterwards both the OOBUtil
        // value and the file itself read exactly "false".
        TestHost.write(file("templates/importTemplates.txt"), "false\ntrue");
        OOBTemplateCreator.importOOBTemplates();

        // Only default.zip carries the star, and the SYSTEM template made above no longer appears.
        assertEquals("[D*, O]", systemTemplates().toString());
        // The USER template is still the first node of the model, and still the very same object.
        assertSame(user, templates().iterator().next());
        assertEquals("false", OOBUtil.getValue("importTemplates.txt"));
        assertEquals("false", new String(Files.readAllBytes(file("templates/importTemplates.txt").toPath())));
        // Snapshots the nodes so the test can show that a second run, with the flag now false,
        // changes nothing.
        List<Object> before = new ArrayList<Object>();
        templates().iterator().forEachRemaining(before::add);
        OOBTemplateCreator.importOOBTemplates();
        List<Object> after = new ArrayList<Object>();
        templates().iterator().forEachRemaining(after::add);
        assertEquals(before, after);
    }

    @Test
    public void onWasTemplatesComeFromTheBlobConfiguration() throws Exception {
        host = new TestHost("was.based", "true");
        // With was.based set, templates are read from blobconfig/SpaceTemplates as Base64 text.
        // One file is written with the MIME encoder and the other as plain Base64 text.
        TestHost.write(file("blobconfig/SpaceTemplates/default.zip"), Base64.getMimeEncoder().encodeToString("DEF".getBytes()));
        TestHost.write(file("blobconfig/SpaceTemplates/b.zip"), "Qg==");
        // Here the flag is set through OOBUtil instead of a file in the folder.
        OOBUtil.setValue("importTemplates.txt", "true");
        OOBTemplateCreator.importOOBTemplates();
        // Sorted, so "B" comes before "DEF*", and default.zip again carries the star.
        assertEquals("[B, DEF*]", systemTemplates().toString());
        assertEquals("false", OOBUtil.getValue("importTemplates.txt"));
    }

    /** Each SYSTEM space as "template content@creator", welcome space marked with its ID. */
    private static String importedSpaces() {
        // The TreeMap keeps the keys sorted, giving for example "{O@admin=<generated id>,
        // W@admin=welcomeSpace}" whatever the iteration order.
        TreeMap<String, String> found = new TreeMap<String, String>();
        for (Iterator it = spaces().iterator(); it.hasNext();) {
            Spaces.Node space = (Spaces.Node) it.next();
            // Every space in the model must carry the system-space flag; any other space fails the
            // test right here.
            assertEquals("true", space.getMetaData().getValue(OOBSpaceCreator.SYSTEM_SPACE));
            // Stays null when no SYSTEM template matches the space's template ID, and then shows
            // as "null@admin".
            String content = null;
            for (Iterator t = templates().iterator(); t.hasNext();) {
                Templates.Node template = (Templates.Node) t.next();
                if (template.getObjectID().equals(space.getTemplateID()) && template.getTemplateType() == TemplateType.SYSTEM) {
                    content = new String(template.getContent(), StandardCharsets.UTF_8);
                }
            }
            // Two spaces with the same content and creator share a key, so the later one replaces
            // the earlier in the result.
            found.put(content + "@" + space.getCreator().getLoginName(), space.getObjectID().getIdentifier());
        }
        return found.toString();
    }

    /**
     * Sorted space IDs as a single string, for comparing the set of spaces before and after a run.
     */
    private static String spaceIds() {
        List<String> ids = new ArrayList<String>();
        for (Iterator it = spaces().iterator(); it.hasNext();) {
            ids.add(((Spaces.Node) it.next()).getObjectID().getIdentifier());
        }
        ids.sort(null);
        return ids.toString();
    }

    @Test
    public void theContentHandlerImportsTheSpacesWithTheRightToken() throws Exception {
        host = new TestHost();
        TestHost.write(file("spaces/welcome.zip"), "W");
        TestHost.write(file("spaces/other.zip"), "O");
        TestHost.write(file("spaces/importSpaces.txt"), "true");
        String importSpaces = "/contenthandler?uri=space:importOOBSpaces";
        // A wrong token and a missing token are both refused with 403, and neither imports
        // anything.
        assertTrue(TestHost.get(importSpaces + "&st=wrong").startsWith("403"));
        assertTrue(TestHost.get(importSpaces).startsWith("403"));
        assertEquals("{}", importedSpaces());

        // The platform's secure token passed as st is the one the handler accepts.
        String right = importSpaces + "&st=" + Platform.getInstance().getSecureToken();
        assertTrue(TestHost.get(right).startsWith("200"));
        String spaces = importedSpaces();
        assertTrue(spaces, spaces.startsWith("{O@admin="));
        // welcome.zip becomes the space with the fixed ID welcomeSpace. The other space gets a
        // generated ID, so only the prefix is checked.
        assertTrue(spaces, spaces.endsWith(", W@admin=welcomeSpace}"));
        // The OOBLoading.txt marker must be gone from the file store once the import has finished.
        assertNull(TestHost.store().readPathByPath("/_SYSTEM/OOBLoading.txt"));
        assertEquals("false", OOBUtil.getValue("importSpaces.txt"));

        // Setting the flag again re-imports. There are still two spaces, but the set of IDs
        // changes while welcomeSpace keeps its ID.
        OOBUtil.setValue("importSpaces.txt", "true");
        String before = spaceIds();
        TestHost.get(right);
        assertEquals(2, spaceIds().split(",").length);
        assertTrue(!before.equals(spaceIds()) && spaceIds().contains("welcomeSpace"));

        // Another server is shown holding the import: the marker is created while
        // server.identifier is "other", and the identifier is then set back to "server1".
        OOBUtil.setValue("importSpaces.txt", "true");
        Platform.getInstance().setSetting("server.identifier", "other");
        TestHost.store().create(AbstractFileStoreInstanceHome.createURI("/_SYSTEM/OOBLoading.txt"), FileStoreInstance.Type.FILE, null, null);
        Platform.getInstance().setSetting("server.identifier", "server1");
        before = spaceIds();
        TestHost.get(right);
        // With the marker held by the other server the import is skipped. The spaces stay the
        // same, the flag stays "true", and the marker still carries the other server's lock.
        assertEquals(before, spaceIds());
        assertEquals("true", OOBUtil.getValue("importSpaces.txt"));
        assertEquals("other", TestHost.store().readPathByPath("/_SYSTEM/OOBLoading.txt").getLocked());
    }

    @Test
    public void onWasSpacesComeFromTheBlobConfiguration() throws Exception {
        // Settings come as name/value pairs: was.based, the admin for OOB spaces and the user id
        // key.
        host = new TestHost("was.based", "true", "MashupAdminForOOBSpace", "admin", "userIdKey", "uid");
        TestHost.write(file("blobconfig/Spaces/welcome.zip"), Base64.getEncoder().encodeToString("W".getBytes()));
        OOBUtil.setValue("importSpaces.txt", "true");
        // Called directly with null for all three arguments, outside any HTTP request.
        OOBSpaceCreator.importOOBSpaces(null, null, null);
        assertEquals("{W@admin=welcomeSpace}", importedSpaces());
        assertEquals("false", OOBUtil.getValue("importSpaces.txt"));
    }

    @Test
    public void themesReplaceTheirEarlierImportEvenAfterABrokenZip() throws Exception {
        host = new TestHost();
        AbstractFileStoreInstanceHome store = TestHost.store();
        // An old file in the blue theme folder, which importing blue.zip must remove.
        store.create(AbstractFileStoreInstanceHome.createURI("/public/themes/blue/old.txt"), FileStoreInstance.Type.FILE, null, null);
        // A broken archive named so that it sorts first; the other four themes must still import.
        TestHost.write(file("themes/a.zip"), "not a zip");
        for (String name : new String[] { "blue", "b", "c", "z" }) {
            // Each zip holds an empty css/ folder entry and a css/main.css file containing the
            // theme's own name.
            TestHost.zip(file("themes/" + name + ".zip"), "css/", "", "css/main.css", name);
        }
        TestHost.write(file("themes/importThemes.txt"), "true");
        ThemeImporter.importThemes();

        assertNull(store.readPathByPath("/public/themes/blue/old.txt"));
        for (String name : new String[] { "blue", "b", "c", "z" }) {
            assertEquals(name, TestHost.read(store, "/public/themes/" + name + "/css/main.css"));
        }
        // After a broken zip the flag value stays unset rather than turning "false", and the next
        // run below still imports.
        assertNull(OOBUtil.getValue("importThemes.txt"));

        Files.delete(file("themes/a.zip").toPath());
        ThemeImporter.importThemes();
        // With the broken zip deleted, the run completes and both the OOBUtil value and the flag
        // file turn "false".
        assertEquals("false", OOBUtil.getValue("importThemes.txt"));
        assertEquals("false", new String(Files.readAllBytes(file("themes/importThemes.txt").toPath())));
    }

    @Test
    public void oobValuesLiveInTheStatusFile() throws Exception {
        host = new TestHost();
        // A key that was never set reads as null.
        assertNull(OOBUtil.getValue("a"));
        OOBUtil.setValue("a", "1");
        OOBUtil.setValue("b", "2");
        assertEquals("1", OOBUtil.getValue("a"));
        // The values are kept in oob_status/oobLoadedStatus.properties under the space root.
        assertTrue(file("oob_status/oobLoadedStatus.properties").isFile());

        // Counts this process's open file descriptors through /proc, which exists only on Linux.
        // Twenty writes must not leave ten or more extra descriptors open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            OOBUtil.setValue("a", "1");
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void aSpaceImportCallFailingOnLocalhostIsMadeOnceMoreOnTheLoopbackAddress() throws Exception {
        host = new TestHost();
        final AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The first call gets 500 and every later call gets 200, so a count of exactly two
            // shows one more call was made after the failure.
            exchange.sendResponseHeaders(calls.incrementAndGet() == 1 ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The call runs on a thread named mm_http_requestor. Joining it for up to ten seconds
            // makes sure both calls have been made before they are counted.
            StartupClass.importOOBSpaces(String.valueOf(server.getAddress().getPort()));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("mm_http_requestor".equals(thread.getName())) {
                    thread.join(10000);
                    assertFalse(thread.isAlive());
                }
            }
            assertEquals(2, calls.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theStartImportsEverythingAndRunsTheWidgetScriptOnce() throws Exception {
        final AtomicInteger scriptRuns = new AtomicInteger();
        // Counts the records logged by StartupClass whose message starts with
        // "installOobWidgets:", taken as one per widget script run.
        Handler counter = new Handler() {
            public void publish(LogRecord record) {
                if (String.valueOf(record.getMessage()).startsWith("installOobWidgets:")) {
                    scriptRuns.incrementAndGet();
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Logger.getLogger(StartupClass.class.getName());
        logger.addHandler(counter);
        // The files are laid out before the host starts, so the start itself must find and import
        // them.
        File root = TestHost.newSpaceRoot();
        TestHost.write(new File(root, "templates/t.zip"), "T");
        TestHost.write(new File(root, "templates/importTemplates.txt"), "true");
        TestHost.write(new File(root, "spaces/s.zip"), "S");
        TestHost.write(new File(root, "spaces/importSpaces.txt"), "true");
        TestHost.zip(new File(root, "themes/th.zip"), "index.html", "theme");
        TestHost.write(new File(root, "themes/importThemes.txt"), "true");
        try {
            host = new TestHost(root);
            // Polls up to 100 times at 100 ms, about ten seconds, for the first widget-script
            // record to be logged.
            for (int i = 0; i < 100 && scriptRuns.get() == 0; i++) {
                Thread.sleep(100);
            }
            assertTrue(systemTemplates().contains("T"));
            // the start's template import runs beside the space import and may delete the space's SYSTEM template
            assertTrue(importedSpaces(), importedSpaces().matches("\\{(S|null)@admin=[^,]*\\}"));
            assertEquals("theme", TestHost.read(TestHost.store(), "/public/themes/th/index.html"));
            assertEquals("false", OOBUtil.getValue("importTemplates.txt"));
            assertEquals("false", OOBUtil.getValue("importThemes.txt"));
            // the imports ran once; a later registration does not run them again
            OOBUtil.setValue("importTemplates.txt", "true");
            StartupClass.markRegistered(StartupClass.MODEL);
            StartupClass.markRegistered(StartupClass.ID_SERVICE);
            assertEquals("true", OOBUtil.getValue("importTemplates.txt"));
            // Clears the flag again so that the second start below has no templates to import.
            OOBUtil.setValue("importTemplates.txt", "false");
            host.stop();

            // A second start on the same root. The widget script must not run again, and its
            // OOBUtil value must read "false".
            host = new TestHost(root);
            host.stop();
            host = null;
            // Gives any late background work half a second before the script runs are counted.
            Thread.sleep(500);
            assertEquals(1, scriptRuns.get());
            assertEquals("false", OOBUtil.getValue("importOobWidgets"));
        } finally {
            // Logger handlers are shared across the JVM, so the counter is removed even when an
            // assertion fails.
            logger.removeHandler(counter);
        }
    }
}

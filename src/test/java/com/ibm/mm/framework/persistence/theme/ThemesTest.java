/*
 * Checks theme lookup through a registered theme provider: metadata, localized titles, skins and
 * context roots. It also checks the extension manager's lookup by extension id or theme id, the
 * themes command on the console and over the web, importing a theme zip into the file store, and
 * parsing and rewriting theme metadata. One TestHost is started before all tests and stopped after
 * them, and every test shares it. Its spaceRoot receives the zip files, TestHost.get sends
 * commands to it, and TestHost.store gives its file store.
 */
package com.ibm.mm.framework.persistence.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.TestHost;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.parser.LocalizedMetaDataXMLOutputMediator;
import com.ibm.mm.framework.persistence.parser.MetaDataParser;
import com.ibm.mm.framework.persistence.theme.metadata.SkinMetaData;
import com.ibm.mm.framework.persistence.theme.metadata.SkinMetaDataHandler;
import com.ibm.mm.framework.persistence.theme.metadata.ThemeMetaData;
import com.ibm.mm.framework.persistence.theme.metadata.ThemeMetaDataHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import standin.TextInterpreter;

public class ThemesTest {
    private static TestHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = new TestHost();
    }

    @AfterClass
    public static void stop() {
        host.stop();
    }

    private static IThemeProvider provider() {
        // "standin.themes" is the extension id under which the host's theme provider is registered
        // with the manager.
        return Activator.getThemeProviderExtensionManager().getThemeProviderById("standin.themes");
    }

    /**
     * This is a linear scan by identifier, and it returns null when no theme has that id.
     */
    private static Theme theme(IThemeProvider provider, String id) {
        for (Theme theme : provider.getAllThemes()) {
            if (theme.getObjectID().getIdentifier().equals(id)) {
                return theme;
            }
        }
        return null;
    }

    private static List<String> skinNames(List<Skin> skins) {
        List<String> names = new ArrayList<String>();
        for (Skin skin : skins) {
            names.add(skin.getObjectID().getIdentifier());
        }
        // sort(null) uses natural String order, so the result does not depend on the order the
        // provider returns skins in.
        names.sort(null);
        return names;
    }

    @Test
    public void theProviderListsThemesWithTheirMetadataAndSkins() {
        IThemeProvider provider = provider();
        assertEquals(2, provider.getAllThemes().size());
        Theme blue = theme(provider, "blue");
        // The unique name combines the provider id with the theme's folder, "standin.themes" and
        // "themes/blue".
        assertEquals("standin.themes:themes/blue", blue.getObjectID().getUniqueName());
        assertEquals("Blau", blue.getTitle(Locale.GERMAN));
        assertEquals("A blue theme", blue.getDescription(Locale.ENGLISH));
        assertEquals("two-columns", blue.getMetaData().get("layout"));
        // A skin's context root adds the skin id to its theme's root, and its preview URL adds
        // "/preview.jpg" to that. dark has no preview, so its URL is null.
        assertEquals("/mum/themes/blue", blue.getContextRoot());
        assertEquals("light", blue.getDefaultSkinObjectID().getIdentifier());
        assertEquals("Green", theme(provider, "green").getTitle(Locale.ENGLISH));

        List<Skin> skins = provider.findSkinsForTheme(blue.getObjectID());
        assertEquals("[dark, light]", skinNames(skins).toString());
        assertEquals(2, provider.getSkinCount(blue.getObjectID()));
        Skin light = provider.findSkinForTheme(blue.getObjectID(), new ExtensionPointObjectID("light"));
        assertEquals("Hell", light.getTitle(Locale.GERMAN));
        assertEquals("/mum/themes/blue/light", light.getContextRoot());
        assertEquals("/mum/themes/blue/light/preview.jpg", light.getPreviewUrl());
        assertNull(provider.findSkinForTheme(blue.getObjectID(), new ExtensionPointObjectID("dark")).getPreviewUrl());
        // An unknown skin id gives null, not an exception.
        assertNull(provider.findSkinForTheme(blue.getObjectID(), new ExtensionPointObjectID("purple")));
    }

    @Test
    public void aRootDirWithASlashFindsTheThemesAndAMissingOneNone() {
        // A root folder given with a trailing slash still finds both themes.
        ExtensionPointThemeProvider provider = new ExtensionPointThemeProvider(Platform.getBundle("standin.host"), "themes/", "/themes");
        assertEquals(2, provider.getAllThemes().size());
        // A root folder that does not exist yields an empty list rather than an error.
        assertEquals(0, new ExtensionPointThemeProvider(Platform.getBundle("standin.host"), "nothemes", "/themes").getAllThemes().size());
    }

    @Test
    public void theManagerFindsProvidersByExtensionIdAndThemeId() {
        ThemeProviderExtensionManager manager = new ThemeProviderExtensionManager(RegistryFactory.getRegistry());
        // start() must run before the lookups, because the extension-registered providers are
        // looked up only after it.
        manager.start();
        IThemeProvider empty = new ExtensionPointThemeProvider();
        // This registers a provider by hand under the id "extra", next to those from the registry.
        manager.addThemeProvider4Test("extra", empty);

        // "green" is not an extension id, so the lookup falls back to the provider holding a theme
        // with that id, the same instance as "standin.themes".
        IThemeProvider byTheme = manager.getThemeProviderById("green");
        assertSame(manager.getThemeProviderById("standin.themes"), byTheme);
        assertSame(empty, manager.getThemeProviderById("extra"));
        assertFalse(empty.hasTheme("green"));
        // An id that is neither an extension id nor a known theme gives null.
        assertNull(manager.getThemeProviderById("purple"));
    }

    @Test
    public void theThemesCommandPrintsNestedLists() throws Exception {
        String web = TestHost.get("/command?cmd=themes");
        TextInterpreter console = new TextInterpreter();
        new Activator()._themes(console);

        // The web command returns the same text as the console, with "200 " in front.
        assertEquals("200 " + console.getOutput(), web);
        String dark = "<ul><li>\tdark\n</li></ul>";
        String light = "<ul><li>\tlight\n</li></ul>";
        // Each theme's nested list is cut out, and blue's two skin lists are tried in both orders,
        // so the check holds whatever order themes and skins print in.
        String out = console.getOutput().replace("<ul><li>green\n<ul><li>\tplain\n</li></ul></li></ul>", "")
                .replace("<ul><li>blue\n" + dark + light + "</li></ul>", "")
                .replace("<ul><li>blue\n" + light + dark + "</li></ul>", "");
        // Nothing may remain once the expected blocks are removed, so no extra text is printed.
        assertEquals("", out);
    }

    @Test
    public void importThemeUnzipsIntoTheFileStore() throws Exception {
        File themes = new File(host.spaceRoot, "themes");
        // After the zip file come pairs of entry name and content; "css/" with empty content
        // stands for the folder.
        TestHost.zip(new File(themes, "corp.zip"), "css/", "", "css/main.css", "body {}", "theme.html", "<html/>");
        // This zip lies in spaceRoot, outside the themes folder, to check that "../" cannot reach
        // it.
        TestHost.zip(new File(host.spaceRoot, "outside.zip"), "a.txt", "a");

        // The zip's entries land under /public/themes/ in a folder named after the zip without
        // ".zip".
        assertEquals("200 The theme was imported successfully.\n", TestHost.get("/command?cmd=importTheme&themeZip=corp.zip"));
        AbstractFileStoreInstanceHome store = TestHost.store();
        assertEquals("body {}", TestHost.read(store, "/public/themes/corp/css/main.css"));
        assertEquals("<html/>", TestHost.read(store, "/public/themes/corp/theme.html"));

        String error = "200 The theme could not be imported: give the name of a .zip file in the themes directory.\n";
        // Each name is rejected with the same message: "%20" arrives as a space, "corp.jar" is not
        // a .zip, missing.zip is absent, and "../outside.zip" leaves the themes folder.
        for (String name : new String[] { "%20", "corp.jar", "missing.zip", "../outside.zip" }) {
            assertEquals(error, TestHost.get("/command?cmd=importTheme&themeZip=" + name));
        }
        // A missing themeZip parameter gets the same answer, still with status 200.
        assertEquals(error, TestHost.get("/command?cmd=importTheme"));
        // Nothing is written into the file store for any of the rejected imports.
        assertNull(store.readPathByPath("/public/themes/missing"));
        assertNull(store.readPathByPath("/public/themes/../outside"));
        assertNull(store.readPathByPath("/outside"));
    }

    @Test
    public void metadataParsesAndWritesBack() throws Exception {
        // The path is relative to the working directory, so the test must run from the folder that
        // holds themes/.
        ThemeMetaData theme = new MetaDataParser<ThemeMetaData>().parseStream(
                new FileInputStream("themes/blue/metadata.xml"), new ThemeMetaDataHandler(new ThemeMetaData()));
        assertEquals("blue", theme.getID());
        assertEquals("sample.blue", theme.getUniqueName());
        assertEquals("light", theme.getDefaultSkin());
        assertEquals("Ein blaues Thema", theme.getDescription(Locale.GERMAN));
        assertEquals("two-columns", theme.getMetaData().get("layout"));
        SkinMetaData skin = new MetaDataParser<SkinMetaData>().parseStream(
                new FileInputStream("themes/blue/dark/metadata.xml"), new SkinMetaDataHandler(new SkinMetaData()));
        assertEquals("Dunkel", skin.getTitle(Locale.GERMAN));

        File file = new File(host.spaceRoot, "written.xml");
        // The anonymous mediator supplies an empty parseNonLocalized, and the file is then read
        // back with the same handler type.
        new MetaDataParser<ThemeMetaData>().writeStream(file.getPath(), new LocalizedMetaDataXMLOutputMediator<ThemeMetaData>(theme) {
            @Override
            protected void parseNonLocalized(AttributesImpl attributes) throws SAXException {
            }
        });
        ThemeMetaData again = new MetaDataParser<ThemeMetaData>().parseStream(new FileInputStream(file),
                new ThemeMetaDataHandler(new ThemeMetaData()));
        // Both title maps are copied into HashMaps, so the comparison holds whatever Map type each
        // side uses.
        assertEquals(new HashMap<Locale, String>(theme.getTitles()), new HashMap<Locale, String>(again.getTitles()));
        assertEquals(theme.getDescriptions(), again.getDescriptions());
        assertEquals("blue", again.getID());
    }
}

/*
 * Exercises an in-memory file store built on the shared user and access-control providers. It
 * covers the default folders and their roles, the read, edit, create, delete and grant checks,
 * user homes, the access-control XML round trip, the folder hierarchy, finding the access-control
 * file, and URI encoding. setUp resets the platform and model activator before each test. It then
 * registers root, bob and alice, puts bob in group team inside group outer, and wires a fresh
 * MemoryFileStore to those providers, so no test sees another test's folders or users.
 */
package com.ibm.mm.framework.persistence.filestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.DummyServletRequest;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import javax.xml.transform.TransformerException;

import org.junit.Before;
import org.junit.Test;

import standin.Ids;
import standin.MemoryFileStore;
import standin.Users;

public class FileStoreTest {
    private Users users;
    private MemoryFileStore store;
    private User admin;
    private User bob;
    private User alice;
    private Group team;

    @Before
    public void setUp() throws Exception {
        // The resets come before any provider is fetched, so the Users and access-control
        // providers taken below come from the reset state.
        Platform.reset();
        Activator.reset();
        // The cast relies on the user model provider being the Users class that offers addUser,
        // addGroup and addMember.
        users = (Users) Activator.getModelProvider("com.ibm.mashups.model.user");
        // Only root is added with true, and the tests use it as the admin user; the other users
        // are added with false.
        admin = users.addUser("root", true);
        bob = users.addUser("bob", false);
        alice = users.addUser("alice", false);
        team = users.addGroup("team");
        Group outer = users.addGroup("outer");
        // team is nested inside outer, and bob joins team next, so a role that lists team also
        // reaches bob.
        users.addMember(outer, team);
        users.addMember(team, bob);
        // The store gets the user provider, the access-control model and its controller, plus a
        // fresh Ids, which every later call of this test uses.
        store = new MemoryFileStore(users, (AcModelProvider) Activator.getModelProvider("com.ibm.mashups.model.ac"),
                (AcModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.ac"), new Ids());
    }

    /**
     * createURI percent-encodes the path, as rolesUrlsAndPaths shows, so paths with spaces or
     * non-ASCII letters are safe to pass here.
     */
    private static URI uri(String path) {
        return AbstractFileStoreInstanceHome.createURI(path);
    }

    /** Each role as "NAME:LEVEL[members]", sorted. */
    private static String describe(List<? extends Role> roles) {
        List<String> list = new ArrayList<String>();
        for (Role role : roles) {
            List<String> members = new ArrayList<String>();
            // The members are copied into a new list before iterating, and they keep the role's
            // own order, which the expected strings depend on.
            for (Entity e : (List<Entity>) new ArrayList<Entity>(role.getMembers())) {
                members.add(e.getObjectID().getUniqueName());
            }
            // For example, a role READERS with permission USER and members team and alice gives
            // "READERS:[USER][team, alice_user_uniqueName]".
            list.add(role.getName() + ":" + role.getPermissions() + members);
        }
        // Sorting the role strings makes the result independent of the order in which the store
        // returns roles; the members inside each role are not sorted.
        Collections.sort(list);
        return list.toString();
    }

    @Test
    public void aNewStoreHoldsTheDefaultFoldersWithTheirAccessControl() throws Exception {
        TreeMap<String, String> roles = new TreeMap<String, String>();
        // These six folders are expected in every new store, before any test code has created
        // anything.
        for (String path : Arrays.asList("/", "/_SYSTEM", "/public", "/public/templates", "/_users", "/layout-templates")) {
            assertEquals(FileStoreInstance.Type.DIRECTORY, store.readPathByPath(path).getType());
            // The root's file is "/access-control.xml" rather than "//access-control.xml", so the
            // root is treated as a special case.
            assertNotNull(store.readPathByPath(path.equals("/") ? "/access-control.xml" : path + "/access-control.xml"));
            assertSame(users.getSystemUser(), store.getOwner(uri(path), null));
            roles.put(path, describe(store.getExplicitRoles(uri(path), null)));
        }
        // The root, /public/templates, /_users and /layout-templates share this USER role.
        // /_SYSTEM has no explicit roles, and /public gives EDITOR to the anonymous user and
        // MANAGER to all authenticated users.
        String user = "[USER:[USER][all authenticated portal users, anonymous portal user]]";
        assertEquals(user, roles.get("/"));
        assertEquals("[]", roles.get("/_SYSTEM"));
        assertEquals("[EDITOR:[EDITOR][anonymous portal user], MANAGER:[MANAGER][all authenticated portal users]]",
                roles.get("/public"));
        assertEquals(user, roles.get("/public/templates"));
        assertEquals(user, roles.get("/_users"));
        assertEquals(user, roles.get("/layout-templates"));
    }

    @Test
    public void confirmFollowsAdminOwnerAndRoles() throws Exception {
        // getUserHome creates /_users/bob with its access control before notes is created inside
        // it with no owner and no roles.
        store.getUserHome(bob);
        store.create(uri("/_users/bob/notes"), FileStoreInstance.Type.DIRECTORY, null, null);
        // alice owns /public/shared. Its own roles give USER to team and EDITOR to the anonymous
        // user, and they replace what /public grants.
        store.create(uri("/public/shared"), FileStoreInstance.Type.DIRECTORY, alice,
                Arrays.<Role>asList(role("READERS", "USER", team), role("EDITORS", "EDITOR", users.getAnonymousUser())));
        User anon = users.getAnonymousUser();

        // The admin is confirmed even for a path that does not exist, while bob gets
        // FileNotFoundException for the same path further down.
        assertTrue(store.confirmDelete(admin, uri("/nothing/here"), null));
        // owner from access-control.xml, and from the login in /_users/LOGIN without one
        assertTrue(store.confirmGrant(bob, uri("/_users/bob/public"), null));
        assertTrue(store.confirmDelete(bob, uri("/_users/bob/notes"), null));
        // alice is an authenticated user, and /_users lets those read, yet she is refused here.
        // Bob's home has its own access control, and that file wins.
        assertFalse(store.confirmRead(alice, uri("/_users/bob/notes"), null));
        assertTrue(store.confirmGrant(alice, uri("/public/shared"), null));
        // READ: any role, directly or through a group; the nearest access-control.xml up the path counts
        assertTrue(store.confirmRead(alice, uri("/_users/bob/public/projects"), null));
        assertTrue(store.confirmRead(bob, uri("/public/shared"), null));
        // carol is authenticated, which gives MANAGER on /public, but /public/shared has its own
        // roles listing only team and the anonymous user, so she gets nothing.
        assertFalse(store.confirmRead(users.addUser("carol", false), uri("/public/shared"), null));
        // EDIT and CREATE need EDITOR, MANAGER or ADMIN; DELETE and GRANT need MANAGER or ADMIN
        assertFalse(store.confirmEdit(bob, uri("/"), null));
        assertTrue(store.confirmEdit(anon, uri("/public"), null));
        assertTrue(store.confirmCreate(anon, uri("/public/shared"), null));
        assertFalse(store.confirmCreate(bob, uri("/public/shared"), null));
        // bob is authenticated, and that gives MANAGER on /public, enough for DELETE.
        assertTrue(store.confirmDelete(bob, uri("/public"), null));
        // The anonymous user holds only EDITOR on /public, so both DELETE and GRANT are refused.
        assertFalse(store.confirmDelete(anon, uri("/public"), null));
        assertFalse(store.confirmGrant(anon, uri("/public"), null));
        // For anyone but the admin, a missing path throws instead of returning false, and the
        // message names the path.
        try {
            store.confirmRead(bob, uri("/nothing/here"), null);
            fail();
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage().contains("/nothing/here"));
        }
    }

    /**
     * The level string, such as "USER", becomes the role's permission set, so describe prints it
     * as [USER].
     */
    private ModifiableRole role(String name, String level, Entity... members) throws Exception {
        ModifiableRole role = new ModifiableRoleImpl(name, level);
        for (Entity member : members) {
            role.addMember(member);
        }
        return role;
    }

    @Test
    public void aGroupIsConfirmedOnlyWhenListedDirectly() throws Exception {
        store.create(uri("/public/team"), FileStoreInstance.Type.DIRECTORY, null,
                Arrays.<Role>asList(role("READERS", "USER", team)));
        // team is named in the READERS role of /public/team, so the group itself is confirmed.
        assertTrue(store.confirmRead(team, uri("/public/team"), null));
        // A new group named in no role is refused.
        assertFalse(store.confirmRead(users.addGroup("outsiders"), uri("/public/team"), null));
        // The all-authenticated group is listed in the root's USER role.
        assertTrue(store.confirmRead(users.getAllAuthenticatedGroup(), uri("/"), null));
    }

    @Test
    public void theUserHomeIsMadeForTheUserAndTheRequestsUser() throws Exception {
        FileStoreInstance home = store.getUserHome(bob);
        assertEquals("/_users/bob", home.getPath());
        // Besides the home itself, getUserHome creates /_users/bob/public/projects.
        assertNotNull(store.readPathByPath("/_users/bob/public/projects"));
        // Folders made inside the home are owned by the user, not by the system user.
        assertSame(bob, store.getOwner(uri("/_users/bob/public/projects"), null));

        DummyServletRequest request = new DummyServletRequest("alice");
        // The request carries both the login name and the mashupsUser attribute for alice, and
        // getCurrentUserHome builds her home from it.
        request.setAttribute("mashupsUser", alice);
        assertEquals("/_users/alice", store.getCurrentUserHome(request).getPath());
        assertSame(alice, store.getOwner(uri("/_users/alice"), null));
    }

    @Test
    public void aNonAsciiOwnerKeepsItsAccessControlReadable() throws Exception {
        User juergen = users.addUser("jürgen", false);
        store.getUserHome(juergen);
        // The owner of a home with a non-ASCII login still reads back as the same User object, so
        // the name survives the access-control file.
        assertSame(juergen, store.getOwner(uri("/_users/jürgen"), null));
        assertTrue(store.confirmEdit(juergen, uri("/_users/jürgen/public"), null));
    }

    @Test
    public void accessControlXmlRoundTrips() throws Exception {
        AccessControlParser parser = new AccessControlParser(users, new Ids());
        FileStoreInstance folder = store.readPathByPath("/public");
        // writeStream returns the XML as a String; the first argument is passed as null in every
        // call here.
        String xml = parser.writeStream(null, folder, bob,
                Arrays.asList(role("READERS", "USER", team, alice), role("BOSSES", "MANAGER", bob)));
        // The XML is parsed from its UTF-8 bytes, the same encoding the string was turned into.
        ACLResult result = parser.parseStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertSame(bob, result.getOwner());
        // Members keep the order they were written in, team then alice, and the owner comes back
        // as the same bob instance.
        assertEquals("[BOSSES:[MANAGER][bob_user_uniqueName], READERS:[USER][team, alice_user_uniqueName]]",
                describe(result.getRoles()));

        xml = parser.writeStream(null, folder, null, Arrays.asList(role("READERS", "USER", alice)));
        // Renaming alice to a unique name no user has shows what parsing does with an unknown
        // member.
        xml = xml.replace("alice_user_uniqueName", "ghost");
        result = parser.parseStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertSame(users.getSystemUser(), result.getOwner());
        // A null owner reads back as the system user, and the unknown member is dropped, leaving
        // READERS with no members.
        assertEquals("[READERS:[USER][]]", describe(result.getRoles()));

        try {
            // node makes this path a FILE because it starts with "/a/", and writeStream throws for
            // it.
            parser.writeStream(null, node("/a/file.txt"), bob, null);
            fail();
        } catch (TransformerException e) {
            // a file has no access control of its own: nothing is written
        }
    }

    @Test
    public void theParentHierarchyRunsFromTheRoot() throws Exception {
        // The method name getParentHierarcy is spelled as the store declares it.
        FileHierarchyImpl hierarchy = (FileHierarchyImpl) store.getParentHierarcy(uri("/public/templates"));
        FileStoreInstance templates = hierarchy.findByID(uri("/public/templates"));
        assertEquals("/public/templates", templates.getPath());
        assertEquals("/public", hierarchy.getParent(templates).getPath());
        assertEquals("/", hierarchy.getParent(hierarchy.getParent(templates)).getPath());
        // The root's parent is null rather than an exception.
        assertNull(hierarchy.getParent(hierarchy.getRoot()));
    }

    @Test
    public void theHierarchyInsertsMovesAndDeletes() throws Exception {
        // This hierarchy starts empty and is separate from the store's own; the store is used only
        // to create the nodes.
        FileHierarchyImpl h = new FileHierarchyImpl();
        FileStoreInstance root = node("/"), a = node("/a"), b = node("/b"), c = node("/c"), a1 = node("/a/1");
        // With no parent the first node becomes the root. /a, also given no parent, ends up as a
        // child of the root, as the expected list shows.
        h.insert(root, null, null);
        h.insert(a, null, null);
        h.insert(b, root, null);
        // The third argument places c before a, so root's children go from [/a, /b] to [/c, /a,
        // /b].
        h.insert(c, root, a);
        h.insert(a1, a, null);
        assertEquals("[/c, /a, /b]", paths(h, root));

        // Inserting a node that is already present moves it: a leaves root, goes under b and keeps
        // its child a1.
        h.insert(a, b, null);
        assertEquals("[/c, /b]", paths(h, root));
        assertSame(a1, h.getChildren(a).iterator().next());
        assertSame(b, h.getParent(a));

        // Deleting b removes its whole subtree, so a and a1 go with it.
        h.delete(b);
        assertEquals("[/c]", paths(h, root));
        assertNull(h.findByID("/a/1"));
        try {
            h.getChildren(a);
            fail();
        } catch (com.ibm.mashups.exceptions.ObjectNotFoundException e) {
            // a went with b
        }
    }

    private FileStoreInstance node(String path) throws Exception {
        // Paths under "/a/" become files and all others folders, each created with no owner and no
        // roles.
        return store.create(uri(path), path.startsWith("/a/") ? FileStoreInstance.Type.FILE : FileStoreInstance.Type.DIRECTORY, null, null);
    }

    private static String paths(FileHierarchyImpl h, FileStoreInstance node) throws Exception {
        List<String> paths = new ArrayList<String>();
        for (java.util.Iterator<FileStoreInstance> it = h.getChildren(node).iterator(); it.hasNext();) {
            paths.add(it.next().getPath());
        }
        // This checks that getChildrenCount agrees with the number of children iterated.
        assertEquals(paths.size(), h.getChildrenCount(node));
        return paths.toString();
    }

    @Test
    public void aFilesAccessControlIsItsFolders() throws Exception {
        // Creating the file also creates /public/a and /public/a/b, which the lookups below rely
        // on.
        store.create(uri("/public/a/b/file.txt"), FileStoreInstance.Type.FILE, null, null);
        // With true the lookup walks up to the nearest access-control.xml; /public's is the first
        // one above the file.
        assertEquals("/public/access-control.xml", store.findACLFile(uri("/public/a/b/file.txt"), true).getPath());
        // With false only the path's own file counts, and neither the file nor /public/a has one.
        assertNull(store.findACLFile(uri("/public/a/b/file.txt"), false));
        assertEquals("/public/access-control.xml", store.findACLFile(uri("/public/a"), true).getPath());
        assertNull(store.findACLFile(uri("/public/a"), false));
        // The root has its own access-control.xml, so false still finds it.
        assertEquals("/access-control.xml", store.findACLFile(uri("/"), false).getPath());
    }

    @Test
    public void rolesUrlsAndPaths() throws Exception {
        // createRole returns a role holding exactly the one permission given.
        ModifiableRole role = store.createRole(uri("/public"), "HELPERS", AcPermission.EDITOR);
        assertEquals("HELPERS", role.getName());
        assertEquals(Collections.singleton(AcPermission.EDITOR), role.getPermissions());

        // The flag only switches the prefix, "/contenthandler" for true and "/mycontenthandler"
        // for false.
        assertEquals("/contenthandler/mm/dav/filestore/", store.getWebDavEntryUrl(true));
        assertEquals("/mycontenthandler/mm/dav/filestore/", store.getWebDavEntryUrl(false));

        URI uri = AbstractFileStoreInstanceHome.createURI("/public/my files/Grüße+1.txt");
        // Each character is encoded by its UTF-8 bytes: the space becomes %20, ü becomes %C3%BC, ß
        // becomes %C3%9F and + becomes %2B, so + is not read back as a space.
        assertEquals("/public/my%20files/Gr%C3%BC%C3%9Fe%2B1.txt", uri.getRawPath());
        assertEquals("/public/my files/Grüße+1.txt", AbstractFileStoreInstanceHome.getPathFromURI(uri));
    }
}

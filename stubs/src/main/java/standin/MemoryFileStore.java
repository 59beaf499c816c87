// Stand-in for the mashup server's file store (its concrete store lived in another bundle of the
// server): entries kept in memory by decoded path; access control comes from the bundle's base.
package standin;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.persistence.theme.ExtensionPointObjectID;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

public class MemoryFileStore extends AbstractFileStoreInstanceHome {
    private static final String WILDCARD = "_wildcard_";

    /** Made in init(): the base constructor calls it before this class's fields are set. */
    private Map<String, Entry> entries;

    public MemoryFileStore(UserModelProvider users, AcModelProvider acModelProvider,
            AcModelControllerProvider acControllerProvider, IdentificationService idService) throws FileStoreException {
        super(null, users, acModelProvider, acControllerProvider, idService);
    }

    @Override
    protected void init() {
        entries = new TreeMap<String, Entry>();
    }

    /** "//a/b/" and "/a//b" are both "/a/b". */
    private static String normalize(String path) {
        String p = ("/" + path).replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private Entry entry(URI uri) throws FileNotFoundException {
        String path = normalize(getPathFromURI(uri));
        Entry entry = entries.get(path);
        if (entry == null) {
            throw new FileNotFoundException(path, null);
        }
        return entry;
    }

    /** Makes the entry and its missing parent folders. */
    private Entry make(String path, FileStoreInstance.Type type) {
        Entry entry = entries.get(path);
        if (entry == null) {
            if (!"/".equals(path)) {
                make(parentOf(path), FileStoreInstance.Type.DIRECTORY);
            }
            entry = new Entry(path, type);
            entries.put(path, entry);
        }
        return entry;
    }

    /** Writes the folder's access-control.xml through the base's writer. */
    private void writeAccessControl(Entry folder, User owner, Collection<Role> roles) throws FileStoreException {
        Entry acFile = make(folder.path.equals("/") ? "/" + ACCESS_CONTROL_FILE : folder.path + "/" + ACCESS_CONTROL_FILE,
                FileStoreInstance.Type.FILE);
        acFile.setContent(getACContents(acFile, folder, owner, roles));
    }

    @Override
    protected synchronized boolean checkExist(String path, boolean create, boolean isFolder, User user,
            Collection<Role> defaultRoles) throws FileStoreException {
        String p = normalize(path);
        if (entries.containsKey(p) || !create) {
            return entries.containsKey(p);
        }
        Entry entry = make(p, isFolder ? FileStoreInstance.Type.DIRECTORY : FileStoreInstance.Type.FILE);
        if (isFolder) {
            writeAccessControl(entry, user, defaultRoles);
        }
        return true;
    }

    @Override
    protected synchronized FileStoreInstance createFileStoreInstance(String path) throws FileStoreException {
        return entry(createURI(normalize(path)));
    }

    @Override
    protected synchronized Stack<FileStoreInstance> getHierarchyStack(URI uri) throws FileStoreException {
        Stack<FileStoreInstance> stack = new Stack<FileStoreInstance>();
        Entry entry = entry(uri);
        stack.push(entry);
        while (!"/".equals(entry.path)) {
            entry = entries.get(parentOf(entry.path));
            stack.push(entry);
        }
        return stack;
    }

    @Override
    public FileStoreInstance getCurrentUserHome(HttpServletRequest request) throws FileStoreException {
        return getUserHome(getUserModelProvider().getCurrentUser(request));
    }

    @Override
    public synchronized FileStoreInstance find(URI uri, boolean includeACEntries) throws FileStoreException {
        Entry entry = entry(uri);
        if (!includeACEntries && entry.path.endsWith("/" + ACCESS_CONTROL_FILE)) {
            throw new FileNotFoundException(entry.path, null);
        }
        return entry;
    }

    @Override
    public synchronized FileStoreInstance create(URI uri, FileStoreInstance.Type type, User owner, Collection<Role> roles)
            throws FileStoreException {
        Entry entry = make(normalize(getPathFromURI(uri)), type);
        if (FileStoreInstance.Type.DIRECTORY.equals(type) && (owner != null || roles != null)) {
            writeAccessControl(entry, owner, roles);
        }
        return entry;
    }

    @Override
    public synchronized void delete(URI uri) throws FileStoreException {
        deletePathByPath(entry(uri).path);
    }

    @Override
    public synchronized void deletePathByPath(String path) {
        String p = normalize(path);
        entries.remove(p);
        entries.keySet().removeIf(k -> k.startsWith(p.equals("/") ? "/" : p + "/"));
    }

    /** "/a/b/_wildcard_" deletes every path below /a/b. */
    @Override
    public synchronized void deleteAnyPathsByPath(String pathBeginning) {
        String prefix = pathBeginning.endsWith(WILDCARD)
                ? pathBeginning.substring(0, pathBeginning.length() - WILDCARD.length()) : pathBeginning;
        entries.keySet().removeIf(k -> k.startsWith(prefix));
    }

    @Override
    public synchronized void update(URI uri, InputStream in) throws FileStoreException {
        Entry entry = entry(uri);
        entry.setContent(in);
    }

    @Override
    public synchronized InputStream getFileContents(URI uri, boolean crop) throws FileStoreException {
        return new ByteArrayInputStream(entry(uri).content);
    }

    @Override
    public synchronized FileStoreInstance readPathByPath(String path) {
        return entries.get(normalize(path));
    }

    @Override
    public List<Role> getExplicitRoles(URI uri, Map<URI, Object> children) throws FileStoreException {
        return getRolesForFile(children, findACLFile(uri, false));
    }

    @Override
    public List<Role> getInheritedRoles(URI uri, Map<URI, Object> children) throws FileStoreException {
        return getRolesForFile(children, findACLFile(uri, true));
    }

    @Override
    public User getOwner(URI uri, Map<URI, Object> children) throws FileStoreException {
        return getOwnerForFile(children, findACLFile(uri, false));
    }

    @Override
    public void setAccessControl(URI uri, User owner, Collection<Role> roles) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getFileContents(URI uri, OutputStream out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getDirectoryContents(URI uri, OutputStream out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void copy(URI sourceURI, URI destinationURI, boolean overwrite) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void move(URI sourceURI, URI destinationURI, boolean overwrite) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void lockFile(URI uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unlockFile(URI uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<FileStoreInstance> getChildren(URI uri, boolean includeACEntries) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<FileStoreInstance> readAnyPathesByPath(String path, boolean includeAcEntries) {
        throw new UnsupportedOperationException();
    }

    @Override
    public User getLockOwner(URI uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FileStoreInstance getParent(URI uri) {
        throw new UnsupportedOperationException();
    }

    /** One entry: a folder or a file, made by the server named in getLocked(). */
    static class Entry implements FileStoreInstance {
        final String path;
        private final Type type;
        private final String locked = Platform.getInstance().getServerIdentifier(true);
        private final Date created = new Date();
        private Date lastModified = created;
        private byte[] content = new byte[0];

        Entry(String path, Type type) {
            this.path = path;
            this.type = type;
        }

        void setContent(InputStream in) throws FileStoreException {
            try {
                content = in.readAllBytes();
            } catch (IOException e) {
                throw new FileStoreException("FILE_NOT_FOUND_1", new Object[] { path }, e);
            }
            lastModified = new Date();
        }

        public ObjectID getObjectID() {
            return new ExtensionPointObjectID(path, path);
        }

        public URI getURI() {
            return createURI(path);
        }

        public Type getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public String getLocked() {
            return locked;
        }

        public Date getCreated() {
            return created;
        }

        public Date getLastModified() {
            return lastModified;
        }

        public long getSize() {
            return content.length;
        }

        public User getLockOwner() {
            throw new UnsupportedOperationException();
        }

        public TypedObjectID getTypedObjectID() {
            throw new UnsupportedOperationException();
        }

        public boolean getCreateFlag() {
            throw new UnsupportedOperationException();
        }

        public void setCreateFlag(boolean create) {
            throw new UnsupportedOperationException();
        }

        public void setObjectID(ObjectID id) {
            throw new UnsupportedOperationException();
        }

        public boolean existsInDB() {
            return true;
        }

        public ObjectID getUser() {
            throw new UnsupportedOperationException();
        }

        public void setUser(ObjectID user) {
            throw new UnsupportedOperationException();
        }

        public void store() {
            throw new UnsupportedOperationException();
        }

        public void delete() {
            throw new UnsupportedOperationException();
        }
    }
}

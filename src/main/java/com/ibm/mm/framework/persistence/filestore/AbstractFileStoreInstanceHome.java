/*
 * Enforces per-path access control for a file store, with the rules for each path held in
 * access-control.xml files. The constructor reads URL settings from the platform config and builds
 * default role sets. It then calls the subclass hook init, and then checkExist, to make sure the
 * fixed top-level folders exist. confirm decides whether an entity may read, edit, delete, grant
 * or create at a URI: admins pass first, then owners, then members of any inherited role whose
 * permissions suit the action. findACLFile finds the governing access-control.xml by walking up a
 * parent chain built from getHierarchyStack, and AccessControlParser reads and writes that file.
 * Storage itself comes from the abstract hooks and from the find and getFileContents overloads
 * that take a boolean flag, which are not defined here.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedSearchableTreeModel;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.util.URLDecoder;
import com.ibm.mm.util.URLEncoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Abstract base that subclasses complete by supplying storage: init, checkExist,
 * createFileStoreInstance, getHierarchyStack, and the find and getFileContents overloads taking a
 * boolean flag.
 */
public abstract class AbstractFileStoreInstanceHome implements
		FileStoreInstanceHome, ConfirmableFileStore, ModifiableAccessControl {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	private static final String LOG_CLASS = AbstractFileStoreInstanceHome.class.getName();
	
	private static final Level LOG_LEVEL = Level.FINER;
	
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
	/**
	 * Captured once per instance, so a log level changed after construction is not picked up; the
	 * guards also skip building the Object arrays passed to entering and exiting.
	 */
	private final boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);
	
	private final UserModelProvider userModelProvider;
	private final IdentificationService idService;
	/**
	 * Filled from the platform config in the constructor; getWebDavEntryUrl joins a content
	 * handler prefix with WEBDAV_URL.
	 */
	protected final String WEBDAV_URL;
	protected final String MAIN_CONTEXT_ROOT;
	protected final String PRIVATE_CONTENT_HANDLER;
	protected final String ANON_CONTENT_HANDLER;

	protected static final String ROOT = "/";
	protected static final String PATH_SEPARATOR = "/";
	/**
	 * Unlike the other underscore constants this one already starts with a slash, so USERS below
	 * evaluates to two slashes followed by _users; confirm accepts paths under either form.
	 */
	protected static final String _USERS = "/_users";
	protected static final String USERS = "/" + _USERS;
	protected static final String _SHARED = "public";
	protected static final String SHARED = PATH_SEPARATOR + _SHARED;
	protected static final String _SYSTEM = "_SYSTEM";
	protected static final String SYSTEM = PATH_SEPARATOR + _SYSTEM;
	protected static final String _TEMPLATES = "templates";
	protected static final String TEMPLATES = SHARED + PATH_SEPARATOR
			+ _TEMPLATES;
	protected static final String _PROJECTS = "projects";
	protected static final String _LAYOUT_TEMPLATES = "layout-templates";
	protected static final String LAYOUT_TEMPLATES = PATH_SEPARATOR
			+ _LAYOUT_TEMPLATES;

	/**
	 * Default role sets built once in the constructor and handed to checkExist as the default
	 * roles for the folders it creates; getUserHome reuses SYSTEM_ROLES and USER_PUBLIC_ROLES for
	 * each user's folders.
	 */
	protected final Set<Role> ROOT_ROLES;

	protected final Set<Role> SYSTEM_ROLES;
	protected final Set<Role> PUBLIC_ROLES;
	protected final Set<Role> USER_PUBLIC_ROLES;

	protected final Set<Role> TEMPLATE_ROLES;
	protected final Set<Role> USERS_ROLES;

	/**
	 * Assigned only after the constructor's checkExist calls have run, so any code reached from
	 * init or checkExist during construction still sees false here.
	 */
	protected final boolean showACFile;
	
	protected final AcModelProvider acModelProvider;
	protected final AcModelControllerProvider acModelControllerProvider;

	/**
	 * Order matters here: the config values and role sets are set first, then init runs, then
	 * checkExist is called for each fixed folder. Subclass fields are not yet initialised while
	 * init and checkExist run from this constructor.
	 */
	public AbstractFileStoreInstanceHome(File rootPath,
			final UserModelProvider userModelProvider, final AcModelProvider acModelProvider, final AcModelControllerProvider acModelControllerProvider, final IdentificationService idService)
			throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS,
				"AbstractFileStoreInstanceHome(rootPath, userModelProvider, acModelProvider, acModelControllerProvider, idService)",
				new Object[] { rootPath, userModelProvider, acModelProvider, acModelControllerProvider, idService });
		}

		this.userModelProvider = userModelProvider;
		this.idService = idService;
		
		this.acModelProvider = acModelProvider;
		this.acModelControllerProvider = acModelControllerProvider;

		WEBDAV_URL = Platform.getInstance().getConfigService().getString(
				"com.ibm.mashups.url.webdav", "/mm/dav/filestore/");
		MAIN_CONTEXT_ROOT = Platform.getInstance().getConfigService().getString(
				"com.ibm.mashups.contextroot", "/mum");
		PRIVATE_CONTENT_HANDLER = Platform.getInstance().getConfigService().getString(
				"com.ibm.mashups.contenthandler.private",
				"/mycontenthandler");
		ANON_CONTENT_HANDLER = Platform.getInstance().getConfigService().getString(
				"com.ibm.mashups.contenthandler.public",
				"/contenthandler");
		
		if (bIsLogging) {
		LOGGER.log(LOG_LEVEL, "WEBDAV_URL: {0}", WEBDAV_URL);
		LOGGER.log(LOG_LEVEL, "MAIN_CONTEXT_ROOT: {0}", MAIN_CONTEXT_ROOT);
		LOGGER.log(LOG_LEVEL, "PRIVATE_CONTENT_HANDLER: {0}", PRIVATE_CONTENT_HANDLER);
		LOGGER.log(LOG_LEVEL, "ANON_CONTENT_HANDLER: {0}", ANON_CONTENT_HANDLER);
		}

		// A null rootPath leaves rootPathString null, and nothing here rejects it.
		if (rootPath != null) {
			rootPathString = rootPath.getPath();
			
		} else {
			rootPathString = null;
		}
		if (bIsLogging) {
		LOGGER.log(LOG_LEVEL, "rootPathString: {0}", rootPathString);
		}

		// default roles for the folders created below
		Group allAuthed = userModelProvider.getAllAuthenticatedGroup();
		User anonUser = userModelProvider.getAnonymousUser();

		// userRole holds both the all-authenticated group and the anonymous user, so folders given
		// ROOT_ROLES, TEMPLATE_ROLES, USERS_ROLES or USER_PUBLIC_ROLES are readable by everyone
		// through confirm's READ branch.
		ModifiableRole userRole = new ModifiableRoleImpl("USER", "USER");
		try {
			userRole.addMember(allAuthed);
			userRole.addMember(anonUser);
		} catch (CannotModifyPropertyException e) {
			// If adding a member fails, the role is kept with whatever members it already has; in
			// the blocks below the failure is dropped without output.
			e.printStackTrace();
		}

		// editRole (anonymous user) and ownerRole (all authenticated users) together form
		// PUBLIC_ROLES for the shared folder.
		ModifiableRole editRole = new ModifiableRoleImpl("EDITOR", "EDITOR");
		try {
			editRole.addMember(anonUser);
		} catch (CannotModifyPropertyException e) {

		}

		ModifiableRole ownerRole = new ModifiableRoleImpl("MANAGER", "MANAGER");
		try {
			ownerRole.addMember(allAuthed);
		} catch (CannotModifyPropertyException e) {

		}
		ModifiableRole anonUserRole = new ModifiableRoleImpl("USER", "USER");
		try {
			anonUserRole.addMember(anonUser);
		} catch (CannotModifyPropertyException e) {

		}
	
		ROOT_ROLES = new HashSet<Role>();
		ROOT_ROLES.add(userRole);
		// An immutable empty set, so the system folder and each user's home root get no default
		// roles; there only admins or owners pass confirm.
		SYSTEM_ROLES = Collections.emptySet();
		PUBLIC_ROLES = new HashSet<Role>();
		PUBLIC_ROLES.add(editRole);
		PUBLIC_ROLES.add(ownerRole);
		USER_PUBLIC_ROLES = new HashSet<Role>();
		USER_PUBLIC_ROLES.add(userRole);
		TEMPLATE_ROLES = new HashSet<Role>();
		TEMPLATE_ROLES.add(userRole);
		USERS_ROLES = new HashSet<Role>();
		USERS_ROLES.add(userRole);
		
		// init must run before the first checkExist so the subclass backend is ready before
		// folders are checked or created.
		init();
		User systemUser = userModelProvider.getSystemUser();
		// Each fixed folder is checked with create and isFolder both true and the system user as
		// its user, so missing folders are created on first start.
		checkExist(ROOT, true, true, systemUser, ROOT_ROLES);
		checkExist(SYSTEM, true, true, systemUser, SYSTEM_ROLES);
		checkExist(SHARED, true, true, systemUser, PUBLIC_ROLES);
		checkExist(TEMPLATES, true, true, systemUser, TEMPLATE_ROLES);
		checkExist(USERS, true, true, systemUser, USERS_ROLES);
		checkExist(LAYOUT_TEMPLATES, true, true, systemUser, USERS_ROLES);
		
		showACFile = Platform.getInstance().getConfigService().getBoolean(
				"com.ibm.mashups.webdav.showACFiles", true);
		
		if (bIsLogging) {
		LOGGER.log(LOG_LEVEL, "showACFile: {0}", showACFile);
		}

		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS,
				"AbstractFileStoreInstanceHome(rootPath, userModelProvider, acModelProvider, acModelControllerProvider, idService)");
		}
	}

	protected abstract void init() throws FileStoreException;

	protected abstract boolean checkExist(String path, boolean create,
			boolean isFolder, User user, Collection<Role> defaultRoles)
			throws FileStoreException;

	/**
	 * Retrieves the file contents.
	 * 
	 * @param fileLocation
	 *            location of the file
	 * 
	 * @return InputStream the file contents.
	 * 
	 */
	public InputStream getFileContents(URI fileLocation)
			throws FileStoreException {
		// Passes false for the flag that getRolesForFile and getOwnerForFile set to true when they
		// read access control data.
		return getFileContents(fileLocation, false);
	}

	/**
	 * Returns true as soon as one rule grants access, and false otherwise. Admins pass at once.
	 * Otherwise an owner match passes for any action. Failing that, the roles from
	 * getInheritedRoles are scanned, and a member matches by object identifier either directly or
	 * through one of the entity's groups. Which roles count depends on the action. A
	 * FileStoreException from the owner or role lookups is logged and ends in false.
	 */
	@Override
	public boolean confirm(final Action action, final Entity entity,
			final URI uri, final Map<URI, Object> cache)
			throws FileNotFoundException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS,
				"confirm(action, user, acModelProvider, uri, cache)", new Object[] { action, entity, uri, cache });
		}

		// case user is admin
		if (AdminUser.class.isInstance(entity)) {
		if (bIsLogging) {
			LOGGER.log(LOG_LEVEL,  "user is admin"); 
				LOGGER.exiting(LOG_CLASS,
						"confirm(action, user, acModelProvider, uri, cache)",
						Boolean.valueOf(true));
		}
 
			return true;
		}

		// Locks on the entity object, so concurrent checks for the same entity instance run one at
		// a time.
		synchronized (entity) {

			FileStoreInstance fsi;
			try {
				// The target must be found before anything else; failure is rethrown as
				// FileNotFoundException rather than returning false.
				fsi = find(uri, true);
			} catch (FileStoreException e) {
				LOGGER.log(LOG_LEVEL, "Can't find {0}, " + uri.getPath(), e);
				throw new FileNotFoundException(uri.getPath(), e);
			}

			try {

				// If action, entity or uri is null, both ids stay empty, no branch runs, and the
				// method returns false.
				String ownerId = "";
				String userId = "";
				if (action == null || entity == null || uri == null) {
					// can't do anything, don't have what we need!
				} else {
					userId = (entity.getObjectID()).getIdentifier();
					// is this user the owner of the file?
					User owner = getOwner(uri, cache);
					if (owner != null) {
						ownerId = owner.getObjectID().getIdentifier();
					} else {
						// Determine if the user is the owner of the user space
						if ((uri.getPath().startsWith(_USERS + PATH_SEPARATOR) || uri
								.getPath().startsWith(USERS + PATH_SEPARATOR))
								&& User.class.isInstance(entity)) {
							userId = ((User) entity).getLoginName();
							int uriEndPosition = 0;
							int uriStartPosition = 0;
							if (uri.getPath()
									.startsWith(_USERS + PATH_SEPARATOR)) {
								uriStartPosition = _USERS.length()
										+ PATH_SEPARATOR.length();
							} else {
								uriStartPosition = USERS.length()
										+ PATH_SEPARATOR.length();
							}

							// A path that ends right at the prefix, such as "/_users/", is not
							// longer than uriStartPosition, so ownerId stays empty.
							if (uri.getPath().length() > uriStartPosition) {
								uriEndPosition = uri.getPath().indexOf(
										PATH_SEPARATOR, uriStartPosition);
								if (uriEndPosition == -1) {
									ownerId = uri.getPath().substring(
											uriStartPosition);
								} else {
									ownerId = uri.getPath().substring(
											uriStartPosition, uriEndPosition);
								}
							}
						}

					}

					// Ownership passes for every action, including DELETE and GRANT.
					if (userId.equals(ownerId)) {
						if (bIsLogging) {
						LOGGER.log(LOG_LEVEL,  "user is owner"); 
							LOGGER.exiting(LOG_CLASS,
									"confirm(action, user, acModelProvider, uri, cache)",
									Boolean.valueOf(true));
						}
						return true;
					}

					// Role members are matched by object identifier, not by the login name above.
					userId = (entity.getObjectID()).getIdentifier();
					// otherwise, let's see what roles we need to check.
					List<Role> roles = getInheritedRoles(uri, cache);

					// collect the ids of the groups the entity belongs to
					ListModel m = userModelProvider.getUserModel()
							.getMembership(entity);
					// Group identifiers are gathered once, so each role member check below is a
					// single set lookup.
					Set<String> userGroups = new HashSet<String>(m.size());
					for (Iterator iter = m.iterator(); iter.hasNext();) {
						Entity ent = (Entity) iter.next();
						if (bIsLogging) {
						LOGGER.log(LOG_LEVEL,  "adding {0} to groups" + ((ent.getObjectID()).getIdentifier())); 
						}
						userGroups.add((ent.getObjectID()).getIdentifier());
					}

					// READ accepts membership in any inherited role, whatever permissions that
					// role carries.
					if (ConfirmableFileStore.Action.READ.equals(action)) {
						// check each of the roles for the given file
						for (Role role : roles) {
						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL,  "READ role name {0} "+role.getName()); 
						}

							// The double cast through the raw Collection makes the compiler accept
							// Entity as the element type; a member of another type would fail with
							// ClassCastException during iteration.
							for (Entity e : (Collection<Entity>) (Collection) role.getMembers()) {
								String memberId = (e.getObjectID())
										.getIdentifier();
								if (memberId.equals(userId)) {
									if (bIsLogging) {
									LOGGER.log(LOG_LEVEL,  "user is in role " + memberId); 
										LOGGER.exiting(LOG_CLASS,
												"confirm(action, user, acModelProvider, uri, cache)",
												Boolean.valueOf(true));
									}
									return true;
								} else if (userGroups.contains(memberId)) {
									if (bIsLogging) {
									LOGGER.log(LOG_LEVEL,  "user is member of group " + memberId); 
										LOGGER.exiting(LOG_CLASS,
												"confirm(action, user, acModelProvider, uri, cache)",
												Boolean.valueOf(true));
									}
									return true;
								}
							}
						}
					} else if (ConfirmableFileStore.Action.EDIT.equals(action)) {
						// check each of the roles for the given file
						for (Role role : roles) {
						// EDIT accepts only roles whose permissions include ADMIN, EDITOR or
						// MANAGER; members of other roles are never inspected.
						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL,  "EDIT role name {0} "+role.getName()); 
						}

							// can save these steps by first checking the
							// permission.
							Collection<AcPermission> per = role.getPermissions();
							// check the admin, editor or manager permission
							// level.
							if (per.contains(AcPermission.ADMIN)
									|| per.contains(AcPermission.EDITOR)
									|| per.contains(AcPermission.MANAGER)) {
								// see if the user or group is in the role.
								for (Entity e : (Collection<Entity>) (Collection) role.getMembers()) {
									String memberId = (e.getObjectID())
											.getIdentifier();
									if (memberId.equals(userId)) {
										if (bIsLogging) {
										LOGGER.log(LOG_LEVEL,  "user is in role " + memberId); 
											LOGGER.exiting(LOG_CLASS,
													"confirm(action, user, acModelProvider, uri, cache)",
													Boolean.valueOf(true));
										}
										return true;
									} else if (userGroups.contains(memberId)) {
										if (bIsLogging) {
										LOGGER.log(LOG_LEVEL,  "user is member of group " + memberId); 
											LOGGER.exiting(LOG_CLASS,
													"confirm(action, user, acModelProvider, uri, cache)",
													Boolean.valueOf(true));
										}
										return true;
									}
								}
							}
						}
					} else if (ConfirmableFileStore.Action.DELETE.equals(action)
							|| ConfirmableFileStore.Action.GRANT.equals(action)) {
						// check each of the roles for the given file
						for (Role role : roles) {
						// DELETE and GRANT are stricter than EDIT: EDITOR is not enough, so only
						// roles holding ADMIN or MANAGER count.
						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL,  "DELETE/GRANT role name {0} "+role.getName()); 
						}

							// can save these steps by first checking the
							// permission.
							Collection<AcPermission> per = role.getPermissions();
							// check the admin or manager permission level.
							if (per.contains(AcPermission.ADMIN)
									|| per.contains(AcPermission.MANAGER)) {
								// see if the user or group is in the role.
								for (Entity e : (Collection<Entity>) (Collection) role.getMembers()) {
									String memberId = (e.getObjectID())
											.getIdentifier();
									if (memberId.equals(userId)) {
										if (bIsLogging) {
										LOGGER.log(LOG_LEVEL,  "user is in role " + memberId); 
											LOGGER.exiting(LOG_CLASS,
													"confirm(action, user, acModelProvider, uri, cache)",
													Boolean.valueOf(true));
										}
										return true;
									} else if (userGroups.contains(memberId)) {
										if (bIsLogging) {
										LOGGER.log(LOG_LEVEL,  "user is member of group " + memberId); 
											LOGGER.exiting(LOG_CLASS,
													"confirm(action, user, acModelProvider, uri, cache)",
													Boolean.valueOf(true));
										}
										return true;
									}
								}
							}
						}
					} else if (ConfirmableFileStore.Action.CREATE.equals(action)) {
						// check each of the roles for the given file
						for (Role role : roles) {
						// CREATE uses the same permission set as EDIT: ADMIN, EDITOR or MANAGER.
						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL,  "CREATE role name {0} "+role.getName()); 
						}

							// can save these steps by first checking the
							// permission.
							Collection<AcPermission> per = role.getPermissions();
							// check the admin, editor or manager permission
							// level.
							if (per.contains(AcPermission.ADMIN)
									|| per.contains(AcPermission.EDITOR)
									|| per.contains(AcPermission.MANAGER)) {
								// see if the user or group is in the role.
								for (Entity e : (Collection<Entity>) (Collection) role.getMembers()) {
									String memberId = (e.getObjectID())
											.getIdentifier();
									if (memberId.equals(userId)) {
										if (bIsLogging) {
										LOGGER.log(LOG_LEVEL,  "user is in role " + memberId); 
											LOGGER.exiting(LOG_CLASS,
													"confirm(action, user, acModelProvider, uri, cache)",
													Boolean.valueOf(true));
										}
										return true;
									} else if (userGroups.contains(memberId)) {
										if (bIsLogging) {
										LOGGER.log(LOG_LEVEL,  "user is member of group " + memberId); 
											LOGGER.exiting(LOG_CLASS,
													"confirm(action, user, acModelProvider, uri, cache)",
													Boolean.valueOf(true));
										}
										return true;
									}
								}
							}
						}
					}
				}
			} catch (FileStoreException e) {
				// A failed owner or role lookup is logged only, so the check falls through to
				// deny.
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "FileStoreException ",e); 
				}
			}
		}

		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS,
				"confirm(action, user, acModelProvider, uri, cache)",
				Boolean.valueOf(false));
		}
		// Reached when nothing matched, including an action outside the four handled branches.
		return false;
	}

	@Override
	public boolean confirmCreate(final User user, final URI uri,
			final Map<URI, Object> cache) throws FileNotFoundException {

		// Each wrapper fixes the action and passes the User on as the Entity that confirm checks.
		return confirm(ConfirmableFileStore.Action.CREATE, user, uri, cache);
	}

	@Override
	public boolean confirmDelete(final User user, final URI uri,
			final Map<URI, Object> cache) throws FileNotFoundException {
		return confirm(ConfirmableFileStore.Action.DELETE, user, uri, cache);
	}

	@Override
	public boolean confirmEdit(final User user, final URI uri,
			final Map<URI, Object> cache) throws FileNotFoundException {
		return confirm(ConfirmableFileStore.Action.EDIT, user, uri, cache);
	}

	@Override
	public boolean confirmRead(final User user, final URI uri,
			final Map<URI, Object> cache) throws FileNotFoundException {
		return confirm(ConfirmableFileStore.Action.READ, user, uri, cache);
	}

	@Override
	public boolean confirmRead(final Group group, final URI uri,
			final Map<URI, Object> cache) throws FileNotFoundException {
		// Differs from confirm: there is no admin or owner check, no lookup of the target, and
		// permissions are ignored. True means the group itself is listed as a member of some
		// inherited role. Scanning continues after a match, and a FileStoreException yields false.
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "confirmGroup(group, uri, cache)", new Object[] { group, uri, cache });
		}
		boolean result = false;
		String groupId = group.getObjectID().getIdentifier();

		try {
			// the roles we need to check.
			List<Role> roles = getInheritedRoles(uri, cache);
			// check each of the roles for the given file
			for (Role role : roles) {
			if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "READ role name {0} "+role.getName()); 
			}

				Collection<Entity> mem = (Collection<Entity>) (Collection) role.getMembers();
				for (Entity e : mem) {
					String memberId = (e.getObjectID()).getIdentifier();
					if (memberId.equals(groupId)) {
						if (bIsLogging) {
						LOGGER.log(LOG_LEVEL,  "group " + groupId + " is in role " + memberId); 
							LOGGER.exiting(LOG_CLASS,
									"confirmGroup(group, uri, cache)",
									Boolean.valueOf(true));
						}
						result = true;
					}
				}
			}
		} catch (FileStoreException e) {
			if (bIsLogging) {
			LOGGER.log(LOG_LEVEL,  "FileStoreException ", e); 
			}
		}

		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "confirmGroup(group, uri, cache)",
				Boolean.valueOf(result));
		}
		return result;
	}

	@Override
	public boolean confirmGrant(final User user, final URI uri,
			final Map<URI, Object> cache) throws FileNotFoundException {
		return confirm(ConfirmableFileStore.Action.GRANT, user, uri, cache);
	}

	/**
	 * 
	 * @param path
	 * @return encoded path
	 */
	protected static String encodePath(String path) {
		// Null stays null. Otherwise non-overlapping double slashes are collapsed first, so "//a"
		// becomes "/a" but "///a" becomes "//a". The result is then trimmed and encoded as UTF-8.
		String db_path = null;
		if (path != null) {
			db_path = path.replaceAll("//", "/").trim();
			try {
				db_path = URLEncoder.encode(db_path, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available in Java, so this unchecked wrapper only satisfies the
				// checked exception.
				throw new IllegalStateException(e);
			}
		}
		return db_path;
	}

	@Override
	public Resource find(ObjectID id) throws DataBackendException {
		throw new RuntimeException(
				"Not implemented in FileStoreInstanceHomeImpl");
	}

	@Override
	public List<Resource> find(Collection<ObjectID> ids)
			throws DataBackendException {
		throw new RuntimeException(
				"Not implemented in FileStoreInstanceHomeImpl");

	}

	@Override
	public boolean exists(ObjectID id) throws DataBackendException {

		throw new RuntimeException(
				"Not implemented in FileStoreInstanceHomeImpl");
	}

	@Override
	public void delete(ObjectID id) throws DataBackendException,
			ConcurrentModificationException {
		throw new RuntimeException(
				"Not implemented in FileStoreInstanceHomeImpl");
	}

	/**
	 * With the default config, anonymous callers get "/contenthandler/mm/dav/filestore/" and
	 * others get "/mycontenthandler/mm/dav/filestore/"; MAIN_CONTEXT_ROOT plays no part here.
	 */
	@Override
	public String getWebDavEntryUrl(boolean isAnon) {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "getWebDavEntryUrl(anon)", new Object[] { isAnon });
		}

		String ret = null;
		if (isAnon) {
			if (bIsLogging) {
			LOGGER.log(LOG_LEVEL,  "is anonymous"); 
			}
			ret = ANON_CONTENT_HANDLER + WEBDAV_URL;
		} else {
			ret = PRIVATE_CONTENT_HANDLER + WEBDAV_URL;
		}

		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "getWebDavEntryUrl(anon)", ret);
		}
		return ret;
	}

	/**
	 * From a uri retrieve the decoded path
	 * 
	 * @param uri
	 * @return decoded path
	 */
	public static String getPathFromURI(URI uri) {
		// A null uri gives null. Otherwise the path component of the URI is passed through
		// decodePath.
		String path = null;
		if (uri != null) {
			path = decodePath(uri.getPath());
		}
		return path;
	}

	/**
	 * Decodes a UTF-8 encoded path
	 * 
	 * @param path
	 * @return decoded path
	 */
	public static String decodePath(String path) {
		// Encoding failures surface as IllegalStateException, matching encodePath.
		String decodedPath = null;
		try {
			decodedPath = URLDecoder.decode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return decodedPath;
	}

	/**
	 * Create a UTF-8 uri from a possibly unicode string.
	 * 
	 * @param str
	 * @return the uri, or null if str is null
	 */
	public static URI createURI(String str) {
		// Encodes with encodePath before parsing; a parse failure becomes an unchecked
		// IllegalStateException, so callers need no URISyntaxException handling.
		URI uri = null;
		if (str != null) {
			try {
				uri = new URI(encodePath(str));
			} catch (URISyntaxException e) {
				throw new IllegalStateException(e);
			}
		}
		return uri;
	}

	/**
	 * Builds the home path from USERS and the login name, for example "//_users/u1" for login
	 * "u1". It makes sure three folders exist, all owned by the user: the home with no default
	 * roles, and its public and public/projects subfolders with USER_PUBLIC_ROLES. Any Throwable
	 * while creating them is logged only, so an instance for the path is returned even if the
	 * folders could not be made.
	 */
	@Override
	public final FileStoreInstance getUserHome(User user)
			throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "getUserHome(user)", new Object[] { user });
		}

		String basePath = USERS + PATH_SEPARATOR;
		String userLogin = user.getLoginName();

		String userHomePath = basePath + userLogin;

		// Locks on the user object so two calls for the same user instance do not create the same
		// folders at once.
		synchronized (user) {
			try {

				checkExist(userHomePath, true, true, user, SYSTEM_ROLES);
				checkExist(userHomePath + PATH_SEPARATOR + _SHARED, true, true,
						user, USER_PUBLIC_ROLES);

				checkExist(userHomePath + PATH_SEPARATOR + _SHARED
						+ PATH_SEPARATOR + _PROJECTS, true, true, user,
						USER_PUBLIC_ROLES);

			} catch (Throwable t) {
				// log the exception
				// but fall through to return the new
				// instance to continue

				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error creating user home for " + user.getObjectID().getIdentifier(), t); 
				}
			}
		}

		FileStoreInstance ret = createFileStoreInstance(userHomePath);
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "getUserHome(user)", ret);
		}
		return ret;

	}

	protected abstract FileStoreInstance createFileStoreInstance(
			String userHomePath) throws FileStoreException;

	/**
	 * Creates a stack of the instances along the path of the uri, with the
	 * root node (the path /) on top of the stack.
	 */
	protected abstract Stack<FileStoreInstance> getHierarchyStack(URI uri)
			throws FileStoreException;

	@Override
	public TypedSearchableTreeModel<String, FileStoreInstance> getParentHierarcy(
			URI uri) throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "getParentHierarcy(uri)", new Object[] { uri });
		}

		// The stack has the root on top, so the root is inserted with no parent and each later pop
		// goes under the previous node, giving one chain. For "/a/b" the order is "/", then "/a",
		// then "/a/b". getHierarchyStack must return at least one element, because pop on an empty
		// Stack throws EmptyStackException. Insert errors are logged, and the chain built so far
		// is returned.
		FileHierarchyImpl h = new FileHierarchyImpl();
		if (uri != null) {
			Stack<FileStoreInstance> stack = getHierarchyStack(uri);
			FileStoreInstance parent = null, fsi = null;
			try {
				// insert the root node first
				fsi = stack.pop();
				h.insert(fsi, null, null);
				parent = fsi;
				while (!stack.isEmpty()) {
					fsi = stack.pop();
					h.insert(fsi, parent, null);
					parent = fsi;
				}
			} catch (ObjectNotFoundException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting parent hierarchy", e); 
				}
			} catch (CannotInsertNodeException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting parent hierarchy", e); 
				}
			}
		} else { // from the root
			// With no uri the tree holds only the root folder.
			FileStoreInstance r = find(createURI("/"), true);
			try {
				h.insert(r, null, null);
			} catch (ObjectNotFoundException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting parent hierarchy", e); 
				}
			} catch (CannotInsertNodeException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting parent hierarchy", e); 
				}
			}
		}
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "getParentHierarcy(uri)", h);
		}
		return h;
	}

	/**
	 * The path string of the constructor's rootPath, or null when none was given.
	 */
	protected final String rootPathString;

	@Override
	public ModifiableRole createRole(final URI uri, final String name,
			AcPermission accessLevel) throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "createRole(uri, name, accessLevel)", new Object[] { uri, name, accessLevel });
		}
		// The second constructor argument is accessLevel's string form, the same slot the
		// constructor fills with values such as "EDITOR"; a null accessLevel throws
		// NullPointerException.
		ModifiableRoleImpl role = new ModifiableRoleImpl(name,
				accessLevel.toString());
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "createRole(uri, name, accessLevel)", role);
		}
		return role;
	}

	/**
	 * Reads the roles for a file from its access control file.
	 * 
	 * @param cache
	 */
	protected List<Role> getRolesForFile(final Map<URI, Object> cache,
			final FileStoreInstance fsi) throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "getRolesForFile(cache, fsi)", new Object[] { cache, fsi });
		}
		// fsi is expected to be the access control file itself; its contents are read with the
		// flag set to true and parsed. A null fsi, a null stream, or available() returning zero
		// all give an empty mutable list rather than null. Parse and read failures become
		// FileStoreException with code ROLE_PARSE_EXCEPTION_1 and the file's path.
		List<Role> roles = null;
		if (fsi != null) {
			final InputStream is = getFileContents(fsi.getURI(), true);

			try {
				if (is != null && is.available() > 0) {
					final AccessControlParser parser = new AccessControlParser(
							userModelProvider, idService);
					roles = parser.parseStream(is).getRoles();
				}
			} catch (SAXException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting roles for file ", e); 
				}
				throw new FileStoreException("ROLE_PARSE_EXCEPTION_1",
						new Object[] { fsi.getPath() }, e);
			} catch (IOException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting roles for file ", e); 
				}
				throw new FileStoreException("ROLE_PARSE_EXCEPTION_1",
						new Object[] { fsi.getPath() }, e);
			}
		}
		if (roles == null) {
			roles = new ArrayList<Role>();
		}
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "getRolesForFile(cache, fsi)", roles);
		}
		return roles;
	}

	/**
	 * Reads the owner of a file from its access control file.
	 * 
	 * @param cache
	 */
	protected User getOwnerForFile(final Map<URI, Object> cache,
			final FileStoreInstance fsi) throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "getOwnerForFile(cache, fsi)", new Object[] { cache, fsi });
		}

		// Follows the same read path as getRolesForFile, but returns null when there is no file,
		// no stream or nothing available, and uses code OWNER_PARSE_EXCEPTION_1 on failure.
		User owner = null;
		if (fsi != null) {
			final InputStream is = getFileContents(fsi.getURI(), true);

			try {
				if (is != null && is.available() > 0) {
					final AccessControlParser parser = new AccessControlParser(
							userModelProvider, idService);
					owner = parser.parseStream(is).getOwner();
				}
			} catch (SAXException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting owner for file ", e); 
				}
				throw new FileStoreException("OWNER_PARSE_EXCEPTION_1",
						new Object[] { fsi.getPath() }, e);
			} catch (IOException e) {
				if (bIsLogging) {
				LOGGER.log(LOG_LEVEL,  "error getting owner for file ", e); 
				}
				throw new FileStoreException("OWNER_PARSE_EXCEPTION_1",
						new Object[] { fsi.getPath() }, e);
			}
		}
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "getOwnerForFile(cache, fsi)", owner);
		}
		return owner;
	}
	/**
	 * Builds the contents of an access control file for the given owner and
	 * roles.
	 */
	protected InputStream getACContents(final FileStoreInstance acFile, final FileStoreInstance targetFSI, final User owner, final Collection<Role> roles) throws FileStoreException {
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "getACContents(acFile, targetFSI, owner, roles)", new Object[] { acFile, targetFSI, owner, roles });
		}
		// The parser renders the XML as a String, which is returned as its UTF-8 bytes in a
		// ByteArrayInputStream. Transform or encoding errors are wrapped with code
		// AC_WRITE_EXCEPTION_1 and the target's path.
		InputStream is = null;
		final AccessControlParser parser = new AccessControlParser(
				userModelProvider, idService);
		
		try {
			final String xmlString = parser.writeStream(acFile, targetFSI, owner, roles);
			is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
		} catch (TransformerException e) {
			if (bIsLogging) {
			LOGGER.log(LOG_LEVEL,  "error writing access-control.xml ", e);
			}
			throw new FileStoreException("AC_WRITE_EXCEPTION_1",
					new Object[] { targetFSI.getPath() }, e);
		} catch (IOException e) {
			if (bIsLogging) {
			LOGGER.log(LOG_LEVEL,  "error writing access-control.xml ", e);
			}
			throw new FileStoreException("AC_WRITE_EXCEPTION_1",
					new Object[] { targetFSI.getPath() }, e);
		}
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "getACContents(acFile, targetFSI, owner, roles)", is);
		}
		return is;
	}

	protected FileStoreInstance findACLFile(final URI uri,
			boolean findInherited) throws FileStoreException {
		// Starts with no hierarchy; the three-argument form builds one on first need and reuses it
		// through its recursion.
		return findACLFile(uri, findInherited, null);
	}

	protected FileStoreInstance findACLFile(final URI uri,
			boolean findInherited,
			TypedSearchableTreeModel<String, FileStoreInstance> pHierarchy)
			throws FileStoreException {
		
		if (bIsLogging) {
		LOGGER.entering(LOG_CLASS, "findACLFile(uri, inherited, pHierarchy)", new Object[] { uri, Boolean.valueOf(findInherited), pHierarchy });
		}
		
		// Three cases. An existing access-control.xml file returns itself. Another file always
		// recurses to its parent folder. A directory returns its own access-control.xml if
		// present, otherwise recurses to its parent only when findInherited is true. Example:
		// "/a/b.txt" leads to "/a", which checks "/a/access-control.xml", then "/", which checks
		// "/access-control.xml". An unknown uri or a topmost node with no parent gives null.
		FileStoreInstance acfsi = null;
		FileStoreInstance fsi = null;
		//we can't just directly find the resource since it may not yet exist.
		try {
			// Only FileNotFoundException is absorbed here, leaving fsi null and the result null;
			// other FileStoreExceptions propagate.
			fsi = find(uri, true);
		} catch (FileNotFoundException e1) {
		}
		if (fsi != null) {
			if (fsi.getType() == FileStoreInstance.Type.FILE) {
				//if it is an access-control.xml file....
				if (fsi.getPath().endsWith("/access-control.xml")){
					//return the fsi
					return fsi;
				}else {
					// search for containing or parent folder's access control
					// file until we run out of parents, at which point there
					// will be no acfsi
					if (pHierarchy == null) {
						// Built once from the starting uri and passed down, so recursive calls
						// search the same chain instead of rebuilding it.
						pHierarchy = getParentHierarcy(uri);
					}
					// now we have the file, but we need the FileStoreInstance
					// so we can search the pHierarchy tree model
					FileStoreInstance fileFSI = pHierarchy
							.getLocator().findByID(fsi.getPath());
					// A node missing from the hierarchy throws ObjectNotFoundException, which is
					// logged and leaves acfsi null.
					try {
						FileStoreInstance parentFSI = pHierarchy
								.getParent(fileFSI);
						if (parentFSI != null) {
							acfsi = findACLFile(parentFSI.getURI(),
									findInherited, pHierarchy);
						} else {
							// we just return null as there is no parent.
							if (bIsLogging) {
								LOGGER.exiting(LOG_CLASS,
										"findACLFile(uri, inherited, pHierarchy)",
										acfsi);
							}
							return acfsi;
						}
					} catch (ObjectNotFoundException e) {
						if (bIsLogging) {
						LOGGER.log(LOG_LEVEL,  "error finding access-control.xml ",e); 
						}
					}
				}
			}else if (fsi.getType() == FileStoreInstance.Type.DIRECTORY){				
				// The separator is only added when needed, so "/" gives "/access-control.xml" and
				// "/a" gives "/a/access-control.xml".
				String path = fsi.getPath();
				String acfiUri = null;
				if ( path.endsWith("/") )
					acfiUri = path + "access-control.xml";
				else
					acfiUri = path + PATH_SEPARATOR + "access-control.xml";
				
				URI foundURI = null;
				try {
					// If the candidate path cannot be parsed, foundURI stays null, the lookup is
					// skipped, and the method returns null.
					foundURI = new URI(encodePath(acfiUri));
				} catch (URISyntaxException ex) {
					// can't do anything here, but try continuing.
				}
				if ( foundURI != null ) {
					FileStoreInstance foundACF = null;
					//so look for an access control file in this directory
					try {
						foundACF = find(foundURI, true);
					} catch (FileNotFoundException e1) {
						
					}
					if ( foundACF != null ) {
						//use it...
						return foundACF;
					} else {
						//try hunting up...
						if ( findInherited ){
							// search for containing or parent folder's access control
							// file until we run out of parents, at which point there
							// will be no acfsi
							if (pHierarchy == null) {
								pHierarchy = getParentHierarcy(uri);
							}
							// now we have the directory, but we need the FileStoreInstance
							// so we can search the pHierarchy tree model
							FileStoreInstance fileFSI = pHierarchy
									.getLocator().findByID(fsi.getPath());
							try {
								FileStoreInstance parentFSI = pHierarchy
										.getParent(fileFSI);
								if (parentFSI != null) {
									// Recursion from a directory always passes true, so the search
									// keeps climbing until a file is found or the root's parent is
									// null.
									acfsi = findACLFile(parentFSI.getURI(),
											true, pHierarchy);
								} else {
									// we just return null as there is no parent.
									if (bIsLogging) {
										LOGGER.exiting(LOG_CLASS,
												"findACLFile(uri, inherited, pHierarchy)",
												acfsi);
									}
									return acfsi;
								}
							} catch (ObjectNotFoundException e) {
								if (bIsLogging) {
								LOGGER.log(LOG_LEVEL,  "error finding access-control.xml ",e); 
								}
							}			
						}
					}
				}
			}
		}
		if (bIsLogging) {
		LOGGER.exiting(LOG_CLASS, "findACLFile(uri, inherited, pHierarchy)", acfsi);
		}
		return acfsi;
	}

	/**
	 * @return the userModelProvider
	 */
	public UserModelProvider getUserModelProvider() {
		return userModelProvider;
	}

	/**
	 * @return the idService
	 */
	public IdentificationService getIdService() {
		return idService;
	}
	
    @Override
    public void importCustomFilestoreFolders(String iSourcePath) throws FileStoreException
    {
    }
}

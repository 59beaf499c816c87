/*
 * Converts between access-control XML and an owner plus a set of roles, each role carrying an
 * access level and user or group members. Reading runs a SAX parser over a stream, and an inner
 * handler resolves each owner or member identifier to a user-model entity while grouping members
 * by role name. Writing works the other way: an inner XML reader emits SAX events straight from
 * the owner and role objects, and an identity Transformer serializes them to an indented UTF-8
 * string. Both directions rely on the user model provider, identification service and system user
 * captured when the parser is constructed.
 */
package com.ibm.mm.framework.persistence.filestore;

import static com.ibm.mm.framework.persistence.filestore.Constants.*;

import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mashups.user.UserLocator;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.util.CharWriter;
import com.ibm.wps.state.xml.utils.XMLReaderBase;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class AccessControlParser {

	private static final String COPYRIGHT = "Copyright (C) Example Corp. All rights reserved.";
	
	private static final String LOG_CLASS = AccessControlParser.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
    /**
     * Evaluated once per instance, so a log level changed after construction does not affect an
     * existing parser.
     */
    private final boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

    /**
     * The provider is looked up under the key "com.ibm.mashups.model.user" and must be a
     * UserModelProvider; the system user is fetched once here and later stands in for a missing
     * owner.
     */
    public AccessControlParser() {
    	if (bIsLogging) LOGGER.entering(LOG_CLASS, "AccessControlParser()", new Object[0]);
    	/*
    	 * Look up the user model provider, identification service, and system user.
    	 */
    	final ModelProvider prov = Activator.getModelProvider("com.ibm.mashups.model.user");
    	// The assert only runs with assertions enabled; otherwise a provider of another type fails
    	// at the cast on the next line with a ClassCastException.
    	assert prov instanceof UserModelProvider;
    	userModelProvider = (UserModelProvider) prov;
    	idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
    	systemUser = userModelProvider.getSystemUser();
    	
    	if (bIsLogging) LOGGER.exiting(LOG_CLASS, "AccessControlParser()", this);
    }
    
    /**
     * Takes both dependencies as arguments instead of looking them up; the system user is still
     * fetched from the given provider, so it must not be null.
     */
    public AccessControlParser(final UserModelProvider userModelProvider, final IdentificationService idService) {
    	if (bIsLogging) LOGGER.entering(LOG_CLASS, "AccessControlParser(userModelProvider, idService)", new Object[] {userModelProvider, idService});
    	this.userModelProvider = userModelProvider;
    	this.idService = idService;
    	systemUser = this.userModelProvider.getSystemUser();
    	if (bIsLogging) LOGGER.exiting(LOG_CLASS, "AccessControlParser(userModelProvider, idService)", this);
    }
    
    
	/**
	 * Parses the access-control XML read from the stream into its owner and roles.
	 * 
	 * @param is
	 * @throws SAXException
	 * @throws IOException
	 */
	public ACLResult parseStream(final InputStream is) throws SAXException, IOException {
		if (bIsLogging) LOGGER.entering(LOG_CLASS, "parseStream(is)", new Object[] {is});
		// A new reader and handler are created on every call, so one parser instance keeps no
		// state between parses.
		final XMLReader reader = XMLReaderFactory.createXMLReader();
        // These three features stop the reader from loading an external DTD or expanding external
        // general or parameter entities while parsing.
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        final AccessControlInputMediatorImpl mediator = new AccessControlInputMediatorImpl(idService);
        reader.setContentHandler(mediator);        
 		final InputSource inputSource = new InputSource(new BufferedInputStream(is));
        reader.parse(inputSource);
        
		if (bIsLogging) LOGGER.exiting(LOG_CLASS, "parseStream(is)", mediator.getRoles());
		
		// The owner in the result falls back to the system user when the document named none or
		// the named owner could not be resolved.
		return mediator.getRoles();
	}

	/**
	 * Serializes the owner and roles of the target as access-control XML and returns it as a string.
	 * 
	 * @throws TransformerException
	 * @throws IOException
	 */
	public String writeStream(final FileStoreInstance accessControlFSI, 
							   final FileStoreInstance targetFSI,
							   final User owner, 
							   final Collection<? extends Role> roles) throws TransformerException, IOException {
		if (bIsLogging) LOGGER.entering(LOG_CLASS, "writeStream(acFSI, targetFSI, owner, roles)", new Object[] {accessControlFSI, targetFSI, owner, roles});
 		final TransformerFactory factory = TransformerFactory.newInstance();
		// With no stylesheet this is an identity transform: the SAX events it receives are written
		// out unchanged, with indentation turned on.
		final Transformer transformer = factory.newTransformer();
		transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
		final AccessControlOutputMediatorImpl mediator = new AccessControlOutputMediatorImpl(accessControlFSI, targetFSI, owner, roles);
		final InputSource inputSource = mediator.getInputSource();
		// Using the mediator as the XMLReader means transform() calls the mediator's parse(),
		// which generates the document from the owner and roles rather than reading any input.
		final SAXSource source = new SAXSource(mediator, inputSource);

		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		transformer.transform(source, new StreamResult(os));
		os.flush();
		os.close();
		
		if (bIsLogging) LOGGER.exiting(LOG_CLASS, "writeStream(acFSI, targetFSI, owner, roles)", os.toString("UTF-8"));
		// The bytes are decoded as UTF-8, which is the identity transform's default XML output
		// encoding.
		return os.toString("UTF-8");
	}
	
	/*
	 * This class is used as an inputSource so that we can pass along some application-specific data to 
	 * the Transformer's SAXSource.
	 * 
	 */
	protected static class AccessControlSource extends InputSource {
		private final FileStoreInstance targetFSI;

		public AccessControlSource(final FileStoreInstance accessControlFSI,
									final FileStoreInstance targetFSI, 
									final User owner, 
								    final Collection<? extends Role> roles) {
			this.targetFSI = targetFSI;
 		}

		public FileStoreInstance getFileStoreInstance() {
			return targetFSI;
		}
	}
	
	/**
	 * Produces access-control XML as SAX events from in-memory objects: the root element with a
	 * resource-type attribute, one owner element, then one role element per role, each containing
	 * its member elements.
	 */
	class  AccessControlOutputMediatorImpl extends XMLReaderBase {
		private final InputSource inputSource;
		/**
		 * A single attribute list is reused for every element and cleared before each one is
		 * filled, because the receiving handler reads the attributes during the startElement call.
		 */
		final private AttributesImpl attr = new AttributesImpl();
		private final CharWriter buffer = new CharWriter();
	    private final FileStoreInstance targetFSI;
		private final User owner;
		private final Collection<? extends Role> roles;

		public AccessControlOutputMediatorImpl(final FileStoreInstance accessControlFSI,
												final FileStoreInstance targetFSI, 
												final User owner, 
											    final Collection<? extends Role> roles) {
			this.inputSource = new AccessControlSource(accessControlFSI, targetFSI, owner, roles);
			this.targetFSI = targetFSI;
			this.owner = owner;
			this.roles = roles;
		}
		
		public InputSource getInputSource() {
			return inputSource;
		}
		@Override
		public void parse(InputSource arg0) throws SAXException, IOException {
			try {
				startDocument();
			
				attr.clear();
				if (FileStoreInstance.Type.FILE == targetFSI.getType()) {
					/*
					 * Be sure to set resource-type attribute in access-control.xml
					 */
					attr.addAttribute(DEFAULT_NAMESPACE, RESOURCE_TYPE, RESOURCE_TYPE, ATTR_NMTOKEN, FILE);
					/*
					 * We don't have file access...YET
					 */
					throw new RuntimeException("@@@ We don't have file access yet");
				} else {
					/*
					 * Be sure to set resource-type attribute in access-control.xml
					 */
					attr.addAttribute(DEFAULT_NAMESPACE, RESOURCE_TYPE, RESOURCE_TYPE, ATTR_NMTOKEN, FOLDER);
					startElement(ACCESS_CONTROL, attr);
				}
				/*
				 * Set owner.  Null means system user.
				 */
				attr.clear();
				// A null owner is written as the system user's unique name with identifier
				// "system", which getEntity on the reading side maps back to the system user
				// regardless of the text.
				if (null == owner) {
					attr.addAttribute(DEFAULT_NAMESPACE, IDENTIFIER, IDENTIFIER, ATTR_NMTOKEN, SYSTEM);
					writeElement(OWNER, attr, systemUser.getObjectID().getUniqueName());
				} else {
					/*
					 * Be sure to set type attribute in access-control.xml
					 */
					attr.addAttribute(DEFAULT_NAMESPACE, IDENTIFIER, IDENTIFIER, ATTR_NMTOKEN, UNIQUE_NAME);
					writeElement(OWNER, attr, owner.getObjectID().getUniqueName());
				}
				/*
				 * Now write out the roles
				 */
				if (null != roles) {
					// A null role collection yields an access-control element with only an owner;
					// role names are written as given, so duplicate names produce separate role
					// elements that the reader later merges.
					for (final Role role : roles) {
						attr.clear();
						/*
						 * Name of role 
						 */
						attr.addAttribute(DEFAULT_NAMESPACE, NAME, NAME, ATTR_NMTOKEN, role.getName());
						/*
						 * access-level of role
						 */
						final AcPermission ap = role.getPermissions().iterator().next();
						// Only the first permission the role's iterator returns is written, and a
						// role with no permissions makes next() throw NoSuchElementException; a
						// permission other than these four leaves the access-level attribute out.
						if (ap.equals(AcPermission.USER)) {
							attr.addAttribute(DEFAULT_NAMESPACE, ACCESS_LEVEL, ACCESS_LEVEL, ATTR_NMTOKEN, P_USER);
						} else if (ap.equals(AcPermission.EDITOR)) {
							attr.addAttribute(DEFAULT_NAMESPACE, ACCESS_LEVEL, ACCESS_LEVEL, ATTR_NMTOKEN, P_EDITOR);
						} else if (ap.equals(AcPermission.MANAGER)) {
							attr.addAttribute(DEFAULT_NAMESPACE, ACCESS_LEVEL, ACCESS_LEVEL, ATTR_NMTOKEN, P_MANAGER);
						} else if (ap.equals(AcPermission.ADMIN)) {
							attr.addAttribute(DEFAULT_NAMESPACE, ACCESS_LEVEL, ACCESS_LEVEL, ATTR_NMTOKEN, P_ADMIN);
						}
						startElement(ROLE, attr);
						// The members collection is viewed as Entity through a raw-type cast; each
						// member must be a User or a Group to get a type attribute, and others are
						// written without one.
						@SuppressWarnings("unchecked")
						final Collection<Entity> members = (Collection<Entity>) (Collection) role.getMembers();
						for (final Entity entity : members) {
							attr.clear();
							/*
							 * users and groups
							 */
							if (User.class.isInstance(entity)) {
								attr.addAttribute(DEFAULT_NAMESPACE, TYPE, TYPE, ATTR_NMTOKEN, USER);
							} else if (Group.class.isInstance(entity)) {
								attr.addAttribute(DEFAULT_NAMESPACE, TYPE, TYPE, ATTR_NMTOKEN, GROUP);
							}
							// Members are always identified by unique name, so reading them back
							// resolves through generateID(value, value).
							attr.addAttribute(DEFAULT_NAMESPACE, IDENTIFIER, IDENTIFIER, ATTR_NMTOKEN, UNIQUE_NAME);
							writeElement(MEMBER, attr, entity.getObjectID().getUniqueName());
						}
						endElement(ROLE);
					}
				}
				endElement(ACCESS_CONTROL);
				endDocument();
			} catch (final Throwable t) {
				// Any failure is logged at the parser's trace level and rethrown unchanged to the
				// transformer.
				if (bIsLogging) LOGGER.log(LOG_LEVEL, "error writing access-control.xml file", t);
				throw t;
			}
		}
		/**
		 * Writes an element whose only content is the given text, using the shared attribute list
		 * for its start tag.
		 */
		protected void writeElement(final String name, 
				final AttributesImpl attr, 
				final String value) throws SAXException {
			startElement(name, attr);
			characters(value);
			endElement(name);
		}
	
		protected void startElement(final String name, 
									 final AttributesImpl attr) throws SAXException {
			startElement(DEFAULT_NAMESPACE, name, name, attr);
 		}
		protected void endElement(final String name) throws SAXException {
			endElement(DEFAULT_NAMESPACE, name, name);
		}
	
	    /**
	     * Copies the string into the reusable CharWriter and hands its internal array range to the
	     * SAX characters callback; the reset keeps text from earlier elements out.
	     */
	    private void characters(final String value) throws SAXException {
	        buffer.reset();
	        buffer.write(value);
	        characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	    }
		
	}
	
	
	/**
	 * Builds the owner and role map from SAX events: element text is captured into a buffer
	 * between a start tag and the next end tag, and the identifier attribute read at the start tag
	 * decides how that text is resolved at the end tag.
	 */
	class  AccessControlInputMediatorImpl extends DefaultHandler {
		private final StringWriter buffer = new StringWriter();
		private       StringWriter out;
	    /**
	     * Keyed by role name, so repeated role elements with the same name add to one role, whose
	     * access level comes from the first occurrence.
	     */
	    private final Map<String, ModifiableRoleImpl> roles = new HashMap<String, ModifiableRoleImpl>();
		private       ModifiableRoleImpl currentRole;
		final private IdentificationService idService;
		private String currentAccessLevel;
		private User owner;
		private String id_type;
		private String entity_type;
		
		private static final String ANONYMOUS_USER_NAME       = "anonymous portal user";
		private static final String ANONYMOUS_USER_NAME_WEBDAV = "anonymous portal user webdav";

		
		AccessControlInputMediatorImpl(final IdentificationService idService) {
			this.idService = idService;
		}

		/**
		 * Returns the system user when no owner element was seen or its identifier resolved to
		 * nothing.
		 */
		public User getOwner() {
			if (null != owner) {
				return owner;
			}
			return systemUser;
		}
		
		/**
		 * Copies the role values into a new list each call, so the caller's list is not backed by
		 * this handler's map.
		 */
		public ACLResult getRoles() {
			final ArrayList<Role> rl = new ArrayList<Role>();
			rl.addAll(roles.values());
			return new ACLResult(getOwner(), rl);
		}
		
		@Override
		public void startDocument() throws SAXException {
			// Clearing out means any text before the first start tag is ignored.
			out = null;
		}

		@Override
        public void characters(final char[] ch, final int start, final int length) throws SAXException {
            // Text is collected only while out is set, that is between a start tag and the
            // following end tag; text between elements is dropped.
            if (out != null) {
                out.write(ch, start, length);
            }
        }
		
		/**
		 * Resolves identifier text to an entity: "system" always gives the system user, uniqueID
		 * builds the id from the value alone, uniqueName passes the value as both arguments. An
		 * unrecognized or null identifier type returns null.
		 */
		private Entity getEntity(final String id_type, final String value) {
			Entity entity = null;
			if (SYSTEM.equals(id_type)) {
				entity = userModelProvider.getSystemUser();
			} else {
				final UserLocator userLocator = ((UserLocator) userModelProvider.getUserModel().getLocator());
				if (UNIQUE_ID.equals(id_type)) {
					entity = (Entity) userLocator.findByID(idService.generateID(value, null));
					/*
					 * The anonymous case!  It may not be found!
					 */
					if (null == entity) {
						// When the anonymous user name is not found and the webdav anonymous mode
						// setting is true, the lookup is retried with the webdav anonymous name;
						// otherwise null is returned.
						if (value.equals(ANONYMOUS_USER_NAME)) {
							if (Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.webdav.anonymous.mode", false)) {
								entity = (Entity) userLocator.findByID(idService.generateID(ANONYMOUS_USER_NAME_WEBDAV, null));
							}
						}
					}
				} else if (UNIQUE_NAME.equals(id_type)) {
					entity = (Entity) userLocator.findByID(idService.generateID(value, value));
					/*
					 * The anonymous case!  It may not be found!
					 */
					if (null == entity) {
						if (value.equals(ANONYMOUS_USER_NAME)) {
							if (Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.webdav.anonymous.mode", false)) {
								entity = (Entity) userLocator.findByID(idService.generateID(ANONYMOUS_USER_NAME_WEBDAV, ANONYMOUS_USER_NAME_WEBDAV));
							}
						}
					}
				} else if (LOGIN_NAME.equals(id_type)) {
					throw new RuntimeException("@@@ Do we really need to support this case?");
				}
			}
			return entity;
		}
		
		@Override
		public void startElement(final String uri, final String localName, final String qName, final Attributes atts) throws SAXException {
			super.startElement(uri, localName, qName, atts);
            // An identifier attribute that is missing or equal to uniqueID selects uniqueID; an
            // unknown value sets the type to null, so getEntity later returns null for that
            // element.
            if (OWNER.equals(localName) || MEMBER.equals(localName)) {
                final String id = atts.getValue(IDENTIFIER);
                if (id == null || UNIQUE_ID.equals(id)) {
	    			id_type = UNIQUE_ID;
				}
				else if (UNIQUE_NAME.equals(id)) {
					id_type = UNIQUE_NAME;
				}
				else if (LOGIN_NAME.equals(id)) {
					id_type = LOGIN_NAME;
				}
				else if (SYSTEM.equals(id)) {
					id_type = SYSTEM;
				}
                else {
					id_type = null;
				}
            }
			else if (ROLE.equals(localName)) {
				// The access level is taken from this element, but only a newly created role uses
				// it; an existing role of the same name keeps its original level.
				final String roleName = atts.getValue(NAME);
				currentAccessLevel = atts.getValue(ACCESS_LEVEL);
				ModifiableRoleImpl r = roles.get(roleName);
				if (null == r) {
					r = new ModifiableRoleImpl(roleName, currentAccessLevel);
					roles.put(roleName, r);
				}
				currentRole = r;
			}
			else if (MEMBER.equals(localName)) {
				entity_type = atts.getValue(TYPE);
			}
			// Every start tag restarts text capture, so for the leaf owner and member elements the
			// buffer holds exactly their own text.
			out = buffer;
            buffer.getBuffer().setLength(0);
		}
		
		@Override
        public void endElement(final String uri, final String localName, final String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            try {
                if (OWNER.equals(localName)) {
                    // Trimming removes the whitespace added by indented output, such as what
                    // writeStream produces.
                    final String name = buffer.toString().trim();
                    // The resolved entity is cast to User, so an owner identifier that resolves to
                    // a group fails with a ClassCastException; an unresolved owner stays null and
                    // getOwner falls back to the system user.
                    owner = (User) getEntity(id_type, name);
					currentRole = null;
					currentAccessLevel = null;
                }
                else if (ROLE.equals(localName)) {
						currentRole = null;
						currentAccessLevel = null;
                }
                else if (MEMBER.equals(localName)) {
                	final String name = buffer.toString().trim();
                	final Entity entity = getEntity(id_type, name);
                    // Members are added to the role opened by the enclosing role element, so a
                    // member element must appear inside a role.
                    currentRole.addMember(entity);
                }
            }
            catch (final CannotModifyPropertyException e) {
        		// A member that the role refuses to accept is logged and skipped, and parsing goes
        		// on with the next element.
        		if (bIsLogging) LOGGER.log(LOG_LEVEL, "error parsing access-control.xml file", e);
            }
            // Stops text capture until the next start tag.
            out = null;
        }

		
	}

    /**
     * Set in each constructor and shared by both inner classes: the provider and service resolve
     * identifiers while reading, and the system user fills in for a missing owner in both
     * directions.
     */
    private final UserModelProvider userModelProvider;
    private final IdentificationService idService;
    private final User systemUser;	
}

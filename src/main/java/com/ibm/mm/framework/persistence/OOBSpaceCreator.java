/*
 * Imports the out-of-box spaces: importOOBSpaces checks an import flag, takes a lock file in the
 * file store, and deletes the spaces from the space model whose SYSTEM_SPACE metadata is "true".
 * It then builds the space, navigation, theme, access-control, widget and template models, and
 * turns each packaged space archive into a system template plus a space created from it. Archives
 * come from .zip files in the configured spaces directory when the platform is not WAS based, and
 * otherwise from base64 entries of the "Spaces" blob config service. Models, controllers,
 * providers and the request/response pair live in static fields shared by all helpers, so the
 * create methods must run in the order importOOBSpaces calls them. On success the import flag is
 * cleared, and the lock file is deleted whenever this run created or owned it.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.User;
import com.ibm.mashups.user.UserLocator;
import com.ibm.misc.BASE64Decoder;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.services.IBlobConfigService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URI;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OOBSpaceCreator {
	
    public static final String COPYRIGHT                = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static String PERSISTENCE = "persistence";
    public static String MODEL = "model";
    public static String ID_SERVICE = "id_service";

    /**
     * Metadata key that marks a space as imported here; createSpaceNode writes "true" under it and
     * deleteOOBSpaces matches that value case-insensitively, which is how a new import finds and
     * removes the spaces from an earlier one.
     */
    public static String SYSTEM_SPACE = "{http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions}SYSTEM_SPACE";

    // services received from platform
    private static UserModelProvider iUserModelProvider;

    /**
     * Space model state set by createSpaceModel and read by createSpaceNode, deleteOOBSpaces and
     * importOOBSpaces; each createSpaceModel call replaces both the model and its controller.
     */
    private static SpaceModelProvider spaceModelProvider = null;
    private static SpaceModelControllerProvider spaceModelControllerProvider = null;
    /**
     * Scratch slot reused by createSpaceModel, createNavigationModel, both template methods and
     * getUserModelProvider, so it holds whichever provider was looked up last.
     */
    private static ModelProvider modelProvider = null;
    private static SpaceModel spaceModel = null;
    private static SpaceModelController spaceModelController = null;

    /**
     * Either stored by the three-argument importOOBSpaces or created lazily as dummy objects by
     * getRequest and getResponse; every model and controller lookup passes these two.
     */
    private static HttpServletRequest request = null;
    private static HttpServletResponse response = null;

    private static TemplateModel templateModel = null;
    private static TemplateModelController templateModelController = null;
    private static TemplateModelProvider templateModelProvider = null;
    private static TemplateModelControllerProvider templateModelControllerProvider = null;

    /**
     * Set by createNavigationModel; the controller is handed to every creation context that
     * createSpaceNode builds.
     */
    private static NavigationModel iNavigationModel = null;
    private static NavigationModelProvider iNavigationModelProvider = null;
    private static NavigationModelController iNavigationModelController = null;
    private static NavigationModelControllerProvider iNavigationModelControllerProvider = null;
    private static ModelControllerProvider navModelControllerProvider = null;

    private static ThemeModelProvider themeModelProvider = null;

    /**
     * Set by createNavigationModel; createSpaceNode attaches the controller to the creation
     * context for a second create pass and then commits it.
     */
    private static AcModel acModel = null;
    private static AcModelController acModelController = null;
    private static AcModelProvider acModelProvider = null;
    private static AcModelControllerProvider acModelControllerProvider = null;

    /**
     * Also set by createNavigationModel; the controller is passed into each creation context.
     */
    private static WidgetModel widgetModel = null;
    private static WidgetModelController widgetModelController = null;
    private static WidgetModelProvider widgetModelProvider = null;
    private static WidgetModelControllerProvider widgetModelControllerProvider = null;

    /**
     * Holds the template node created for the .zip file most recently read in
     * createTemplateNodeFromTomcat.
     */
    private static Modifiable modNode = null;

    private static IdentificationService idService = null;

    /**
     * Only assigned by the three-argument importOOBSpaces, so it is still null when the
     * no-argument entry point is called first; it is passed to every creation context.
     */
    private static Context context;

    private static final LogMgr logger = Log.get(Constants.LOGGING_RESOURCE_BUNDLE, StartupClass.class);

    /**
     * Looks up the space provider and controller provider by their model id, then asks them for a
     * fresh model and controller bound to the current request and response. Both static fields are
     * replaced on each call, so callers that rebuild after each archive give the next
     * createSpaceNode a new controller.
     */
    private static void createSpaceModel() throws CannotInstantiateControllerException, ObjectNotFoundException, CannotDeleteNodeException, CannotCommitException {

        modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.space");
        if (modelProvider == null) {
            logger.error("createSpaceModel", "OOB_SPACE_LOAD_ERROR_1");
        }
        assert (modelProvider instanceof SpaceModelProvider);
        spaceModelProvider = (SpaceModelProvider) modelProvider;

        ModelControllerProvider modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.space");
        if (modelControllerProvider == null) {
            logger.error("createSpaceModel", "OOB_SPACE_LOAD_ERROR_2");
        }
        assert (modelControllerProvider instanceof SpaceModelControllerProvider);
        spaceModelControllerProvider = (SpaceModelControllerProvider) modelControllerProvider;

        // getRequest runs again on each call, so the admin user is looked up again and set on the
        // request before the model is built.
        spaceModel = spaceModelProvider.getSpaceModel(getRequest(), getResponse());
        spaceModelController = spaceModelControllerProvider.createSpaceModelController(getRequest(), getResponse(), spaceModel);
    }

    /**
     * Sets up four models in turn, not only navigation: the navigation model and controller, the
     * theme provider, the access-control model and controller, and the widget model and
     * controller. The ac and widget lookups overwrite the static modelProvider field rather than a
     * local variable, and all of these results feed the creation contexts in createSpaceNode.
     */
    private static void createNavigationModel() throws CannotInstantiateControllerException {

        ModelProvider modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (modelProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_3");
        }
        assert (modelProvider instanceof NavigationModelProvider);
        iNavigationModelProvider = (NavigationModelProvider) modelProvider;
        navModelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (navModelControllerProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_4");
        }
        assert (navModelControllerProvider instanceof NavigationModelControllerProvider);
        iNavigationModelControllerProvider = (NavigationModelControllerProvider) navModelControllerProvider;
        // The navigation model takes only the request, while its controller takes both request and
        // response.
        iNavigationModel = iNavigationModelProvider.getNavigationModel(getRequest());
        iNavigationModelController = iNavigationModelControllerProvider.createNavigationModelController(getRequest(), getResponse(), iNavigationModel);

        ModelProvider themeProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.theme");
        if (themeProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_4");
        }
        assert (themeProvider instanceof ThemeModelProvider);
        themeModelProvider = (ThemeModelProvider) themeProvider;

        // -- ACL STUFF
        OOBSpaceCreator.modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.ac");
        if (OOBSpaceCreator.modelProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_5");
        }
        assert (OOBSpaceCreator.modelProvider instanceof AcModelProvider);
        acModelProvider = (AcModelProvider) OOBSpaceCreator.modelProvider;

        ModelControllerProvider modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.ac");
        if (modelControllerProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_6");
        }
        assert (modelControllerProvider instanceof AcModelControllerProvider);
        acModelControllerProvider = (AcModelControllerProvider) modelControllerProvider;

        acModel = acModelProvider.getAcModel(getRequest(), getResponse());
        acModelController = acModelControllerProvider.createAcModelController(getRequest(), getResponse(), acModel);

        // -- WIDGET MODEL STUFF
        OOBSpaceCreator.modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.widget");
        if (OOBSpaceCreator.modelProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_5");
        }
        assert (OOBSpaceCreator.modelProvider instanceof WidgetModelProvider);
        widgetModelProvider = (WidgetModelProvider) OOBSpaceCreator.modelProvider;

        modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.widget");
        if (modelControllerProvider == null) {
            logger.error("createNavigationModel", "OOB_SPACE_LOAD_ERROR_6");
        }
        assert (modelControllerProvider instanceof WidgetModelControllerProvider);
        widgetModelControllerProvider = (WidgetModelControllerProvider) modelControllerProvider;

        // Unlike the other models, the widget model and its controller are obtained without any
        // request or response.
        widgetModel = widgetModelProvider.getWidgetModel();
        widgetModelController = widgetModelControllerProvider.createWidgetModelController(widgetModel);

    }

    /**
     * Builds the template model and controller for the current request;
     * createTemplateNodeFromTomcat and createTemplateNodeFromWAS repeat the same lookup and
     * replace both fields before creating any template node.
     */
    private static void createTemplateModel() throws CannotInstantiateControllerException {

        modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.template");
        if (modelProvider == null) {
            logger.error("createTemplateModel", "OOB_TEMPLATE_LOAD_ERROR_1");
        }
        assert (modelProvider instanceof TemplateModelProvider);
        templateModelProvider = (TemplateModelProvider) modelProvider;

        ModelControllerProvider modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        if (modelControllerProvider == null) {
            logger.error("createNavigationModel", "OOB_TEMPLATE_LOAD_ERROR_2");
        }
        assert (modelControllerProvider instanceof TemplateModelControllerProvider);
        templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProvider;

        templateModel = templateModelProvider.getTemplateModel(getRequest(), getResponse());
        templateModelController = templateModelControllerProvider.createTemplateModelController(getRequest(), getResponse(), templateModel);

    }

    /**
     * Imports every .zip in the spaces directory as a system template plus space. A missing
     * directory is logged as a warning and counts as success (true). Otherwise the result is true
     * only if no archive raised a ModelException or IOException; a failing archive is logged with
     * its file name and the loop moves on to the next one, while files without the .zip suffix are
     * skipped.
     */
    private static boolean createTemplateNodeFromTomcat() throws CannotInstantiateControllerException {

        modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.template");
        if (modelProvider == null) {
            logger.error("createTemplateNodeFromTomcat", "OOB_TEMPLATE_LOAD_ERROR_1");
        }
        assert (modelProvider instanceof TemplateModelProvider);
        templateModelProvider = (TemplateModelProvider) modelProvider;

        ModelControllerProvider modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        assert (modelControllerProvider instanceof TemplateModelControllerProvider);
        if (modelControllerProvider == null) {
            logger.error("createNavigationModel", "OOB_TEMPLATE_LOAD_ERROR_2");
        }
        templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProvider;

        templateModel = templateModelProvider.getTemplateModel(getRequest(), getResponse());
        templateModelController = templateModelControllerProvider.createTemplateModelController(getRequest(), getResponse(), templateModel);

        // The directory is the platform's space root plus the configured spaces sub-directory
        // name; setImportFlag and isImportSpaces put the flag file in this same directory.
        File file = new File(Platform.getInstance().getSpaceRootDir() + File.separator + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.spaces"));
        if (!file.exists()) {
            logger.warn("createTemplateNodeFromTomcat", "OOB_TEMPLATE_LOAD_WARNING_2");
            return true;
        }

        boolean success = true;
        // File.listFiles gives no ordering guarantee, so archives are imported in whatever order
        // the file system returns them.
        File[] files = file.listFiles();
        // Each .zip file in the spaces directory is imported as a system template and space
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".zip")) {
                try {
                    // A null creation context yields a bare template node; it is not inserted
                    // here, but handed to createSpaceNode, which links the new space to its object
                    // id.
                    modNode = templateModelController.create(TemplateNode.class, null);
                    assert (modNode instanceof ModifiableTemplateNode);
                    ModifiableTemplateNode modifiableTemplateNode = (ModifiableTemplateNode) modNode;

                    // The buffer is sized to the file length and readNBytes fills it until it is
                    // full or the stream ends; the try-with-resources closes the stream even if
                    // reading fails.
                    byte[] content = new byte[(int) files[i].length()];
                    try (FileInputStream fis = new FileInputStream(files[i])) {
                        fis.readNBytes(content, 0, content.length);
                    }
                    modifiableTemplateNode.setContent(content);
                    modifiableTemplateNode.setTemplateType(TemplateType.SYSTEM);
                    // After each space is created, the space model and the navigation, ac and
                    // widget models are rebuilt, so the next archive starts from fresh
                    // controllers.
                    createSpaceNode(modifiableTemplateNode, files[i].getName());
                    createSpaceModel();
                    createNavigationModel();

                } catch (ModelException me) {
                    success = false;
                    logger.error("createTemplateNodeFromTomcat", "OOB_LOAD_ERROR_1", new Object[] { files[i].getName() }, me);
                } catch (IOException ie) {
                    success = false;
                    logger.error("createTemplateNodeFromTomcat", "OOB_LOAD_ERROR_1", new Object[] { files[i].getName() }, ie);
                }
            }
        }
        return success;
    }

    /**
     * Same flow as the .zip import, but each archive is an entry of the "Spaces" blob config
     * service whose stream holds base64 text. If that service is absent, a warning is logged and
     * the method returns true. A ModelException or IOException for one entry sets the result to
     * false, is logged with the entry name, and does not stop the remaining entries.
     */
    private static boolean createTemplateNodeFromWAS() throws CannotInstantiateControllerException {

        modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.template");
        if (modelProvider == null) {
            logger.error("loadOOBSpaces", "OOB_TEMPLATE_LOAD_ERROR_1");
        }
        assert (modelProvider instanceof TemplateModelProvider);
        templateModelProvider = (TemplateModelProvider) modelProvider;

        ModelControllerProvider modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        assert (modelControllerProvider instanceof TemplateModelControllerProvider);
        templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProvider;

        templateModel = templateModelProvider.getTemplateModel(getRequest(), getResponse());
        templateModelController = templateModelControllerProvider.createTemplateModelController(getRequest(), getResponse(), templateModel);

        IBlobConfigService resourceService = (IBlobConfigService) Platform.getInstance().getPlatformService("com.ibm.mashups.service.blobconfig", "Spaces");
        if (resourceService == null) {
            logger.warn("importForWAS", "OOB_SPACE_LOAD_WARNING_1");
            return true;
        }
        boolean success = true;
        Iterator nameItr = resourceService.names();
        while (nameItr.hasNext()) {
            String spaceName = null;
            try {
                spaceName = (String) nameItr.next();
                InputStream inputStream = resourceService.getResourceAsStream(spaceName);
                BASE64Decoder decoder = new BASE64Decoder();
                // The stream is decoded from base64 into the raw archive bytes, which become the
                // template content just as the file bytes do in the .zip path.
                byte[] content = decoder.decodeBuffer(inputStream);
                inputStream.close();
                Modifiable modifiable = templateModelController.create(TemplateNode.class, null);
                assert (modifiable instanceof ModifiableTemplateNode);
                ModifiableTemplateNode modifiableTemplateNode = (ModifiableTemplateNode) modifiable;

                modifiableTemplateNode.setContent(content);
                modifiableTemplateNode.setTemplateType(TemplateType.SYSTEM);
                // The entry name is used as the space name, so it is what getOOBCreationContext
                // compares against the configured welcome space name.
                createSpaceNode(modifiableTemplateNode, spaceName);
                createSpaceModel();
                createNavigationModel();

            } catch (ModelException me) {
                success = false;
                logger.error("createTemplateNodeFromWAS", "OOB_LOAD_ERROR_1", new Object[] { spaceName }, me);
            }

            catch (IOException ie) {
                success = false;
                logger.error("createTemplateNodeFromWAS", "OOB_LOAD_ERROR_1", new Object[] { spaceName }, ie);
            }

        }
        return success;
    }

    /**
     * Creates one system space from a template node under the user that getRequest placed on the
     * request. With no current user, the method logs an error and returns without throwing, so the
     * callers still count that archive as imported. The space is created, linked to the template,
     * flagged as a system space, inserted and committed. A second create call on the same context,
     * now carrying the ac controller and the new space, follows, and its failure is only a
     * warning, leaving the committed space in place.
     */
    private static void createSpaceNode(ModifiableTemplateNode modifiableTemplate, String nodeName) throws ModelException {
        User currentUser = getUserModelProvider().getCurrentUser(getRequest());
        if (currentUser == null) {
            logger.error("createSpaceNode", "OOB_SPACE_LOAD_ERROR_7");
            return;
        }

        // The creation context decides whether the new space gets the fixed welcome-space id or
        // none preset; see getOOBCreationContext.
        OOBSpaceImportCreateContext creationContext = getOOBCreationContext(nodeName, iNavigationModelController, themeModelProvider, modifiableTemplate, currentUser, getUserModelProvider(), widgetModelController);

        Modifiable modifiable = spaceModelController.create(SpaceNode.class, creationContext);
        assert (modifiable instanceof ModifiableSpaceNode);
        ModifiableSpaceNode spaceNode = (ModifiableSpaceNode) modifiable;

        spaceNode.setTemplateID(modifiableTemplate.getObjectID());
        // This "true" marker is what deleteOOBSpaces looks for, so removing it would make later
        // imports add duplicate spaces instead of replacing them.
        spaceNode.getModifiableMetaData().setValue(SYSTEM_SPACE, "true");
        spaceModelController.insert(spaceNode, null);
        // The space is committed before the access-control step so that a failure there cannot
        // roll it back.
        spaceModelController.commit();

        try {
            creationContext.setAcModelController(acModelController);
            creationContext.setSpaceNode(spaceNode);
            // The context now carries the ac controller and the stored space node, and
            // acModelController.commit() persists the results of this create call; the Exception
            // catch covers both calls.
            spaceModelController.create(SpaceNode.class, creationContext);
            acModelController.commit();
        } catch (Exception e) {
            logger.warn("createSpaceNode", "OOB_SPACE_LOAD_WARNING_8");
        }
    }

    /**
     * Fetches the identification service from this package's Activator on first use and caches it
     * in the static field for later calls.
     */
    private static IdentificationService getIdentificationService() {
        if (idService == null) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }

    /**
     * Entry point for the import. It returns at once when isImportSpaces is false. Otherwise it
     * uses /_SYSTEM/OOBLoading.txt as a lock: it creates the file when absent, proceeds when the
     * file is locked by this server's id, and skips the import when another id holds it. Any
     * exception during the import is logged and counts as failure, leaving the flag set so a later
     * start tries again.
     */
    public static void importOOBSpaces() {
        boolean success = false;
        boolean lockCreated = false;
        // getServerIdentifier(true) gives the id compared against the lock holder, so a restarted
        // server with the same id can resume its own interrupted import.
        String serverId = Platform.getInstance().getServerIdentifier(true);
        // This URI and the path read below name the same lock file; both must change together.
        URI lockFile = AbstractFileStoreInstanceHome.createURI("/_SYSTEM/OOBLoading.txt");
        FileStoreInstanceHome home = (FileStoreInstanceHome) Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore").getResourceHome();
        try {
            if (!isImportSpaces()) {
                return;
            }
            FileStoreInstance failInst = home.readPathByPath("/_SYSTEM/OOBLoading.txt");
            // the lock file keeps a second server from importing while this one does
            if (failInst == null) {
                home.create(lockFile, FileStoreInstance.Type.FILE, null, null);
                lockCreated = true;
            } else {
                if (!failInst.getLocked().equals(serverId)) {
                    logger.info("importOOBSpaces", "Skipping loading of OOB Spaces as it appears another process has already initiated loading");
                    return;
                }
                lockCreated = true;
            }
            logger.info("importOOBSpaces", "OOB_SPACE_INFO_1");
            createSpaceModel();
            // Old system spaces are deleted and committed before any new ones are created, so a
            // rerun replaces them rather than adding copies.
            deleteOOBSpaces(spaceModel, spaceModelController);
            spaceModelController.commit();
            createNavigationModel();
            createTemplateModel();
            // The platform decides the archive source: the file system directory when it is not
            // WAS based, the blob config service otherwise.
            if (isTomcat()) {
                success = createTemplateNodeFromTomcat();
            } else {
                success = createTemplateNodeFromWAS();
            }
            spaceModelController.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error("importOOBSpaces", ex.getMessage());
            success = false;
        }
        // Only full success clears the flag; a partial failure leaves it true, so the whole
        // import, including the deletion of system spaces, runs again next time.
        if (success) {
            logger.info("importOOBSpaces", "OOB_SPACE_INFO_2");
            // The flag is cleared in two places: the OOBUtil value, which isImportSpaces checks
            // first, and the flag file, which it falls back to.
            OOBUtil.setValue(Constants.IMPORT_SPACE_FLAG_FILE, String.valueOf(false));
            setImportFlag(false);
        }
        // The lock is removed after both success and failure whenever this run created or owned
        // it; a failed delete is only logged.
        if (lockCreated) {
            try {
                home.delete(lockFile);
            } catch (FileStoreException e) {
                logger.error("importOOBSpaces", "Unable to delete webdav loading flag");
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the creation context by comparing the archive or entry name with the configured
     * welcome space name using exact String.equals. For example, if the config holds
     * "welcome.zip", the file welcome.zip gets an identifiable context with the id from
     * getWelcomeSpaceID, while every other name gets a plain context without a preset id.
     */
    private static OOBSpaceImportCreateContext getOOBCreationContext(String spaceName, NavigationModelController navController, ThemeModelProvider themeProvider, TemplateNode tNode, User currentUser,
            UserModelProvider userModelProvider, WidgetModelController wmController) {
        OOBSpaceImportCreateContext creationContext = null;
        if (spaceName.equals(getWelcomeSpaceName())) {
            creationContext = new IndentifiableOOBSpaceImportCreateContext(navController, themeProvider, tNode, currentUser, userModelProvider, getWelcomeSpaceID(), wmController, context);
        } else {
            creationContext = new OOBSpaceImportCreateContext(navController, themeProvider, tNode, currentUser, userModelProvider, wmController, context);
        }
        return creationContext;
    }

    private static String getWelcomeSpaceName() {
        return Platform.getInstance().getConfigService().getString("com.ibm.mashups.welcome.space");
    }

    /**
     * The id is generated from a different config key than the name match uses,
     * "com.ibm.mashups.welcome.space.name", which falls back to "welcomeSpace" when unset.
     */
    private static ObjectID getWelcomeSpaceID() {
        IdentificationService idService = getIdentificationService();
        String welcomeName = Platform.getInstance().getConfigService().getString("com.ibm.mashups.welcome.space.name", "welcomeSpace");
        return idService.generateID(welcomeName, null);
    }

    /**
     * Pairs an ObjectID with a ResourceType; the identifier and unique name are read from the
     * wrapped id, and the type is returned as stored.
     */
    public static class TypedObjectIdImpl implements TypedObjectID {
        public TypedObjectIdImpl(ObjectID id, ResourceType type) {
            this.id = id;
            this.type = type;
        }

        ObjectID id;
        ResourceType type;

        public ResourceType getResourceType() {
            return type;
        }

        public String getIdentifier() {
            return id.getIdentifier();
        }

        public String getUniqueName() {
            return id.getUniqueName();
        }
    }

    private static boolean isTomcat() {
        // Anything not based on WAS is treated as Tomcat.
        if (Platform.getInstance().isWASBased()) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Reads the import flag; a missing or unreadable file means the spaces are imported
     */
    private static boolean readImportFlag(File spaceImportFlagFile) {
        boolean retVal = false;
        if (!spaceImportFlagFile.exists()) {
            return true;
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(spaceImportFlagFile));
            String sCurrentLine = null;

            // Only the last line decides the result: a file with the lines "true" then "false"
            // yields false, and an empty file yields false because retVal starts false.
            while ((sCurrentLine = br.readLine()) != null) {
                if (sCurrentLine.equalsIgnoreCase("true")) {
                    retVal = true;
                } else {
                    retVal = false;
                }
            }
            br.close();
        } catch (FileNotFoundException fe) {
            retVal = true;
            logger.warn("readImportFlag", "OOB_SPACE_LOAD_WARNING_4");
        } catch (IOException ie) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Overwrites the flag file with "true" or "false". File.canWrite is false for a file that does
     * not exist, so the file is never created here, only rewritten. Any error is logged as a
     * warning and swallowed.
     */
    private static void setImportFlag(boolean flag) {
        try {
            File spaceImportFlagFile = new File(Platform.getInstance().getSpaceRootDir() + File.separator + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.spaces")
                    + File.separator + Constants.IMPORT_SPACE_FLAG_FILE);
            if (spaceImportFlagFile.canWrite()) {
                String flagValue = String.valueOf(flag);
                try (Writer fstream = new BufferedWriter(new FileWriter(spaceImportFlagFile))) {
                    fstream.write(flagValue);
                }
            }
        } catch (Exception e) {
            logger.warn("setImportFlag", "OOB_SPACE_LOAD_WARNING_3");
        }
    }

    /**
     * Decides whether to import. A value from OOBUtil takes precedence and is parsed with
     * Boolean.parseBoolean, so anything but a case-insensitive "true" means false. Without a
     * value, the flag file in the spaces directory decides. With neither, or on any exception, the
     * result is false and a warning is logged.
     */
    private static boolean isImportSpaces() {
        boolean retVal = false;
        String value;

        try {
            value = OOBUtil.getValue(Constants.IMPORT_SPACE_FLAG_FILE);
            if (value != null) {
                return Boolean.parseBoolean(value);
            } else {
                File spaceImportFlagFile = new File(Platform.getInstance().getSpaceRootDir() + File.separator + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.spaces")
                        + File.separator + Constants.IMPORT_SPACE_FLAG_FILE);
                if (spaceImportFlagFile.exists()) {
                    return readImportFlag(spaceImportFlagFile);
                } else {
                    logger.warn("isImportSpaces", "OOB_SPACE_LOAD_WARNING_4");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            retVal = false;
            logger.warn("isImportSpaces", "OOB_SPACE_LOAD_WARNING_4");
        }

        return retVal;
    }

    /**
     * Deletes, through the controller, each space yielded by the model's iterator whose
     * SYSTEM_SPACE value is "true" in any case. Spaces without the key are skipped by the null
     * check. Nothing is committed here; importOOBSpaces commits right after the call.
     */
    private static void deleteOOBSpaces(SpaceModel spaceModel, SpaceModelController spaceModelController) throws CannotDeleteNodeException, ObjectNotFoundException, CannotCommitException {
        for (Iterator itor = spaceModel.iterator(); itor.hasNext();) {
            SpaceNode spaceNode = (SpaceNode) itor.next();
            MetaData md = spaceNode.getMetaData();
            if ((md.getValue(OOBSpaceCreator.SYSTEM_SPACE) != null) && md.getValue(OOBSpaceCreator.SYSTEM_SPACE).equalsIgnoreCase("true")) {
                spaceModelController.delete(spaceNode);
            }
        }
    }

    /**
     * Wraps a plain User so it can be stored as an AdminUser; every getter delegates to the
     * wrapped user. The private constructor means only this outer class creates it, in getRequest.
     */
    static class AdminUserImpl implements AdminUser {

        private User user;

        private AdminUserImpl(User user) {
            this.user = user;
        }

        public String getCN() {
            return user.getCN();
        }

        public String getEmail() {
            return user.getEmail();
        }

        public String getLoginName() {
            return user.getLoginName();
        }

        public String getSN() {
            return user.getSN();
        }

        public ObjectID getObjectID() {
            return user.getObjectID();
        }

        public MetaData getMetaData() {
            return user.getMetaData();
        }

        public ModifiableMetaData getModifiableMetaData() {
            return user.getModifiableMetaData();
        }

        public Date getCreated() {
            return user.getCreated();
        }

        public Date getLastModified() {
            return user.getLastModified();
        }
    }

    // builds a dummy request that carries the OOB admin user as the mashupsUser attribute
    public static HttpServletRequest getRequest() {
        // The user model's locator is cast to UserLocator, which supplies both the findByID lookup
        // and the attribute search below.
        UserLocator userLocator = (UserLocator) getUserModelProvider().getUserModel().getLocator();

        String adminId = null;
        String userAttributeName = null;

        // On a non-WAS platform the admin is the literal "admin" with the attribute "uid";
        // otherwise both values come from configuration, and a missing admin id becomes the empty
        // string just below.
        if (isTomcat()) {
            adminId = "admin";
            userAttributeName = "uid";
        } else {
            adminId = Platform.getInstance().getConfigService().getString("MashupAdminForOOBSpace");
            userAttributeName = Platform.getInstance().getConfigService().getString("userIdKey");
        }
        if (adminId == null) {
            adminId = "";
        }
        // The request is built only once, so the admin id given to DummyServletRequest on the
        // first call sticks, while the mashupsUser attribute is set again on each call. A request
        // stored by the three-argument entry point is used as is.
        if (request == null) {
            request = new DummyServletRequest(adminId);
        }

        User admin = null;
        if (isTomcat()) {
            // get object id from admin id so as to get admin user.
            ObjectID lID = getIdentificationService().generateID(adminId + "_user_uniqueName", null);
            admin = (User) userLocator.findByID(lID);
        } else {

            ListModel listModel = null;
            try {
                // Searches users by the configured attribute and takes the first match. A
                // ModelException and an empty or null result all leave admin null.
                listModel = userLocator.findUsersByAttribute(userAttributeName, adminId);
            } catch (ModelException e) {
                // a failed lookup is treated like no user found
            }
            if (listModel == null) {
                if (logger.isTraceDebugEnabled()) {
                    logger.traceDebug("getRequest", " No user found for" + adminId);
                }
            } else {
                Iterator iter = listModel.iterator();
                if (iter.hasNext()) {
                    admin = (User) iter.next();
                }
            }
        }
        // A user that is not already an AdminUser is wrapped, so the attribute always holds an
        // AdminUser.
        if (admin != null && !(admin instanceof AdminUser)) {
            admin = new AdminUserImpl(admin);
        }
        // With no admin found, the attribute is not touched, so the request keeps whatever user an
        // earlier call set, or none.
        if (admin != null) {
            request.setAttribute("mashupsUser", admin);
        }

        return request;
    }

    public static HttpServletResponse getResponse() {
        // The dummy response is created on first use and reused unless the three-argument entry
        // point supplied a real one.
        if (response == null)
            response = new DummyServletResponse();
        return response;
    }

    /**
     * Looks up the user model provider on first use and caches it; the lookup also overwrites the
     * shared modelProvider field.
     */
    private static UserModelProvider getUserModelProvider() {
        if (iUserModelProvider == null) {
            modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.user");
            assert (modelProvider instanceof UserModelProvider);
            iUserModelProvider = (UserModelProvider) modelProvider;
        }
        return iUserModelProvider;
    }

    /**
     * Stores the caller's request, response and context in the static fields, then runs the
     * import. They remain set afterwards, so later calls to getRequest, getResponse and the model
     * builders reuse them.
     */
    public static void importOOBSpaces(HttpServletRequest request, HttpServletResponse response, Context context) {
        OOBSpaceCreator.request = request;
        OOBSpaceCreator.response = response;
        OOBSpaceCreator.context = context;
        importOOBSpaces();
    }
}

package com.ibm.mm.framework.persistence;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.template.DefaultSystemTemplateCreationContext;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.template.TemplateType;
import com.ibm.misc.BASE64Decoder;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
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
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * This class is a place holder for all the functionality required to
 * install the out-of-the-box templates during start up.
 */
public class OOBTemplateCreator {

	private static final LogMgr logger = Log.get(Constants.LOGGING_RESOURCE_BUNDLE, StartupClass.class);

	/**
	 * Loop through all the out-of-the-box templates
	 * and insert them into the Templates Domain of Mashup Server.
	 */
	public static void importOOBTemplates() {
        // success turns true only when the platform import returns true and nothing below throws.
        // Only then is the import flag cleared, so a disabled, skipped or failed run leaves the
        // flag alone and the import is tried again at the next start.
        boolean success = false;
        // Compared with the owner of an existing lock file, so that this server resumes its own
        // earlier load while any other server backs off.
        String serverName = Platform.getInstance().getServerIdentifier(true);
        //We only need to worry about simul-sessions-starts for the Filestore, not the DB Model.
        URI lockURI = AbstractFileStoreInstanceHome.createURI("/_SYSTEM/OOBLoading.txt"); //$NON-NLS-1$
        // The lock always lives in the filestore, whichever model persistence is configured for
        // templates.
        FileStoreInstanceHome fileStoreInstanceHome = (FileStoreInstanceHome) Activator
                .getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore").getResourceHome(); //$NON-NLS-1$
        // first need to check if flag is set to load templates
        try {
	        // Checked before the lock, so no lock file is created when import is disabled.
	        if (!isImportTemplates()) {
	        	return;
	        }
            FileStoreInstance lockFile = fileStoreInstanceHome
                    .readPathByPath("/_SYSTEM/OOBLoading.txt"); //$NON-NLS-1$
            if (null == lockFile) {
                fileStoreInstanceHome.create(lockURI, FileStoreInstance.Type.FILE, null, null);
            } else { //there is already a lock - this server (or another) has already begun to load OOB Templates
                String lockedBy = lockFile.getLocked();
                // A lock owned by this server counts as its own earlier, unfinished run, and
                // loading continues.
                if (!lockedBy.equals(serverName)) {
                    //another server has already started loading, so no further loading is attempted here
                	logger.info("importOOBTemplates", "Skipping loading of OOB Templates as it appears another process has already initiated loading"); //$NON-NLS-1$
                    return;
                }
            }

            logger.info("importOOBTemplates", "OOB_TEMPLATE_INFO_1"); //$NON-NLS-1$

	        // A missing provider is only logged here. The asserts run only with assertions
	        // enabled, so the next call on the null reference throws and the catch below treats
	        // the run as failed.
	        ModelProvider mp = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.template"); //$NON-NLS-1$
	        if (mp == null) {
	        	logger.error("importOOBTemplates","OOB_TEMPLATE_LOAD_ERROR_1");             //$NON-NLS-1$
	        }
	        assert(mp instanceof TemplateModelProvider);
	        TemplateModelProvider tmp = (TemplateModelProvider)mp;

	        ModelControllerProvider mcp = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.template"); //$NON-NLS-1$
	        if (mcp == null) {
	            logger.error("importOOBTemplates","OOB_TEMPLATE_LOAD_ERROR_2");             //$NON-NLS-1$
	        }
	        assert (mcp instanceof TemplateModelControllerProvider);
	        TemplateModelControllerProvider tmcp = (TemplateModelControllerProvider)mcp;

	        // Null request and response: at startup the template model is reached outside of any
	        // HTTP request.
	        HttpServletRequest request = null;
	        HttpServletResponse response = null;
	        TemplateModel templateModel = tmp.getTemplateModel(request, response);
	        TemplateModelController controller = tmcp.createTemplateModelController(request, response, templateModel);

	        if (isTomcat()) {
	        	success = importForTomcat(controller, templateModel);
	        } else {
	        	success = importForWAS(controller, templateModel);
	        }

	       	// Commit runs even when some templates failed. success decides only whether the flag
	       	// is cleared.
	       	controller.commit();
        } catch (Exception e) {
        	e.printStackTrace();
            logger.error("importOOBTemplates", e.getMessage()); //$NON-NLS-1$
            success = false;
        }
        if (success) {
        	//set flag to not import the templates again
        	logger.info("importOOBTemplates", "OOB_TEMPLATE_INFO_2"); //$NON-NLS-1$
        	// The flag is cleared in two places: the OOB status properties, which
        	// isImportTemplates reads first, and importTemplates.txt, if that file is writable.
        	OOBUtil.setValue(Constants.IMPORT_TEMPLATE_FLAG_FILE, String.valueOf(false));
        	setImportFlag(false);
        }
	}


	/**
	 *
	 * @param controller
	 * @param templateModel
	 * @return true if the out-of-the-box templates were loaded properly.
	 */
	private static boolean importForWAS(TemplateModelController controller, TemplateModel templateModel) {
        // WAS takes the templates from the SpaceTemplates blob config. Each entry holds base64
        // text, which is decoded into the template bytes.
        IBlobConfigService blobConfService = (IBlobConfigService) Platform.getInstance().getPlatformService("com.ibm.mashups.service.blobconfig", "SpaceTemplates"); //$NON-NLS-1$ //$NON-NLS-2$
        if (blobConfService == null) {
            logger.warn("importForWAS", "OOB_TEMPLATE_LOAD_WARNING_1"); //$NON-NLS-1$
            return false;
        }
        // One failing template does not stop the loop. It only makes the result false, so the
        // whole import is retried next start.
        boolean result = true;
        String fileName = null;
        // delete templates
        deleteOOBTemplates(templateModel, controller);
        for (Iterator it = blobConfService.names(); it.hasNext();) {
            try {
                // Assigned inside the try so that the error log names the entry that failed.
                fileName = (String)it.next();
                InputStream is = blobConfService.getResourceAsStream(fileName);
                BASE64Decoder base64Decoder = new BASE64Decoder();
                byte[] buffer = base64Decoder.decodeBuffer(is);
                is.close();
                // Non-null only for the configured default template. All other templates are
                // created with a null context.
                DefaultSystemTemplateCreationContext context = getDefaultSystemTemplateCreationContext(fileName);
                Modifiable modifiable = controller.create(TemplateNode.class, context);
                assert (modifiable instanceof ModifiableTemplateNode);
                ModifiableTemplateNode node = (ModifiableTemplateNode) modifiable;
                node.setContent(buffer);
                // The SYSTEM type is what deleteOOBTemplates matches on the next import.
                node.setTemplateType(TemplateType.SYSTEM);

                controller.insert(node, null);
             } catch (ModelException e) {
                logger.error("importForWAS", "OOB_LOAD_ERROR_1", //$NON-NLS-1$
                        new Object[]{fileName}, e);
                result = false;
            } catch (IOException e) {
                logger.error("importForWAS", "OOB_LOAD_ERROR_1", //$NON-NLS-1$
                        new Object[]{fileName}, e);
                result = false;
            }
        }
        return result;
	}


	/**
	 *
	 * @param controller
	 * @param templateModel
	 * @return true if the out-of-the-box templates were loaded properly.
	 */
    private static boolean importForTomcat(TemplateModelController controller, TemplateModel templateModel) {
        // The same directory also holds importTemplates.txt, so only its .zip entries are loaded.
        File directory = new File(Platform.getInstance().getSpaceRootDir() + File.separator +
                Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.templates")); //$NON-NLS-1$

        // Returns before the delete step, so existing system templates stay in place and the
        // import flag stays set.
        if (!directory.exists()) {
            logger.warn("importForTomcat", "OOB_TEMPLATE_LOAD_WARNING_2"); //$NON-NLS-1$
            return false;
        }
        boolean result = true;
        // delete templates
        deleteOOBTemplates(templateModel, controller);
        // listFiles gives null when the path is not a readable directory. The loop then throws,
        // and importOOBTemplates records a failure.
        File[] templateFiles = directory.listFiles();
        for (int i = 0; i < templateFiles.length; i++) {
        	//only load zip files
        	if (templateFiles[i].getName().endsWith(".zip")) { //$NON-NLS-1$
	            try {
	                // The full file name, including ".zip", is what is compared with the default
	                // template name.
	                DefaultSystemTemplateCreationContext context = getDefaultSystemTemplateCreationContext(templateFiles[i].getName());
	                Modifiable modifiable = controller.create(TemplateNode.class, context);
	                assert (modifiable instanceof ModifiableTemplateNode);
	                ModifiableTemplateNode node = (ModifiableTemplateNode) modifiable;

	                byte[] buffer = new byte[(int)templateFiles[i].length()];
	                try (FileInputStream fis = new FileInputStream(templateFiles[i])) {
	                    fis.readNBytes(buffer, 0, buffer.length);
	                }
	                node.setContent(buffer);
	                node.setTemplateType(TemplateType.SYSTEM);

	                controller.insert(node, null);
	             } catch (ModelException e) {
	                logger.error("importForTomcat", "OOB_LOAD_ERROR_1", //$NON-NLS-1$
	                        new Object[]{templateFiles[i].getName()}, e);
	                result = false;
	            } catch (IOException e) {
	                logger.error("importForTomcat", "OOB_LOAD_ERROR_1", //$NON-NLS-1$
	                        new Object[]{templateFiles[i].getName()}, e);
	                result = false;
	            }
        	}
        }
        return result;
	}


	/**
	 * Removes only SYSTEM templates, so user templates survive a reimport. A failed delete is
	 * logged and the remaining templates are still processed.
	 */
	private static void deleteOOBTemplates(TemplateModel templateModel,
			TemplateModelController controller) {
		for (Iterator it = templateModel.iterator(); it.hasNext();) {
			TemplateNode templateNode = (TemplateNode)it.next();
			if (templateNode.getTemplateType().equals(TemplateType.SYSTEM)) {
				try {
					controller.delete(templateNode);
				} catch (ModelException e) {
					logger.error("deleteOOBTemplates", "OOB_DELETE_ERROR_1", new Object[]{templateNode.getObjectID().getIdentifier()}, e);  //$NON-NLS-1$
				}
			}
		}
	}


	/**
	 * @return true if this is Tomcat installation of Mashup Server false otherwise.
	 */
	private static boolean isTomcat() {
		// Any platform that is not WAS based is handled as Tomcat and loads templates from the
		// directory.
		if (Platform.getInstance().isWASBased()) {
			return false;
		}
		return true;
	}


	/**
	 * @param file The file containing an importTemplate flag
	 * @return final boolean which is set to the value of the last line of the file
	 * Note: returns true if the file is missing or cannot be read
	 */
	private static boolean readImportFlag(File file) {
		// Only the last line counts: "true" in any case gives true, and anything else gives false,
		// including a blank last line. An empty file gives false.
		boolean importTemplates = false;

		//fail-safe: if the file does not exist, return true so we do import the templates
		if (!file.exists()) {
			// isImportTemplates returns false for a missing file before calling here, so this
			// branch is reached only if the file vanishes in between.
			return true;
		}

		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.equalsIgnoreCase("true")) { //$NON-NLS-1$
					importTemplates = true;
				} else {
					importTemplates = false;
				}
			}
			reader.close();
		} catch (FileNotFoundException e) {
			//the file is not there - return true (so we load the templates)
			logger.warn("readImportFlag", "OOB_TEMPLATE_LOAD_WARNING_4");	 //$NON-NLS-1$
			return true;
		} catch (IOException e) {
			//the file cannot be read - return true (so we load the templates)
			return true;
		}
		return importTemplates;
	}

	/**
	 * Writes the flag to the importTemplates.txt file in the templates directory, if that file is writable.
	 * @param importTemplates
	 */
	private static void setImportFlag(boolean importTemplates) {
		Writer writer = null;
		try {
			File file = new File(Platform.getInstance().getSpaceRootDir() + File.separator +
		            Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.templates") + File.separator + Constants.IMPORT_TEMPLATE_FLAG_FILE); //$NON-NLS-1$
		    // canWrite is false for a missing file, so this method never creates the file. It only
		    // overwrites an existing one with a single line and no newline.
		    if (file.canWrite()) {
		    	String strImportTemplates = String.valueOf(importTemplates);
				//write the new flag
				writer = new BufferedWriter(new FileWriter(file));
				try {
					writer.write(strImportTemplates);
				} finally {
					writer.close();
				}
		    }
		} catch (Exception e) {
			// A write failure only warns. The status properties have already been updated by then,
			// and they take precedence when read.
			logger.warn("setImportFlag", "OOB_TEMPLATE_LOAD_WARNING_3"); //$NON-NLS-1$
		}
	}

	/**
	 * Used to access the flag that controls whether OOB Templates should be loaded.
	 * The flag is read from the OOB status properties first, then from the
	 * importTemplates.txt file in the templates directory.
	 * @return true if the templates should be imported.
	 */
	private static boolean isImportTemplates() {
		try {
			// A value in the status properties wins over the file. parseBoolean turns anything but
			// "true", in any case, into false.
			String importFlag = OOBUtil.getValue(Constants.IMPORT_TEMPLATE_FLAG_FILE);
			if (importFlag != null) {
		        return Boolean.parseBoolean(importFlag);
			}

			//else we try and read it via the file in the templates directory
			File file = new File(Platform.getInstance().getSpaceRootDir() + File.separator +
		            Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.templates") + File.separator + Constants.IMPORT_TEMPLATE_FLAG_FILE); //$NON-NLS-1$
		    // Unlike readImportFlag, a missing file here means no import.
		    if (!file.exists()) {
		        logger.warn("isImportTemplates", "OOB_TEMPLATE_LOAD_WARNING_4"); //$NON-NLS-1$
		        return false;
		    }
		    return readImportFlag(file);
		} catch (Exception e) {
        	e.printStackTrace();
            logger.warn("isImportTemplates", "OOB_TEMPLATE_LOAD_WARNING_4"); //$NON-NLS-1$
            // Any failure while reading the flag means no import, not a retry.
            return false;
		}
	}


	/**
	 * Get the value of the 'com.ibm.mashups.default.template'
	 * name from the config service.
	 * @return - default template name.
	 */
	private static String getDefaultTemplateName() {
		return Platform.getInstance().getConfigService().getString("com.ibm.mashups.default.template"); //$NON-NLS-1$
	}


	/**
	 *
	 * @param fileName of the template that is being loaded.
	 * @return The default template name will return DefaultSystemTemplateCreationContext, else null.
	 */
	private static DefaultSystemTemplateCreationContext getDefaultSystemTemplateCreationContext(String fileName) {
		DefaultSystemTemplateCreationContext creationContext = null;
		// Exact, case-sensitive match. A null configured name never matches, so then every
		// template gets a null context.
		if (fileName.equals(getDefaultTemplateName())) {
		    IdentificationService idService = Activator.getIdentificationService();
		    creationContext = new DefaultSystemTemplateCreationContext(idService);
		}
		return creationContext;
	}
}

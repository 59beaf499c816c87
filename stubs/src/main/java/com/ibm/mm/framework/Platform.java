// Stand-in for the mashup server's platform (the host is not served): its settings come from a
// properties file, by default mashups.properties in the working directory, or the file that the
// system property mashups.settings names.
package com.ibm.mm.framework;

import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.UUID;

public class Platform implements IConfigService {
    private static Platform instance;

    private final Properties settings = new Properties();
    private final String secureToken = UUID.randomUUID().toString();

    private Platform(File file) {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform(new File(System.getProperty("mashups.settings", "mashups.properties")));
        }
        return instance;
    }

    /** Loads the settings again from the file (the stand-in host's start). */
    public static synchronized void reset() {
        instance = null;
    }

    /** Sets (or with null removes) one setting; tests use it. */
    public void setSetting(String key, String value) {
        if (value == null) {
            settings.remove(key);
        } else {
            settings.setProperty(key, value);
        }
    }

    public boolean isValid() {
        return getBoolean("valid", true);
    }

    public boolean isWASBased() {
        return getBoolean("was.based", false);
    }

    public String getSpaceRootDir() {
        return new File(getString("space.root.dir", "spaceroot")).getAbsolutePath();
    }

    public String getServerIdentifier(boolean full) {
        return getString("server.identifier", "server1");
    }

    public String getSecureToken() {
        return secureToken;
    }

    public IConfigService getConfigService() {
        return this;
    }

    /**
     * On a WAS-based platform, "com.ibm.mashups.service.blobconfig" serves the base64 files of
     * [space root]/blobconfig/NAME/; there is no other service.
     */
    public Object getPlatformService(String id, final String name) {
        final File dir = new File(getSpaceRootDir(), "blobconfig" + File.separator + name);
        if (!isWASBased() || !"com.ibm.mashups.service.blobconfig".equals(id) || !dir.isDirectory()) {
            return null;
        }
        return new IBlobConfigService() {
            public Iterator names() {
                String[] names = dir.list();
                Arrays.sort(names);
                return Arrays.asList(names).iterator();
            }

            public InputStream getResourceAsStream(String file) throws IOException {
                return new FileInputStream(new File(dir, file));
            }
        };
    }

    @Override
    public String getString(String key) {
        return settings.getProperty(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return settings.getProperty(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = settings.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}

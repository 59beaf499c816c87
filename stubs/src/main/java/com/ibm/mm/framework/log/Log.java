// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.log;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Hands out loggers that write through java.util.logging; message keys found in the named bundle
 * are resolved there.
 */
public final class Log {
    private Log() {
    }

    public static LogMgr get(String bundleName, Class<?> type) {
        return new LogMgr(Logger.getLogger(type.getName()), bundleName, type.getClassLoader());
    }

    public static LogMgr get(Class<?> type) {
        return get(null, type);
    }

    /** The text of a key in the bundle with the parameters inserted, or the key itself. */
    public static String format(String bundleName, ClassLoader loader, String key, Object[] params) {
        if (bundleName == null || key == null) {
            return key;
        }
        try {
            ResourceBundle bundle = loader == null ? ResourceBundle.getBundle(bundleName)
                    : ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
            String text = bundle.getString(key);
            return params == null ? text : MessageFormat.format(text, params);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}

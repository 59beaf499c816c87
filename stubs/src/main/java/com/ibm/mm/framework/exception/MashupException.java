// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.exception;

import com.ibm.mm.framework.log.Log;

/**
 * Resolves its message id in the named resource bundle with MessageFormat and the parameters;
 * without a bundle or key the message is the id itself.
 */
public class MashupException extends Exception {
    private final String messageId;
    private final Object[] params;
    private final String bundleName;
    private final ClassLoader loader;

    public MashupException(String messageId, Object[] params, Throwable cause, String bundleName, ClassLoader loader) {
        super(messageId, cause);
        this.messageId = messageId;
        this.params = params;
        this.bundleName = bundleName;
        this.loader = loader;
    }

    public MashupException(String messageId, Object[] params, Throwable cause) {
        this(messageId, params, cause, null, null);
    }

    public MashupException(String messageId, Object[] params) {
        this(messageId, params, null, null, null);
    }

    public MashupException(String messageId) {
        this(messageId, null, null, null, null);
    }

    public MashupException(String messageId, Object[] params, String bundleName, ClassLoader loader) {
        this(messageId, params, null, bundleName, loader);
    }

    public MashupException(String messageId, String bundleName, ClassLoader loader) {
        this(messageId, null, null, bundleName, loader);
    }

    @Override
    public String getMessage() {
        return Log.format(bundleName, loader, messageId, params);
    }
}

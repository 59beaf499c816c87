// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/** A logger of one class; the method name is passed on as the source method. */
public class LogMgr {
    private final Logger logger;
    private final String bundleName;
    private final ClassLoader loader;

    LogMgr(Logger logger, String bundleName, ClassLoader loader) {
        this.logger = logger;
        this.bundleName = bundleName;
        this.loader = loader;
    }

    public boolean isTraceDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean isTraceEntryExitEnabled() {
        return logger.isLoggable(Level.FINER);
    }

    public boolean isWarnEnabled() {
        return logger.isLoggable(Level.WARNING);
    }

    public boolean isErrorEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    public void traceDebug(String method, String message) {
        log(Level.FINE, method, message, null, null);
    }

    public void traceEntry(String method) {
        logger.entering(logger.getName(), method);
    }

    public void traceExit(String method) {
        logger.exiting(logger.getName(), method);
    }

    public void info(String method, String message) {
        log(Level.INFO, method, message, null, null);
    }

    public void warn(String method, String message) {
        log(Level.WARNING, method, message, null, null);
    }

    public void warn(String method, String message, Object[] params, Throwable t) {
        log(Level.WARNING, method, message, params, t);
    }

    public void error(String method, String message) {
        log(Level.SEVERE, method, message, null, null);
    }

    public void error(String method, String message, Object[] params) {
        log(Level.SEVERE, method, message, params, null);
    }

    public void error(String method, String message, Object[] params, Throwable t) {
        log(Level.SEVERE, method, message, params, t);
    }

    private void log(Level level, String method, String message, Object[] params, Throwable t) {
        if (logger.isLoggable(level)) {
            logger.logp(level, logger.getName(), method, Log.format(bundleName, loader, message, params), t);
        }
    }
}

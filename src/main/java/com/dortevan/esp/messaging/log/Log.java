/*
 * Routes log entries to one pluggable ITrmlLogger that is held in a static field and used through
 * the single Log instance. Each writeLog overload first creates that logger from the messaging
 * configuration if none is set. It then packs its arguments into a LogInfo and hands it to
 * writeToLog, which skips a disabled logger, records the calling class and method, and calls
 * onLogEvent. Failures while building or writing an entry are printed to standard error, not
 * thrown to the caller.
 */
package com.dortevan.esp.messaging.log;

import com.dortevan.esp.messaging.TrmlMessageManager;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

/**
 * The singleton class defines the logger for all the log information
 */
public class Log {
    /**
     * Volatile so that a logger set by setLogger, or created under the lock, is seen by threads
     * that read it without locking.
     */
    private static volatile ITrmlLogger logger;
    private static Log instance = new Log();
    /**
     * Set while the logger is being created, so that entries written by the settings load in
     * between do not start another creation.
     */
    private boolean initializing;

    public static ITrmlLogger getLogger() {
        return logger;
    }

    /**
     * private constructor restricted to this class itself
     */
    private Log() {
    }

    /**
     * Returns the singleton instance.
     * @return instance
     */
    public static Log getInstance()
    {
        return instance;
    }

    /**
     * Replaces the logger for all callers; passing null makes the next write create one from
     * configuration again.
     */
    public void setLogger(ITrmlLogger logger) {
        Log.logger = logger;
    }
    /**
     * Synchronized so that concurrent first writes create at most one logger; the null check is
     * repeated inside because another thread may have finished creation while this one waited.
     * Java monitors are reentrant, so the lock alone would not stop a nested call on the same
     * thread; the initializing flag does. A TrmlException is printed and leaves logger null, so
     * the next write tries again.
     */
    private synchronized void initializeLogger() {
        try {
            if(logger == null && !initializing) {
                initializing = true;
                try {
                    logger = TrmlMessageManager.createLogger(TrmlSettingsHelper.getMessagingConfig().getLogging());
                } finally {
                    // Cleared in finally so that a failed creation does not block later attempts.
                    initializing = false;
                }
            }
        } catch (TrmlException e) {
            e.printStackTrace();
        }
    }
    /**
     * The message becomes the exception message followed by its frames, e.g. "timeout
     * Stack:[a.B.run(B.java:12), ...]", and the enum name is the only category.
     */
    public void writeLog(Exception ex, TrmlLogCategory category, TrmlExceptionEvent event, Level level, HashMap<String, Object> properties) {
        if(logger == null) {
            initializeLogger();
        }
        try {
            LogInfo logInfo = new LogInfo();
            if (ex.getStackTrace() != null) {
                logInfo.setMessage(ex.getMessage() + " Stack:" + Arrays.toString(ex.getStackTrace()));
            } else {
                logInfo.setMessage(ex.getMessage());
            }
            List<String> categories = new ArrayList<>();
            categories.add( category.toString());
            logInfo.setCategories(categories);
            logInfo.setLevel(level);
            logInfo.setEvent(event);
            logInfo.setExtendedProperties(properties);
            writeToLog(logInfo);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
    public void writeLog(LogInfo logInfo) {
        if(logger == null) {
            initializeLogger();
        }
        try {
            writeToLog(logInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When creation still left no logger, this entry is not written: creation is tried once more
     * and the method returns.
     */
    private void writeToLog(LogInfo logInfo) throws TrmlException {
        if(logger == null) {
            initializeLogger();
            return;
        }
        // A logger switched off, by its settings or setLoggingEnabled, gets no entries.
        if (!logger.isLoggingEnabled()) {
            return;
        }
        try {
            inferCaller(this.getClass(), logInfo );
            logger.onLogEvent(logInfo);
        }
        catch (Exception ex) {
            // Any failure from the logger, checked or runtime, is rethrown as TrmlException with
            // the original as cause; the public overloads catch and print it.
            throw  new TrmlException(ex.getMessage(), ex);
        }
    }

    /**
     * Informational entry filed under the General category at INFO level.
     */
    public void writeLog(String message, String title) {
        if(logger == null) {
            initializeLogger();
        }
        try {
            LogInfo logInfo = new LogInfo();
            logInfo.setMessage(message);
            logInfo.setTitle(title);
            logInfo.setLevel(Level.INFO);
            List<String> categories = new ArrayList<>();
            categories.add("General");
            logInfo.setCategories(categories);
            writeToLog(logInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void writeLog(String message, String title, Level level, String category) {
        if(logger == null) {
            initializeLogger();
        }
        try {
            LogInfo logInfo = new LogInfo();
            logInfo.setMessage(message);
            logInfo.setTitle(title);
            logInfo.setLevel(level);
            List<String> categories = new ArrayList<>();
            categories.add(category);
            logInfo.setCategories(categories);
            writeLog(logInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same as the two-string form, but also attaches the caller's map as extended properties.
     */
    public void writeLog(String message, String title, HashMap<String, Object> properties) {
        if(logger == null) {
            initializeLogger();
        }
        try {
            LogInfo logInfo = new LogInfo();
            logInfo.setMessage(message);
            logInfo.setTitle(title);
            logInfo.setLevel(Level.INFO);
            List<String> categories = new ArrayList<>();
            categories.add("General");
            logInfo.setCategories(categories);
            logInfo.setExtendedProperties(properties);
            writeToLog(logInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delegates to the current logger, so one must already have been set or created.
     */
    public static boolean isLoggingEnabled() {
        return logger.isLoggingEnabled();
    }

    public static void setLoggingEnabled(boolean value) {
        logger.setLoggingEnabled(value);
    }

    /**
     * Walks a fresh stack trace from the top and skips frames whose class is this wrapper or the
     * named base class. The first other frame is the code that called writeLog: for example,
     * frames Log.inferCaller, Log.writeToLog, Log.writeLog, Sender.send yield Sender.send. If
     * every frame is skipped, the source fields are left unchanged.
     */
    private void inferCaller(Class wrapperClass, LogInfo logInfo) {
        // Find the first stack frame outside this wrapper class
        StackTraceElement [] stack = new Throwable().getStackTrace();
        StackTraceElement frame = null;
        int ix = 0;
        String wcname = wrapperClass.getName();
        String baseName = "com.sun.corba.se.spi.logging.LogWrapperBase";
        while (ix < stack.length) {
            frame = stack[ix];
            String cname = frame.getClassName();
            if (!cname.equals(wcname) && !cname.equals(baseName)) {
                break;
            }
            ix++;
        }
        if (ix < stack.length) {
            logInfo.setSourceClassName(frame.getClassName());
            logInfo.setSourceMethodName(frame.getMethodName());
        }

    }
}

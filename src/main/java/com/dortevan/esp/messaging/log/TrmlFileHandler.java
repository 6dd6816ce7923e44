/*
 * Writes log entries to rotating flat files through a java.util.logging Logger named trmllog, set
 * up by a singleton. initialize copies the file path, size limit and level from property entries
 * and then calls initializeLogger. That step attaches a FileHandler when logging is enabled and
 * also restyles the root logger's handlers. writeLog turns a LogInfo into a block of labelled
 * lines and logs it with the entry's level and source, running setup with default values if no
 * settings arrived first.
 */
package com.dortevan.esp.messaging.log;

import com.dortevan.esp.messaging.settings.TrmlLogging;
import com.dortevan.esp.messaging.settings.TrmlPropertySetting;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * class defines the flat file based logging for trml.
 */
public class TrmlFileHandler {

    /**
     * static variable instance of type Singleton
     */
    private static TrmlFileHandler instance = new TrmlFileHandler();

    private static String logFile = "./TR.Messaging.log";
    /**
     * Set only after a successful setup; while it is false, getInstance(setting) and writeLog
     * retry initialization.
     */
    private static boolean initialized = false;
    private boolean logEnabled = true;
    /**
     * Byte limit per file passed to FileHandler; with fileCount rotation the defaults keep at most
     * 5 files of about 5000 bytes each.
     */
    private int maxFileSize = 5000;
    private int fileCount = 5;

    /**
     * Default level for the trmllog logger and the root handlers when no valid LogLevel property
     * is given.
     */
    private Level logLevel = Level.CONFIG;
    /**
     * Maps upper-case names to java.util.logging levels for the LogLevel property.
     */
    private static HashMap<String, Level> levelHashMap = new HashMap<>();
    static {
        levelHashMap.put("ALL",Level.ALL);
        levelHashMap.put("OFF",Level.OFF);
        levelHashMap.put("WARNING", Level.WARNING);
        levelHashMap.put("SEVERE", Level.SEVERE);
        levelHashMap.put("INFO",Level.INFO);
        levelHashMap.put("CONFIG",Level.CONFIG);
        levelHashMap.put("FINE",Level.FINE);
        levelHashMap.put("FINER",Level.FINER);
        levelHashMap.put("FINEST",Level.FINEST);
    }

    private Logger logger = Logger.getLogger("trmllog");
    private TrmlLoggingFormatter trmlFormatter = new TrmlLoggingFormatter();

    /**
     * private constructor restricted to this class itself
     */
    private TrmlFileHandler()
    {
    }

    /**
     * Returns the singleton instance, initializing it with the given settings if not yet initialized.
     * @return
     */
    public static TrmlFileHandler getInstance(TrmlLogging setting)
    {
        if (!initialized) {
            //Initialize the instance.
            instance.initialize(setting);
        }
        return instance;
    }

    public static TrmlFileHandler getInstance()
    {
       return instance;
    }


    /**
     * The file handler opens in append mode, so entries are added to existing files. The root
     * handlers get the same formatter and level even when file logging is off, because records
     * from trmllog also propagate to them. An IOException or SecurityException is printed and
     * leaves initialized false, so the next call retries.
     */
    private synchronized void initializeLogger() {
      if (!initialized ) {
          try {
              if(logEnabled) {
                  FileHandler fh = new FileHandler(logFile, maxFileSize, fileCount, true);
                  fh.setFormatter(trmlFormatter);
                  logger.setLevel(logLevel);
                  logger.addHandler(fh);
              }

              for(Handler h: LogManager.getLogManager().getLogger("").getHandlers()) {
                  h.setFormatter(trmlFormatter);
                  h.setLevel(logLevel);
              }
              // Set even when logEnabled is false, so a later initialize that enables logging adds
              // no file handler.
              initialized = true;
              logger.fine("Logger Initialized.");
          }
          catch (SecurityException e) {
              e.printStackTrace();
          }
          catch (IOException e) {
              e.printStackTrace();
          }
      }
    }

    /**
     * Property names match case-insensitively, and later duplicates overwrite earlier ones. A
     * non-numeric MaxFileSize throws NumberFormatException before setup runs. After setup, new
     * values are stored but the attached handler keeps its old path and limit.
     */
    public synchronized void initialize(TrmlLogging setting) {
        logEnabled = setting.isLogEnabled();
        List<TrmlPropertySetting> logProperties = setting.getLoggerSettings().getProperties();
        for (TrmlPropertySetting property : logProperties) {
            if ("FilePath".equalsIgnoreCase(property.getName() )) {
                logFile = property.getValue();
            } else if ("MaxFileSize".equalsIgnoreCase(property.getName())) {
                maxFileSize = Integer.parseInt(property.getValue());

            } else if ("LogLevel".equalsIgnoreCase(property.getName())) {
                // Upper-casing lets "warning" select WARNING; an unknown name such as "DEBUG"
                // leaves the current level unchanged.
                Level level = levelHashMap.get(property.getValue().toUpperCase());
                if (level !=null) {
                    logLevel = level;
                }
            }
        }
        initializeLogger();
   }


    private static String lineSeparator = System.getProperty("line.separator");

    /**
     * Text is built as labelled lines, e.g. "Title:Start", "ExceptionEvent:null",
     * "Categories:General ", "ExtendedProperties:id|7 ", "Message:ok", each ending with the
     * platform separator; level and source are copied to the record for the formatter.
     */
    public void writeLog(LogInfo logInfo) {
        if (!initialized) {
            initializeLogger();
        }

        StringBuffer sb = new StringBuffer();
        sb.append("Title:").append(logInfo.getTitle()).append(lineSeparator);
        sb.append("ExceptionEvent:").append(logInfo.getEvent()).append(lineSeparator);
        sb.append("Categories:");
        for (String category: logInfo.getCategories()) {
            sb.append(category + " ");
        }
        sb.append(lineSeparator);
        sb.append("ExtendedProperties:");
        if (logInfo.getExtendedProperties() != null) {
            for (String key : logInfo.getExtendedProperties().keySet()) {
                sb.append(key + "|" + logInfo.getExtendedProperties().get(key)).append(" ");
            }
        }
        sb.append(lineSeparator);
        sb.append("Message:").append(logInfo.getMessage()).append(lineSeparator);
        String msg = sb.toString();
        LogRecord lr = new LogRecord(logInfo.getLevel(), msg);
        lr.setSourceClassName(logInfo.getSourceClassName());
        lr.setSourceMethodName(logInfo.getSourceMethodName());
        logger.log(lr);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Log checks this flag before each entry; here it otherwise only decides whether a pending
     * first setup attaches the file handler.
     */
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}

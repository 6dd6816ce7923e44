/*
 * Adapts the TrmlFileHandler singleton to the ITrmlLogger contract by forwarding every call
 * straight to it. The settings constructor triggers the handler's one-time setup if it is still
 * pending; the no-argument constructor leaves setup to the first write.
 */
package com.dortevan.esp.messaging.log;

import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlLogging;

/**
 * Trml Flat File Logger writes the log into a local flat file through TrmlFileHandler.
 */
public class TrmlFlatFileLogger implements ITrmlLogger {
    private TrmlFileHandler fileHandler;

    public TrmlFlatFileLogger(TrmlLogging setting) {
        fileHandler = TrmlFileHandler.getInstance(setting);
    }

    public TrmlFlatFileLogger() {
        fileHandler = TrmlFileHandler.getInstance();
    }

    @Override
    public void onLogEvent(LogInfo logInfo) throws TrmlException {
        fileHandler.writeLog(logInfo);
    }

    @Override
    public void initialize(TrmlLogging setting) {
        fileHandler.initialize(setting);
    }

    @Override
    public boolean isLoggingEnabled() {
        return fileHandler.isLogEnabled();
    }

    @Override
    public void setLoggingEnabled(boolean value) {
        fileHandler.setLogEnabled(value);
    }
}

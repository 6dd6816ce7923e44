package com.dortevan.esp.messaging.log;

import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlLogging;

/**
 * Define Trml Logger interface. 
 * User can implement the interface to write log
 */
public interface ITrmlLogger {
    /**
     * On Log Event. Implementation should write the log in the onLogEvent.
     * This will be invoked after writeLog method is invoked.
      * @param logInfo Log information
     * @throws TrmlException
     */
    void onLogEvent(LogInfo logInfo)throws TrmlException;

    /**
     * Initialize the logging from the TrmlLogging under  MessageConfig
     * @param setting  TrmlLogging settings.
     */
    void initialize(TrmlLogging setting);

    /**
     * Whether the logging is enabled.
     * @return
     */
    boolean isLoggingEnabled();

    /**
     * Enable or disable logging.
     * @param value
     */
    void setLoggingEnabled(boolean value);
}

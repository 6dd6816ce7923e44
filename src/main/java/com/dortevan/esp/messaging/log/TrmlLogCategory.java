package com.dortevan.esp.messaging.log;

/**
 * Define category of the log entry.
 */
public enum TrmlLogCategory {
    /**
     * The name is written as the entry's category; Log.writeLog uses "General" as the default.
     */
    General,
    Configuration,
    Connection,
    Session,
    Producer,
    Consumer,
    AsyncConsumer,
    Trace,
    Error;
}

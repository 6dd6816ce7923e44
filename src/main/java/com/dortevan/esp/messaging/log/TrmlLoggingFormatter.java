/*
 * Turns each java.util.logging record into two lines. The first line holds a millisecond
 * timestamp, the level name and the source as class.method. The second holds the message, with any
 * parameters filled in by formatMessage.
 */
package com.dortevan.esp.messaging.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats each record as its time, level and source, then the entry text TrmlFileHandler built.
 */
public class TrmlLoggingFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        // A new SimpleDateFormat is built on every call, so no instance is ever shared between
        // threads.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(record.getMillis())));
        sb.append(" ").append(record.getLevel().getName());
        // A record without source names prints null.null here.
        sb.append(" ").append(record.getSourceClassName()).append(".").append(record.getSourceMethodName());
        sb.append(System.lineSeparator());
        sb.append(formatMessage(record)).append(System.lineSeparator());
        return sb.toString();
    }
}

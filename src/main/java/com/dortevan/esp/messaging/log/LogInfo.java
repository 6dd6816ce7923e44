/*
 * Mutable bean for one log entry: title, message, categories, level, exception event, extra
 * properties, and the calling class and method. Every field starts null and only changes through
 * its setter, so readers must allow for any of them being unset.
 */
package com.dortevan.esp.messaging.log;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

/**
 * One log entry as Log hands it to the ITrmlLogger.
 */
public class LogInfo {

    private String title;
    private String message;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through.
     */
    private List<String> categories;
    private Level level;
    private TrmlExceptionEvent event;
    /**
     * Stored by reference like the categories; carries extra name-value data beside the fixed
     * fields.
     */
    private HashMap<String, Object> extendedProperties;
    /**
     * Filled by Log with the first caller outside it.
     */
    private String sourceClassName;
    /**
     * Set together with sourceClassName by the caller lookup; both stay null until set.
     */
    private String sourceMethodName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public TrmlExceptionEvent getEvent() {
        return event;
    }

    public void setEvent(TrmlExceptionEvent event) {
        this.event = event;
    }

    public HashMap<String, Object> getExtendedProperties() {
        return extendedProperties;
    }

    public void setExtendedProperties(HashMap<String, Object> extendedProperties) {
        this.extendedProperties = extendedProperties;
    }

    public String getSourceClassName() {
        return sourceClassName;
    }

    public void setSourceClassName(String sourceClassName) {
        this.sourceClassName = sourceClassName;
    }

    public String getSourceMethodName() {
        return sourceMethodName;
    }

    public void setSourceMethodName(String sourceMethodName) {
        this.sourceMethodName = sourceMethodName;
    }
}

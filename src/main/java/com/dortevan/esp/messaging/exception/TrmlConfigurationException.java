/*
 * Checked exception created either with a message or with none; the no-argument form leaves
 * getMessage returning null, and neither form takes a cause.
 */
package com.dortevan.esp.messaging.exception;

/**
 * Exception for errors relating to configuration.
 */
public class TrmlConfigurationException extends Exception {

	private static final long serialVersionUID = -1833669738700601666L;

	public TrmlConfigurationException(String message) {
        super(message);
    }
    public TrmlConfigurationException() {
        super();
    }
}

/*
 * Checked exception that can be created empty, with a message, or with a message and a wrapped
 * Exception cause; Log.writeToLog uses it to wrap logger failures.
 */
package com.dortevan.esp.messaging.exception;

/**
 * This class represents operational messaging exceptions.
 */
public class TrmlException extends Exception {

	private static final long serialVersionUID = 3339496756151019364L;

	public TrmlException() {
	}

	public TrmlException(String message) {
		super(message);
	}

	public TrmlException(String message, Exception e) {
		super(message, e);
	}
}

/*
 * Checked exception built from a message alone; getCause stays null unless initCause is called.
 */
package com.dortevan.esp.messaging.exception;

public class InvalidOperationException extends Exception {

	private static final long serialVersionUID = -5979031973695966985L;

	public InvalidOperationException(String message) {
        super(message);
    }
}

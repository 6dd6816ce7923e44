/*
 * Checked exception that carries only a message string, with no cause attached.
 */
package com.dortevan.esp.messaging.exception;

public class NotSupportedException extends Exception {

	private static final long serialVersionUID = 200371343853312667L;

	public NotSupportedException(String message) {
        super(message);
    }
}

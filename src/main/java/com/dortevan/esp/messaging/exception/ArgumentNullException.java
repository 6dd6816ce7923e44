/*
 * Checked exception that carries only a caller-supplied message, with no cause.
 */
package com.dortevan.esp.messaging.exception;

public class ArgumentNullException extends Exception {

	private static final long serialVersionUID = 4226437409445984053L;

	public ArgumentNullException(String message) {
        super(message);
    }
}

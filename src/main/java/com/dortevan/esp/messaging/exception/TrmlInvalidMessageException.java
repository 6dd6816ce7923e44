/*
 * Checked exception wrapping a JMS MessageFormatException as its cause, together with a message
 * string.
 */
package com.dortevan.esp.messaging.exception;

import javax.jms.MessageFormatException;

public class TrmlInvalidMessageException extends Exception {

	private static final long serialVersionUID = -7912367661924701826L;

	public TrmlInvalidMessageException(String message, MessageFormatException ex) {
        super(message, ex);
    }
}

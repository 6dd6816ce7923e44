/*
 * Checked exception that wraps a JMS InvalidDestinationException as its cause, alongside a
 * descriptive message.
 */
package com.dortevan.esp.messaging.exception;

import javax.jms.InvalidDestinationException;

public class TrmlInvalidDestinationException extends Exception {

	private static final long serialVersionUID = -5083969926665059854L;

	public TrmlInvalidDestinationException(String message, InvalidDestinationException ex) {
        super(message, ex);
    }
}

/*
 * Checked exception offering all four standard Throwable constructors, so an underlying failure
 * can be wrapped as the cause with or without a message of its own; the cause-only form takes its
 * message from the cause's toString.
 */
package com.dortevan.esp.messaging.exception;

public class TrmlEncryptionException  extends Exception {

	private static final long serialVersionUID = 756735301445539756L;

	public TrmlEncryptionException() {
        super();
    }
    public TrmlEncryptionException(String message) {
        super(message);
    }
    public TrmlEncryptionException(Throwable cause) {
        super(cause);
    }

    public TrmlEncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}

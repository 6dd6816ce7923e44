package com.dortevan.esp.messaging.exception;

/**
 * Connection Exception is thrown when connecting to the messaging server fails.
 */
public class TrmlConnectionException extends TrmlException {

	private static final long serialVersionUID = -8731819552202541789L;

	/**
	 * The cause must be an Exception, not any Throwable.
	 */
	public TrmlConnectionException(String message, Exception ex) {
        super(message,ex);
    }
    public TrmlConnectionException(String message) {
        super(message);
    }
}

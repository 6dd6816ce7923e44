/*
 * Checked exception with only the implicit constructor, so it carries no message or cause.
 */
package com.dortevan.esp.messaging.exception;

public class EMSException extends Exception {

	private static final long serialVersionUID = 2196448148960962606L;

}

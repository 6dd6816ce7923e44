/*
 * Checked exception with only the implicit constructor, carrying no message or cause.
 */
package com.dortevan.esp.messaging.exception;

public class TrmlNoDefaultSpecifiedException extends Exception {

	private static final long serialVersionUID = -3568109369110083632L;

}

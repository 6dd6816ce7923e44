/*
 * Declares one untyped initialize hook, which may refuse values with NotSupportedException.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;

public interface IInitializable {

	void initialize(Object initializationValues) throws NotSupportedException;

}

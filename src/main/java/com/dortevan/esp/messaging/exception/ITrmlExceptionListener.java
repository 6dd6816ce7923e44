/*
 * Callback contract that receives the sending object together with a TrmlException.
 */
package com.dortevan.esp.messaging.exception;

public interface ITrmlExceptionListener {
    void onMessagingException(Object sender, TrmlException exception);
}

package com.dortevan.esp.messaging.log;

/**
 * Defines different event code for the exceptions
 */
public enum TrmlExceptionEvent {
    /**
     * Codes: 0 for undefined, and 1001 to 1005 for the specific failure kinds.
     */
    Undefined(0),
    ConfigurationException(1001),
    ConnectionException(1002),
    ReceiveException(1003),
    SendingException(1004),
    AsyncException(1005),
    ;

    private int code;

    /**
     * Get the error code for the event
     * @return error code
     */
    public int getCode() {
        return code;
    }

    TrmlExceptionEvent(int code) {
        this.code = code;
    }
}

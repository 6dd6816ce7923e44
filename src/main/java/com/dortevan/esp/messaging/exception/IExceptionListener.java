/*
 * Callback contract that receives a JMS exception through its single onException method.
 */
package com.dortevan.esp.messaging.exception;

import javax.jms.JMSException;

public interface IExceptionListener {
    void onException(JMSException exception);
}

/*
 * Declares both directions of a TRML serializer. One builds an outbound TrmlMessage from a
 * session, default properties and a payload object. The other wraps an inbound JMS Message as a
 * TrmlMessage, with its payload decoded.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.InvalidOperationException;
import com.dortevan.esp.messaging.settings.TrmlMessagePropertySettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Interface implemented for changing the default serialization used by TRML
 */
public interface ITrmlSerializer extends IInitializable {


	TrmlMessage createTrmlMessage(TrmlSession session, TrmlMessagePropertySettings defaultProperties, Object message) throws JMSException, InvalidOperationException, UnsupportedEncodingException;


	TrmlMessage createTrmlMessage(Message message) throws InvalidOperationException, JMSException, UnsupportedEncodingException, IOException;

}

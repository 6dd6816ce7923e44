/*
 * Declares a resolver that turns TRML destination settings into a JMS Destination, using an open
 * native Session. It is also initializable.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlDestinationSettings;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;

public interface IDestinationResolver extends IInitializable {

	Destination getDestination(Session nativeSession,
			TrmlDestinationSettings destinationSettings) throws JMSException,
			TrmlException;

}

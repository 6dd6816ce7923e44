/*
 * Turns dynamic destination settings into JMS destinations on the given session. Queues and topics
 * are created from the configured name, while temporary queues and topics ignore the name.
 * initialize only checks the resolver settings type and stores nothing, so getDestination depends
 * only on its arguments.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicDestinationResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicDestinationSettings;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;

/**
 * Creates destinations on the session by name, or temporary ones, as the destination type says.
 */
public class TrmlDynamicDestinationResolver implements IDestinationResolver {

	/**
	 * The settings type has no fields; only the type is checked.
	 */
	@Override
	public void initialize(Object initializationValues) throws NotSupportedException {
		if (!(initializationValues instanceof TrmlDynamicDestinationResolverSettings)) {
			throw new NotSupportedException(
					"TrmlDynamicDestinationResolver expects initialization parameter of type TrmlDynamicDestinationResolverSettings");
		}
	}

	@Override
	public Destination getDestination(Session nativeSession, TrmlDestinationSettings destinationSettings)
			throws JMSException, TrmlException {
		// Settings of the naming kind passed here are refused with a TrmlException, not a
		// NotSupportedException as in initialize.
		if (!(destinationSettings instanceof TrmlDynamicDestinationSettings)) {
			throw new TrmlException("TrmlDynamicDestinationResolver expects destination settings of type TrmlDynamicDestinationSettings");
		}
		TrmlDynamicDestinationSettings dynamicSettings = (TrmlDynamicDestinationSettings) destinationSettings;
		switch (dynamicSettings.getDestinationType()) {
		case QUEUE:
			return nativeSession.createQueue(dynamicSettings.getName());
		case TOPIC:
			return nativeSession.createTopic(dynamicSettings.getName());
		case TEMPORARY_QUEUE:
			return nativeSession.createTemporaryQueue();
		// Any type other than the three above, which covers TEMPORARY_TOPIC, gives a temporary
		// topic. A null type makes the enum switch throw NullPointerException.
		default:
			return nativeSession.createTemporaryTopic();
		}
	}
}

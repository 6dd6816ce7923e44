/*
 * Resolves naming destination settings by looking their names up on the naming server stored by
 * initialize. It uses the same lookup helper as the naming connection factory resolver. The
 * session argument is not used; the object bound under the name is returned as the destination.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingDestinationResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingDestinationSettings;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.naming.NamingException;

/**
 * Looks destinations up on the naming server by their JNDI names.
 */
public class TrmlNamingDestinationResolver implements IDestinationResolver {

	/**
	 * Stored by initialize and read by every getDestination call, so initialize must come first.
	 */
	private TrmlNamingDestinationResolverSettings settings;

	@Override
	public void initialize(Object initializationValues) throws NotSupportedException {
		if (!(initializationValues instanceof TrmlNamingDestinationResolverSettings)) {
			throw new NotSupportedException(
					"TrmlNamingDestinationResolver expects initialization parameter of type TrmlNamingDestinationResolverSettings");
		}
		this.settings = (TrmlNamingDestinationResolverSettings) initializationValues;
	}

	@Override
	public Destination getDestination(Session nativeSession, TrmlDestinationSettings destinationSettings)
			throws JMSException, TrmlException {
		if (!(destinationSettings instanceof TrmlNamingDestinationSettings)) {
			throw new TrmlException("TrmlNamingDestinationResolver expects destination settings of type TrmlNamingDestinationSettings");
		}
		try {
			return (Destination) TrmlNamingConnectionFactoryResolver.lookup(settings.getNameServer(),
					destinationSettings.getName());
		} catch (NamingException ex) {
			// A NamingException, such as one for an unbound name, is rewrapped so callers only
			// have to handle TrmlException or JMSException.
			throw new TrmlException(ex.getMessage(), ex);
		}
	}
}

/*
 * Obtains connection factories by looking their names up through JNDI on a naming server, then
 * opens the native connection with each factory entry's credentials. initialize must run first,
 * because it stores the resolver settings whose name server every lookup in createEmsConnection
 * uses. The static lookup helper is shared with TrmlNamingDestinationResolver, so both resolve
 * names the same way. Configured names are tried in order. Lookup, cast and connect failures are
 * all logged, and the last one is kept as the cause when none succeeds.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingConnectionFactoryResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingConnectionFactorySettings;
import com.dortevan.esp.messaging.settings.TrmlServerInfoSettings;
import com.tibco.tibjms.TibjmsConnection;

import java.util.Hashtable;
import java.util.logging.Level;

import javax.jms.ConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks connection factories up by their JNDI names on the naming server, trying each configured
 * name in order until one connects.
 */
public class TrmlNamingConnectionFactoryResolver implements IConnectionFactoryResolver {

	/**
	 * Set only by initialize; until then getNameServer in createEmsConnection would be called on
	 * null.
	 */
	private TrmlNamingConnectionFactoryResolverSettings settings;

	@Override
	public void initialize(Object initializationValues) throws NotSupportedException {
		if (!(initializationValues instanceof TrmlNamingConnectionFactoryResolverSettings)) {
			throw new NotSupportedException(
					"TrmlNamingConnectionFactoryResolver expects initialization parameter of type TrmlNamingConnectionFactoryResolverSettings");
		}
		this.settings = (TrmlNamingConnectionFactoryResolverSettings) initializationValues;
	}

	/**
	 * Looks a name up on the naming server through a tibjmsnaming:// URL, with the naming server's
	 * credentials.
	 */
	static Object lookup(TrmlServerInfoSettings nameServer, String name) throws NamingException {
		Hashtable<String, Object> environment = new Hashtable<String, Object>();
		environment.put(Context.URL_PKG_PREFIXES, "com.tibco.tibjms.naming");
		// Credentials are added only when configured, so a naming server without user name or
		// password gets an environment without them.
		if (nameServer.getUserName() != null) {
			environment.put(Context.SECURITY_PRINCIPAL, nameServer.getUserName());
		}
		if (nameServer.getPassword() != null) {
			environment.put(Context.SECURITY_CREDENTIALS, nameServer.getPassword());
		}
		InitialContext context = new InitialContext(environment);
		try {
			return context.lookup(nameServer.getUrl() + "/" + name);
		} finally {
			// The context is closed whether the lookup returns or throws.
			context.close();
		}
	}

	@Override
	public TibjmsConnection createEmsConnection(TrmlConnectionSettings trmlConnectionSettings)
			throws NotSupportedException, TrmlException, TrmlConnectionException {
		if (!(trmlConnectionSettings.getConnectionFactory() instanceof TrmlNamingConnectionFactorySettings)) {
			throw new NotSupportedException(
					"TrmlNamingConnectionFactoryResolver expects a connection factory of type TrmlNamingConnectionFactorySettings");
		}
		TrmlNamingConnectionFactorySettings factorySettings = (TrmlNamingConnectionFactorySettings) trmlConnectionSettings
				.getConnectionFactory();
		// Typed as Exception, not JMSException, because an unbound name fails with NamingException
		// and an object of the wrong type with ClassCastException; both move on to the next name.
		Exception lastError = null;
		for (TrmlServerInfoSettings server : factorySettings.getServers()) {
			try {
				// Here the entry's url holds the JNDI name of a factory, not a network address;
				// the naming server comes from the stored resolver settings.
				ConnectionFactory factory = (ConnectionFactory) lookup(settings.getNameServer(), server.getUrl());
				TibjmsConnection connection = (TibjmsConnection) factory.createConnection(server.getUserName(),
						server.getPassword());
				Log.getInstance().writeLog("Connected through " + server.getUrl(),
						"TrmlNamingConnectionFactoryResolver.CreateEmsConnection");
				return connection;
			} catch (Exception ex) {
				// The next factory name is tried; only the last failure is kept as the cause.
				Log.getInstance().writeLog(ex, TrmlLogCategory.Connection, TrmlExceptionEvent.ConnectionException,
						Level.WARNING, null);
				lastError = ex;
			}
		}
		// Reached only when every name failed. For example, names NoSuchFactory then
		// ConnectionFactory would instead connect through the second after one warning.
		throw new TrmlConnectionException("Unable to connect through any configured connection factory", lastError);
	}
}

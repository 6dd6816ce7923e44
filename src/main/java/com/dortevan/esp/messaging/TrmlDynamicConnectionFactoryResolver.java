/*
 * Opens a native EMS connection for a profile whose factory settings list server URLs. Each server
 * is tried in list order with its own user name and password. The first connection made is logged
 * and returned. Each failure is logged as a warning before the next server is tried. initialize
 * only checks the settings type and keeps no state, so createEmsConnection depends on its argument
 * alone. When every server fails, a TrmlConnectionException carries the last JMSException.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicConnectionFactoryResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicConnectionFactorySettings;
import com.dortevan.esp.messaging.settings.TrmlServerInfoSettings;
import com.tibco.tibjms.TibjmsConnection;
import com.tibco.tibjms.TibjmsConnectionFactory;

import java.util.logging.Level;

import javax.jms.JMSException;

/**
 * Opens the native connection straight to the servers listed in the connection's dynamic
 * connection factory, trying each in order until one connects.
 */
public class TrmlDynamicConnectionFactoryResolver implements IConnectionFactoryResolver {

	/**
	 * The settings type has no fields; only the type is checked.
	 */
	@Override
	public void initialize(Object initializationValues) throws NotSupportedException {
		if (!(initializationValues instanceof TrmlDynamicConnectionFactoryResolverSettings)) {
			throw new NotSupportedException(
					"TrmlDynamicConnectionFactoryResolver expects initialization parameter of type TrmlDynamicConnectionFactoryResolverSettings");
		}
	}

	@Override
	public TibjmsConnection createEmsConnection(TrmlConnectionSettings trmlConnectionSettings)
			throws NotSupportedException, TrmlException, TrmlConnectionException {
		// Any other factory kind is refused before the cast below, so a mismatched profile gets
		// NotSupportedException rather than ClassCastException.
		if (!(trmlConnectionSettings.getConnectionFactory() instanceof TrmlDynamicConnectionFactorySettings)) {
			throw new NotSupportedException(
					"TrmlDynamicConnectionFactoryResolver expects a connection factory of type TrmlDynamicConnectionFactorySettings");
		}
		TrmlDynamicConnectionFactorySettings factorySettings = (TrmlDynamicConnectionFactorySettings) trmlConnectionSettings
				.getConnectionFactory();
		// Stays null when the server list is empty, so the exception thrown at the end then has no
		// cause.
		JMSException lastError = null;
		for (TrmlServerInfoSettings server : factorySettings.getServers()) {
			try {
				// Each URL gets a fresh factory, so nothing from a failed attempt carries over to
				// the next server.
				TibjmsConnection connection = (TibjmsConnection) new TibjmsConnectionFactory(server.getUrl())
						.createConnection(server.getUserName(), server.getPassword());
				Log.getInstance().writeLog("Connected to " + server.getUrl(),
						"TrmlDynamicConnectionFactoryResolver.CreateEmsConnection");
				return connection;
			} catch (JMSException ex) {
				// The next server is tried; only the last failure is kept as the cause.
				Log.getInstance().writeLog(ex, TrmlLogCategory.Connection, TrmlExceptionEvent.ConnectionException,
						Level.WARNING, null);
				lastError = ex;
			}
		}
		// Reached only when no server connected, including when the list is empty. For example, if
		// servers A and B both refuse, two warnings are logged and B's exception becomes the
		// cause.
		throw new TrmlConnectionException("Unable to connect to any configured server", lastError);
	}
}

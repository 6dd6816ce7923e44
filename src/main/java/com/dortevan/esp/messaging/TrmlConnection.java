package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.ArgumentNullException;
import com.dortevan.esp.messaging.exception.ITrmlExceptionListener;
import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlConfigurationException;
import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.exception.TrmlNoDefaultSpecifiedException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlAsyncConsumerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlConsumerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlProducerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;
import com.tibco.tibjms.TibjmsConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

/**
 * This class represents connection to EMS server With this class you can create
 * TrmlProducerSession , TrmlConsumerSession , TrmlAsyncConsumerSession .
 * It make management of class TibjmsConnection : start
 * , stop and so on .. It use SettingHelper for exctracting settings .
 */
public class TrmlConnection {

	/**
	 * Null only briefly during construction; every session and destination lookup reads the
	 * profiles from here.
	 */
	private TrmlConnectionSettings settings;

	/**
	 * Replaced by buildConnection on every rebuild, so sessions must read it at use time instead
	 * of keeping a copy; null until the first build succeeds.
	 */
	protected TibjmsConnection nativeConnection;
	/**
	 * Created once and re-attached to each rebuilt native connection, so EMS errors from any
	 * generation reach this object.
	 */
	private final EmsExceptionListenerProxy exceptionListenerProxy;

	/**
	 * Set through setExceptionHandler; while it is null, EMS errors are only logged.
	 */
	private ITrmlExceptionListener exceptionHandler;
	
	/**
	 * Synchronized because the monitor timer thread walks it during a rebuild while callers add
	 * and remove sessions; the for-each loop must still hold the list's own lock.
	 */
	private final List<TrmlAsyncConsumerSession> asyncSessions = Collections
			.synchronizedList(new ArrayList<TrmlAsyncConsumerSession>());

	private Timer monitor;

	/**
	 * Only reachable through this(...), so the proxy exists before the monitor can fire and attach
	 * it.
	 */
	private TrmlConnection() {
		// construct here stuff that do not require settings
		this.exceptionListenerProxy = new EmsExceptionListenerProxy(this);
	}

	/**
	 * This constructor set settings field, launch createMonitor() and builds the connection .
	 */
	public TrmlConnection(TrmlConnectionSettings settings) throws TrmlException {
		// Runs first so the exception listener proxy is ready before any connection is built.
		this();
		try {
			this.settings = settings;
			// The timer starts with zero delay, so its first checkConnection can race the
			// buildConnection call below; the synchronized re-check in buildConnection keeps that
			// race from opening two connections.
			createMonitor();
			buildConnection();
		} catch (Exception ex) {
			// Any failure, including a bad heartbeat interval or an unreachable server, surfaces
			// as one TrmlException; the timer may already be running, so it is cancelled first.
			if (this.monitor != null) {
				this.monitor.cancel();
			}
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	public TrmlConnectionSettings getSettings() {
		return this.settings;
	}

	/**
	 * Registers the listener that hears connection failures.
	 */
	public void setExceptionHandler(ITrmlExceptionListener exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * Create ProducerSession using the first configured producer session settings .
	 */
	public TrmlProducerSession createProducerSession() throws TrmlException {
		try {
			// An empty profile list makes get(0) throw, which ends as a TrmlException rather than
			// TrmlNoDefaultSpecifiedException; the null check only catches a null first entry.
			TrmlProducerSessionSettings producerSessionSettings = this.settings
					.getProducerSessions().get(0);

			if (producerSessionSettings == null) {
				Log.getInstance().writeLog("ProducerSession settings are null",
						"TrmlConnection.CreateProducerSession",
						java.util.logging.Level.SEVERE, "Error");
				throw new TrmlNoDefaultSpecifiedException();
			}
			return this.createProducerSession(producerSessionSettings);
		} catch (Exception ex) {
			// Errors from the nested overload are logged here as well, so one failure writes
			// several log entries.
			Log.getInstance()
					.writeLog(
							ex,
							TrmlLogCategory.Error,
							TrmlExceptionEvent.ConfigurationException,
							java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create ProducerSession from configuration using profilename passed as
	 * parameter It call helper in order to obtain setting.
	 */
	public TrmlProducerSession createProducerSession(
			String producerSessionProfileName) throws TrmlException {
		try {
			TrmlProducerSessionSettings producerSessionSettings = TrmlSettingsHelper
					.getProducerSessionSettings(this.settings,
							producerSessionProfileName);
			if (producerSessionSettings == null) {
				Log.getInstance().writeLog("ProducerSession settings are null",
						"TrmlConnection.CreateProducerSession",
						java.util.logging.Level.SEVERE, "Error");
				throw new TrmlConfigurationException();
			}

			return this.createProducerSession(producerSessionSettings);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.SendingException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create ProducerSession using ProducerSession settings passed as parameter it call
	 * constructor of class TrmlProducerSession . Generate log sequence on error .
	 */
	public TrmlProducerSession createProducerSession(
			TrmlProducerSessionSettings producerSessionSettings)
			throws TrmlException {
		try {
			return new TrmlProducerSession(this, producerSessionSettings);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.SendingException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create ConsumerSession using the first configured consumer session settings .
	 */
	public TrmlConsumerSession createConsumerSession() throws TrmlException {
		try {
			// Same rule as the producer default: only the first configured entry is used, and an
			// empty list fails in get(0).
			TrmlConsumerSessionSettings consumerSessionSettings = this.settings
					.getConsumerSessions().get(0);
			if (consumerSessionSettings == null) {
				Log.getInstance().writeLog("Consumer settings are null",
						"TrmlConnection.CreateConsumerSession",
						java.util.logging.Level.SEVERE, "Error");
				throw new TrmlNoDefaultSpecifiedException();
			}
			return this.createConsumerSession(consumerSessionSettings);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ReceiveException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create ConsumerSession from configuration using profilename passed as
	 * parameter It call helper in order to obtain setting.
	 */
	public TrmlConsumerSession createConsumerSession(
			String consumerSessionProfileName) throws TrmlException {
		try {
			TrmlConsumerSessionSettings consumerSessionSettings = TrmlSettingsHelper
					.getConsumerSessionSettings(this.settings,
							consumerSessionProfileName);
			if (consumerSessionSettings == null) {
				Log.getInstance().writeLog("Consumer session settings are null",
						"TrmlConnection.CreateConsumerSession",
						java.util.logging.Level.SEVERE, "Error");
				throw new TrmlConfigurationException();
			}

			return this.createConsumerSession(consumerSessionSettings);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ReceiveException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	
	/**
	 * Create ConsumerSession using ConsumerSession settings passed as parameter it call
	 * constructor of class TrmlConsumerSession . Generate log sequence on error .
	 */
	public TrmlConsumerSession createConsumerSession(
			TrmlConsumerSessionSettings consumerSessionSettings)
			throws TrmlException {
		try {
			return new TrmlConsumerSession(this, consumerSessionSettings);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ReceiveException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create AsyncConsumerSession using the first configured async consumer session settings .
	 */
	public TrmlAsyncConsumerSession createAsyncConsumerSession(
			ITrmlAsyncMessageListener messageListener) throws TrmlException {
		try {
			// The first async profile is the default; an empty list fails in get(0) before the
			// null check is reached.
			TrmlAsyncConsumerSessionSettings asyncConsumerSessionSettings = this.settings
					.getAsyncConsumerSessions().get(0);
			if (asyncConsumerSessionSettings == null) {
				Log.getInstance().writeLog("AsyncConsumer settings are null",
						"TrmlConnection.CreateConsumerSession",
						java.util.logging.Level.SEVERE, "Error");
				throw new TrmlNoDefaultSpecifiedException();
			}
			return this.createAsyncConsumerSession(asyncConsumerSessionSettings,
					messageListener);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.AsyncException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	
	/**
	 * Create AsyncConsumerSession from configuration using profilename passed as
	 * parameter It call helper in order to obtain settings .
	 */
	public TrmlAsyncConsumerSession createAsyncConsumerSession(
			String asyncConsumerSessionProfileName,
			ITrmlAsyncMessageListener messageListener) throws TrmlException {
		try {
			TrmlAsyncConsumerSessionSettings asyncConsumerSessionSettings = TrmlSettingsHelper
					.getAsyncConsumerSessionSettings(this.settings,
							asyncConsumerSessionProfileName);
			if (asyncConsumerSessionSettings == null) {
				Log.getInstance().writeLog("AsyncConsumer settings are null",
						"TrmlConnection.CreateConsumerSession",
						java.util.logging.Level.SEVERE, "Error");
				throw new TrmlConfigurationException();
			}

			return this.createAsyncConsumerSession(asyncConsumerSessionSettings,
					messageListener);
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.AsyncException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create AsyncConsumerSession using settings passed as parameter it call
	 * constructor of class TrmlAsyncConsumerSession and registers the session
	 * so it is refreshed when the connection is rebuilt . Generate log sequence on error .
	 */
	public TrmlAsyncConsumerSession createAsyncConsumerSession(
			TrmlAsyncConsumerSessionSettings asyncConsumerSessionSettings,
			ITrmlAsyncMessageListener messageListener) throws TrmlException {
		try {
			TrmlAsyncConsumerSession rv = new TrmlAsyncConsumerSession(this,
					asyncConsumerSessionSettings, messageListener);
			// Registered only after construction succeeds, so a session whose constructor threw is
			// never refreshed on a rebuild.
			this.asyncSessions.add(rv);
			return rv;
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.AsyncException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Call helper in order to create a javax.jms.Destination . It make call to method
	 * static createDestination of TrmlMessageManager . Return a Trmldestination object .
	 */
	public TrmlDestination createDestination(String destinationId,
			TrmlSession session) throws TrmlConfigurationException,
			ArgumentNullException, JMSException, TrmlException {
		// Destinations are looked up by id in this connection's settings; an unknown id raises a
		// configuration error instead of returning null.
		TrmlDestinationSettings destinationSettings = TrmlSettingsHelper
				.getDestinationSettings(this.settings, destinationId);
		if (destinationSettings == null) {
			throw new TrmlConfigurationException("Destination not configured");
		}
		return TrmlMessageManager.createDestination(destinationSettings,
				session);
	}

	/**
	 * Call start method on jms provider engine. Generate Log sequence .
	 */
	public void start() throws TrmlException {
		try {
			// Throws a NullPointerException, wrapped as TrmlException, if no connection has been
			// built yet.
			this.nativeConnection.start();
			Log.getInstance().writeLog("Connection started",
					"TrmlConection.Start");
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ConnectionException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Call Stop method on jms provider engine. Generate Log sequence .
	 */
	public void stop() throws TrmlException {
		try {
			this.nativeConnection.stop();
			Log.getInstance().writeLog("Connection Stopped",
					"TrmlConnection.Stop");
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ConnectionException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	
	/**
	 * It start the timer that execute the checkConnection method .
	 */
	private void createMonitor() {
		// The timer is not created as a daemon, so its thread keeps the JVM alive until dispose
		// cancels it.
		this.monitor = new Timer();
		this.monitor.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					checkConnection();
				} catch (TrmlException e) {
					// Logged at WARNING only, so a failure here never cancels the timer; the next
					// tick tries again.
					Log.getInstance().writeLog(e,
							TrmlLogCategory.Connection,
							TrmlExceptionEvent.ConnectionException,
							java.util.logging.Level.WARNING, null);
				}
			}

		}, 0, this.settings.getHeartbeatInterval() * 1000);
	}
	
	public boolean isConnected(){
		// A null connection counts as disconnected, which makes the first build and every rebuild
		// go through the same path.
		return ((this.nativeConnection != null) && (!this.nativeConnection.isDisconnected()));
	}

	/**
	 * This method check when connection is correctly in place .
	 * If connection is disactivated it try to rebuild connection
	 */
	private void checkConnection() throws TrmlException {
		// Runs on every heartbeat tick, so a healthy connection costs only this check.
		if (this.isConnected())
			return;

		Log.getInstance().writeLog("", "Start to connect",Level.INFO,"General");
		try {
			buildConnection();
		} catch (Exception e) {
			// Build failures go to the handler rather than being thrown, so the timer keeps
			// retrying at the heartbeat rate.
			onMessagingException(new TrmlConnectionException(e.getMessage(), e));
		}
	}

	/**
	 * In this method a javax.jms.Connection is created from the configuration .
	 * Then it refresh the async sessions . Also generate logs sequence .
	 */
	public void buildConnection() throws ArgumentNullException,
			NotSupportedException, TrmlException,
			TrmlConnectionException, JMSException {
		synchronized (this) {
			
			// recheck connection
			if (isConnected()) {
				Log.getInstance().writeLog(
						"Connection was already valid during  BuildConnection",
						"TrmlConnection.BuildConnection");
				return;
			}

			this.nativeConnection = TrmlMessageManager.createEmsConnection(this.settings);
			// Must be attached to each new connection, otherwise errors from a rebuilt connection
			// are never reported.
			this.nativeConnection.setExceptionListener(this.exceptionListenerProxy);
			Log.getInstance().writeLog("Connection created",
					"TrmlConnection.BuildConnection");
		}
		// end sync section

		if (this.asyncSessions.size() > 0)
			synchronized (this.asyncSessions) {
				for (TrmlAsyncConsumerSession session : this.asyncSessions) {
					try {
						session.refreshSession();
					} catch(Exception ex) {
					}
				}
		}
	}

	/**
	 * Callers must remove sessions they close, otherwise every rebuild keeps refreshing them.
	 */
	public void unregisterSession(TrmlAsyncConsumerSession session){
		this.asyncSessions.remove(session);
	}
	
	/**
	 * Stop and close the native connection .
	 */
	public void closeConnection() {
		try {
			// Closing twice or before any build does nothing; all errors during stop or close are
			// swallowed.
			if (this.nativeConnection != null
					&& !this.nativeConnection.isDisconnected()) {
				this.nativeConnection.stop();
				Log.getInstance().writeLog("Connection Stopped",
						"TrmlConnection.CloseConnection");
				this.nativeConnection.close();
			}
		} catch (Exception ex) {
		}
	}

	public void dispose() {
		// Throws a NullPointerException if construction failed before the monitor was created;
		// cancel comes first so the timer cannot rebuild the connection after it is closed.
		monitor.cancel();
		closeConnection();
	}

	// inner class for handling ems exceptions
	
	
	/**
	 * The proxy for realize callback method from EMS exception .
	 * It forwards the exception to the parent connection .
	 */
	private class EmsExceptionListenerProxy implements ExceptionListener {
		private TrmlConnection parentTrmlConnection;

		public EmsExceptionListenerProxy(TrmlConnection parent) {
			this.parentTrmlConnection = parent;
		}

		@Override
		public void onException(JMSException exception) {
			try {
				this.parentTrmlConnection.onEmsException(exception);
			} catch (TrmlException e) {
				Log.getInstance().writeLog(e,
						TrmlLogCategory.Connection,
						TrmlExceptionEvent.ConnectionException,
						java.util.logging.Level.WARNING, null);
			}
		}

	}

	public void onEmsException(JMSException exception) throws TrmlException {
		Log.getInstance().writeLog(exception, TrmlLogCategory.Connection,
				TrmlExceptionEvent.ConnectionException,
				java.util.logging.Level.SEVERE, null);
		// The EMS error is always logged, but it is forwarded only when a handler is set.
		if (this.exceptionHandler != null) {
			onMessagingException(new TrmlException(exception.getMessage(),
					exception));
		}

	}

	
	/**
	 * It verify if there is a custom exception handler , if there is one
	 * this exception is passed to it ; errors of the handler are logged .
	 */
	private void onMessagingException(TrmlException trmlException)
			throws TrmlException {
		if (this.exceptionHandler != null) {
			try {
				// Handler exceptions are logged and swallowed so they cannot break the EMS
				// callback or the monitor thread.
				this.exceptionHandler.onMessagingException(this, trmlException);
			} catch (Exception ex) {
				Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
						TrmlExceptionEvent.AsyncException,
						java.util.logging.Level.SEVERE, null);
			}
		}
	}
	
}

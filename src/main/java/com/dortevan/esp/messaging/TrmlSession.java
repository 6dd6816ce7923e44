package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings;

import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.Session;

/**
 * Base class for all TrmlSessions.
 */
public abstract class TrmlSession {

    /**
     * Parent connection; it is rebuilt through this reference when a session cannot be created on
     * it.
     */
    protected TrmlConnection connection;
    public Session nativeSession;

    /**
     * Creates an instance of the Base class and stores a reference to the Parent TrmlConnection
     * object.
     * 
     * @param connection the parent connection
     */
    protected TrmlSession(TrmlConnection connection) {
        this.connection = connection;
    }

    /**
     * Creates and assigns the underlying JMS Session to the current / this instance of
     * TrmlSession.
     * 
     * @param acknowledgeMode acknowledge mode of the session to create
     */
    protected void createNativeSession(TrmlMessageAcknowledgeModeSettings acknowledgeMode)
            throws TrmlException {
        // if a nativeSession already exists, recover or roll it back, then close it
        if (this.nativeSession != null) {
            // Recover to ensure delivery of unacknowledged messages; a transacted session cannot
            // recover and is rolled back instead
            try {
                if (!this.nativeSession.getTransacted()) {
                    this.nativeSession.recover();
                }

                // rollback to discard uncommitted messages
                this.rollbackTransaction();
                // closing it also closes its producer or consumer, which are replaced too
                this.nativeSession.close();
            } catch (JMSException | TrmlException ex) {
                // Teardown errors are only logged, so a replacement session is still created after
                // a failed recover, rollback or close.
                Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
                        TrmlExceptionEvent.ConnectionException, Level.INFO, null);
            }
        }

        // At most two attempts: the first on the current connection, the second after rebuilding
        // it once.
        boolean needConnection = false;
        boolean shouldRetry = true;

        while (shouldRetry) {
            if (needConnection) {
                try {
                    // A failed rebuild ends the method; any other exception is wrapped as
                    // TrmlConnectionException.
                    this.connection.buildConnection();
                } catch (TrmlConnectionException ex) {
                    Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
                            TrmlExceptionEvent.ConnectionException, Level.SEVERE, null);
                    throw ex;
                } catch (Exception ex) {
                    Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
                            TrmlExceptionEvent.ConnectionException, Level.SEVERE, null);
                    throw new TrmlConnectionException(ex.getMessage(), ex);
                }
            }
            // attempt to create the session
            try {
                // The transacted flag follows from the mode, e.g. SESSION_TRANSACTED gives (true,
                // Session.SESSION_TRANSACTED) and AUTO_ACKNOWLEDGE gives (false,
                // Session.AUTO_ACKNOWLEDGE).
                this.nativeSession = this.connection.nativeConnection.createSession(
                        acknowledgeMode == TrmlMessageAcknowledgeModeSettings.SESSION_TRANSACTED,
                        TrmlUtilities.getValue(acknowledgeMode));

                Log.getInstance().writeLog("Session created",
                        "Trml.MessageManager.CreateNativeSession");
                shouldRetry = false;
            } catch (JMSException ex) {
                Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
                        TrmlExceptionEvent.ConnectionException, Level.SEVERE, null);

                // fail if reconnecting already did not help, otherwise reconnect and retry once
                if (needConnection) {
                    throw new TrmlConnectionException(ex.getMessage(), ex);
                }

                needConnection = true;
            } catch (Exception ex) {
                // Failures other than JMSException are not retried, even on the first attempt.
                shouldRetry = false;
                Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
                        TrmlExceptionEvent.ConnectionException, Level.SEVERE, null);
                throw new TrmlConnectionException(ex.getMessage(), ex);
            }
        }
    }
    
    /**
     * Commits a transaction currently in progress.
     */
    public void commitTransaction() throws JMSException,TrmlException {
        // Requires a created session; on a non-transacted session this does nothing.
        if (this.nativeSession.getTransacted()) {
            try {
                this.nativeSession.commit();
            } catch (JMSException ex) {
                Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
                        TrmlExceptionEvent.ConnectionException, Level.SEVERE, null);
                throw new TrmlException(ex.getMessage(),ex);
            }
        }
    }

    /**
     * Rolls back a transaction currently in progress.
     */
    public void rollbackTransaction() throws JMSException,TrmlException {
        // Also called by createNativeSession while replacing a session; on a non-transacted
        // session this does nothing.
        if (this.nativeSession.getTransacted()) {
            try {
                this.nativeSession.rollback();
            } catch (JMSException ex) {
                Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
                        TrmlExceptionEvent.ConnectionException, Level.SEVERE, null);
                throw new TrmlException(ex.getMessage(),ex);
            }
        }
    }

    /**
     * Closes and releases the underlying JMS Session.
     */
    public void close() throws JMSException {
        if (this.nativeSession != null) {
            this.nativeSession.close();
        }
        // Clearing the field makes a second close a no-op and lets createNativeSession skip the
        // old-session cleanup.
        this.nativeSession = null;
    }
    
    /**
     * Destroys the current instance.
     */
    public void dispose() {
        // Unlike close, errors are suppressed here and the field keeps its reference.
        if (this.nativeSession != null) {
            try {
                this.nativeSession.close();
            } catch (Exception ex) {
            }
        }
    }
    
    /**
     * Ensures proper disposal of the current instance.
     */
    @Override
    protected void finalize() {
        dispose();
    }
}

package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlAsyncConsumerSessionSettings;
import com.tibco.tibjms.TibjmsQueue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;

/**
 * Session that receives messages on one destination and hands them to an ITrmlAsyncMessageListener
 * through a JMS message listener.
 */
public class TrmlAsyncConsumerSession extends TrmlSession {

	private TrmlAsyncConsumerSessionSettings settings;
	private MessageConsumer nativeMessageConsumer;

	private TrmlDestination destination;
	private ITrmlAsyncMessageListener messageListener;
	
	/**
	 * Inbound messages are always decoded with this serializer.
	 */
	private ITrmlSerializer defaultSerializer = new TrmlByteSerializer();

	public TrmlAsyncConsumerSession(TrmlConnection connection, TrmlAsyncConsumerSessionSettings settings, ITrmlAsyncMessageListener messageReceiver)
			throws TrmlException {

		super(connection);

		try {
			this.settings = settings;

			// The native session must exist before the destination and consumer are created from
			// it.
			super.createNativeSession(settings.getMessageAcknowledgeMode());

			this.destination = TrmlMessageManager.createDestination(settings.getDestinationId(), this);

			// Assigned before the consumer is created so that the first delivery already finds a
			// listener.
			messageListener = messageReceiver;

			// Any failure here is logged and rethrown as TrmlException, so a partly built session
			// is never returned.
			createNativeMessageConsumer();
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.AsyncException,
					Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}

	}
	

	
	/**
	 * Gets the destination this consumer receives messages from
	 * 
	 * @return Destination this consumer receives messages from
	 */
	public TrmlDestination getDestination() {
		return destination;
	}
	
	/**
	 * Gets the message selector of the Async consumer being used to process
	 * messages
	 */
	public String getMessageSelector() {
		return settings.getMessageSelector();
	}

	/**
	 * Sets the messageSelector property of the Async consumer being used to
	 * process messages
	 */
	public void setMessageSelector(String value) {
		// Read only when the consumer is created, so a change takes effect after refreshSession.
		settings.setMessageSelector(value);
	}
	
	/**
	 * Gets a value indicating whether a TrmlMessage is delivered for
	 * asynchronous processing if it was originally published from this session
	 */
	public boolean getNoLocal() {
		return settings.isNoLocal();
	}



	/**
	 * Sets a value indicating whether a TrmlMessage is delivered for
	 * asynchronous processing if it was originally published from this session
	 */
	public void setNoLocal(boolean value) {
		// Also read only at consumer creation; refreshSession applies it.
		settings.setNoLocal(value);
	}
	
	
	/**
	 * Acknowledge the message when running in Client Acknowledgement mode
	 * 
	 * @param message
	 *            The message being acknowledged
	 * @throws TrmlException
	 *             thrown when could not acknowledge message
	 */
	public void acknowledgeMessage(TrmlMessage message) throws TrmlException {
		try {
			// A null message is ignored rather than treated as an error.
			if (message != null)
				message.nativeMessage.acknowledge();
		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.AsyncException,
					Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	private void createNativeMessageConsumer() throws TrmlException {
		synchronized (this) {
			try {
				// Delivery is paused while the consumer and listener are attached, then resumed,
				// so no message arrives before the listener is set. This stops the whole shared
				// connection, not just this session.
				this.connection.nativeConnection.stop();

				// The noLocal overload is used only for non-queue destinations and only when
				// noLocal is true; queues always take the two-argument form.
				if((destination.nativeDestination instanceof TibjmsQueue) || getNoLocal() == false)
					nativeMessageConsumer = nativeSession.createConsumer(destination.nativeDestination,
							getMessageSelector());
				else
					nativeMessageConsumer = nativeSession.createConsumer(destination.nativeDestination,
							getMessageSelector(), getNoLocal());

				// The proxy routes each delivery to onEmsMessage and logs its errors, because a
				// JMS listener cannot throw checked exceptions.
				nativeMessageConsumer.setMessageListener(new TrmlEmsMessageListenerProxy(this));

				this.connection.nativeConnection.start();
				Log.getInstance().writeLog("Consumer, Destination created and connection has been started", "CreateNativeMessageConsumer");
			} catch (Exception ex) {
				Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.AsyncException,
						Level.SEVERE, null);
				// The shared connection was stopped above: start it again for the other sessions.
				try {
					this.connection.nativeConnection.start();
				} catch (Exception startEx) {
				}
				throw new TrmlException(ex.getMessage(), ex);
			}
		}
	}
	
	/**
	 * Message processor for messages received over the stream session
	 * 
	 * @param message
	 *            The received message from over the stream session
	 * @throws TrmlException
	 *             thrown when the message could not be processed
	 */
	public void onEmsMessage(Message message) throws TrmlException {
		// Without a listener, messages are dropped without being decoded.
		if (messageListener != null) {
			Object response = null;
			TrmlMessage trmlMessage = null;

			try {
				StringBuffer sb = new StringBuffer();
				sb.append("Message ID:").append( message.getJMSMessageID()).append(" ");
				sb.append("Messsage type:").append( message.getJMSType()).append(" ");
				// The timestamp is formatted as month, day and 12-hour time, with no year or
				// AM/PM, for the log only.
				sb.append("Message TimeStamp:").append(  new SimpleDateFormat("MMM dd hh:mm:ss").format(new Date(message.getJMSTimestamp()))).append(" ");
				
				Log.getInstance().writeLog(sb.toString(), "Message Recieved", Level.FINE, "General");
				// Decoding errors and listener errors are wrapped separately; a decode failure
				// means the listener is never called.
				trmlMessage = defaultSerializer.createTrmlMessage(message);
			} catch (Exception ex) {
				Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.AsyncException,
						Level.SEVERE, null);
				throw new TrmlException(ex.getMessage(), ex);
			}

			try {
				response = messageListener.onMessageReceived(this, trmlMessage);
			} catch (Exception ex) {
				Log.getInstance().writeLog(ex, TrmlLogCategory.Trace, TrmlExceptionEvent.AsyncException,
						Level.SEVERE, null);
				throw new TrmlException(ex.getMessage(), ex);
			}

			try {
				// Both a response and a reply-to destination are needed; the answer, made by this
				// session's serializer, goes to the reply-to destination correlated to the request.
				if ((response != null) && (message.getJMSReplyTo() != null)) {
					TrmlMessage reply = defaultSerializer.createTrmlMessage(this, null, response);
					reply.setCorrelationId(message.getJMSMessageID());
					MessageProducer replyProducer = nativeSession.createProducer(message.getJMSReplyTo());
					try {
						replyProducer.send(reply.nativeMessage);
					} finally {
						replyProducer.close();
					}
				}
			} catch (Exception ex) {
				Log.getInstance().writeLog(ex, TrmlLogCategory.Trace, TrmlExceptionEvent.AsyncException,
						Level.SEVERE, null);
				throw new TrmlException(ex.getMessage(), ex);
			}
		}
	}
	 
	/**
	 * Rebuilds the native session and consumer with the current settings, picking up selector and
	 * noLocal changes.
	 */
	public void refreshSession() throws TrmlConnectionException, TrmlException {
		createNativeSession(settings.getMessageAcknowledgeMode());
		createNativeMessageConsumer();
				
	}

	
	@Override
	public void dispose() {

		try {
			// Unregister errors are swallowed so the base dispose always runs.
			if (connection != null)
				connection.unregisterSession(this);
		} catch (Exception ex) {
		}

		super.dispose();
	}
	

	/**
	 * Implementation of the event listener for EMS messages
	 */
	private class TrmlEmsMessageListenerProxy implements MessageListener {
		private TrmlAsyncConsumerSession parentConsumerSession;

		public TrmlEmsMessageListenerProxy(TrmlAsyncConsumerSession parentConsumerSession) {
			this.parentConsumerSession = parentConsumerSession;

		}

		@Override
		public void onMessage(Message message) {
			try {
				parentConsumerSession.onEmsMessage(message);
			} catch (TrmlException e) {
				Log.getInstance().writeLog(e, TrmlLogCategory.AsyncConsumer, TrmlExceptionEvent.AsyncException,
						Level.SEVERE, null);
			}

		}

	}

}

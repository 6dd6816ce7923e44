package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlConsumerSessionSettings;
import com.tibco.tibjms.TibjmsQueue;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;

/**
 * This class extend TrmlSession and compose functionality about a synchronous
 * consumer . It have as member variable : TrmlConsumerSessionSettings settings
 * ; MessageConsumer nativeMessageConsumer ; TrmlDestination destination ;
 * ITrmlSerializer defaultSerializer ; boolean isConnected .
 * TrmlConsumerSession extend TrmlSession , constructor take in input a
 * TrmlConnection object and a TrmlConsumerSessionSettings object .
 */

public class TrmlConsumerSession extends TrmlSession {

	private TrmlConsumerSessionSettings settings;
	private MessageConsumer nativeMessageConsumer;
	private TrmlDestination destination;
	private ITrmlSerializer defaultSerializer;

	private boolean isConnected;

	public TrmlConsumerSession(TrmlConnection connection,
			TrmlConsumerSessionSettings settings) throws TrmlException {
		super(connection);
		try {

			this.settings = settings;

			// Order matters: the native session must exist before the destination and consumer are
			// created from it.
			super.createNativeSession(settings.getMessageAcknowledgeMode());
			this.destination = TrmlMessageManager.createDestination(
					settings.getDestinationId(), this);
			createNativeMessageConsumer();
			// The serializer class is created by name from the settings; a bad name fails
			// construction.
			this.defaultSerializer = (ITrmlSerializer) TrmlUtilities
					.createObjectInstance(settings.getDefaultSerializer()
							.getSerializerTypeName(),
							settings.getDefaultSerializer());

		} catch (Exception ex) {
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ReceiveException,
					java.util.logging.Level.SEVERE, null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * it create , that is invoke on instantiation from constructor , the member
	 * variable nativeMessageConsumer in synchronized mode on this
	 * TrmlConsumerSession instance . It stop connection under it , them
	 * restart it to initialize consumer It write log message .
	 */
	private void createNativeMessageConsumer() throws TrmlException {

		synchronized (this) {
			try {
				// The connection is shared, so stopping it here pauses delivery for every session
				// on it until the start below.
				this.connection.nativeConnection.stop();
				// Queues and consumers without noLocal use the two-argument overload; only topics
				// with noLocal pass the flag explicitly.
				if (this.destination.nativeDestination instanceof TibjmsQueue
						|| !isNoLocal()) {
					this.nativeMessageConsumer = this.nativeSession.createConsumer(
							this.destination.nativeDestination,
							this.getMessageSelector());
				} else
					this.nativeMessageConsumer = this.nativeSession.createConsumer(
							this.destination.nativeDestination,
							this.getMessageSelector(), this.isNoLocal());
				this.connection.nativeConnection.start();
				// Set only after start, so that a failure in start leaves the next receive to
				// reconnect.
				this.isConnected = true;

				Log.getInstance()
						.writeLog(
								"Consumersession created and connection started ",
								"TrmlConsumerSession.CreateNativeMessageConsumer");
			} catch (Exception ex) {
				Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
						TrmlExceptionEvent.ReceiveException,
						java.util.logging.Level.SEVERE, null);
				// The shared connection was stopped above: start it again for the other sessions.
				try {
					this.connection.nativeConnection.start();
				} catch (Exception startEx) {
				}
				throw new TrmlException(ex.getMessage(), ex);
			}
		}
	}

	public TrmlDestination getDestination() {
		return destination;
	}

	/**
	 * Get MessageSelector , a string that filters messages retrieved during
	 * consume .
	 */
	public String getMessageSelector() {
		return this.settings.getMessageSelector();
	}

	/**
	 * Set MessageSelector , a string that filters messages retrieved during
	 * consume .
	 */
	public void setMessageSelector(String value) {
		// Writes through to the shared settings object and takes effect only when the consumer is
		// next recreated, for example on reconnect.
		this.settings.setMessageSelector(value);
	}

	/**
	 * Get noLocal , boolean field from the consumer session settings .
	 */
	public boolean isNoLocal() {
		return this.settings.isNoLocal();
	}

	/**
	 * Set noLocal , boolean field of the consumer session settings .
	 */
	public void setNoLocal(boolean value) {
		this.settings.setNoLocal(value);
	}

	/**
	 * Run synch receive on this consumer , reconnecting when the isConnected
	 * field is false . Returns null when no message arrives in time . It write log message .
	 */
	public TrmlMessage getMessage() throws JMSException, TrmlException {
		TrmlMessage rv = null;
		while (true) {
			if (isConnected == false)
				try {
					reconnect();
				} catch (Exception ex) {
					throw new TrmlException(ex.getMessage(), ex);
				}
			Message message = null;
			try {
				// Waits at most 5000 ms; a null result leaves the loop and the method returns
				// null.
				message = this.nativeMessageConsumer.receive(5000);
			} catch (JMSException ex) {
				// Outside a transaction the failure is hidden: the loop reconnects and retries
				// indefinitely, so this call can block while the server is down.
				isConnected = false;
				if (this.nativeSession.getTransacted()) {
					throw new TrmlException(ex.getMessage(), ex);
				}
				continue;
			}
			try {

				if (message != null) {
					// rv is assigned only for a non-null message, so a timeout returns null.
					rv = this.defaultSerializer.createTrmlMessage(message);
					HashMap<String, Object> details = new HashMap<String, Object>();
					if (message.propertyExists(TrmlMessageProperties.TR_MESSAGE_ID)) {
						details.put("MessageId:", message.getStringProperty(TrmlMessageProperties.TR_MESSAGE_ID));
						Log.getInstance()
								.writeLog(
										"TrmlMessage created from Ems message",
										"TrmlConsumerSession.GetMessage", details);
					} else {
						Log.getInstance()
								.writeLog(
										"TrmlMessage created from Ems message",
										"TrmlConsumerSession.GetMessage");
					}

				}
				break;
			} catch (Exception ex) {
				HashMap<String, Object> details = new HashMap<String, Object>();

				// Only a serializer or logging failure reaches this point, so message is not null
				// here.
				if (message.propertyExists(TrmlMessageProperties.TR_MESSAGE_ID)) {
					details.put("MessageId:", message.getStringProperty(TrmlMessageProperties.TR_MESSAGE_ID));
					Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
							TrmlExceptionEvent.ReceiveException,
							java.util.logging.Level.SEVERE, details);
				} else {
					Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
							TrmlExceptionEvent.ReceiveException,
							java.util.logging.Level.SEVERE, null);
				}

				throw new TrmlException(ex.getMessage(), ex);
			}

		}
		return rv;
	}


	   /** Browses messages in the queue without consuming them. */
      public TrmlMessage[] browseMessage(String destinationName, int startFrom,
    	      int messageNumber, String messageSelector) throws TrmlException, JMSException
              {
    	  // Create the list for the messages
    	   List<TrmlMessage> listMessages = new ArrayList<TrmlMessage>() ;
          
  		     TrmlMessage rv = null;
         // Start to create the Browser
         QueueBrowser browser = null;
         // Browses by the given queue name, not this session's configured destination; browsing
         // does not remove messages.
         Queue queue = this.nativeSession.createQueue(destinationName);
         // A blank selector means no filter.
         if (messageSelector == null || messageSelector.trim().equalsIgnoreCase("")) {
             browser = this.nativeSession.createBrowser(queue);
         }
         else {
             browser = this.nativeSession.createBrowser(queue, messageSelector);
         }
         // Get the messages
            Enumeration msgs =  browser.getEnumeration();
               // Start the treatment
         Message message = null;
            try {            	    
            	   // Zero-based position in the browse order; for example startFrom 10 and
            	   // messageNumber 5 keeps positions 10 to 14.
            	   int browseCount =0 ;
    		       while ( msgs.hasMoreElements())
    		        {
    			       // advance on every element so that startFrom really skips messages
    			       message = (Message) msgs.nextElement();
    			       
    			       // A message with a null entry still counts toward the position, so it uses
    			       // up one place in the window.
    			       if (browseCount>=startFrom && browseCount<startFrom + messageNumber)
    			       { 
    			      
				          if (message != null) {
                       rv = this.defaultSerializer.createTrmlMessage(message);
                       
                       listMessages.add(rv);}
				          }
    			      
    			       else if (browseCount>startFrom + messageNumber)
    			         break;
                	 browseCount++;
                 }

                        // An empty queue or a window past the end returns an empty array, not
                        // null.
                        TrmlMessage[] messages = new TrmlMessage[listMessages.size()];
                        return listMessages.toArray(messages);
                        
            }
            catch (Exception ex) {
           HashMap<String, Object> details = new HashMap<String, Object>();
           if (message != null && message.propertyExists(TrmlMessageProperties.TR_MESSAGE_ID)) {
               details.put("MessageId:", message.getStringProperty(TrmlMessageProperties.TR_MESSAGE_ID));
                Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
                TrmlExceptionEvent.ReceiveException,
                java.util.logging.Level.SEVERE,details);
           }
           else {
        	   Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
                       TrmlExceptionEvent.ReceiveException,
                       java.util.logging.Level.SEVERE,null);
           }
                throw new TrmlException(ex.getMessage(), ex);
           }
            finally {
                browser.close();
            }
         }
   


      

	/**
	 * Invoke createNativeSession on TrmlSession object passing refer member
	 * variable settings . Invoke createNativeMessageConsumer .
	 */
	private void reconnect() throws TrmlException,
			TrmlConnectionException {
		// A new native session replaces the old one before the consumer is recreated from it.
		super.createNativeSession(this.settings.getMessageAcknowledgeMode());
		createNativeMessageConsumer();
	}

	/**
	 * call method acknowledge on member variable message passed as parameter .
	 */
	public void acknowledgeMessage(TrmlMessage message) throws TrmlException {
		HashMap<String, Object> details = new HashMap<String, Object>();
		try {
			if (message != null) {
				// Meaningful only in client acknowledge mode; a null message is silently ignored.
				message.nativeMessage.acknowledge();
				details.put("MessageId:", message.getTRMessageId());
				Log.getInstance().writeLog("Message has been acknowledged",
						"TrmlConsumerSession.AcknowledgeMessage", details);
			}
		} catch (Exception ex) {
			// Cannot be reached with a null message, since the null case never enters the try
			// body.
			details.put("MessageId:", message.getTRMessageId());
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ReceiveException,
					java.util.logging.Level.SEVERE, details);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}
}

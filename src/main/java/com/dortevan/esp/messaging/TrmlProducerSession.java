package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.exception.TrmlInvalidDestinationException;
import com.dortevan.esp.messaging.exception.TrmlInvalidMessageException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlMessagePropertySettings;
import com.dortevan.esp.messaging.settings.TrmlProducerSessionSettings;

import java.util.HashMap;
import java.util.logging.Level;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.MessageProducer;

/**
 *  A session that creates and sends messages.
 */
public class TrmlProducerSession extends TrmlSession {
    /**
     * One producer session owns one native session and one destination-less producer that is
     * rebuilt on reconnect.
     */
    private ITrmlSerializer defaultSerializer;
    private TrmlProducerSessionSettings settings;    
    private MessageProducer nativeMessageProducer;
    private TrmlDestination defaultDestination;
    private boolean isConnected;

    public TrmlProducerSession(TrmlConnection connection , TrmlProducerSessionSettings settings) throws TrmlException
    {
        super(connection);
        try
        {
        	this.settings = settings;
            // The native session must exist before the destination is created, since destination
            // creation uses this session.
            reconnect();
            defaultSerializer =(ITrmlSerializer) TrmlUtilities.createObjectInstance(settings.getDefaultSerializer().getSerializerTypeName(), settings.getDefaultSerializer());
            defaultDestination = TrmlMessageManager.createDestination(this.settings.getDefaultDestinationId(), this);
        }catch(Exception ex)
        {
            Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
            // Any failure during construction, including settings lookup, surfaces as a
            // TrmlException.
            throw new TrmlException(ex.getMessage(),ex);
        }
    }

    /**
     * Create a TrmlMessage with the payload provided.  The default serializer is used to build the message.
     *
     * @param payload The payload object to be copied into the message.
     */
    public TrmlMessage createMessage(Object payload) throws TrmlException
    {
        try
        {
            return createMessage(payload, defaultSerializer);
        }
        catch (Exception ex)
        {
            Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
            throw new TrmlException(ex.getMessage(), ex);
        }
    }

    /**
     * Create a TrmlMessage with the payload provided.  The serializer provided is used to build the message.
     *
     * @param payload The payload object to be copied into the message.
     * @param serializer The serializer used to build the message.
     */
    public TrmlMessage createMessage(Object payload, ITrmlSerializer serializer) throws TrmlException
    {
        return createMessage(payload, serializer, settings.getDefaultMessageProperties());
    }

    /**
     * Create a TrmlMessage with the payload provided.  The serializer provided is used to build the message.
     * On a JMS failure the session is reconnected once and the message creation is retried.
     *
     * @param payload The payload object to be copied into the message.
     * @param serializer The serializer used to build the message.
     * @param properties The list of message property settings to be added to the message.
     */
    public TrmlMessage createMessage(Object payload, ITrmlSerializer serializer, TrmlMessagePropertySettings properties) throws TrmlException
    {
        // Allows exactly one retry: the first JMSException sets this flag, the loop reconnects,
        // and a second JMSException is thrown.
        boolean reconnectNeeded = false;
        while(true)
        {
            if(reconnectNeeded)
            {
                try
                {
                    reconnect();                    
               	}catch (TrmlException ex){
                    Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                	throw ex;
                }
                catch (Exception ex)
                {
                    Log.getInstance().writeLog(ex, TrmlLogCategory.Trace, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                    throw new TrmlException(ex.getMessage(),ex);
                }
            }
            try
            {
                return serializer.createTrmlMessage(this, properties, payload);
            }
            catch (JMSException ex)
            {
                Log.getInstance().writeLog(ex, TrmlLogCategory.Trace, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                if (!reconnectNeeded)
                {
                    reconnectNeeded = true;
                }
                else
                {
                    throw new TrmlException(ex.getMessage(),ex);
                }
            }
            catch (Exception ex)
            {
                // Non-JMS failures are never retried.
                Log.getInstance().writeLog(ex, TrmlLogCategory.Trace, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                throw new TrmlException(ex.getMessage(),ex);
            }
        }
    }
    
    /**
     * Send the message to the default destination for this session.
     *
     * @param message The message to be sent.
     */
    public void send(TrmlMessage message) throws TrmlInvalidMessageException, TrmlException, JMSException, TrmlInvalidDestinationException, TrmlConnectionException
    {
        send(defaultDestination, message);
    }

    /**
     * Send the message to the destination provided
     *
     * @param destination The destination for the message to be sent to.
     * @param message The message to be sent.
     */
    public void send(TrmlDestination destination, TrmlMessage message) throws TrmlInvalidMessageException, TrmlException, JMSException, TrmlInvalidDestinationException, TrmlConnectionException
    {
        HashMap<String, Object> details = new HashMap<String, Object>();
        // A transacted send failure clears this flag, so the next send rebuilds the session first.
        if (!isConnected)
        {
            reconnect();
        }
        try
        {
            // The producer is created with no destination, so the target is passed on every send.
            nativeMessageProducer.send(destination.nativeDestination, message.nativeMessage, message.getDeliveryMode(), message.getPriority(), message.getExpiration());
            
            details.put("MessageId:", message.getTRMessageId());
            Log.getInstance().writeLog("Message has been sent", "TrmlProducerSession.Send",details);
            
        }catch (MessageFormatException ex)
        {
            details.put("MessageId:", message.getTRMessageId());
            Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, details);
            throw new TrmlInvalidMessageException(ex.getMessage(), ex);
        }
        catch (InvalidDestinationException ex)
        {
            // Invalid destinations are rethrown without logging or retry.
            throw new TrmlInvalidDestinationException(ex.getMessage(), ex);
        }
        catch (JMSException ex)
        {
            // A transacted session is not retried, because a fresh session would lose the open
            // transaction; the caller gets the error and the next send reconnects.
            if (nativeSession.getTransacted())
            {
                isConnected = false;
                throw new TrmlException(ex.getMessage(),ex);
            }

            try
            {
                // Non-transacted sessions get one reconnect and resend; a failure there is not
                // retried again.
                reconnectAndSend(destination, message);
                
            }
            catch (TrmlException reconnectException)
            {
                throw reconnectException;
            }
            catch (Exception sendException)
            {
                throw new TrmlException(sendException.getMessage(),sendException);
            }
        }
        catch (Exception ex)
        {
            Log.getInstance().writeLog(ex, TrmlLogCategory.Trace, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
            throw new TrmlException(ex.getMessage(),ex);
        }
    }

    private void reconnectAndSend(TrmlDestination destination, TrmlMessage message) throws JMSException, TrmlException 
    {
    	reconnect();
        // The resend passes 0 as time to live rather than the message expiration, so the retried
        // message does not expire.
        nativeMessageProducer.send(destination.nativeDestination, message.nativeMessage, message.getDeliveryMode(), message.getPriority(), 0);
    }


    /** Recreates the native session and an unbound producer. */
    private void reconnect() throws JMSException, TrmlException 
    {
    	// Always replaces the native session and producer; createNativeSession closes the previous
    	// session, and its producer with it.
    	createNativeSession(settings.getMessageAcknowledgeMode());    	
        nativeMessageProducer = nativeSession.createProducer(null);
        isConnected = true;
    }

    /**
     * Send the message to the destination provided
     *
     * @param destination The destination for the message to be sent to.
     * @param message The message to be sent.
     * @param messageSendOptions Delivery mode, priority and time to live used for sending.
     */
    public void send(TrmlDestination destination, TrmlMessage message, TrmlMessageSendOptions messageSendOptions) throws TrmlException
    {
        // This overload neither checks nor restores the connection and never retries; any failure,
        // including null options, becomes a TrmlException.
        try
        {
            nativeMessageProducer.send(
                    destination.nativeDestination,
                    message.nativeMessage,
                    messageSendOptions.messageDeliveryMode.getDeliveryMode(),
                    messageSendOptions.priority,
                    messageSendOptions.timeToLive);
        }
        catch (Exception ex)
        {
        	throw new TrmlException(ex.getMessage(), ex);
        }
    }

}

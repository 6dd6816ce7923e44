/*
 * Stand-in for the EMS client's session, handing on to ActiveMQ's session.
 */
package com.tibco.tibjms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Topic;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQMessageTransformation;
import org.apache.activemq.ActiveMQPrefetchPolicy;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.command.SessionId;

public class TibjmsSession extends ActiveMQSession {

    protected TibjmsSession(ActiveMQConnection connection, SessionId sessionId, int acknowledgeMode,
            boolean asyncDispatch, boolean sessionAsyncDispatch) throws JMSException {
        super(connection, sessionId, acknowledgeMode, asyncDispatch, sessionAsyncDispatch);
    }

    @Override
    public Queue createQueue(String queueName) throws JMSException {
        checkClosed();
        return new TibjmsQueue(queueName);
    }

    @Override
    public MessageProducer createProducer(Destination destination) throws JMSException {
        checkClosed();
        return new TibjmsMessageProducer(this, getNextProducerId(),
                ActiveMQMessageTransformation.transformDestination(destination), connection.getSendTimeout());
    }

    @Override
    public MessageConsumer createConsumer(Destination destination, String messageSelector, boolean noLocal,
            MessageListener messageListener) throws JMSException {
        checkClosed();
        ActiveMQPrefetchPolicy policy = connection.getPrefetchPolicy();
        // Prefetch comes from the connection's ActiveMQ policy, chosen by whether the destination
        // is a topic or a queue, not from a prefetch property the EMS server holds for each
        // destination.
        int prefetch = destination instanceof Topic ? policy.getTopicPrefetch() : policy.getQueuePrefetch();
        return new TibjmsMessageConsumer(this, getNextConsumerId(),
                ActiveMQMessageTransformation.transformDestination(destination), messageSelector, prefetch,
                policy.getMaximumPendingMessageLimit(), noLocal, isAsyncDispatch(), messageListener);
    }

    @Override
    public Message createMessage() throws JMSException {
        checkClosed();
        TibjmsMessage message = new TibjmsMessage();
        configureMessage(message);
        return message;
    }
}

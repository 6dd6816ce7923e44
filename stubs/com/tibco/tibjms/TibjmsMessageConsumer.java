/*
 * Stand-in for the EMS client's message consumer: an ActiveMQ consumer, multicast when it is on a
 * topic while multicast is enabled client-wide.
 */
package com.tibco.tibjms;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Topic;

import org.apache.activemq.ActiveMQMessageConsumer;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ConsumerId;

public class TibjmsMessageConsumer extends ActiveMQMessageConsumer {

    boolean _isMulticast;

    protected TibjmsMessageConsumer(ActiveMQSession session, ConsumerId consumerId, ActiveMQDestination destination,
            String selector, int prefetch, int maximumPendingMessageCount, boolean noLocal, boolean dispatchAsync,
            MessageListener messageListener) throws JMSException {
        super(session, consumerId, destination, null, selector, prefetch, maximumPendingMessageCount, noLocal,
                false, dispatchAsync, messageListener);
        this._isMulticast = Tibjmsx.multicastEnabled && destination instanceof Topic;
    }
}

/*
 * Stand-in for the EMS client's message producer: an ActiveMQ producer that keeps its NPSend check
 * mode.
 */
package com.tibco.tibjms;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQMessageProducer;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ProducerId;

public class TibjmsMessageProducer extends ActiveMQMessageProducer {

    int _npsend_mode = Tibjms.NPSEND_CHECK_DEFAULT;

    protected TibjmsMessageProducer(ActiveMQSession session, ProducerId producerId,
            ActiveMQDestination destination, int sendTimeout) throws JMSException {
        super(session, producerId, destination, sendTimeout);
    }
}

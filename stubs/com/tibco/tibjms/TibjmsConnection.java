/*
 * Stand-in for the EMS client's connection, handing on to ActiveMQ: its sessions give the
 * stand-in's queue, producer, consumer and message classes.
 */
package com.tibco.tibjms;

import javax.jms.JMSException;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;
import org.apache.activemq.util.IdGenerator;

public class TibjmsConnection extends ActiveMQConnection {

    private final String activeURL;

    protected TibjmsConnection(Transport transport, IdGenerator clientIdGenerator,
            IdGenerator connectionIdGenerator, JMSStatsImpl stats, String activeURL) throws Exception {
        super(transport, clientIdGenerator, connectionIdGenerator, stats);
        this.activeURL = activeURL;
    }

    /** True once the connection is closed or its transport to the server has failed. */
    public boolean isDisconnected() {
        return isClosed() || isTransportFailed();
    }

    /** The server URL this connection was opened to. */
    public String getActiveURL() {
        return activeURL;
    }

    @Override
    public Session createSession(boolean transacted, int acknowledgeMode) throws JMSException {
        checkClosedOrFailed();
        ensureConnectionInfoSent();
        if (!transacted && (acknowledgeMode < Session.AUTO_ACKNOWLEDGE || acknowledgeMode > ActiveMQSession.MAX_ACK_CONSTANT)) {
            throw new JMSException("invalid acknowledgeMode: " + acknowledgeMode);
        }
        return new TibjmsSession(this, getNextSessionId(),
                transacted ? Session.SESSION_TRANSACTED : acknowledgeMode, isDispatchAsync(), isAlwaysSessionAsync());
    }
}

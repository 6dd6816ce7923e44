/*
 * Stand-in for the EMS client's connection factory (tibjms.jar is served by no registry): it hands
 * on to ActiveMQ and makes TibjmsConnections to the server URL it is given.
 */
package com.tibco.tibjms;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;

public class TibjmsConnectionFactory extends ActiveMQConnectionFactory {

    public TibjmsConnectionFactory(String serverUrl) {
        super(serverUrl);
    }

    @Override
    protected ActiveMQConnection createActiveMQConnection(Transport transport, JMSStatsImpl stats) throws Exception {
        return new TibjmsConnection(transport, getClientIdGenerator(), getConnectionIdGenerator(), stats, getBrokerURL());
    }
}

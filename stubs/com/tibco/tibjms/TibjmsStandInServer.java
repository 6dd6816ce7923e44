/*
 * Stand-in for the EMS server, which cannot run here: a non-persistent ActiveMQ broker listening at
 * the URL given (default tcp://localhost:7222).
 */
package com.tibco.tibjms;

import org.apache.activemq.broker.BrokerService;

public class TibjmsStandInServer {

    public static void main(String[] args) throws Exception {
        BrokerService broker = start(args.length > 0 ? args[0] : "tcp://localhost:7222");
        System.out.println("Stand-in EMS server listening on " + broker.getTransportConnectors().get(0).getConnectUri());
        broker.waitUntilStopped();
    }

    /** Starts a broker at the URL; with port 0 the connector's URI tells the port it took. */
    public static BrokerService start(String url) throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setAdvisorySupport(false);
        broker.addConnector(url);
        broker.start();
        broker.waitUntilStarted();
        return broker;
    }
}

/*
 * Stand-in for the EMS client's queue: an ActiveMQ queue.
 */
package com.tibco.tibjms;

import org.apache.activemq.command.ActiveMQQueue;

public class TibjmsQueue extends ActiveMQQueue {

    public TibjmsQueue(String queueName) {
        super(queueName);
    }
}

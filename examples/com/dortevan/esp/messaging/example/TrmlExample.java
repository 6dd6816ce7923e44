/*
 * Loads the messaging settings from ./Messaging.xml, then opens a connection with one producer and
 * one consumer session. Each argument is sent as a message, and then as many messages are read as
 * there were arguments. A null result is printed as nothing. Sessions are disposed before the
 * connection that created them.
 */
package com.dortevan.esp.messaging.example;

import com.dortevan.esp.messaging.TrmlConnection;
import com.dortevan.esp.messaging.TrmlConsumerSession;
import com.dortevan.esp.messaging.TrmlMessage;
import com.dortevan.esp.messaging.TrmlMessageManager;
import com.dortevan.esp.messaging.TrmlProducerSession;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;

/**
 * Sends each command-line argument through the producer session of ./Messaging.xml and prints
 * what the consumer session gets back.
 */
public class TrmlExample {

    public static void main(String[] args) throws Exception {
        TrmlSettingsHelper.loadConfig("./Messaging.xml");
        TrmlConnection connection = TrmlMessageManager.createConnection();
        TrmlProducerSession producer = connection.createProducerSession();
        TrmlConsumerSession consumer = connection.createConsumerSession();
        for (String word : args) {
            producer.send(producer.createMessage(word));
        }
        // One receive per argument sent, so with no arguments nothing is read.
        for (int i = 0; i < args.length; i++) {
            TrmlMessage message = consumer.getMessage();
            System.out.println("Received: " + (message == null ? "nothing" : message.getPayload()));
        }
        consumer.dispose();
        producer.dispose();
        connection.dispose();
    }
}

/*
 * Test helpers that start an ActiveMQ broker on a free port, point the first connection profile of
 * the loaded configuration at it, and build session settings for queues added on the fly. start
 * must run first: addQueue, producerOn and unreachable read the static settings it stores and fail
 * on null before that. Queues added here stay in that profile's destination list for the rest of
 * the run.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlConsumerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlDestinationTypeSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicConnectionFactorySettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings;
import com.dortevan.esp.messaging.settings.TrmlProducerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlSerializerSettings;
import com.dortevan.esp.messaging.settings.TrmlServerInfoSettings;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;
import com.tibco.tibjms.TibjmsStandInServer;

import java.util.ArrayList;

import org.apache.activemq.broker.BrokerService;

/**
 * Starts the stand-in server on a free port and points the default profile of Messaging.xml at it.
 */
public class TestServer {

    public static BrokerService broker;
    public static String url;
    public static TrmlConnectionSettings settings;

    public static TrmlConnectionSettings start() throws Exception {
        // Port 0 lets the operating system choose a free port; the bound address is read back from
        // the first transport connector.
        broker = TibjmsStandInServer.start("tcp://localhost:0");
        url = broker.getTransportConnectors().get(0).getConnectUri().toString();
        settings = TrmlSettingsHelper.getConfig().getConnections().get(0);
        ((TrmlDynamicConnectionFactorySettings) settings.getConnectionFactory()).getServers().get(0).setUrl(url);
        return settings;
    }

    /** Adds a queue destination whose Id is its name. */
    public static void addQueue(String name) {
        TrmlDynamicDestinationSettings queue = new TrmlDynamicDestinationSettings();
        queue.setId(name);
        queue.setName(name);
        queue.setDestinationType(TrmlDestinationTypeSettings.QUEUE);
        // No check for an existing Id, so adding the same queue twice gives two entries.
        settings.getDestinations().add(queue);
    }

    /** Settings of the configured producer session, sending to the given queue. */
    public static TrmlProducerSessionSettings producerOn(String queue, TrmlMessageAcknowledgeModeSettings mode) {
        // The queue is added to the profile first, so the default destination Id below resolves.
        addQueue(queue);
        // The default message properties and serializer come from the profile's first producer
        // session, so messages get the same defaults as those from the configured sender.
        TrmlProducerSessionSettings sender = settings.getProducerSessions().get(0);
        TrmlProducerSessionSettings producer = new TrmlProducerSessionSettings();
        producer.setDefaultDestinationId(queue);
        producer.setDefaultMessageProperties(sender.getDefaultMessageProperties());
        producer.setDefaultSerializer(sender.getDefaultSerializer());
        producer.setMessageAcknowledgeMode(mode);
        return producer;
    }

    /** Consumer session settings on the given queue (added by producerOn or addQueue). */
    public static TrmlConsumerSessionSettings consumerOn(String queue, TrmlMessageAcknowledgeModeSettings mode,
            TrmlSerializerSettings serializer) {
        TrmlConsumerSessionSettings consumer = new TrmlConsumerSessionSettings();
        // The Id is resolved against the profile's destinations, so the queue must have been added
        // by producerOn or addQueue.
        consumer.setDestinationId(queue);
        consumer.setMessageAcknowledgeMode(mode);
        consumer.setDefaultSerializer(serializer);
        return consumer;
    }

    /** A profile like the default one whose only server is not listening. */
    public static TrmlConnectionSettings unreachable() {
        TrmlServerInfoSettings server = new TrmlServerInfoSettings();
        // Only this server is listed, so every connect attempt goes to an address with nothing
        // listening.
        server.setUrl("tcp://localhost:1");
        TrmlDynamicConnectionFactorySettings factory = new TrmlDynamicConnectionFactorySettings();
        factory.setServers(new ArrayList<>());
        factory.getServers().add(server);
        TrmlConnectionSettings unreachable = new TrmlConnectionSettings();
        // The resolvers are taken from the loaded profile, so the server list is the difference
        // from the default profile.
        unreachable.setConnectionFactoryResolver(settings.getConnectionFactoryResolver());
        unreachable.setDestinationResolver(settings.getDestinationResolver());
        unreachable.setConnectionFactory(factory);
        unreachable.setHeartbeatInterval(1);
        return unreachable;
    }
}

package com.dortevan.esp.messaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortevan.esp.messaging.exception.TrmlConfigurationException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlDestinationTypeSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicConnectionFactorySettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlServerInfoSettings;
import com.tibco.tibjms.TibjmsQueue;

import java.util.ArrayList;

import javax.jms.Destination;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionTest {

    private static TrmlConnectionSettings settings;

    @BeforeClass
    public static void start() throws Exception {
        settings = TestServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.broker.stop();
    }

    /** A profile like the default one whose only server is not listening. */
    static TrmlConnectionSettings unreachable() {
        TrmlServerInfoSettings server = new TrmlServerInfoSettings();
        server.setUrl("tcp://localhost:1");
        TrmlDynamicConnectionFactorySettings factory = new TrmlDynamicConnectionFactorySettings();
        factory.setServers(new ArrayList<>());
        factory.getServers().add(server);
        TrmlConnectionSettings unreachable = new TrmlConnectionSettings();
        unreachable.setConnectionFactoryResolver(settings.getConnectionFactoryResolver());
        unreachable.setDestinationResolver(settings.getDestinationResolver());
        unreachable.setConnectionFactory(factory);
        unreachable.setHeartbeatInterval(1);
        return unreachable;
    }

    @Test
    public void opensDefaultNamedAndGivenProfiles() throws Exception {
        for (TrmlConnection connection : new TrmlConnection[] { TrmlMessageManager.createConnection(),
                TrmlMessageManager.createConnection("default"), TrmlMessageManager.createConnection(settings) }) {
            assertTrue(connection.isConnected());
            connection.start();
            connection.stop();
            connection.dispose();
            assertFalse(connection.isConnected());
        }
    }

    @Test
    public void unknownProfileAndUnreachableServerAreRefused() throws Exception {
        try {
            TrmlMessageManager.createConnection("NoSuchProfile");
            fail("unknown profile");
        } catch (TrmlConfigurationException expected) {
        }
        try {
            TrmlMessageManager.createConnection(unreachable());
            fail("unreachable server");
        } catch (TrmlException expected) {
        }
    }

    @Test
    public void dynamicDestinationsOfEachType() throws Exception {
        TrmlConnection connection = TrmlMessageManager.createConnection(settings);
        TrmlProducerSession session = connection.createProducerSession();
        TrmlDynamicDestinationSettings destination = new TrmlDynamicDestinationSettings();
        destination.setName("trml.destinations");
        Class<?>[] expected = { TibjmsQueue.class, Topic.class, TemporaryQueue.class, TemporaryTopic.class };
        for (TrmlDestinationTypeSettings type : TrmlDestinationTypeSettings.values()) {
            destination.setDestinationType(type);
            Destination created = TrmlMessageManager.createDestination(destination, session).getNativeDestination();
            assertTrue(type + " gave " + created, expected[type.ordinal()].isInstance(created));
        }
        try {
            connection.createDestination("NoSuchDestination", session);
            fail("unknown destination");
        } catch (TrmlConfigurationException expected2) {
        }
        connection.dispose();
    }
}

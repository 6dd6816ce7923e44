/*
 * Exercises the TrmlConnection life cycle and destination creation against a broker that
 * TestServer starts once per class. Connections are opened three ways: by default profile, by
 * profile name and by explicit settings. Each one is started, stopped and disposed. Failure cases
 * check that an unknown profile and an unreachable server are refused and leave no new timer
 * thread behind. Dynamic destinations of every type are checked against their native classes.
 */
package com.dortevan.esp.messaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortevan.esp.messaging.exception.TrmlConfigurationException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlDestinationTypeSettings;
import com.dortevan.esp.messaging.settings.TrmlDynamicDestinationSettings;
import com.tibco.tibjms.TibjmsQueue;

import java.util.HashSet;
import java.util.Set;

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
        // The returned settings feed the explicit-settings connections; the broker is stopped once
        // after all tests.
        settings = TestServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.broker.stop();
    }

    @Test
    public void opensDefaultNamedAndGivenProfiles() throws Exception {
        for (TrmlConnection connection : new TrmlConnection[] { TrmlMessageManager.createConnection(),
                TrmlMessageManager.createConnection("default"), TrmlMessageManager.createConnection(settings) }) {
            assertTrue(connection.isConnected());
            connection.start();
            connection.stop();
            connection.dispose();
            // dispose must leave the connection reporting that it is not connected.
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
        // The failed connection cancels its heartbeat monitor, so no timer thread is left.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The thread snapshot taken just above is the baseline, so only threads created by this
        // failed attempt are checked.
        try {
            TrmlMessageManager.createConnection(TestServer.unreachable());
            fail("unreachable server");
        } catch (TrmlException expected) {
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Timer-N is the default thread name of java.util.Timer. join gives a cancelled timer
            // up to two seconds to end before the check.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    @Test
    public void dynamicDestinationsOfEachType() throws Exception {
        TrmlConnection connection = TrmlMessageManager.createConnection(settings);
        TrmlProducerSession session = connection.createProducerSession();
        TrmlDynamicDestinationSettings destination = new TrmlDynamicDestinationSettings();
        destination.setName("trml.destinations");
        // Indexed by enum ordinal, so this order must follow the declaration order of
        // TrmlDestinationTypeSettings: queue, topic, temporary queue, temporary topic.
        Class<?>[] expected = { TibjmsQueue.class, Topic.class, TemporaryQueue.class, TemporaryTopic.class };
        // One settings object is reused and only its type changes per pass; the name is ignored
        // for the temporary types.
        for (TrmlDestinationTypeSettings type : TrmlDestinationTypeSettings.values()) {
            destination.setDestinationType(type);
            Destination created = TrmlMessageManager.createDestination(destination, session).getNativeDestination();
            assertTrue(type + " gave " + created, expected[type.ordinal()].isInstance(created));
        }
        try {
            // Looked up by destination id; an id missing from the profile is a configuration
            // error.
            connection.createDestination("NoSuchDestination", session);
            fail("unknown destination");
        } catch (TrmlConfigurationException expected2) {
        }
        connection.dispose();
    }
}

/*
 * Checks the naming resolvers end to end against the test broker's naming URL. The Naming profile
 * is loaded once and adjusted by start before any test runs. A connection must fall past an
 * unbound factory name, then send and receive on the queue its consumer resolved by name. Unbound
 * factory and destination names must be refused. The last test drives the naming URL context
 * factory directly with URL arrays.
 */
package com.dortevan.esp.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingConnectionFactoryResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingConnectionFactorySettings;
import com.dortevan.esp.messaging.settings.TrmlNamingDestinationResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlNamingDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlServerInfoSettings;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;
import com.tibco.tibjms.TibjmsQueue;
import com.tibco.tibjms.naming.tibjmsnaming.tibjmsnamingURLContextFactory;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NamingTest {

    private static TrmlConnectionSettings settings;
    private static String nameServer;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        nameServer = TestServer.url.replace("tcp://", "tibjmsnaming://");
        // The profile is read as configured, and then both resolvers' name servers are pointed at
        // the running broker.
        settings = TrmlSettingsHelper.getConnectionSettings("Naming");
        ((TrmlNamingConnectionFactoryResolverSettings) settings.getConnectionFactoryResolver()).getNameServer().setUrl(nameServer);
        ((TrmlNamingDestinationResolverSettings) settings.getDestinationResolver()).getNameServer().setUrl(nameServer);
        // The factory names are tried in order: the first is not bound.
        settings.setConnectionFactory(factory("NoSuchFactory", "ConnectionFactory"));
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.broker.stop();
    }

    private static TrmlServerInfoSettings server(String url) {
        TrmlServerInfoSettings server = new TrmlServerInfoSettings();
        server.setUrl(url);
        return server;
    }

    /**
     * Builds a naming factory whose entries carry only a JNDI name in url, with no credentials.
     */
    private static TrmlNamingConnectionFactorySettings factory(String... names) {
        TrmlNamingConnectionFactorySettings factory = new TrmlNamingConnectionFactorySettings();
        // The list must exist first because entries are added through getServers.
        factory.setServers(new ArrayList<>());
        for (String name : names) {
            factory.getServers().add(server(name));
        }
        return factory;
    }

    @Test
    public void namingConnectionSendsAndReceivesOnTheNamedQueue() throws Exception {
        TrmlConnection connection = TrmlMessageManager.createConnection(settings);
        TrmlProducerSession producer = connection.createProducerSession();
        TrmlConsumerSession consumer = connection.createConsumerSession();
        // The consumer's destination comes from the Naming profile; the checks below confirm its
        // lookup returned the queue trml.requests.
        Object queue = consumer.getDestination().getNativeDestination();
        assertTrue(queue instanceof TibjmsQueue);
        assertEquals("trml.requests", ((TibjmsQueue) queue).getQueueName());

        producer.send(producer.createMessage("named"));
        assertEquals("named", consumer.getMessage().getPayload());
        connection.dispose();
    }

    @Test
    public void unboundFactoryAndDestinationNamesAreRefused() throws Exception {
        // New settings share the resolver but list only the unbound name, so every connection
        // attempt fails.
        TrmlConnectionSettings unbound = new TrmlConnectionSettings();
        unbound.setConnectionFactoryResolver(settings.getConnectionFactoryResolver());
        unbound.setConnectionFactory(factory("NoSuchFactory"));
        unbound.setHeartbeatInterval(5);
        try {
            TrmlMessageManager.createConnection(unbound);
            fail("unbound factory");
        } catch (TrmlException expected) {
            // createConnection wraps the resolver's TrmlConnectionException, so the cause is
            // checked rather than the thrown type.
            assertTrue(expected.getCause() instanceof TrmlConnectionException);
        }

        TrmlConnection connection = TrmlMessageManager.createConnection(settings);
        TrmlNamingDestinationSettings missing = new TrmlNamingDestinationSettings();
        missing.setName("NoSuchDestination");
        try {
            // A naming destination with an unbound name must fail while the destination is being
            // created.
            TrmlMessageManager.createDestination(missing, connection.createProducerSession());
            fail("unbound destination");
        } catch (TrmlException expected) {
        }
        connection.dispose();
    }

    @Test
    public void urlArrayTakesTheFirstThatResolvesOrThrowsTheFirstError() throws Exception {
        // Used directly to pin down its handling of an array of URLs.
        tibjmsnamingURLContextFactory factory = new tibjmsnamingURLContextFactory();
        Hashtable<String, Object> environment = new Hashtable<>();
        // The first URL is unbound, so the second, dynamicQueues/first, must be the one returned
        // instead of the third.
        Object queue = factory.getObjectInstance(new String[] { nameServer + "/NoSuchName",
                nameServer + "/dynamicQueues/first", nameServer + "/dynamicQueues/second" }, null, null, environment);
        assertEquals("first", ((TibjmsQueue) queue).getQueueName());
        try {
            factory.getObjectInstance(new String[] { nameServer + "/FirstMissing", nameServer + "/SecondMissing" },
                    null, null, environment);
            fail("nothing resolves");
        } catch (NamingException expected) {
            // When nothing resolves, the error must name the first URL, not the last.
            assertTrue(expected.getMessage(), expected.getMessage().contains("FirstMissing"));
        }
        try {
            // An empty array must give a ConfigurationException rather than a lookup failure.
            factory.getObjectInstance(new String[0], null, null, environment);
            fail("empty array");
        } catch (ConfigurationException expected) {
        }
    }
}

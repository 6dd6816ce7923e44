/*
 * Tests loading, saving and lookups of the messaging configuration held by TrmlSettingsHelper. The
 * same assertProfile checks run against the configuration loaded from Messaging.xml by default,
 * from a parsed DOM document and from a file written by saveConfig, so all three paths must give
 * the same profile. The last test checks that a blank name, a missing file and an unwritable path
 * are refused.
 */
package com.dortevan.esp.messaging.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dortevan.esp.messaging.exception.ArgumentNullException;
import com.dortevan.esp.messaging.exception.TrmlException;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class SettingsTest {

    /** Checks the lookups against what Messaging.xml holds. */
    private static void assertProfile(TrmlConnectionSettings connection) throws Exception {
        assertEquals("Default", connection.getProfileName());
        assertEquals(5, connection.getHeartbeatInterval());
        assertEquals("com.dortevan.esp.messaging.TrmlDynamicConnectionFactoryResolver",
                TrmlSettingsHelper.getConnectionFactoryResolverSettings("default").getTypeName());
        assertEquals("tcp://localhost:7222",
                ((TrmlDynamicConnectionFactorySettings) connection.getConnectionFactory()).getServers().get(0).getUrl());
        // The Id "requests" maps to the broker queue name "trml.requests".
        TrmlDynamicDestinationSettings queue = (TrmlDynamicDestinationSettings) TrmlSettingsHelper
                .getDestinationSettings(connection, "requests");
        assertEquals("trml.requests", queue.getName());
        assertEquals(TrmlDestinationTypeSettings.QUEUE, queue.getDestinationType());
        // An unknown destination Id gives null rather than an exception.
        assertNull(TrmlSettingsHelper.getDestinationSettings(connection, "nowhere"));
        assertEquals("Requests", TrmlSettingsHelper.getProducerSessionSettings(connection, "sender").getDefaultDestinationId());
        assertEquals("Requests", TrmlSettingsHelper.getConsumerSessionSettings(connection, "Receiver").getDestinationId());
        assertEquals("Events", TrmlSettingsHelper.getAsyncConsumerSessionSettings(connection, "Listener").getDestinationId());
        // The third logger property must be LogLevel, so this check depends on the property order
        // in Messaging.xml.
        assertEquals("LogLevel", TrmlSettingsHelper.getMessagingConfig().getLogging().getLoggerSettings()
                .getProperties().get(2).getName());
    }

    @Test
    public void loadsFromDefaultFileAndDocument() throws Exception {
        TrmlSettingsHelper.loadConfig();
        // "DEFAULT" finds the profile named "Default", so profile names match without regard to
        // case.
        assertProfile(TrmlSettingsHelper.getConnectionSettings("DEFAULT"));

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new File("Messaging.xml"));
        TrmlSettingsHelper.loadConfig(document);
        // The overload with no name must return the same profile that was looked up by name above.
        assertProfile(TrmlSettingsHelper.getConnectionSettings());
    }

    @Test
    public void savedConfigurationLoadsBack() throws Exception {
        TrmlMessagingConfigurationSettings config = TrmlSettingsHelper.getConfig();
        // The saved file must carry the heartbeat value that assertProfile expects.
        config.getConnections().get(0).setHeartbeatInterval(5);
        // A save into a missing folder throws TrmlException (see the last test), so target is
        // created first.
        new File("target").mkdirs();
        TrmlSettingsHelper.saveConfig("target/saved-messaging.xml", config);

        // Loading the saved file must make assertProfile's lookups see its contents.
        TrmlSettingsHelper.loadConfig("target/saved-messaging.xml");
        assertProfile(TrmlSettingsHelper.getConnectionSettings("Default"));
    }

    @Test
    public void blankNameAndMissingFileAreRefused() throws Exception {
        try {
            // A blank name throws ArgumentNullException; a missing file and an empty name throw
            // TrmlException.
            TrmlSettingsHelper.loadConfig(" ");
            fail("blank name");
        } catch (ArgumentNullException expected) {
        }
        try {
            TrmlSettingsHelper.loadConfig("target/no-such-messaging.xml");
            fail("missing file");
        } catch (TrmlException expected) {
        }
        try {
            TrmlSettingsHelper.getConfig("");
            fail("blank name");
        } catch (TrmlException expected) {
        }
        TrmlMessagingConfigurationSettings config = TrmlSettingsHelper.getConfig();
        try {
            // The folder does not exist, so the write fails and surfaces as TrmlException.
            TrmlSettingsHelper.saveConfig("target/no-such-folder/messaging.xml", config);
            fail("file that cannot be written");
        } catch (TrmlException expected) {
        }
    }
}

/*
 * Tests the static helpers of Tibjms and a TibjmsConnection from TibjmsConnectionFactory against
 * an ActiveMQ broker started on a free port. Setup opens one connection and one non-transacted,
 * auto-acknowledge session shared by all tests; teardown closes the connection before stopping the
 * broker. The tests cover range checks on global settings, message byte round-trips and sizes,
 * per-message encoding, making a read-only message writable, and a producer's active URL and
 * send-check mode.
 */
package com.tibco.tibjms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageNotWriteableException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TibjmsTest {

    private static BrokerService broker;
    private static String url;
    private static TibjmsConnection connection;
    private static Session session;

    @BeforeClass
    public static void start() throws Exception {
        broker = TibjmsStandInServer.start("tcp://localhost:0");
        // The bound URL is kept so the factory connects to it and the URL assertion can compare
        // against it.
        url = broker.getTransportConnectors().get(0).getConnectUri().toString();
        connection = (TibjmsConnection) new TibjmsConnectionFactory(url).createConnection();
        session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    }

    @AfterClass
    public static void stop() throws Exception {
        connection.close();
        broker.stop();
    }

    @Test
    public void settingsAreRangeChecked() {
        // 600000 is accepted and 600001 rejected, so the upper bound is inclusive.
        Tibjms.setSocketConnectTimeout(600000);
        assertEquals(600000, Tibjms.getSocketConnectTimeout());
        try {
            Tibjms.setSocketConnectTimeout(600001);
            fail("out of range");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A negative ping interval must be refused.
            Tibjms.setPingInterval(-1);
            fail("negative");
        } catch (IllegalArgumentException expected) {
        }
        Tibjms.setMulticastDaemon("7444");
        assertEquals("tcp://localhost:7444", Tibjms.getMulticastDaemon());
    }

    @Test
    public void messageSurvivesBytesAndItsSizeGrowsWithAProperty() throws Exception {
        Message message = session.createMessage();
        message.setStringProperty("Color", "blue");
        message.setIntProperty("Count", 3);
        // The byte round trip keeps property values and types; Count comes back readable as an
        // int.
        Message copy = Tibjms.createFromBytes(Tibjms.getAsBytes(message));
        assertEquals("blue", copy.getStringProperty("Color"));
        assertEquals(3, copy.getIntProperty("Count"));

        // The size is taken before Shape is added; one more property must make the computed size
        // larger.
        int total = Tibjms.calculateMessageSize(message);
        assertTrue(Tibjms.getMessagePropertiesSize(message) > 0);
        message.setStringProperty("Shape", "round");
        assertTrue(Tibjms.calculateMessageSize(message) > total);
    }

    @Test
    public void encodingIsCheckedAndKeptPerMessage() throws Exception {
        Message message = session.createMessage();
        Tibjms.setMessageEncoding(message, "UTF-16");
        assertEquals("UTF-16", Tibjms.getMessageEncoding(message));
        // A message that never had an encoding set reports null.
        assertNull(Tibjms.getMessageEncoding(new ActiveMQMessage()));
        try {
            // An unknown charset name must fail with JMSException.
            Tibjms.setEncoding("no-such-charset");
            fail("unsupported");
        } catch (JMSException expected) {
        }
    }

    @Test
    public void makeWriteableOpensAReadOnlyMessage() throws Exception {
        ActiveMQMessage message = (ActiveMQMessage) session.createMessage();
        // With read-only properties, setting a property throws MessageNotWriteableException.
        message.setReadOnlyProperties(true);
        try {
            message.setStringProperty("Late", "no");
            fail("read-only");
        } catch (MessageNotWriteableException expected) {
        }
        // makeWriteable lifts the read-only state, so the same property can then be set; null is
        // rejected with JMSException.
        Tibjms.makeWriteable(message);
        message.setStringProperty("Late", "yes");
        assertEquals("yes", message.getStringProperty("Late"));
        try {
            Tibjms.makeWriteable(null);
            fail("foreign");
        } catch (JMSException expected) {
        }
    }

    @Test
    public void connectionAndProducerState() throws Exception {
        // The active URL must equal the exact URL the factory was given.
        assertEquals(url, Tibjms.getConnectionActiveURL(connection));

        MessageProducer producer = session.createProducer(session.createQueue("tibjms.test"));
        // A new producer reports NPSEND_CHECK_DEFAULT until a mode is set, and 6 is refused with
        // IllegalArgumentException.
        assertEquals(Tibjms.NPSEND_CHECK_DEFAULT, Tibjms.getNPSendCheckMode(producer));
        Tibjms.setNPSendCheckMode(producer, Tibjms.NPSEND_CHECK_ALWAYS);
        assertEquals(Tibjms.NPSEND_CHECK_ALWAYS, Tibjms.getNPSendCheckMode(producer));
        try {
            Tibjms.setNPSendCheckMode(producer, 6);
            fail("invalid mode");
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Integration tests that drive producer, consumer, browser and async listener sessions over one
 * shared TrmlConnection against an ActiveMQ broker started by TestServer. The class setup starts
 * the broker and points the first connection profile at it. It then adds two custom properties to
 * the first producer session's defaults and opens the connection once. Each test builds and
 * disposes its own sessions on that connection. Tests that need a private queue get settings from
 * TestServer.producerOn and the local consumer helper, so the queue is added to the shared profile
 * before any session resolves it. Teardown disposes the connection before stopping the broker.
 */
package com.dortevan.esp.messaging;

import static com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings.AUTO_ACKNOWLEDGE;
import static com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings.CLIENT_ACKNOWLEDGE;
import static com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings.SESSION_TRANSACTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlAsyncConsumerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlConsumerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlPropertySetting;
import com.dortevan.esp.messaging.settings.TrmlSerializerSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

public class SessionTest {

    /**
     * The profile returned by TestServer.start, already pointing at the running broker; the
     * no-local test opens a second connection from it.
     */
    private static TrmlConnectionSettings settings;
    /**
     * The first consumer session's default serializer, reused for every consumer built here so
     * payloads decode the same way.
     */
    private static TrmlSerializerSettings byteSerializer;
    private static TrmlConnection connection;

    @BeforeClass
    public static void start() throws Exception {
        // TestServer.start both starts the broker on a free port and rewrites the first server URL
        // of the loaded profile.
        settings = TestServer.start();
        byteSerializer = settings.getConsumerSessions().get(0).getDefaultSerializer();
        // The custom properties go on the first producer session's defaults before the connection
        // is created. Producer sessions made from that profile, or from TestServer.producerOn,
        // which takes the same defaults, stamp Application and the trace property on their
        // messages.
        ArrayList<TrmlPropertySetting> custom = new ArrayList<>();
        custom.add(property("Application", "SessionTest"));
        custom.add(property(TrmlMessageProperties.JMS_TIBCO_MSG_TRACE, "BASIC_TRACE"));
        settings.getProducerSessions().get(0).getDefaultMessageProperties().setCustomMessageProperties(custom);
        connection = TrmlMessageManager.createConnection(settings);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The connection closes first, while the broker can still answer, then the broker stops.
        connection.dispose();
        TestServer.broker.stop();
    }

    private static TrmlPropertySetting property(String name, String value) {
        TrmlPropertySetting property = new TrmlPropertySetting();
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * With no selector the session uses client acknowledge, so a message left unacknowledged goes
     * back to the queue for a later consumer. With a selector it uses auto acknowledge. A null
     * selector is passed through as is. The queue Id must already be in the profile, added by
     * producerOn.
     */
    private static TrmlConsumerSession consumer(String queue, String selector) throws TrmlException {
        TrmlConsumerSessionSettings consumer = TestServer.consumerOn(queue,
                selector == null ? CLIENT_ACKNOWLEDGE : AUTO_ACKNOWLEDGE, byteSerializer);
        consumer.setMessageSelector(selector);
        return connection.createConsumerSession(consumer);
    }

    /** The consumers and browsers that the server holds on the queue, once it settles at expected. */
    private static int consumersOn(String queue, int expected) throws Exception {
        // Starting at -1, which no real count matches, makes the loop read at least once.
        int count = -1;
        // Up to 50 reads, with no sleep before the first and 100 ms before each later one, so at
        // most 49 × 100 = 4.9 s of waiting. If the count never reaches expected, the last value
        // read is returned for the assertion to report.
        for (int i = 0; i < 50 && count != expected; i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            count = TestServer.broker.getDestination(new ActiveMQQueue(queue)).getConsumers().size();
        }
        return count;
    }

    /**
     * createMessage must accept a byte array, a String, a DOM Document and a Map and stamp each
     * with the profile defaults plus the custom properties set in start. It must refuse null and a
     * plain Object with TrmlException.
     */
    @Test
    public void createMessageForEachPayloadWithDefaultProperties() throws Exception {
        TrmlProducerSession producer = connection.createProducerSession("Sender");
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        document.appendChild(document.createElement("note")).setTextContent("hello document");
        document.getDocumentElement().setAttribute("id", "1");
        Map<String, Object> map = new HashMap<>();
        map.put("count", 3);
        Object[] payloads = { new byte[] { 1, 2 }, "hello", document, map };
        // Expected raw bodies, matched by index with payloads; the document is expected as its
        // serialized text.
        Object[] bodies = { new byte[] { 1, 2 }, "hello", "<note id=\"1\">hello document</note>", map };
        for (int i = 0; i < payloads.length; i++) {
            TrmlMessage message = producer.createMessage(payloads[i]);
            assertEquals(4, message.getPriority());
            assertEquals("1.0", message.getTRApiVersion());
            assertEquals(TrmlProcessInfo.getIpAddress(), message.getTROriginatingHost());
            assertEquals("SessionTest", message.getPropertyValue("Application"));
            // BasicTrace is written as the text "null".
            assertEquals("null", message.getPropertyValue(TrmlMessageProperties.JMS_TIBCO_MSG_TRACE));
            Object body = message.getRawPayload();
            // Byte bodies need an element-wise comparison, because equals on arrays compares
            // identity.
            if (body instanceof byte[]) {
                assertArrayEquals((byte[]) bodies[i], (byte[]) body);
            } else if (payloads[i] == document) {
                // The serialized document may carry text before the element, so only the ending is
                // compared.
                assertTrue(((String) body).endsWith((String) bodies[i]));
            } else {
                assertEquals(bodies[i], body);
            }
        }
        // Each refused payload must throw; reaching fail means it was accepted.
        for (Object refused : new Object[] { null, new Object() }) {
            try {
                producer.createMessage(refused);
                fail("payload " + refused);
            } catch (TrmlException expected) {
            }
        }
    }

    @Test
    public void sendsToDefaultGivenDestinationAndWithOptions() throws Exception {
        // The default producer and consumer sessions of the profile must meet on one queue, since
        // the consumer reads what the producer sends without a destination.
        TrmlProducerSession producer = connection.createProducerSession();
        TrmlConsumerSession consumer = connection.createConsumerSession();
        producer.send(producer.createMessage("to default"));
        TrmlMessage received = consumer.getMessage();
        assertEquals("to default", received.getPayload());
        // Received messages still carry the custom property added to the producer defaults in
        // start.
        assertEquals("SessionTest", received.getPropertyValue("Application"));

        TrmlDestination replies = connection.createDestination("Replies", producer);
        producer.send(replies, producer.createMessage("to given"));
        // No consumer session reads Replies, so the message is taken through the producer's native
        // JMS session with a 5 s timeout and decoded with a fresh TrmlByteSerializer.
        Message given = producer.nativeSession.createConsumer(replies.getNativeDestination()).receive(5000);
        assertEquals("to given", new TrmlByteSerializer().createTrmlMessage(given).getPayload());

        TrmlMessageSendOptions options = new TrmlMessageSendOptions();
        options.setPriority(7);
        options.setMessageDeliveryMode(TrmlMessageDeliveryMode.NON_PERSISTENT);
        options.setTimeToLive(60000);
        // Requests is the queue the default consumer reads, so this message comes back through
        // getMessage carrying priority 7 and the non-persistent mode from the options.
        producer.send(connection.createDestination("Requests", producer), producer.createMessage("with options"), options);
        received = consumer.getMessage();
        assertEquals("with options", received.getPayload());
        assertEquals(7, received.getPriority());
        // The enum is compared through its JMS delivery-mode number, which is what the received
        // message reports.
        assertEquals(TrmlMessageDeliveryMode.NON_PERSISTENT.getDeliveryMode(), received.getDeliveryMode());
        consumer.dispose();
        producer.dispose();
    }

    /**
     * In a transacted producer session nothing reaches the queue until commit. The rolled-back
     * message is dropped, the consumer gets only the committed one, and the next getMessage
     * returns null.
     */
    @Test
    public void transactedCommitDeliversAndRollbackDoesNot() throws Exception {
        TrmlProducerSession producer = connection.createProducerSession(TestServer.producerOn("trml.tx", SESSION_TRANSACTED));
        TrmlConsumerSession consumer = consumer("trml.tx", null);
        producer.send(producer.createMessage("rolled back"));
        producer.rollbackTransaction();
        producer.send(producer.createMessage("committed"));
        producer.commitTransaction();
        assertEquals("committed", consumer.getMessage().getPayload());
        assertNull(consumer.getMessage());
    }

    @Test
    public void selectorClientAcknowledgeAndBrowse() throws Exception {
        TrmlProducerSession producer = connection.createProducerSession(TestServer.producerOn("trml.consumer", AUTO_ACKNOWLEDGE));
        // Even i is blue and odd i is red, so blue holds m0, m2 and m4 and red holds m1 and m3, in
        // that queue order.
        for (int i = 0; i < 5; i++) {
            TrmlMessage message = producer.createMessage("m" + i);
            message.setStringProperty("Color", i % 2 == 0 ? "blue" : "red");
            producer.send(message);
        }
        TrmlConsumerSession browser = consumer("trml.consumer", null);
        // Start 1 and count 2 give the window m1, m2 without consuming anything. The blue selector
        // over 0..10 then finds the three blue messages.
        TrmlMessage[] window = browser.browseMessage("trml.consumer", 1, 2, null);
        assertEquals(2, window.length);
        assertEquals("m1", window[0].getPayload());
        assertEquals("m2", window[1].getPayload());
        assertEquals(3, browser.browseMessage("trml.consumer", 0, 10, "Color = 'blue'").length);
        // Each browse closes its browser: only the session's own consumer is left on the queue.
        assertEquals(1, consumersOn("trml.consumer", 1));
        browser.dispose();

        // The blue consumer auto-acknowledges, so m0, m2 and m4 leave the queue and m1 and m3
        // remain.
        TrmlConsumerSession blue = consumer("trml.consumer", "Color = 'blue'");
        assertEquals("m0", blue.getMessage().getPayload());
        assertEquals("m2", blue.getMessage().getPayload());
        assertEquals("m4", blue.getMessage().getPayload());
        blue.dispose();

        // Client acknowledge: an unacknowledged message comes again to the next consumer.
        TrmlConsumerSession unacknowledged = consumer("trml.consumer", null);
        assertEquals("m1", unacknowledged.getMessage().getPayload());
        // Disposed without an acknowledgement, so m1 goes back to the queue.
        unacknowledged.dispose();
        TrmlConsumerSession acknowledging = consumer("trml.consumer", null);
        TrmlMessage again = acknowledging.getMessage();
        assertEquals("m1", again.getPayload());
        // Acknowledging m1 removes it, so the last consumer sees m3 next.
        acknowledging.acknowledgeMessage(again);
        acknowledging.dispose();
        TrmlConsumerSession last = consumer("trml.consumer", null);
        assertEquals("m3", last.getMessage().getPayload());
        last.dispose();
    }

    @Test
    public void noLocalTopicConsumerSkipsItsOwnConnection() throws Exception {
        // A no-local consumer on Events, created on the shared connection.
        TrmlConsumerSessionSettings noLocal = TestServer.consumerOn("Events", AUTO_ACKNOWLEDGE, byteSerializer);
        noLocal.setNoLocal(true);
        TrmlConsumerSession consumer = connection.createConsumerSession(noLocal);
        // A second connection from the same settings, whose messages count as not local to the
        // consumer.
        TrmlConnection other = TrmlMessageManager.createConnection(settings);
        // Each connection publishes one message, the shared one first.
        for (TrmlConnection sender : new TrmlConnection[] { connection, other }) {
            TrmlProducerSession producer = sender.createProducerSession();
            producer.send(sender.createDestination("Events", producer),
                    producer.createMessage(sender == connection ? "own news" : "other news"));
            producer.dispose();
        }
        assertEquals("other news", consumer.getMessage().getPayload());
        // The shared connection's own message is never delivered, so after the other one the
        // consumer finds nothing.
        assertNull(consumer.getMessage());
        consumer.dispose();
        other.dispose();
    }

    @Test
    public void asyncListenerGetsDecodedMessages() throws Exception {
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        // The handler only queues the payload, so the test thread can wait for it with a timeout.
        TrmlAsyncConsumerSession listener = connection.createAsyncConsumerSession((sender, message) -> {
            received.add(message.getPayload());
            return null;
        });
        TrmlProducerSession producer = connection.createProducerSession();
        producer.send(connection.createDestination("Events", producer), producer.createMessage("event"));
        assertEquals("event", received.poll(10, TimeUnit.SECONDS));
        // A refresh closes the old session with its consumer, so each event still arrives once.
        listener.refreshSession();
        producer.send(connection.createDestination("Events", producer), producer.createMessage("again"));
        assertEquals("again", received.poll(10, TimeUnit.SECONDS));
        // A one-second wait that finds nothing shows that no second copy of "again" arrived.
        assertNull(received.poll(1, TimeUnit.SECONDS));
        listener.dispose();
        producer.dispose();
    }

    /**
     * Creating a consumer and an async session with an unparsable selector must each fail with
     * TrmlException. After each failure the shared connection must still deliver to the working
     * consumer on the same queue.
     */
    @Test
    public void failedConsumerLeavesTheSharedConnectionDelivering() throws Exception {
        TrmlProducerSession producer = connection.createProducerSession(TestServer.producerOn("trml.shared", AUTO_ACKNOWLEDGE));
        TrmlConsumerSession consumer = consumer("trml.shared", null);
        TrmlAsyncConsumerSessionSettings async = new TrmlAsyncConsumerSessionSettings();
        async.setDestinationId("trml.shared");
        async.setMessageSelector("not a selector (");
        // Pass 0 fails the consumer helper and pass 1 fails the async session, with a
        // send-and-receive check after each.
        for (int i = 0; i < 2; i++) {
            try {
                if (i == 0) {
                    consumer("trml.shared", "not a selector (");
                } else {
                    connection.createAsyncConsumerSession(async, (sender, message) -> null);
                }
                fail("invalid selector");
            } catch (TrmlException expected) {
            }
            producer.send(producer.createMessage("delivered " + i));
            TrmlMessage received = consumer.getMessage();
            // A null receive is mapped to null, so a lost message fails as a value mismatch rather
            // than a NullPointerException.
            assertEquals("delivered " + i, received == null ? null : received.getPayload());
        }
        consumer.dispose();
        producer.dispose();
    }
}

/*
 * Covers request/reply and reconnection against the test broker. The first test registers an async
 * consumer that answers each message. It sends a request with a reply-to destination and reads the
 * reply natively to check the payload and correlation ID. The second test stops the broker and
 * waits for the exception handler and the disconnected state. It then restarts the broker on the
 * same port and expects the heartbeat to rebuild the connection and its live consumer session. A
 * one-second heartbeat keeps these waits short.
 */
package com.dortevan.esp.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlAsyncConsumerSessionSettings;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.tibco.tibjms.TibjmsStandInServer;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RecoveryTest {

    private static TrmlConnectionSettings settings;

    @BeforeClass
    public static void start() throws Exception {
        settings = TestServer.start();
        // One second between heartbeat checks, so the lost and restored broker are noticed well
        // within the wait loops below.
        settings.setHeartbeatInterval(1);
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.broker.stop();
    }

    @Test
    public void requestWithReplyToGetsTheCorrelatedAnswer() throws Exception {
        TrmlConnection connection = TrmlMessageManager.createConnection(settings);
        // The string this handler returns becomes the reply payload checked below.
        connection.createAsyncConsumerSession((sender, message) -> "answer to " + message.getPayload());
        TrmlProducerSession producer = connection.createProducerSession();
        TrmlDestination replies = connection.createDestination("Replies", producer);
        TrmlMessage request = producer.createMessage("question");
        request.setReplyTo(replies);
        producer.send(connection.createDestination("Events", producer), request);

        // A native consumer on the reply destination reads exactly what was sent, waiting up to
        // ten seconds.
        Message answer = producer.nativeSession.createConsumer(replies.getNativeDestination()).receive(10000);
        assertNotNull(answer);
        // The native reply is decoded with a default TrmlByteSerializer to get its payload.
        assertEquals("answer to question", new TrmlByteSerializer().createTrmlMessage(answer).getPayload());
        // The reply's JMS correlation ID must equal the request's message ID.
        assertEquals(request.getMessageID(), answer.getJMSCorrelationID());
        connection.dispose();
    }

    @Test
    public void heartbeatRebuildsTheConnectionAfterTheServerComesBack() throws Exception {
        TrmlConnection connection = TrmlMessageManager.createConnection(settings);
        BlockingQueue<TrmlException> failures = new LinkedBlockingQueue<>();
        // Failures reported to the handler are queued so the test can wait for one.
        connection.setExceptionHandler((sender, exception) -> failures.add(exception));
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        TrmlAsyncConsumerSessionSettings onQueue = new TrmlAsyncConsumerSessionSettings();
        onQueue.setDestinationId("Requests");
        // This session collects payloads from Requests; the next line opens a second one on the
        // same destination and disposes it at once.
        connection.createAsyncConsumerSession(onQueue, (sender, message) -> received.add(message.getPayload()));
        // A disposed session is unregistered, so the rebuild does not bring its consumer back.
        connection.createAsyncConsumerSession(onQueue, (sender, message) -> received.add("disposed")).dispose();
        TrmlProducerSession producer = connection.createProducerSession();
        producer.send(producer.createMessage("before"));
        // Confirms the live consumer receives before the broker goes down.
        assertEquals("before", received.poll(10, TimeUnit.SECONDS));

        // The port is kept so the replacement broker listens at the same URL.
        int port = new URI(TestServer.url).getPort();
        TestServer.broker.stop();
        TestServer.broker.waitUntilStopped();
        // The exception handler must hear of the lost broker within ten seconds.
        assertNotNull("the listener hears the failure", failures.poll(10, TimeUnit.SECONDS));
        // The failure is reported before the connection marks its transport as failed.
        for (int i = 0; i < 50 && connection.isConnected(); i++) {
            Thread.sleep(100);
        }
        // The loop above waited at most 50 × 100 ms, that is five seconds, for the state to
        // change.
        assertFalse(connection.isConnected());

        TestServer.broker = TibjmsStandInServer.start("tcp://localhost:" + port);
        // Up to 100 × 100 ms, that is ten seconds, for the heartbeat to reconnect.
        for (int i = 0; i < 100 && !connection.isConnected(); i++) {
            Thread.sleep(100);
        }
        assertTrue(connection.isConnected());
        // Four round trips: each message must reach the surviving consumer. If the disposed
        // session's consumer were rebuilt, some would put disposed into the same queue instead.
        for (int i = 0; i < 4; i++) {
            producer.send(producer.createMessage("after"));
            assertEquals("after", received.poll(10, TimeUnit.SECONDS));
        }
        connection.dispose();
    }
}

/*
 * Round-trips payloads through the byte and XML serializers over one shared connection, with a
 * producer and a consumer on the same test destination. The byte test pins the compression
 * threshold: at 16, a 15-character string stays a TextMessage and a 16-character one becomes
 * gzip-compressed bytes. Byte arrays behave the same way, and a map comes back unchanged. The XML
 * test writes a list in each of the bytes, stream and text message types, then a DOM document and
 * a map. It also checks that a string cannot be sent as a map.
 */
package com.dortevan.esp.messaging;

import static com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings.AUTO_ACKNOWLEDGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortevan.esp.messaging.exception.InvalidOperationException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlByteSerializerSettings;
import com.dortevan.esp.messaging.settings.TrmlJmsMessageTypeSettings;
import com.dortevan.esp.messaging.settings.TrmlXmlSerializerSettings;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.MapMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

public class SerializerTest {

    /**
     * Opened once for the class and disposed before the broker stops.
     */
    private static TrmlConnection connection;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        connection = TrmlMessageManager.createConnection(TestServer.settings);
    }

    @AfterClass
    public static void stop() throws Exception {
        connection.dispose();
        // The connection is disposed first, while its broker is still running.
        TestServer.broker.stop();
    }

    @Test
    public void byteSerializerCompressesAtTheThresholdAndReadsBack() throws Exception {
        TrmlProducerSession producer = connection.createProducerSession(TestServer.producerOn("trml.bytes", AUTO_ACKNOWLEDGE));
        TrmlByteSerializerSettings settings = new TrmlByteSerializerSettings();
        // Payloads of 16 bytes or more are compressed: the 15-character string below is not, and
        // the 16-character one is.
        settings.setCompressionThreshold(16);
        TrmlByteSerializer serializer = new TrmlByteSerializer(settings);
        // The consumer decodes with the profile's first consumer session serializer, not the
        // sending one, and still reads compressed bodies.
        TrmlConsumerSession consumer = connection.createConsumerSession(
                TestServer.consumerOn("trml.bytes", AUTO_ACKNOWLEDGE, TestServer.settings.getConsumerSessions().get(0).getDefaultSerializer()));

        // 15 characters, one below the threshold; the next string has 16, exactly at it.
        String under = "fifteen chars..";
        String at = "sixteen chars...";
        producer.send(producer.createMessage(under, serializer));
        producer.send(producer.createMessage(at, serializer));
        producer.send(producer.createMessage(under.getBytes(), serializer));
        producer.send(producer.createMessage(at.getBytes(), serializer));
        Map<String, Object> map = new HashMap<>();
        map.put("name", "value");
        map.put("number", 42L);
        producer.send(producer.createMessage(map, serializer));

        TrmlMessage received = consumer.getMessage();
        // Uncompressed text is sent as a TextMessage.
        assertTrue(received.getNativeMessage() instanceof TextMessage);
        assertEquals(under, received.getPayload());
        received = consumer.getMessage();
        // At the threshold the body is gzip-compressed and therefore sent as a BytesMessage.
        assertEquals("gzip", received.getTRCompressionType());
        assertTrue(received.getNativeMessage() instanceof BytesMessage);
        assertEquals(at, received.getPayload());
        received = consumer.getMessage();
        // The 15-byte array is under the threshold, so it has no compression type and comes back
        // as bytes.
        assertNull(received.getTRCompressionType());
        assertArrayEquals(under.getBytes(), (byte[]) received.getPayload());
        received = consumer.getMessage();
        assertEquals("gzip", received.getTRCompressionType());
        assertArrayEquals(at.getBytes(), (byte[]) received.getPayload());
        // A map holding a String and a Long must compare equal after the round trip.
        assertEquals(map, consumer.getMessage().getPayload());
    }

    @Test
    public void xmlSerializerWritesEachMessageTypeAndReadsBack() throws Exception {
        TrmlProducerSession producer = connection.createProducerSession(TestServer.producerOn("trml.xml", AUTO_ACKNOWLEDGE));
        TrmlXmlSerializerSettings settings = new TrmlXmlSerializerSettings();
        // The serializer type is given by class name in the settings the consumer session is built
        // from.
        settings.setSerializerTypeName(TrmlXmlSerializer.class.getName());
        // At 64, the serialized list below is large enough to be compressed in every message type,
        // as the gzip checks require.
        settings.setCompressionThreshold(64);
        TrmlConsumerSession consumer = connection.createConsumerSession(
                TestServer.consumerOn("trml.xml", AUTO_ACKNOWLEDGE, settings));

        // Twenty copies of one string give serialized XML well past the threshold.
        ArrayList<String> object = new ArrayList<>(Collections.nCopies(20, "repeated entry"));
        // The expected payload is the helper's UTF-8 XML, because the consumer returns the XML
        // string rather than the list.
        String xml = new String(TrmlXmlSerializationHelper.serializeToBytes(object), "UTF-8");
        // Parallel arrays: the setting at index i must produce the native type at index i.
        Class<?>[] types = { BytesMessage.class, StreamMessage.class, TextMessage.class };
        TrmlJmsMessageTypeSettings[] settingTypes = { TrmlJmsMessageTypeSettings.BYTES_MESSAGE,
                TrmlJmsMessageTypeSettings.STREAM_MESSAGE, TrmlJmsMessageTypeSettings.TEXT_MESSAGE };
        // Each pass sends and receives one message before the next pass changes the message type.
        for (int i = 0; i < types.length; i++) {
            settings.setMessageType(settingTypes[i]);
            producer.send(producer.createMessage(object, new TrmlXmlSerializer(settings)));
            TrmlMessage received = consumer.getMessage();
            assertTrue(types[i].isInstance(received.getNativeMessage()));
            // Compression applies in every message type here.
            assertEquals("gzip", received.getTRCompressionType());
            assertEquals(xml, received.getPayload());
            // Only the compressed Text message carries its bytes as base64.
            assertEquals(i == 2 ? "base64" : null, received.getTREncodingType());
        }

        // A DOM Document is sent as its XML; the received string must end with this markup,
        // whatever the serializer writes before it.
        String order = "<order id=\"7\"><item>pen</item></order>";
        producer.send(producer.createMessage(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(order))), new TrmlXmlSerializer(settings)));
        assertTrue(((String) consumer.getMessage().getPayload()).endsWith(order));

        // Map messages are written from a Map payload and read back as an equal Map.
        settings.setMessageType(TrmlJmsMessageTypeSettings.MAP_MESSAGE);
        Map<String, Object> map = new HashMap<>();
        map.put("key", "value");
        producer.send(producer.createMessage(map, new TrmlXmlSerializer(settings)));
        TrmlMessage received = consumer.getMessage();
        assertTrue(received.getNativeMessage() instanceof MapMessage);
        assertEquals(map, received.getPayload());
        try {
            // A String with the map message type is refused while the message is being created,
            // before anything is sent.
            producer.createMessage("not a map", new TrmlXmlSerializer(settings));
            fail("text as a map");
        } catch (TrmlException expected) {
            // createMessage wraps the serializer's InvalidOperationException in a TrmlException.
            assertTrue(expected.getCause() instanceof InvalidOperationException);
        }
    }
}

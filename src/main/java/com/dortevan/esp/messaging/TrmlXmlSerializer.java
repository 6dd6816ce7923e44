/*
 * Converts payloads to and from JMS messages as XML. The sending path turns the payload into UTF-8
 * XML bytes, gzips them when the settings allow, and wraps them in a bytes, stream, text or map
 * message, chosen by the settings' message type. It then records the serialization, compression
 * and encoding types on the message, and the receiving path reads those same properties to undo
 * each step. Settings come from a constructor or from initialize, and they decide both the message
 * type and the compression on send.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.InvalidOperationException;
import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlJmsMessageTypeSettings;
import com.dortevan.esp.messaging.settings.TrmlMessagePropertySettings;
import com.dortevan.esp.messaging.settings.TrmlSerializerSettings;
import com.dortevan.esp.messaging.settings.TrmlXmlSerializerSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Base64;
import java.util.Map;
import java.util.logging.Level;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import org.w3c.dom.Document;

/**
 * This class is responsible to encode / decode Java objects to XML format using XStream
 */
public class TrmlXmlSerializer implements ITrmlSerializer {
    /**
     * Holds the message type and the compression switch and threshold used when sending;
     * initialize replaces it only when given a non-null value.
     */
    private TrmlXmlSerializerSettings settings;

    /**
     * Uses default serializer settings until initialize supplies others.
     */
    public TrmlXmlSerializer() {
        settings = new TrmlXmlSerializerSettings();
    }

    /**
     * The cast throws ClassCastException when given any TrmlSerializerSettings that is not a
     * TrmlXmlSerializerSettings; a null argument is stored as is.
     */
    public TrmlXmlSerializer(TrmlSerializerSettings settings) {
        this.settings = (TrmlXmlSerializerSettings) settings;
    }


    @Override
    public TrmlMessage createTrmlMessage(TrmlSession session, TrmlMessagePropertySettings defaultProperties, Object payload) throws JMSException, InvalidOperationException, UnsupportedEncodingException {
        TrmlSerializationResults serializationResults = new TrmlSerializationResults();

        // The content type is the payload's class name, so a null payload throws
        // NullPointerException here before anything is serialized.
        serializationResults.setMessageContentType(getMessageContentType(payload));
        serializationResults.setSerializationType("Xml");

        Message message = null;

        //---------------------------------Begin Common serialization code--------------------------------
        byte[] bytes;
        // A DOM Document is written out through the XML transformer; any other object goes through
        // XStream.
        if (!(payload instanceof Document)) {
            bytes = getXmlBytes(payload);

        } else {
            bytes = getXmlBytes((Document) payload);
        }

        // A map is sent as entries, not as these bytes, so it is never compressed.
        if (settings.isCompressionEnabled() && settings.getMessageType() != TrmlJmsMessageTypeSettings.MAP_MESSAGE
                && bytes.length > settings.getCompressionThreshold()) {
            // Compression happens only above the threshold (strictly greater), and the result is
            // kept only if smaller. For example, 2000 bytes that gzip to 2100 are sent as they
            // are, and no compression type is recorded, so the receiver does not try to decompress
            // them.
            try {
                byte[] compressedBytes = TrmlUtilities.compress(bytes);
                if (compressedBytes.length < bytes.length) {
                    bytes = compressedBytes;
                    serializationResults.setCompressionType("gzip");
                }
            } catch (TrmlException e) {
                // A compression failure is logged, and the uncompressed bytes are sent without a
                // compression type.
                Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
            }
        }
        //--------------------------------End common serialize code---------------------------------------

        switch (settings.getMessageType()) {
            case BYTES_MESSAGE:
                BytesMessage bytesMessage = session.nativeSession.createBytesMessage();
                bytesMessage.writeBytes(bytes);
                message = bytesMessage;
                break;
            case STREAM_MESSAGE:
                StreamMessage streamMessage = session.nativeSession.createStreamMessage();
                // The length prefix lets the reader size its buffer exactly before reading the
                // bytes back.
                streamMessage.writeInt(bytes.length);
                streamMessage.writeBytes(bytes);
                message = streamMessage;
                break;
            case TEXT_MESSAGE:
                TextMessage textMessage = session.nativeSession.createTextMessage();
                // Uncompressed bytes are UTF-8 XML and fit in a text body. Gzipped bytes are
                // binary, so they are base64-encoded and marked "base64" for the reader to decode
                // first.
                if (serializationResults.getCompressionType() == null) {
                    textMessage.setText(new String(bytes, "UTF-8"));
                } else {
                    textMessage.setText(Base64.getEncoder().encodeToString(bytes));
                    serializationResults.setEncodingType("base64");
                }
                message = textMessage;
                break;
            case MAP_MESSAGE:
                // Only a Map payload can fill a map message, one entry per String key; the XML
                // bytes built above go unused on this path. Any other payload leaves message null
                // and ends in InvalidOperationException.
                if (payload instanceof Map) {
                    try {
                        message = TrmlXmlSerializationHelper.createMessageForMap((Map) payload, session);
                    } catch (JMSException e) {
                        Log.getInstance().writeLog("Unable to create a MapMessage out of payload [" + (payload == null ? "null" : payload.toString()) + "]", "TrmlXmlSerializer.CreateTrmlMessage_3args", Level.SEVERE, null);
                        throw e;
                    }
                }
                if (message == null) {
                    String error = "Unable to create a MapMessage out of payload [" + (payload == null ? "null" : payload.toString()) + "]";
                    Log.getInstance().writeLog(error, "TrmlXmlSerializer.CreateTrmlMessage_3args", Level.SEVERE, null);
                    throw new InvalidOperationException(error);
                }
                break;
            // Any message type outside the four handled above is rejected.
            default:
                throw new InvalidOperationException("TrmlXmlSerializer only supports Text, Bytes and Stream messages");
        }

        //-------------------------------Begin Common Processing code---------------------------------------

        TrmlMessage rv = new TrmlMessage(message, defaultProperties);
        // The payload stored is the original object, not its XML.
        rv.setPayload(payload);
        rv.setTRSerializationType(serializationResults.getSerializationType());

        // Each type property is written only when set, so an uncompressed, unencoded message
        // carries neither a compression nor an encoding type.
        if (serializationResults.getCompressionType() != null) {
            rv.setTRCompressionType(serializationResults.getCompressionType());
        }
        if (serializationResults.getEncryptionType() != null) {
            rv.setTREncryptionType(serializationResults.getEncryptionType());
        }

        if (serializationResults.getEncodingType() != null) {
            rv.setTREncodingType(serializationResults.getEncodingType());
        }

        Log.getInstance().writeLog("Default properties added to the message", "TrmlXmlSerializer.CreateTrmlMessage");


        //------------------------------End Common Processing code-------------------------------------------

        return rv;
    }

    @Override
    public TrmlMessage createTrmlMessage(Message message) throws InvalidOperationException, JMSException, IOException {
        // The compression and encoding types checked below are read through rv, which wraps the
        // received message.
        TrmlMessage rv = new TrmlMessage(message);
        // The checks run in order (bytes, stream, text, map), and the first matching kind sets
        // converted so that no later check handles the same message.
        boolean converted = false;

        // attempt to process as a bytes message
        if (!converted && message instanceof BytesMessage) {
            BytesMessage bytesMessage = (BytesMessage) message;
            // The buffer is sized from the whole body length cast to int, and reset moves to the
            // start before reading.
            byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
            bytesMessage.reset();
            bytesMessage.readBytes(bytes);

            // check if it's compressed
            if ("gzip".equalsIgnoreCase(rv.getTRCompressionType())) {
                try {
                    bytes = TrmlUtilities.decompress(bytes);
                } catch (TrmlException e) {
                    Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                    throw new InvalidOperationException(e.getMessage());
                }
            }

            // The payload becomes the XML text itself; nothing is deserialized back into an object
            // here.
            rv.setPayload(new String(bytes, "UTF-8"));
            converted = true;
        }

        // attempt to process as a stream message
        if (!converted && message instanceof StreamMessage) {
            StreamMessage streamMessage = (StreamMessage) message;
            streamMessage.reset();
            // Reads the length prefix the sending path writes ahead of the bytes.
            int bytesLength = streamMessage.readInt();
            byte[] bytes = new byte[bytesLength];
            streamMessage.readBytes(bytes);

            // uncompress if required
            if ("gzip".equalsIgnoreCase(rv.getTRCompressionType())) {
                try {
                    bytes = TrmlUtilities.decompress(bytes);
                } catch (TrmlException e) {
                    Log.getInstance().writeLog(e, TrmlLogCategory.Trace, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                    throw new InvalidOperationException(e.getMessage());
                }
            }

            rv.setPayload(new String(bytes, "UTF-8"));

            converted = true;
        }

        // attempt to process as a text message
        if (!converted && message instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message;

            // Base64 appears only when the sender gzipped a text body, so decoding comes first and
            // decompression second; without the marker the text is taken as plain XML.
            if ("base64".equalsIgnoreCase(rv.getTREncodingType())) {
                byte[] bytes = Base64.getDecoder().decode(textMessage.getText());

                if ("gzip".equalsIgnoreCase(rv.getTRCompressionType())) {
                    try {
                        bytes = TrmlUtilities.decompress(bytes);
                    } catch (TrmlException e) {
                        Log.getInstance().writeLog(e, TrmlLogCategory.Trace, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
                        throw new InvalidOperationException(e.getMessage());
                    }
                }
                rv.setPayload(new String(bytes, "UTF-8"));
            } else {
                rv.setPayload(textMessage.getText());
            }

            converted = true;
        }

        // attempt to process as a map message
        if (!converted && message instanceof MapMessage) {
            MapMessage mapMessage = (MapMessage) message;

            // The sending path never compresses map messages, so a gzip marker on a map message
            // cannot be undone and is rejected.
            if ("gzip".equalsIgnoreCase(rv.getTRCompressionType())) {
                throw new InvalidOperationException("Unable to decompress Map Messages");
            }

            rv.setPayload(TrmlXmlSerializationHelper.extractMapFromMessage(mapMessage));
            converted = true;
        }

        if (!converted) {
            // A message of none of the four kinds, such as a plain Message with no body type,
            // cannot be converted.
            throw new InvalidOperationException("Unable to process the EMS message type");
        }

        return rv;
    }

    @Override
    public void initialize(Object initializationValues) throws NotSupportedException {
        // A null argument keeps the current settings; an object of any other type is reported as
        // NotSupportedException.
        if (initializationValues != null) {
            try {
                settings = (TrmlXmlSerializerSettings) initializationValues;
            } catch (ClassCastException ex) {
                throw new NotSupportedException("TrmlXmlSerializer expects initialization parameter of type TrmlXMLSerializerSettings");
            }
        }
    }

    private byte[] getXmlBytes(Object obj) {
        return TrmlXmlSerializationHelper.serializeToBytes(obj);
    }

    private byte[] getXmlBytes(Document xDoc) throws UnsupportedEncodingException {
        return TrmlUtilities.getXmlString(xDoc).getBytes("UTF-8");
    }

    private Object getObjectFromMessage(String typeName, TextMessage message) throws JMSException {
        return getObjectInstance(typeName, message.getText());
    }

    /**
     * Loads the class named by typeName and lets XStream accept that one type while reading the
     * XML. An unknown class name is logged and yields null.
     */
    private Object getObjectInstance(String typeName, String xml) {
        Type t = null;
        Object deserializedObject = null;
        try {
            t = Class.forName(typeName);
            deserializedObject = TrmlXmlSerializationHelper.deserialize(t, xml);
        } catch (ClassNotFoundException e) {
            Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.SendingException, Level.SEVERE, null);
        }

        return deserializedObject;
    }

    /**
     * Throws NullPointerException for a null item, since it reads the runtime class.
     */
    private static String getMessageContentType(Object item) {
        return item.getClass().getName();
    }
}

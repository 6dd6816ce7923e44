package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.MapMessage;

/**
 * Internal (Hidden) Serializer helper class. This is used internally by all the other class objects
 * and users should not make use of these methods.
 */
public class TrmlXmlSerializationHelper {

    /**
     * Converts the objects into XML bytes and returns the content
     *
     * @param item Target object
     * @return XML string in bytes : {@link #serializeToBytes(Object, String)} for more details
     */
    public static byte[] serializeToBytes(Object item) {
        // UTF-8 is always supported by the Java platform, so the catch in the overload does not
        // fire for this call.
        return TrmlXmlSerializationHelper.serializeToBytes(item, "UTF-8");
    }

    /**
     * Converts the objects into XML bytes and returns the content
     *
     * @param item     Target object
     * @param encoding {@link java.nio.charset.Charset#forName(String)} for more details
     * @return XML string in bytes
     * @see java.nio.charset.Charset#forName(String)
     */
    private static byte[] serializeToBytes(Object item, String encoding) {
        byte[] ret = null;
        try {
            ret = serializeToString(item).getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.SEVERE, null);
        }
        return ret;
    }

    /**
     * Use Xstream to serialize to xml
     *
     * @param item Target object
     * @return XML string
     */
    private static String serializeToString(Object item) {
        // A new XStream instance per call, so no state is shared between calls.
        XStream xs = new XStream(new DomDriver());
        return xs.toXML(item);
    }

    /**
     * Deserialize an object
     *
     * @param type     Type of object, the one type read beside XStream's default ones (may be null)
     * @param xmlBytes (xml) byte format of the object
     * @return Reconstructed object from the input
     */
    public static Object deserialize(Type type, byte[] xmlBytes) {
        XStream xs = new XStream(new DomDriver());
        // XStream refuses any class but its default types and the one allowed here.
        if (type != null) {
            xs.allowTypes(new String[] { type.getTypeName() });
        }
        return xs.fromXML(new ByteArrayInputStream(xmlBytes));
    }

    /**
     * Deserialize an object
     *
     * @param type Type of object, the one type read beside XStream's default ones (may be null)
     * @param xml  xml string of the object
     * @return Reconstructed object from the input
     */
    public static Object deserialize(Type type, String xml) {
        byte[] u8Str = null;
        try {
            // "utf-8" is always supported, so u8Str is not null after this.
            u8Str = xml.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.SEVERE, null);
        }
        return deserialize(type, u8Str);
    }

    /**
     * Helper method to populate a JMS MapMessage With Map values
     *
     * @param map     The {@link java.util.Map} object containing the key-value pairs to be passed as a
     *                MapMessage payload
     * @param session The {@link com.dortevan.esp.messaging.TrmlSession} object representing the
     *                context in which this processor operates.
     * @return {@link javax.jms.MapMessage} object containing Map values.
     * @throws javax.jms.JMSException
     */
    public static MapMessage createMessageForMap(Map map, TrmlSession session) throws JMSException {
        MapMessage message = session.nativeSession.createMapMessage();
        for (Iterator<Map.Entry<?, ?>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<?, ?> entry = it.next();
            // JMS map names are strings; one non-String key aborts the whole message with
            // JMSException.
            if (!(entry.getKey() instanceof String)) {
                throw new JMSException("Cannot convert non-String key of type [" + entry.getKey() + "] to JMS MapMessage entry");
            }
            // JMS accepts only primitive wrappers, String and byte[] as values; any other value
            // type makes setObject throw.
            message.setObject((String) entry.getKey(), entry.getValue());
        }
        return message;
    }

    /**
     * Extracts map from MapMessage
     *
     * @param message the MapMessage to process
     * @return map of the message's names to their values
     * @throws JMSException
     */
    public static Map extractMapFromMessage(MapMessage message) throws JMSException {
        Map map = new HashMap();
        for (Enumeration en = message.getMapNames(); en.hasMoreElements(); ) {
            // JMS map names are strings, so this cast holds; the result is a HashMap, so entry
            // order is not kept.
            String key = (String) en.nextElement();
            map.put(key, message.getObject(key));
        }
        return map;
    }

}

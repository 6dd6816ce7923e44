/*
 * Maps six message kinds to their exact XML strings, for example TEXT_MESSAGE to TextMessage, used
 * by JAXB via XmlEnumValue and by code via value and fromValue.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum TrmlJmsMessageTypeSettings {

    @XmlEnumValue("BytesMessage")
    BYTES_MESSAGE("BytesMessage"), @XmlEnumValue("MapMessage")
    MAP_MESSAGE("MapMessage"), @XmlEnumValue("NullMessage")
    NULL_MESSAGE("NullMessage"), @XmlEnumValue("ObjectMessage")
    OBJECT_MESSAGE("ObjectMessage"), @XmlEnumValue("StreamMessage")
    STREAM_MESSAGE("StreamMessage"), @XmlEnumValue("TextMessage")
    TEXT_MESSAGE("TextMessage");
    /**
     * Holds the XML string of each constant. Since fromValue compares against it, it must stay
     * equal to the XmlEnumValue beside the constant.
     */
    private final String value;

    TrmlJmsMessageTypeSettings(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan of the six constants: for example, "NullMessage" yields NULL_MESSAGE,
     * while "nullmessage" or null throws IllegalArgumentException.
     */
    public static TrmlJmsMessageTypeSettings fromValue(String v) {
        for (TrmlJmsMessageTypeSettings c : TrmlJmsMessageTypeSettings.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

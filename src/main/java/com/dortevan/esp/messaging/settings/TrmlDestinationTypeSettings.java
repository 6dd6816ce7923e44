/*
 * Maps the four destination kinds to the exact strings used in XML. JAXB uses them through the
 * XmlEnumValue annotations, and code that converts by hand uses them through the value field.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum TrmlDestinationTypeSettings {

    @XmlEnumValue("Queue")
    QUEUE("Queue"), @XmlEnumValue("Topic")
    TOPIC("Topic"), @XmlEnumValue("TemporaryQueue")
    TEMPORARY_QUEUE("TemporaryQueue"), @XmlEnumValue("TemporaryTopic")
    TEMPORARY_TOPIC("TemporaryTopic");
    /**
     * Must stay equal to the XmlEnumValue beside each constant, since value and fromValue read
     * this field while JAXB reads the annotation.
     */
    private final String value;

    TrmlDestinationTypeSettings(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive linear search: for example, "Topic" gives TOPIC, but "topic" throws
     * IllegalArgumentException, and null also throws, with a null message.
     */
    public static TrmlDestinationTypeSettings fromValue(String v) {
        for (TrmlDestinationTypeSettings c : TrmlDestinationTypeSettings.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

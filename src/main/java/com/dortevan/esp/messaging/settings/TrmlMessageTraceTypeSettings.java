/*
 * Maps the three trace levels to their XML text; fromValue looks a level up by exact,
 * case-sensitive text and throws IllegalArgumentException when none matches, for example on
 * "fulltrace" or null.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for MessageTraceTypeSettings.
 * 
 */
@XmlEnum
public enum TrmlMessageTraceTypeSettings {
    @XmlEnumValue("NoTrace")
    NO_TRACE("NoTrace"),
    @XmlEnumValue("BasicTrace")
    BASIC_TRACE("BasicTrace"),
    @XmlEnumValue("FullTrace")
    FULL_TRACE("FullTrace");
    private final String value;

    TrmlMessageTraceTypeSettings(final String v) {
        value = v;
    }

    /**
     * @return value
     */
    public String value() {
        return value;
    }

    /**
     * @param v value
     * @return messageTrace
     */
    public static TrmlMessageTraceTypeSettings fromValue(final String v) {
        // Scans the constants in declaration order and returns the first exact match.
        for (TrmlMessageTraceTypeSettings c: TrmlMessageTraceTypeSettings.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Maps each acknowledgement mode to the text that names it in the settings XML. JAXB binds that
 * text through the XmlEnumValue annotations, while value() and fromValue() convert in code, so
 * each constructor string must match its annotation.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for MessageAcknowledgeModeSettings.
 * 
 */
@XmlEnum
public enum TrmlMessageAcknowledgeModeSettings {
    @XmlEnumValue("AutoAcknowledge")
    AUTO_ACKNOWLEDGE("AutoAcknowledge"),
    @XmlEnumValue("ClientAcknowledge")
    CLIENT_ACKNOWLEDGE("ClientAcknowledge"),
    @XmlEnumValue("DupsOkAcknowledge")
    DUPS_OK_ACKNOWLEDGE("DupsOkAcknowledge"),
    @XmlEnumValue("ExplicitClientAcknowledge")
    EXPLICIT_CLIENT_ACKNOWLEDGE("ExplicitClientAcknowledge"),
    @XmlEnumValue("ExplicitClientDupsOkAcknowledge")
    EXPLICIT_CLIENT_DUPS_OK_ACKNOWLEDGE("ExplicitClientDupsOkAcknowledge"),
    @XmlEnumValue("NoAcknowledge")
    NO_ACKNOWLEDGE("NoAcknowledge"),
    @XmlEnumValue("SessionTransacted")
    SESSION_TRANSACTED("SessionTransacted");
    /**
     * Set once per constant by the constructor; fromValue compares against it.
     */
    private final String value;

    /**
     * Constructor for acknowledgement mode
     * @param v value
     */
    TrmlMessageAcknowledgeModeSettings(final String v) {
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
     * @return acknowledgement mode
     */
    public static TrmlMessageAcknowledgeModeSettings fromValue(final String v) {
        for (TrmlMessageAcknowledgeModeSettings c: TrmlMessageAcknowledgeModeSettings.values()) {
            // Match is exact and case-sensitive: "AutoAcknowledge" yields AUTO_ACKNOWLEDGE, but
            // "autoacknowledge" and null match no constant.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no constant matches; the unmatched text, possibly null, becomes the
        // exception message.
        throw new IllegalArgumentException(v);
    }

}

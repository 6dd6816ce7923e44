/*
 * Maps the three delivery modes to the exact XML strings Persistent, NonPersistent and
 * ReliableDelivery, used by JAXB through XmlEnumValue and by code through value and fromValue.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum TrmlJmsDeliveryModeSettings {

    @XmlEnumValue("Persistent")
    PERSISTENT("Persistent"), @XmlEnumValue("NonPersistent")
    NON_PERSISTENT("NonPersistent"), @XmlEnumValue("ReliableDelivery")
    RELIABLE_DELIVERY("ReliableDelivery");
    private final String value;

    TrmlJmsDeliveryModeSettings(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively; an unknown or null string throws IllegalArgumentException carrying
     * that string as its message.
     */
    public static TrmlJmsDeliveryModeSettings fromValue(String v) {
        for (TrmlJmsDeliveryModeSettings c : TrmlJmsDeliveryModeSettings.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

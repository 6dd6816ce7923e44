/*
 * A destination whose kind is given by a DestinationType attribute, in addition to whatever the
 * base destination settings carry.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicDestination")
public class TrmlDynamicDestinationSettings extends TrmlDestinationSettings {
    /**
     * Bound through the enum's XmlEnumValue strings, so the attribute must read Queue, Topic,
     * TemporaryQueue or TemporaryTopic exactly. The field is null when never set.
     */
    @XmlAttribute(name = "DestinationType", required = true)
    protected TrmlDestinationTypeSettings destinationType;

    public TrmlDestinationTypeSettings getDestinationType() {
        return this.destinationType;
    }

    public void setDestinationType(TrmlDestinationTypeSettings value) {
        this.destinationType = value;
    }
}

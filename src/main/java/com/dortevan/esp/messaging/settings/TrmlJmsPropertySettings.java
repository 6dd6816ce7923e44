/*
 * Message property settings for delivery mode, priority and time to live, written in that order,
 * each with a default that holds when its element is missing.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JmsProperty", propOrder = {"deliveryMode", "priority", "timeToLive"})
public class TrmlJmsPropertySettings {
    // Defaults appear twice, as initializers for an absent element and as defaultValue for an
    // empty one. They agree as Persistent, 4 and 0, and a change to one must be made to the other.
    // The fields are boxed, so a caller can still set null.
    @XmlElement(name = "DeliveryMode", defaultValue = "Persistent")
    protected TrmlJmsDeliveryModeSettings deliveryMode = TrmlJmsDeliveryModeSettings.PERSISTENT;
    @XmlElement(name = "Priority", defaultValue = "4")
    protected Integer priority = 4;
    @XmlElement(name = "TimeToLive", defaultValue = "0")
    protected Long timeToLive = 0L;

    public TrmlJmsDeliveryModeSettings getDeliveryMode() {
        return this.deliveryMode;
    }

    public void setDeliveryMode(TrmlJmsDeliveryModeSettings value) {
        this.deliveryMode = value;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public void setPriority(Integer value) {
        this.priority = value;
    }

    public Long getTimeToLive() {
        return this.timeToLive;
    }

    public void setTimeToLive(Long value) {
        this.timeToLive = value;
    }
}

package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and propOrder fixes the element order on output; a renamed field must
 * be renamed in propOrder too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlSerializer", propOrder = { "compressionEnabled", "compressionThreshold", "messageType" })
public class TrmlXmlSerializerSettings extends TrmlSerializerSettings {
    // The field initializers match the schema defaults, so an absent element keeps the same value
    // whether it comes from the XML or from the Java object.
    @XmlElement(name = "CompressionEnabled", defaultValue = "true")
    protected Boolean compressionEnabled = Boolean.TRUE;

    // The threshold is stored as given; the setter takes any Integer, including null, zero or
    // negative values.
    @XmlElement(name = "CompressionThreshold", defaultValue = "2048")
    protected Integer compressionThreshold = 2048;

    // The default message type is TEXT_MESSAGE when the element is absent.
    @XmlElement(name = "MessageType", defaultValue = "TextMessage")
    protected TrmlJmsMessageTypeSettings messageType = TrmlJmsMessageTypeSettings.TEXT_MESSAGE;

    /**
     * Gets the value of the compressionEnabled property.
     *
     * @return
     *         possible object is
     *         {@link Boolean }
     *
     */
    public Boolean isCompressionEnabled() {
        return compressionEnabled;
    }

    /**
     * Sets the value of the compressionEnabled property.
     *
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *
     */
    public void setCompressionEnabled(Boolean value) {
        this.compressionEnabled = value;
    }

    /**
     * Gets the value of the compressionThreshold property.
     *
     * @return
     *         possible object is
     *         {@link Integer }
     *
     */
    public Integer getCompressionThreshold() {
        return compressionThreshold;
    }

    /**
     * Sets the value of the compressionThreshold property.
     *
     * @param value
     *            allowed object is
     *            {@link Integer }
     *
     */
    public void setCompressionThreshold(Integer value) {
        this.compressionThreshold = value;
    }

    /**
     * Gets the value of the messageType property.
     *
     * @return
     *         possible object is
     *         {@link TrmlJmsMessageTypeSettings }
     *
     */
    public TrmlJmsMessageTypeSettings getMessageType() {
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     *
     * @param value
     *            allowed object is
     *            {@link TrmlJmsMessageTypeSettings }
     *
     */
    public void setMessageType(TrmlJmsMessageTypeSettings value) {
        this.messageType = value;
    }
}

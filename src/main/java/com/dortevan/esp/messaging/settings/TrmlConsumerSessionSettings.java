/*
 * Settings for a consumer session: the destination it reads from, given by id, the acknowledge
 * mode, and an optional default serializer, message selector and NoLocal flag, plus an optional
 * Name attribute. Fields are bound directly to XML in the propOrder sequence. The accessors only
 * read and write the fields, apart from isNoLocal, which folds null into false.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumerSession", propOrder = {"destinationId", "messageAcknowledgeMode", "defaultSerializer", "messageSelector", "noLocal"})
@XmlSeeAlso({
    TrmlAsyncConsumerSessionSettings.class
})
public class TrmlConsumerSessionSettings {

    @XmlElement(name = "DestinationId", required = true)
    protected String destinationId;
    // The initializer gives AutoAcknowledge when the element is absent, and defaultValue covers an
    // empty element. Since required only affects the schema, the field is null only if a caller
    // sets it so.
    @XmlElement(name = "MessageAcknowledgeMode", required = true, defaultValue = "AutoAcknowledge")
    protected TrmlMessageAcknowledgeModeSettings messageAcknowledgeMode = TrmlMessageAcknowledgeModeSettings.AUTO_ACKNOWLEDGE;
    // Typed by the serializer base type, so it can hold any serializer subclass, such as the byte
    // serializer settings. It is null when the element is absent.
    @XmlElement(name = "DefaultSerializer")
    protected TrmlSerializerSettings defaultSerializer;
    @XmlElement(name = "MessageSelector")
    protected String messageSelector;
    @XmlElement(name = "NoLocal")
    protected Boolean noLocal;
    @XmlAttribute(name = "Name")
    protected String name;

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String value) {
        this.destinationId = value;
    }

    public TrmlMessageAcknowledgeModeSettings getMessageAcknowledgeMode() {
        return messageAcknowledgeMode;
    }

    public void setMessageAcknowledgeMode(TrmlMessageAcknowledgeModeSettings value) {
        this.messageAcknowledgeMode = value;
    }

    public TrmlSerializerSettings getDefaultSerializer() {
        return defaultSerializer;
    }

    public void setDefaultSerializer(TrmlSerializerSettings value) {
        this.defaultSerializer = value;
    }

    public String getMessageSelector() {
        return messageSelector;
    }

    public void setMessageSelector(String value) {
        this.messageSelector = value;
    }

    // Returns a Boolean that is never null, unlike the field, so callers may unbox it directly;
    // after setNoLocal(null) it still returns false.
    public Boolean isNoLocal() {
        // An absent NoLocal element reads as false.
        return noLocal != null && noLocal;
    }

    public void setNoLocal(Boolean value) {
        this.noLocal = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}

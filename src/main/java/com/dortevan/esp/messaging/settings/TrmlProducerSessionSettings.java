package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProducerSession complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProducerSession", propOrder = { "defaultDestinationId",
		"messageAcknowledgeMode", "defaultMessageProperties",
		"defaultSerializer" })
public class TrmlProducerSessionSettings {

	// Names a destination Id. getDestinationSettings matches such Ids ignoring case.
	@XmlElement(name = "DefaultDestinationId")
	protected String defaultDestinationId;
	// defaultValue applies only to an empty element during unmarshal. The constructor covers the
	// case where the element is absent.
	@XmlElement(name = "MessageAcknowledgeMode", defaultValue = "AutoAcknowledge")
	protected TrmlMessageAcknowledgeModeSettings messageAcknowledgeMode;
	@XmlElement(name = "DefaultMessageProperties")
	protected TrmlMessagePropertySettings defaultMessageProperties;
	@XmlElement(name = "DefaultSerializer")
	protected TrmlSerializerSettings defaultSerializer;
	// This Name is the key used by getProducerSessionSettings, matched ignoring case. A null Name
	// makes that lookup throw.
	@XmlAttribute(name = "Name")
	protected String name;

	// JAXB calls this no-arg constructor before filling fields, so AutoAcknowledge survives when
	// the XML omits MessageAcknowledgeMode.
	public TrmlProducerSessionSettings() {
		messageAcknowledgeMode = TrmlMessageAcknowledgeModeSettings.AUTO_ACKNOWLEDGE;
	}

	/**
	 * Gets the value of the defaultDestinationId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDefaultDestinationId() {
		return defaultDestinationId;
	}

	/**
	 * Sets the value of the defaultDestinationId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDefaultDestinationId(String value) {
		this.defaultDestinationId = value;
	}

	/**
	 * Gets the value of the messageAcknowledgeMode property.
	 * 
	 * @return possible object is {@link TrmlMessageAcknowledgeModeSettings }
	 * 
	 */
	public TrmlMessageAcknowledgeModeSettings getMessageAcknowledgeMode() {
		return messageAcknowledgeMode;
	}

	/**
	 * Sets the value of the messageAcknowledgeMode property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlMessageAcknowledgeModeSettings }
	 * 
	 */
	public void setMessageAcknowledgeMode(
			TrmlMessageAcknowledgeModeSettings value) {
		// Passing null here clears the default set by the constructor.
		this.messageAcknowledgeMode = value;
	}

	/**
	 * Gets the value of the defaultMessageProperties property.
	 * 
	 * @return possible object is {@link TrmlMessagePropertySettings }
	 * 
	 */
	public TrmlMessagePropertySettings getDefaultMessageProperties() {
		return defaultMessageProperties;
	}

	/**
	 * Sets the value of the defaultMessageProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlMessagePropertySettings }
	 * 
	 */
	public void setDefaultMessageProperties(
			TrmlMessagePropertySettings value) {
		this.defaultMessageProperties = value;
	}

	/**
	 * Gets the value of the defaultSerializer property.
	 * 
	 * @return possible object is {@link TrmlSerializerSettings }
	 * 
	 */
	public TrmlSerializerSettings getDefaultSerializer() {
		return defaultSerializer;
	}

	/**
	 * Sets the value of the defaultSerializer property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlSerializerSettings }
	 * 
	 */
	public void setDefaultSerializer(TrmlSerializerSettings value) {
		this.defaultSerializer = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

}

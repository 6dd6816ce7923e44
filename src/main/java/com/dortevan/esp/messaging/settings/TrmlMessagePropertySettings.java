package com.dortevan.esp.messaging.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MessageProperty complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageProperty", propOrder = { "jmsProperties",
		"tibcoEmsProperties", "customMessageProperties" })
public class TrmlMessagePropertySettings {

	// Element order on output follows propOrder: JmsProperties, then TibcoEmsProperties, then
	// CustomMessageProperties.
	@XmlElement(name = "JmsProperties")
	protected TrmlJmsPropertySettings jmsProperties;
	@XmlElement(name = "TibcoEmsProperties")
	protected TrmlTibcoEmsPropertySettings tibcoEmsProperties;
	// Each Property element sits inside a CustomMessageProperties wrapper. With no wrapper in the
	// XML the list stays null, not empty.
	@XmlElement(name = "Property")
	@XmlElementWrapper(name = "CustomMessageProperties")
	protected List<TrmlPropertySetting> customMessageProperties;

	/**
	 * Gets the value of the jmsProperties property.
	 * 
	 * @return possible object is {@link TrmlJmsPropertySettings }
	 * 
	 */
	public TrmlJmsPropertySettings getJmsProperties() {
		return jmsProperties;
	}

	/**
	 * Sets the value of the jmsProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlJmsPropertySettings }
	 * 
	 */
	public void setJmsProperties(TrmlJmsPropertySettings value) {
		this.jmsProperties = value;
	}

	/**
	 * Gets the value of the tibcoEmsProperties property.
	 * 
	 * @return possible object is {@link TrmlTibcoEmsPropertySettings }
	 * 
	 */
	public TrmlTibcoEmsPropertySettings getTibcoEmsProperties() {
		return tibcoEmsProperties;
	}

	/**
	 * Sets the value of the tibcoEmsProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlTibcoEmsPropertySettings }
	 * 
	 */
	public void setTibcoEmsProperties(TrmlTibcoEmsPropertySettings value) {
		this.tibcoEmsProperties = value;
	}

	/**
	 * Gets the value of the customMessageProperties property.
	 * 
	 * @return possible object is a list of {@link TrmlPropertySetting }
	 * 
	 */
	public List<TrmlPropertySetting> getCustomMessageProperties() {
		// Returns the live list, so changes made by the caller show up in this object.
		return customMessageProperties;
	}

	/**
	 * Sets the value of the customMessageProperties property.
	 * 
	 * @param value
	 *            allowed object is a list of {@link TrmlPropertySetting }
	 * 
	 */
	public void setCustomMessageProperties(List<TrmlPropertySetting> value) {
		this.customMessageProperties = value;
	}

}

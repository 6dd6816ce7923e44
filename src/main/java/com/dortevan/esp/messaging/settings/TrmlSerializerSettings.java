package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Serializer complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Serializer")
@XmlSeeAlso(value = { TrmlXmlSerializerSettings.class,
		TrmlByteSerializerSettings.class })
public abstract class TrmlSerializerSettings {

	// A required attribute shared by all serializer subclasses, which are listed in @XmlSeeAlso so
	// JAXB can bind them.
	@XmlAttribute(name = "SerializerTypeName", required = true)
	protected String serializerTypeName;

	/**
	 * Gets the value of the serializerTypeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSerializerTypeName() {
		return serializerTypeName;
	}

	/**
	 * Sets the value of the serializerTypeName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSerializerTypeName(String value) {
		this.serializerTypeName = value;
	}

}

/*
 * Binds a Name/Value attribute pair from the XML settings by JAXB field access; the accessors only
 * mirror the two fields.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named string value, used for logger properties and custom message properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertySetting")
public class TrmlPropertySetting {

	/**
	 * Name must be present in the document; Value may be left out and then reads as null.
	 */
	@XmlAttribute(name = "Name", required = true)
	protected String name;
	@XmlAttribute(name = "Value")
	protected String value;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base of the destination kinds; the document names one of the listed subtypes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Destination")
@XmlSeeAlso({
	// JAXB can build only the subtypes listed here, since the abstract base cannot be
	// instantiated.
	TrmlDynamicDestinationSettings.class,
	TrmlNamingDestinationSettings.class
})
public abstract class TrmlDestinationSettings {

	// Key of getDestinationSettings, matched ignoring case.
	@XmlAttribute(name = "Id", required = true)
	protected String id;
	// The destination's name on the server, or its JNDI name for a naming destination.
	@XmlAttribute(name = "Name")
	protected String name;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}

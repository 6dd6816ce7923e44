package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NamingDestinationResolver complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamingDestinationResolver", propOrder = { "nameServer" })
public class TrmlNamingDestinationResolverSettings extends
		TrmlDestinationResolverSettings {

	// NameServer is required in the mapping, but JAXB does not check this, so callers may still
	// see null.
	@XmlElement(name = "NameServer", required = true)
	protected TrmlServerInfoSettings nameServer;

	/**
	 * Gets the value of the nameServer property.
	 * 
	 * @return possible object is {@link TrmlServerInfoSettings }
	 * 
	 */
	public TrmlServerInfoSettings getNameServer() {
		return nameServer;
	}

	/**
	 * Sets the value of the nameServer property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlServerInfoSettings }
	 * 
	 */
	public void setNameServer(TrmlServerInfoSettings value) {
		this.nameServer = value;
	}

}

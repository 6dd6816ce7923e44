package com.dortevan.esp.messaging.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NamingConnectionFactory complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamingConnectionFactory", propOrder = { "servers" })
public class TrmlNamingConnectionFactorySettings extends
		TrmlConnectionFactorySettings {

	// Each ServerInfo sits inside a Servers wrapper. The returned list is the field itself, not a
	// copy.
	@XmlElement(name = "ServerInfo", required = true)
	@XmlElementWrapper(name = "Servers", required = true)
	protected List<TrmlServerInfoSettings> servers;

	/**
	 * Gets the value of the servers property.
	 * 
	 * @return possible object is a list of {@link TrmlServerInfoSettings }
	 * 
	 */
	public List<TrmlServerInfoSettings> getServers() {
		return servers;
	}

	/**
	 * Sets the value of the servers property.
	 * 
	 * @param value
	 *            allowed object is a list of {@link TrmlServerInfoSettings }
	 * 
	 */
	public void setServers(List<TrmlServerInfoSettings> value) {
		this.servers = value;
	}

}

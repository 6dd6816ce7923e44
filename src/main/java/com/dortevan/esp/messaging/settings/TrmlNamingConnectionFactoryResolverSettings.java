package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NamingConnectionFactoryResolver complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamingConnectionFactoryResolver", propOrder = {"nameServer"})
public class TrmlNamingConnectionFactoryResolverSettings
        extends TrmlConnectionFactoryResolverSettings {

    // NameServer is required by the mapping but can still be null after unmarshalling incomplete
    // XML.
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
     * @param value allowed object is {@link TrmlServerInfoSettings }
     * 
     */
    public void setNameServer(final TrmlServerInfoSettings value) {
        nameServer = value;
    }

}

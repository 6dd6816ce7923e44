package com.dortevan.esp.messaging.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MessagingConfiguration complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessagingConfiguration", propOrder = {"logging", "connections"})
@XmlRootElement
public class TrmlMessagingConfigurationSettings {

    // Both elements are marked required in the schema mapping. JAXB does not enforce this on
    // unmarshal, so the fields can still be null.
    @XmlElement(name = "Logging", required = true)
    protected TrmlLogging logging;
    // Connection entries sit inside a Connections wrapper. Lookups by index and by profile name
    // read this list.
    @XmlElement(name = "Connection", required = true)
    @XmlElementWrapper(name = "Connections", required = true)
    protected List<TrmlConnectionSettings> connections;

    /**
     * Gets the value of the logging property.
     * 
     * @return possible object is {@link TrmlLogging }
     * 
     */
    public TrmlLogging getLogging() {
        return logging;
    }

    /**
     * Sets the value of the logging property.
     * 
     * @param value allowed object is {@link TrmlLogging }
     * 
     */
    public void setLogging(final TrmlLogging value) {
        logging = value;
    }

    /**
     * Gets the value of the connections property.
     * 
     * @return a list of connection setting
     * 
     */
    public List<TrmlConnectionSettings> getConnections() {
        // Returns the live list. The helper takes the first entry as the default connection.
        return connections;
    }

    /**
     * Sets the value of the connections property.
     * 
     * @param value allowed object is a list of connection setting
     * 
     */
    public void setConnections(final List<TrmlConnectionSettings> value) {
        connections = value;
    }

}

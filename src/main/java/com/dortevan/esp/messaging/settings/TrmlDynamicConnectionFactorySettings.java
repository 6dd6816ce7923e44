/*
 * Connection factory settings built from a list of server entries, written as ServerInfo elements
 * inside a Servers wrapper.
 */
package com.dortevan.esp.messaging.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="DynamicConnectionFactory", propOrder={"servers"})
public class TrmlDynamicConnectionFactorySettings
    extends TrmlConnectionFactorySettings
{

    // The required flags on the wrapper and element only shape the schema. The list is held by
    // reference and stays null until it is set or unmarshalled.
    @XmlElement(name = "ServerInfo", required = true)
    @XmlElementWrapper(name = "Servers", required = true)
    protected List<TrmlServerInfoSettings> servers;

    public List<TrmlServerInfoSettings> getServers() {
        return servers;
    }

    public void setServers(List<TrmlServerInfoSettings> value) {
        this.servers = value;
    }

}

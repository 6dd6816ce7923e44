/*
 * Settings for one logger: a required TypeName attribute and an optional list of property
 * settings, written as Property elements inside a Properties wrapper.
 */
package com.dortevan.esp.messaging.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="Logger", propOrder={"properties"})
public class TrmlLoggerSettings {
    // Starts null. The getter returns this list itself, not a copy, so changes made through it
    // reach this object.
    @XmlElement(name = "Property")
    @XmlElementWrapper(name = "Properties")
    protected List<TrmlPropertySetting> properties;

    // Required here only marks the attribute as mandatory in a schema; nothing in this class
    // checks it, so it stays null if never set.
    @XmlAttribute(name = "TypeName", required = true)
    protected String typeName;

    public List<TrmlPropertySetting> getProperties() {
        return this.properties;
    }

    public void setProperties(List<TrmlPropertySetting> value) {
        this.properties = value;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String value) {
        this.typeName = value;
    }
}

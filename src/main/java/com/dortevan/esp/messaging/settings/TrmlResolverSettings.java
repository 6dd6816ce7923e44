package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Resolver complex type.
 * 
 */
@XmlAccessorType(
        XmlAccessType.FIELD)
@XmlType(
        name = "Resolver",
        propOrder = {"typeName"})
@XmlSeeAlso({TrmlConnectionFactoryResolverSettings.class, TrmlDestinationResolverSettings.class})
public abstract class TrmlResolverSettings {

    // TypeName is required by the mapping and is shared by every resolver subclass.
    @XmlElement(
            name = "TypeName",
            required = true)
    protected String typeName;

    /**
     * Gets the value of the typeName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTypeName(final String value) {
        typeName = value;
    }

}

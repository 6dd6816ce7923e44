/*
 * Abstract XML type for a destination resolver with no content of its own. XmlSeeAlso registers
 * the dynamic and naming subclasses, one of which the XML must name through xsi:type.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="DestinationResolver")
@XmlSeeAlso({
	TrmlDynamicDestinationResolverSettings.class,
	TrmlNamingDestinationResolverSettings.class
})
public abstract class TrmlDestinationResolverSettings
    extends TrmlResolverSettings
{

}

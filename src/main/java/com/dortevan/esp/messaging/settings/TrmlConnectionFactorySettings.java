/*
 * Abstract XML type with no content of its own. XmlSeeAlso registers its dynamic and naming
 * subclasses, and an instance in XML must name one of them through xsi:type.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="ConnectionFactory")
@XmlSeeAlso({
	TrmlDynamicConnectionFactorySettings.class,
	TrmlNamingConnectionFactorySettings.class
})
public abstract class TrmlConnectionFactorySettings {

}

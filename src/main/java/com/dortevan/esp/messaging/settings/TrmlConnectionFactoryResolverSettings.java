/*
 * Abstract XML type for a connection factory resolver. XmlSeeAlso registers the naming and dynamic
 * subclasses, so a field of this type is read and written as one of them, chosen by xsi:type.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="ConnectionFactoryResolver")
@XmlSeeAlso({
	TrmlNamingConnectionFactoryResolverSettings.class,
	TrmlDynamicConnectionFactoryResolverSettings.class
})
public abstract class TrmlConnectionFactoryResolverSettings
    extends TrmlResolverSettings
{

}

/*
 * Concrete connection factory resolver type with no content of its own, so XML selects it by type
 * name alone, with an empty body.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="DynamicConnectionFactoryResolver")
public class TrmlDynamicConnectionFactoryResolverSettings
    extends TrmlConnectionFactoryResolverSettings
{

}

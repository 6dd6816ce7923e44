/*
 * Concrete destination resolver type with no content of its own; selecting it in XML takes only
 * its type name.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicDestinationResolver")
public class TrmlDynamicDestinationResolverSettings extends TrmlDestinationResolverSettings {
}

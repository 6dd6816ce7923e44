/*
 * Adds no fields to the consumer session settings, so its XML carries the same elements and Name
 * attribute under the type name AsyncConsumerSession.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="AsyncConsumerSession")
public class TrmlAsyncConsumerSessionSettings extends TrmlConsumerSessionSettings {
}

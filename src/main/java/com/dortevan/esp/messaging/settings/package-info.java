/**
 * Puts every JAXB-mapped settings element, local ones included, into one qualified namespace.
 */
@XmlSchema(namespace = "http://schemas.dortevan.com/messaging/settings", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

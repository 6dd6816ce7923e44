/*
 * Registry that a JAXB context reads to learn how to build the settings classes of this package
 * and which top-level XML element they map to. Each create method returns a new settings object
 * whose field initializers already hold any defaults. The JAXB runtime may call these methods
 * while unmarshalling, and code can call them to build a configuration by hand. The one declared
 * element, Messaging, pairs a namespace-qualified name with the messaging configuration type. A
 * configuration read from XML therefore starts at that element, and one written out is first
 * wrapped by createMessaging.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /** Creates a new instance of {@link ObjectFactory}. */
    public ObjectFactory() {
    }

    /**
     * The factory methods take no arguments and share no state, so each call hands out a distinct,
     * independent settings object.
     */
    public TrmlProducerSessionSettings createProducerSession() {
        return new TrmlProducerSessionSettings();
    }

    public TrmlDynamicConnectionFactoryResolverSettings createDynamicConnectionFactoryResolver() {
        return new TrmlDynamicConnectionFactoryResolverSettings();
    }

    public TrmlJmsPropertySettings createJmsProperty() {
        return new TrmlJmsPropertySettings();
    }

    public TrmlLogging createLogging() {
        return new TrmlLogging();
    }

    public TrmlAsyncConsumerSessionSettings createAsyncConsumerSession() {
        return new TrmlAsyncConsumerSessionSettings();
    }

    public TrmlByteSerializerSettings createByteSerializer() {
        return new TrmlByteSerializerSettings();
    }

    public TrmlLoggerSettings createLoggerSettings() {
        return new TrmlLoggerSettings();
    }

    public TrmlDynamicConnectionFactorySettings createDynamicConnectionFactory() {
        return new TrmlDynamicConnectionFactorySettings();
    }

    public TrmlNamingConnectionFactorySettings createNamingConnectionFactory() {
        return new TrmlNamingConnectionFactorySettings();
    }

    public TrmlServerInfoSettings createServerInfo() {
        return new TrmlServerInfoSettings();
    }

    public TrmlNamingDestinationResolverSettings createNamingDestinationResolver() {
        return new TrmlNamingDestinationResolverSettings();
    }

    public TrmlMessagePropertySettings createMessageProperty() {
        return new TrmlMessagePropertySettings();
    }

    public TrmlNamingConnectionFactoryResolverSettings createNamingConnectionFactoryResolver() {
        return new TrmlNamingConnectionFactoryResolverSettings();
    }

    public TrmlConsumerSessionSettings createConsumerSession() {
        return new TrmlConsumerSessionSettings();
    }

    public TrmlTibcoEmsPropertySettings createTibcoEmsProperty() {
        return new TrmlTibcoEmsPropertySettings();
    }

    public TrmlMessagingConfigurationSettings createMessagingConfiguration() {
        return new TrmlMessagingConfigurationSettings();
    }

    public TrmlNamingDestinationSettings createNamingDestination() {
        return new TrmlNamingDestinationSettings();
    }

    public TrmlXmlSerializerSettings createXmlSerializer() {
        return new TrmlXmlSerializerSettings();
    }

    public TrmlDynamicDestinationResolverSettings createDynamicDestinationResolver() {
        return new TrmlDynamicDestinationResolverSettings();
    }

    public TrmlPropertySetting createPropertySetting() {
        return new TrmlPropertySetting();
    }

    public TrmlConnectionSettings createConnection() {
        return new TrmlConnectionSettings();
    }

    public TrmlDynamicDestinationSettings createDynamicDestination() {
        return new TrmlDynamicDestinationSettings();
    }

    /**
     * Qualified name used by every wrapper that createMessaging builds. Its namespace and local
     * part must match the strings in the annotation below, or the declared element and the
     * wrappers it produces would name different elements.
     */
    private static final QName _Messaging_QNAME = new QName("http://schemas.dortevan.com/messaging/settings", "Messaging");

    /**
     * Declares Messaging as a global element, since the scope argument is null. It wraps the given
     * configuration so it can be marshalled as that element, holding the value by reference rather
     * than copying it.
     */
    @XmlElementDecl(namespace = "http://schemas.dortevan.com/messaging/settings", name = "Messaging")
    public JAXBElement<TrmlMessagingConfigurationSettings> createMessaging(TrmlMessagingConfigurationSettings value) {
        return new JAXBElement<>(_Messaging_QNAME, TrmlMessagingConfigurationSettings.class, null, value);
    }
}

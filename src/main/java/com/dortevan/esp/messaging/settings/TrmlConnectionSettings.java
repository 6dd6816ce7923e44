/*
 * Settings for one connection profile, identified by the ProfileName attribute. They cover the
 * resolver that finds the connection factory, the factory itself, the destination resolver, three
 * timing integers, the destinations, and the producer, consumer and async consumer sessions. JAXB
 * binds the fields directly, so the getters and setters serve application code only and do no
 * checking or copying. The resolver and factory fields are typed by abstract bases and receive
 * whichever registered subclass the XML names.
 */
package com.dortevan.esp.messaging.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Output element order follows propOrder, so when a field is edited this list must be kept in
 * step. Each element-bound field appears exactly once, while the ProfileName attribute is left out
 * because attributes take no position in the sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Connection", propOrder = {"connectionFactoryResolver", "connectionFactory", "destinationResolver", "heartbeatInterval", "recoveryIntervalInSeconds", "maxRecoveryTimeInSeconds", "destinations", "producerSessions", "consumerSessions", "asyncConsumerSessions"})
public class TrmlConnectionSettings {

    // Here and on the wrappers below, required only marks the element as mandatory in a generated
    // schema. Nothing in this class enforces it, so these fields stay null when an object is built
    // by hand and not set.
    @XmlElement(name = "ConnectionFactoryResolver", required = true)
    protected TrmlConnectionFactoryResolverSettings connectionFactoryResolver;
    @XmlElement(name = "ConnectionFactory", required = true)
    protected TrmlConnectionFactorySettings connectionFactory;
    @XmlElement(name = "DestinationResolver", required = true)
    protected TrmlDestinationResolverSettings destinationResolver;
    // The three timing fields are primitive ints, so an absent element leaves 0, and an omitted
    // value cannot be told apart from an explicit 0.
    @XmlElement(name = "HeartbeatInterval")
    protected int heartbeatInterval;
    @XmlElement(name = "RecoveryIntervalInSeconds")
    protected int recoveryIntervalInSeconds;
    @XmlElement(name = "MaxRecoveryTimeInSeconds")
    protected int maxRecoveryTimeInSeconds;
    // Each destination is a Destination element inside a Destinations wrapper; for example, a
    // wrapper holding two Destination children reads into a list of two.
    @XmlElement(name = "Destination", required = true)
    @XmlElementWrapper(name = "Destinations", required = true)
    protected List<TrmlDestinationSettings> destinations;
    @XmlElement(name = "ProducerSession")
    @XmlElementWrapper(name = "ProducerSessions")
    protected List<TrmlProducerSessionSettings> producerSessions;
    @XmlElement(name = "ConsumerSession")
    @XmlElementWrapper(name = "ConsumerSessions")
    protected List<TrmlConsumerSessionSettings> consumerSessions;
    // Async consumer sessions get their own wrapper and element name instead of sharing
    // ConsumerSessions, even though their type is a subclass of the consumer session type.
    @XmlElement(name = "AsyncConsumerSession")
    @XmlElementWrapper(name = "AsyncConsumerSessions")
    protected List<TrmlAsyncConsumerSessionSettings> asyncConsumerSessions;
    // Attribute rather than element, so it is the one bound field missing from propOrder.
    @XmlAttribute(name = "ProfileName", required = true)
    protected String profileName;

    public TrmlConnectionFactoryResolverSettings getConnectionFactoryResolver() {
        return connectionFactoryResolver;
    }

    public void setConnectionFactoryResolver(TrmlConnectionFactoryResolverSettings value) {
        this.connectionFactoryResolver = value;
    }

    public TrmlConnectionFactorySettings getConnectionFactory() {
        return connectionFactory;
    }

    public void setConnectionFactory(TrmlConnectionFactorySettings value) {
        this.connectionFactory = value;
    }

    public TrmlDestinationResolverSettings getDestinationResolver() {
        return destinationResolver;
    }

    public void setDestinationResolver(TrmlDestinationResolverSettings value) {
        this.destinationResolver = value;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int value) {
        this.heartbeatInterval = value;
    }

    public int getRecoveryIntervalInSeconds() {
        return recoveryIntervalInSeconds;
    }

    public void setRecoveryIntervalInSeconds(int value) {
        this.recoveryIntervalInSeconds = value;
    }

    public int getMaxRecoveryTimeInSeconds() {
        return maxRecoveryTimeInSeconds;
    }

    public void setMaxRecoveryTimeInSeconds(int value) {
        this.maxRecoveryTimeInSeconds = value;
    }

    // List getters return the stored list itself, not a copy, so adding to it changes this object.
    // They return null until the list is set or filled.
    public List<TrmlDestinationSettings> getDestinations() {
        return this.destinations;
    }

    public void setDestinations(List<TrmlDestinationSettings> value) {
        this.destinations = value;
    }

    public List<TrmlProducerSessionSettings> getProducerSessions() {
        return this.producerSessions;
    }

    public void setProducerSessions(List<TrmlProducerSessionSettings> value) {
        this.producerSessions = value;
    }

    public List<TrmlConsumerSessionSettings> getConsumerSessions() {
        return this.consumerSessions;
    }

    public void setConsumerSessions(List<TrmlConsumerSessionSettings> value) {
        this.consumerSessions = value;
    }

    public List<TrmlAsyncConsumerSessionSettings> getAsyncConsumerSessions() {
        return this.asyncConsumerSessions;
    }

    public void setAsyncConsumerSessions(List<TrmlAsyncConsumerSessionSettings> value) {
        this.asyncConsumerSessions = value;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String value) {
        this.profileName = value;
    }

}

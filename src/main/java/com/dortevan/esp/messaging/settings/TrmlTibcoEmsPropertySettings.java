package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes traceType without going through the getter
 * and setter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TibcoEmsProperty", propOrder = {"traceType"})
public class TrmlTibcoEmsPropertySettings {
    // The field initializer and the schema default both give NO_TRACE, so a missing TraceType
    // element leaves tracing off; an explicit null passed to the setter is kept as null.
    @XmlElement(name="TraceType", defaultValue = "NoTrace")
    protected TrmlMessageTraceTypeSettings traceType = TrmlMessageTraceTypeSettings.NO_TRACE;

    /**
     * Gets the value of the traceType property.
     *
     * @return
     *     possible object is
     *     {@link TrmlMessageTraceTypeSettings }
     *
     */
    public TrmlMessageTraceTypeSettings getTraceType() {
        return traceType;
    }

    /**
     * Sets the value of the traceType property.
     *
     * @param value
     *     allowed object is
     *     {@link TrmlMessageTraceTypeSettings }
     *
     */
    public void setTraceType(TrmlMessageTraceTypeSettings value) {
        this.traceType = value;
    }
}

/*
 * Serializer settings made of a compression flag and a compression threshold, bound field by field
 * to XML in the order CompressionEnabled, then CompressionThreshold, after any inherited content.
 */
package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ByteSerializer", propOrder = {"compressionEnabled", "compressionThreshold"})
public class TrmlByteSerializerSettings extends TrmlSerializerSettings {

    // Defaults are set twice: the initializer covers an absent element, and defaultValue covers an
    // element that is present but empty. Both give true and 2048, so a change to one must be made
    // to the other.
    @XmlElement(name = "CompressionEnabled", defaultValue = "true")
    protected Boolean compressionEnabled = Boolean.TRUE;
    @XmlElement(name = "CompressionThreshold", defaultValue = "2048")
    protected Integer compressionThreshold = 2048;

    public Boolean isCompressionEnabled() {
        return compressionEnabled;
    }

    public void setCompressionEnabled(Boolean value) {
        this.compressionEnabled = value;
    }

    public Integer getCompressionThreshold() {
        return compressionThreshold;
    }

    public void setCompressionThreshold(Integer value) {
        this.compressionThreshold = value;
    }

}

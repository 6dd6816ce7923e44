package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Logging complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Logging", propOrder = { "loggerSettings" })
public class TrmlLogging {

	// Maps to the single optional Logger child element, so this stays null when the XML omits it.
	@XmlElement(name = "Logger")
	protected TrmlLoggerSettings loggerSettings;
	// Kept as a Boolean so an absent LogEnabled attribute can be told apart from an explicit
	// false.
	@XmlAttribute(name = "LogEnabled")
	protected Boolean logEnabled;

	/**
	 * Gets the value of the loggerSettings property.
	 * 
	 * @return possible object is {@link TrmlLoggerSettings }
	 * 
	 */
	public TrmlLoggerSettings getLoggerSettings() {
		return loggerSettings;
	}

	/**
	 * Sets the value of the loggerSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link TrmlLoggerSettings }
	 * 
	 */
	public void setLoggerSettings(TrmlLoggerSettings value) {
		this.loggerSettings = value;
	}

	/**
	 * Gets the value of the logEnabled property.
	 * 
	 * @return the logEnabled value, or false if it is not set
	 * 
	 */
	public boolean isLogEnabled() {
		// A missing LogEnabled attribute reads as logging switched off.
		if (logEnabled == null) {

			return false;
		}
		return logEnabled;
	}

	/**
	 * Sets the value of the logEnabled property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setLogEnabled(Boolean value) {
		this.logEnabled = value;
	}

}

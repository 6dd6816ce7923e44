package com.dortevan.esp.messaging.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A server and its credentials: the server URL of a dynamic factory, the naming server of a
 * naming resolver, or the JNDI name of a connection factory in a naming factory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServerInfo")
public class TrmlServerInfoSettings {

	/**
	 * Required; what it holds depends on the use, as the class comment lists.
	 */
	@XmlAttribute(name = "Url", required = true)
	protected String url;
	/**
	 * User name and password are optional and null when absent; the naming lookup then leaves them
	 * out of its environment.
	 */
	@XmlAttribute(name = "UserName")
	protected String userName;
	@XmlAttribute(name = "Password")
	protected String password;

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String value) {
		this.userName = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}
}

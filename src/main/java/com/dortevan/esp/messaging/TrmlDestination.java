/*
 * Holds the provider's JMS Destination for the sessions, which hand it to the provider when
 * creating consumers.
 */
package com.dortevan.esp.messaging;

import javax.jms.Destination;

public class TrmlDestination {

	/**
	 * Package-visible so consumer sessions read it directly, for example to test whether it is a
	 * queue.
	 */
	Destination nativeDestination;

	public TrmlDestination(Destination nativeDestination) {
		this.nativeDestination = nativeDestination;
	}

	public Destination getNativeDestination() {
		return this.nativeDestination;
	}

	public void setNativeDestination(Destination nativeDestination) {
		this.nativeDestination = nativeDestination;
	}
}

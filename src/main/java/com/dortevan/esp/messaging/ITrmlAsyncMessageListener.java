package com.dortevan.esp.messaging;

/**
 * Interface whose implementation is used by the TrmlAsyncConsumerSession to
 * deliver inbound messages for asynchronous processing
 */
public interface ITrmlAsyncMessageListener {

	/**
	 * Method for the implementation of the Asynchronous Message Consumer
	 * 
	 * @param sender
	 *            The source stream session
	 * @param message
	 *            The message being received
	 * @return object to be sent in response to the message
	 */
	public Object onMessageReceived(Object sender, TrmlMessage message);

}

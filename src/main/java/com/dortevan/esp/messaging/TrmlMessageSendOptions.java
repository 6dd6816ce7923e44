package com.dortevan.esp.messaging;

/**
 * Plain holder of send parameters; fields have no defaults beyond Java's zero and null values.
 */
public class TrmlMessageSendOptions {

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the messageDeliveryMode
     */
    public TrmlMessageDeliveryMode getMessageDeliveryMode() {
        return messageDeliveryMode;
    }

    /**
     * @param messageDeliveryMode the messageDeliveryMode to set
     */
    public void setMessageDeliveryMode(TrmlMessageDeliveryMode messageDeliveryMode) {
        this.messageDeliveryMode = messageDeliveryMode;
    }

    /**
     * @return the timeToLive
     */
    public long getTimeToLive() {
        return timeToLive;
    }

    /**
     * @param timeToLive the timeToLive to set
     */
    public void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }
    
    	 /**
    	  * Package-private so that TrmlProducerSession can read the fields directly.
    	  */
    	 int priority;
         TrmlMessageDeliveryMode messageDeliveryMode;
         long timeToLive;
}

package com.dortevan.esp.messaging;

/**
 * PERSISTENT and NON_PERSISTENT carry the javax.jms.DeliveryMode values 2 and 1, so they can be
 * passed straight to setDeliveryMode.
 */
public enum TrmlMessageDeliveryMode {
  PERSISTENT(2),
  NON_PERSISTENT(1),
  RELIABLE(22);
  private final int deliveryMode;
  TrmlMessageDeliveryMode(int deliveryMode){
    this.deliveryMode = deliveryMode;
  }
  /**
   * Utility method for getting the int delivery mode.
   * @return Integer value of the delivery mode. 
   */
  public int getDeliveryMode(){
   return  deliveryMode;
  }
}

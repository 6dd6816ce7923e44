package com.dortevan.esp.messaging;

import com.tibco.tibjms.Tibjms;

import javax.jms.DeliveryMode;

/**
 * PERSISTENT and NON_PERSISTENT carry the javax.jms.DeliveryMode values 2 and 1, so they can be
 * passed straight to setDeliveryMode.
 */
public enum TrmlMessageDeliveryMode {
  PERSISTENT(DeliveryMode.PERSISTENT),
  NON_PERSISTENT(DeliveryMode.NON_PERSISTENT),
  RELIABLE(Tibjms.RELIABLE_DELIVERY);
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

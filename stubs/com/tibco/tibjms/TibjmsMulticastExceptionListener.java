/*
 * Stand-in for the EMS client's multicast exception listener type.
 */
package com.tibco.tibjms;

public interface TibjmsMulticastExceptionListener {
}

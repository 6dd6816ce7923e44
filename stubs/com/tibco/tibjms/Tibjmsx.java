/*
 * Stand-in for the EMS client's client-wide settings, read first from the system properties that
 * Tibjms names.
 */
package com.tibco.tibjms;

class Tibjmsx {

    static boolean allowCallbackClose = Boolean.getBoolean(Tibjms.PROP_CLOSE_IN_CALLBACK);
    static boolean ftSwitchException = Boolean.getBoolean(Tibjms.PROP_FT_SWITCH_EXCEPTION);
    static boolean daemonDispatcher = Boolean.getBoolean(Tibjms.PROP_DAEMON_DISPATCHER);
    static String connectAttempts = System.getProperty(Tibjms.PROP_CONNECT_ATTEMPTS);
    static String reconnectAttempts = System.getProperty(Tibjms.PROP_RECONNECT_ATTEMPTS);
    static int connectAttemptTimeout = Integer.getInteger(Tibjms.PROP_CONNECT_ATTEMPT_TIMEOUT, 0);
    static int reconnectAttemptTimeout = Integer.getInteger(Tibjms.PROP_RECONNECT_ATTEMPT_TIMEOUT, 0);
    static int socketReceiveSize = Integer.getInteger(Tibjms.PROP_SOCKET_RECEIVE, 0);
    static int socketSendSize = Integer.getInteger(Tibjms.PROP_SOCKET_SEND, 0);
    static int pingInterval = Integer.getInteger(Tibjms.PROP_PING_INTERVAL, 0);
    static int socketConnectTimeout = Integer.getInteger(Tibjms.PROP_SOCKET_CONNECT_TIMEOUT, 0);
    static String encoding = System.getProperty(Tibjms.PROP_MESSAGE_ENCODING, "UTF-8");
    static boolean multicastEnabled = Boolean.getBoolean(Tibjms.PROP_MULTICAST_ENABLED);
    static String multicastDaemon = System.getProperty(Tibjms.PROP_MULTICAST_DAEMON);
    static TibjmsMulticastExceptionListener mcExListener;
}

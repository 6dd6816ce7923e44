package com.tibco.tibjms;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;

/**
 * This class encapsulates TIBCO EMS JMS client specific constants and methods.
 *
 */
public class Tibjms
{
    /**
     * The private constructor prevents instances; the class holds only constants and static
     * helpers.
     */
    private Tibjms()
    {
    }

    /**
     * Reliable delivery acknowledgement mode.
     */
    public final static int RELIABLE_DELIVERY                     = 22;

    /**
     * No acknowledgement mode. Same value as RELIABLE_DELIVERY.
     */
    public final static int NO_ACKNOWLEDGE                        = 22;

    /**
     * Explicit client acknowledgement.
     */
    public final static int EXPLICIT_CLIENT_ACKNOWLEDGE           = 23;

    /**
     * Explicit client acknowledgement allowing duplicates.
     */
    public final static int EXPLICIT_CLIENT_DUPS_OK_ACKNOWLEDGE   = 24;

    /**
     * This property is for use with the method setNPSendCheckMode
     * to specify default NPSend checking for the given producer.
     */
    public final static int NPSEND_CHECK_DEFAULT                  = 0;

    /**
     * This property is for use with the method setNPSendCheckMode
     * to specify NPSend checking for the given producer.
     */
    public final static int NPSEND_CHECK_ALWAYS                   = 1;

    /**
     * This property is for use with the method setNPSendCheckMode
     * to specify NPSend checking for the given producer.
     */
    public final static int NPSEND_CHECK_NEVER                    = 2;

    /**
     * This property is for use with the method setNPSendCheckMode
     * to specify NPSend checking for the given producer.
     */
    public final static int NPSEND_CHECK_TEMP_DEST                = 3;

    /**
     * This property is for use with the method setNPSendCheckMode
     * to specify NPSend checking for the given producer.
     */
    public final static int NPSEND_CHECK_AUTH                     = 4;

    /**
     * This property is for use with the method setNPSendCheckMode
     * to specify NPSend checking for the given producer.
     */
    public final static int NPSEND_CHECK_TEMP_AUTH                = 5;

    /**
     * Message property indicating that the JMS message was imported
     * from an external JMS provider.
     */
    public final static String JMS_TIBCO_IMPORTED                 = "JMS_TIBCO_IMPORTED";

    /**
     * Message property indicating who sent the message.
     */
    public final static String JMS_TIBCO_SENDER                   = "JMS_TIBCO_SENDER";

    /**
     * Message property disabling the sender property for the message being sent.
     */
    public final static String JMS_TIBCO_DISABLE_SENDER           = "JMS_TIBCO_DISABLE_SENDER";

    /**
     * Message property specifying the sender.
     */
    public final static String JMS_TIBCO_SS_SENDER                = "JMS_TIBCO_SS_SENDER";

    /**
     * Message property specifying the publisher for certified message delivery.
     */
    public final static String JMS_TIBCO_CM_PUBLISHER             = "JMS_TIBCO_CM_PUBLISHER";

    /**
     * Message property specifying the sequence number for certified message delivery.
     */
    public final static String JMS_TIBCO_CM_SEQUENCE              = "JMS_TIBCO_CM_SEQUENCE";

    /**
     * Message property specifying the message extension.
     */
    public final static String JMS_TIBCO_MSG_EXT                  = "JMS_TIBCO_MSG_EXT";

    /**
     * Message property indicating whether a message must be traced or not.
     */
    public final static String JMS_TIBCO_MSG_TRACE                = "JMS_TIBCO_MSG_TRACE";

    /**
     * Message property indicating whether the message should be compressed.
     */
    public final static String JMS_TIBCO_COMPRESS                 = "JMS_TIBCO_COMPRESS";

    /**
     * Message property indicating whether the message should be preserved when undelivered.
     */
    public final static String JMS_TIBCO_PRESERVE_UNDELIVERED     = "JMS_TIBCO_PRESERVE_UNDELIVERED";

    /**
     * System property for the message encoding, see setEncoding.
     */
    public final static String PROP_MESSAGE_ENCODING              = "tibco.tibjms.message.encoding";

    /**
     * System property for the socket receive buffer size, see setSocketReceiveBufferSize.
     */
    public final static String PROP_SOCKET_RECEIVE                = "tibco.tibjms.socket.receive";

    /**
     * System property for the socket send buffer size, see setSocketSendBufferSize.
     */
    public final static String PROP_SOCKET_SEND                   = "tibco.tibjms.socket.send";

    /**
     * System property for using daemon threads in message dispatch,
     * see setSessionDispatcherDaemon.
     */
    public final static String PROP_DAEMON_DISPATCHER             = "tibco.tibjms.daemon.dispatcher";

    /**
     * System property for throwing an exception on an FT switch, see setExceptionOnFTSwitch.
     */
    public final static String PROP_FT_SWITCH_EXCEPTION           = "tibco.tibjms.ft.switch.exception";

    /**
     * System property allowing a close from within a callback, see setAllowCloseInCallback.
     */
    public final static String PROP_CLOSE_IN_CALLBACK             = "tibco.tibjms.close.in.callback";

    /**
     * System property for the socket connect timeout in milliseconds,
     * see setSocketConnectTimeout.
     */
    public final static String PROP_SOCKET_CONNECT_TIMEOUT        = "tibco.tibjms.socket.connect.timeout";

    /**
     * System property for the connect attempt setting, see setConnectAttempts.
     */
    public final static String PROP_CONNECT_ATTEMPTS              = "tibco.tibjms.connect.attempts";

    /**
     * System property for the reconnect attempt setting, see setReconnectAttempts.
     */
    public final static String PROP_RECONNECT_ATTEMPTS            = "tibco.tibjms.reconnect.attempts";

    /**
     * System property for the ping interval, see setPingInterval.
     */
    public final static String PROP_PING_INTERVAL                 = "tibco.tibjms.ping.interval";

    /**
     * System property for the connect attempt timeout in milliseconds,
     * see setConnectAttemptTimeout.
     */
    public final static String PROP_CONNECT_ATTEMPT_TIMEOUT      = "tibco.tibjms.connect.attempt.timeout";

    /**
     * System property for the reconnect attempt timeout in milliseconds,
     * see setReconnectAttemptTimeout.
     */
    public final static String PROP_RECONNECT_ATTEMPT_TIMEOUT     = "tibco.tibjms.reconnect.attempt.timeout";

    /**
     * System property indicating whether to display SSL trace information.
     */
    public final static String PROP_SSL_TRACE                     = "tibco.tibjms.ssl.trace";

    /**
     * System property indicating whether to display SSL debug trace information.
     */
    public final static String PROP_SSL_DEBUG_TRACE               = "tibco.tibjms.ssl.debug.trace";

    /**
     * System property indicating whether multicast delivery is allowed,
     * see setMulticastEnabled.
     */
    public final static String PROP_MULTICAST_ENABLED             = "tibco.tibjms.multicast.enabled";

    /**
     * System property for the multicast daemon, see setMulticastDaemon.
     */
    public final static String PROP_MULTICAST_DAEMON               = "tibco.tibjms.multicast.daemon";

    /**
     * System property for the client trace file, see setTraceFile.
     */
    public final static String PROP_TRACE_FILE                    = "tibco.tibjms.trace.file";

    /**
     * Factory property for the default user name of the ConnectionFactory.
     */
    public final static String DEFAULT_FACTORY_USERNAME           = "com.tibco.tibjms.factory.username";

    /**
     * Factory property for the default password of the ConnectionFactory.
     */
    public final static String DEFAULT_FACTORY_PASSWORD           = "com.tibco.tibjms.factory.password";

    /**
     * Factory property for the metric to use for weighting URLs in a list.
     */
    public final static String FACTORY_LOAD_BALANCE_METRIC        = "com.tibco.tibjms.factory.metric";
    /**
     * These are the values allowed for FACTORY_LOAD_BALANCE_METRIC.
     */
    public final static int FACTORY_LOAD_BALANCE_METRIC_NONE        = 0;
    public final static int FACTORY_LOAD_BALANCE_METRIC_CONNECTIONS = 1;
    public final static int FACTORY_LOAD_BALANCE_METRIC_BYTE_RATE   = 2;

    /**
     * Factory property for the connect attempt count.
     */
    public final static String FACTORY_CONNECT_ATTEMPT_COUNT      = "com.tibco.tibjms.connect.attemptcount";

    /**
     * Factory property for the connect attempt delay, in milliseconds.
     */
    public final static String FACTORY_CONNECT_ATTEMPT_DELAY      = "com.tibco.tibjms.connect.attemptdelay";

    /**
     * Older key of the factory property for the connect attempt timeout,
     * in milliseconds.
     */
    static final String FACTORY_CONNECT_ATTEMPT_TIMEOUT_PRE50_VALUE = "com.tibco.tibjms.connect.attempt.timeout";

    /**
     * Factory property for the connect attempt timeout, in milliseconds.
     */
    public final static String FACTORY_CONNECT_ATTEMPT_TIMEOUT   = "com.tibco.tibjms.connect.attempttimeout";

    /**
     * Factory property for the reconnect attempt count.
     */
    public final static String FACTORY_RECONNECT_ATTEMPT_COUNT    = "com.tibco.tibjms.reconnect.attemptcount";

    /**
     * Factory property for the reconnect attempt delay, in milliseconds.
     */
    public final static String FACTORY_RECONNECT_ATTEMPT_DELAY    = "com.tibco.tibjms.reconnect.attemptdelay";

    /**
     * Factory property for the reconnect attempt timeout, in milliseconds.
     */
    public final static String FACTORY_RECONNECT_ATTEMPT_TIMEOUT = "com.tibco.tibjms.reconnect.attempttimeout";

    /**
     * Factory property indicating whether multicast delivery
     * should be allowed in the given ConnectionFactory.
     */
    public final static String FACTORY_MULTICAST_ENABLED          = "com.tibco.tibjms.multicast.enabled";

    /**
     * Factory property for the default multicast daemon
     * to be used for the given ConnectionFactory.
     */
    public final static String FACTORY_MULTICAST_DAEMON           = "com.tibco.tibjms.multicast.daemon";

    //
    // utilities methods
    //

    /**
     * Returns the total message size.
     *
     * @param  message  the message to inspect.
     *
     * @return  the total message size.
     */
    public static int getMessageSize(Message message)
    {
        // A null or foreign message causes IllegalArgumentException; nothing is computed here, the
        // cached _totalSize is returned as it stands.
        if (message != null && message instanceof TibjmsMessage) {
            return ((TibjmsMessage)message)._totalSize;
        }
        throw new IllegalArgumentException("null or foreign message");
    }

    /**
     * Returns the message headers size.
     *
     * @param  message  the message to inspect.
     *
     * @return  the message headers size.
     */
    public static int getMessageHeadersSize(Message message)
    {
        if (message != null && message instanceof TibjmsMessage) {
            return ((TibjmsMessage)message)._headersSize;
        }
        throw new IllegalArgumentException("null or foreign message");
    }

    /**
     * Returns the message properties size.
     *
     * @param  message  the message to inspect.
     *
     * @return  the message properties size.
     */
    public static int getMessagePropertiesSize(Message message)
    {
        if (message != null && message instanceof TibjmsMessage) {
            return ((TibjmsMessage)message)._propsSize;
        }
        throw new IllegalArgumentException("null or foreign message");
    }

    /**
     * Returns the message body size.
     *
     * @param  message  the message to inspect.
     *
     * @return  the message body size.
     */
    public static int getMessageBodySize(Message message)
    {
        if (message != null && message instanceof TibjmsMessage) {
            return ((TibjmsMessage)message)._bodySize;
        }
        throw new IllegalArgumentException("null or foreign message");
    }

    /**
     * calculate message size.
     * This method forces total message size calculation.
     *
     * @param  message  the message to inspect.
     *
     * @return  the total message size, equivalent to getMessageSize(message).
     */
    public static int calculateMessageSize(Message message) throws JMSException
    {
        // Unlike getMessageSize, this serializes the message first so that _totalSize is current.
        if (message == null || !(message instanceof TibjmsMessage)) {
            throw new IllegalArgumentException("null or foreign message");
        }
        // The stream is scratch space used only to drive write; its bytes are discarded and only
        // the size fields set on the message are used.
        TibjmsxStream ms = new TibjmsxStream(128);
        ((TibjmsMessage)message).write(ms, false);
        return ((TibjmsMessage)message)._totalSize;
    }

    /**
     * disable checking for a close in a session asynchronous callback
     *
     * <P>
     * If the value is set to true using this method or the system property
     * {@link Tibjms#PROP_CLOSE_IN_CALLBACK}, the closing of the
     * message consumer, session, or connection from within an asynchronous message listener
     * is enabled.
     *
     * @param allowCloseInCallback - a boolean value enabling consumer closes
     * from within on of their own callbacks
     */
    public static void setAllowCloseInCallback(boolean allowCloseInCallback)
    {
        // This is a global static flag, so it affects every connection in the JVM, including ones
        // already open.
        Tibjmsx.allowCallbackClose = allowCloseInCallback;
    }

    /**
     * get disable checking for a close in a session asynchronous callback
     *
     * @return boolean - whether the current selection to enable consumer closes
     * from within on of their own callbacks.
     */
    public static boolean getAllowCloseInCallback()
    {
        return Tibjmsx.allowCallbackClose;
    }

    /**
     * Same as <code>setAllowCloseInCallback</code>.
     *
     * @param allowCallbackInClose - a boolean value enabling session stop
     * and close operations from within a consumer callback
     */
    public static void setAllowCallbackInClose(boolean allowCallbackInClose)
    {
        // Kept as an alias; it delegates so both names always share one flag.
        setAllowCloseInCallback(allowCallbackInClose);
    }

    /**
     * Same as <code>getAllowCloseInCallback</code>.
     *
     * @return boolean - whether the current selection to enable session stop
     * and close operations from within a consumer callback.
     */
    public static boolean getAllowCallbackInClose()
    {
        return getAllowCloseInCallback();
    }

    /**
     * cause a JMSException to be thrown during normal fault tolerant reconnection
     *
     * @param ftSwitchException - a boolean value
     */
    public static void setExceptionOnFTSwitch(boolean ftSwitchException)
    {
        Tibjmsx.ftSwitchException = ftSwitchException;
    }

    /**
     * get whether a JMSException is thrown during normal fault tolerant reconnection
     *
     * @return boolean - whether the current selection to notify at the exception
     * listener of a fault tolerant reconnection.
     */
    public static boolean getExceptionOnFTSwitch()
    {
        return Tibjmsx.ftSwitchException;
    }

    /**
     * if true, use daemon threads for message dispatch
     *
     * @param daemonDispatcher - whether daemon threads should be used
     */
    public static void setSessionDispatcherDaemon(boolean daemonDispatcher)
    {
        Tibjmsx.daemonDispatcher = daemonDispatcher;
    }

    /**
     * get whether daemon threads should be used for message dispatch
     *
     * @return boolean - if true, use daemon threads for message dispatch.
     */
    public static boolean getSessionDispatcherDaemon()
    {
        return Tibjmsx.daemonDispatcher;
    }

    /**
     * set the settings for connection attempts
     *
     * @param connectAttempts - the initial connection attempt
     * setting
     */
    public static void setConnectAttempts(String connectAttempts)
    {
        // Stored as a raw string; its format is not checked here.
        Tibjmsx.connectAttempts = connectAttempts;
    }

    /**
     * get the settings for connection attempts
     *
     * @return String - the initial connection setting.
     */
    public static String getConnectAttempts()
    {
        return Tibjmsx.connectAttempts;
    }

    /**
     * set the settings for reconnection attempts
     *
     * @param reconnectAttempts - the reconnection attempt
     * settings
     */
    public static void setReconnectAttempts(String reconnectAttempts)
    {
        Tibjmsx.reconnectAttempts = reconnectAttempts;
    }

    /**
     * get the settings for reconnection attempts
     *
     * @return String - the reconnection setting.
     */
    public static String getReconnectAttempts()
    {
        return Tibjmsx.reconnectAttempts;
    }

    /**
     * set the initial connect attempt timeout
     *
     * @param connectAttemptTimeout - the number of milliseconds after which a single
     * connection attempt will be timed out.
     */
    public static void setConnectAttemptTimeout(int connectAttemptTimeout)
    {
        Tibjmsx.connectAttemptTimeout = connectAttemptTimeout;
    }

    /**
     * get the initial connect attempt timeout
     *
     * @return int - the initial connection attempt timeout in milliseconds
     */
    public static int getConnectAttemptTimeout()
    {
        return Tibjmsx.connectAttemptTimeout;
    }

    /**
     * set the reconnect attempt timeout
     *
     * @param reconnectAttemptTimeout - the number of milliseconds after which a single
     * reconnection attempt will be timed out.
     */
    public static void setReconnectAttemptTimeout(int reconnectAttemptTimeout)
    {
        Tibjmsx.reconnectAttemptTimeout = reconnectAttemptTimeout;
    }

    /**
     * get the reconnect attempt timeout
     *
     * @return int - the reconnection attempt timeout in milliseconds
     */
    public static int getReconnectAttemptTimeout()
    {
        return Tibjmsx.reconnectAttemptTimeout;
    }


    /**
     * set the socket receive buffer size
     *
     * @param socketReceiveSize - the size in bytes for the socket receive
     * buffer; must not be negative.
     */
    public static void setSocketReceiveBufferSize(int socketReceiveSize)
    {
        // Zero is accepted; only negative sizes are rejected.
        if (socketReceiveSize < 0) {
            throw new IllegalArgumentException("negative value");
        }
        Tibjmsx.socketReceiveSize = socketReceiveSize;
    }

    /**
     * get the socket receive buffer size
     *
     * @return int - the size in bytes for the socket receive buffer.
     */
    public static int getSocketReceiveBufferSize()
    {
        return Tibjmsx.socketReceiveSize;
    }

    /**
     * set the socket send buffer size
     *
     * @param socketSendSize - the size in bytes for the socket send buffer;
     * must not be negative.
     */
    public static void setSocketSendBufferSize(int socketSendSize)
    {
        if (socketSendSize < 0) {
            throw new IllegalArgumentException("negative value");
        }
        Tibjmsx.socketSendSize = socketSendSize;
    }

    /**
     * get the socket send buffer size
     *
     * @return int - the size in bytes for the socket send buffer.
     */
    public static int getSocketSendBufferSize()
    {
        return Tibjmsx.socketSendSize;
    }

    /**
     * set the ping interval for a connection, in milliseconds.
     *
     * @param pingInterval - the number of milliseconds between
     * pings on an idle connection; must not be negative.
     */
    public static void setPingInterval(int pingInterval)
    {
        // Zero is accepted; only negative intervals are rejected.
        if (pingInterval < 0) {
            throw new IllegalArgumentException("negative value");
        }
        Tibjmsx.pingInterval = pingInterval;
    }

    /**
     * get the ping interval for a connection, in milliseconds.
     *
     * @return int - the ping interval for a connection, in milliseconds.
     */
    public static int getPingInterval()
    {
        return Tibjmsx.pingInterval;
    }

    /**
     * set a socket connect time out
     *
     * @param timeoutInMilli timeout for connection in milliseconds,
     * between 0 and 600000.
     *
     * @see Tibjms#PROP_SOCKET_CONNECT_TIMEOUT
     */
    public static void setSocketConnectTimeout(long timeoutInMilli)
    {
        // The range 0 to 600000 ms (ten minutes) is checked before the long is narrowed, so the
        // int cast cannot overflow.
        if ((timeoutInMilli<0) || (timeoutInMilli>600000)) {
            throw new IllegalArgumentException("value out of range");
        }
        Tibjmsx.socketConnectTimeout = (int)timeoutInMilli;
    }

    /**
     * get the socket connect timeout
     *
     * @return the value for the socket connection timeout
     * this will be returned in milliseconds.
     */
    public static long getSocketConnectTimeout()
    {
        return Tibjmsx.socketConnectTimeout;
    }

    // encoding support

    /**
     * Specifies the default encoding for messages.
     * See java.lang.String for the list of supported encodings.
     *
     * @param encoding encoding, e.g. "UTF-8"
     *
     * @exception JMSException encoding is not supported
     */
    public static void setEncoding(String encoding)
        throws JMSException
    {
        // Encoding the empty string is only a test of whether the charset name is supported; its
        // result is not used. A null encoding here causes a NullPointerException from getBytes
        // rather than a JMSException.
        try {
            "".getBytes(encoding);
        }
        catch (UnsupportedEncodingException uee) {
            throw new JMSException("Encoding '"+encoding+"' not supported");
        }
        Tibjmsx.encoding = encoding;
    }

    /**
     * Returns the default encoding for messages.
     *
     * @return current encoding, e.g. "UTF-8"
     */
    public static String getEncoding()
    {
        return Tibjmsx.encoding;
    }

    /**
     * Specifies the encoding for the message.
     * <p>
     * A null message or encoding is ignored.
     *
     * @param message message to adjust
     * @param encoding encoding, e.g. "UTF-8"
     *
     * @exception JMSException encoding is not supported
     */
    public static void setMessageEncoding(Message message, String encoding)
        throws JMSException
    {
        // A null message or null encoding returns quietly with no change.
        if (message == null || encoding == null) {
            return;
        }
        // The encoding name is checked before the type check, so an unsupported name throws even
        // for a foreign message.
        try {
            "".getBytes(encoding);
        }
        catch (UnsupportedEncodingException uee) {
            throw new JMSException("Encoding '"+encoding+"' not supported");
        }
        if (!(message instanceof TibjmsMessage)) {
            // silently ignore foreign messages
            return;
        }
        ((TibjmsMessage)message)._encoding = encoding;
    }

    /**
     * Returns current encoding for the message.
     *
     * @param message TIBCO message
     *
     * @return current encoding, or null for a null or foreign message
     */
    public static String getMessageEncoding(Message message)
    {
        // A null or foreign message returns null instead of throwing, unlike the size getters.
        if (message == null || !(message instanceof TibjmsMessage)) {
            return null;
        }
        return ((TibjmsMessage)message)._encoding;
    }

    // The following code is used to convert message to an array of bytes
    // and back.

    /**
     * Returns an array of bytes that contains message data.
     *
     * @param  message  the message to convert to an array of bytes.
     *
     * @return array of bytes
     *
     * @exception JMSException unsupported message
     */
    public static byte[] getAsBytes(Message message)
        throws JMSException
    {
        // A null message fails this instanceof test too, so null gives a JMSException.
        if (!(message instanceof TibjmsMessage)) {
            throw new JMSException("Foreign messages can not be converted to byte array");
        }
        // The 256 is only an initial capacity; the returned array is trimmed to curpos, the number
        // of bytes written, since the stream buffer may be larger.
        TibjmsxStream ms = new TibjmsxStream(256);
        ((TibjmsMessage)message).write(ms, false);
        byte[] buf = new byte[ms.curpos];
        System.arraycopy(ms.buffer, 0, buf, 0, ms.curpos);
        return buf;
    }

    /**
     * Creates message from the array of bytes.
     *
     * @param  array  the array of bytes.
     *
     * @return Message with data from the array.
     *
     * @exception JMSException invalid or unsupported array of bytes
     */
    public static Message createFromBytes(byte[] array)
        throws JMSException
    {
        // The second argument is passed to _createFromBytes as given.
        return TibjmsMessage._createFromBytes(array, 1);
    }

    //
    // other common message methods
    //

    /**
     * Make sure message body is writeable. This method can be used
     * to make a received message writeable eliminating the need for
     * cloning.
     *
     * @param  message  message to convert.
     *
     * @exception JMSException  foreign message
     */
    public static void makeWriteable(Message message)
        throws JMSException
    {
        // A null message fails this instanceof test and gives a JMSException.
        if (!(message instanceof TibjmsMessage)) {
            throw new JMSException("Foreign messages not supported");
        }
        ((TibjmsMessage)message)._setWriteable();
    }

    /**
     * Returns the URL that the connection is currently established with.
     *
     * @param connection      the connection object.
     *
     * @return The server URL for the given connection.
     *
     * @exception JMSException foreign connection
     */
    public static String getConnectionActiveURL(Connection connection)
        throws JMSException
    {
        if (!(connection instanceof TibjmsConnection)) {
            throw new JMSException("Foreign connections not supported");
        }
        return ((TibjmsConnection) connection)
                   .getActiveURL();
    }

    /**
     * Sets NPSend check mode for the producer.
     * @param prod  MessageProducer.
     * @param mode  one of the NPSEND_CHECK_* values
     */
    public static void setNPSendCheckMode(MessageProducer prod, int mode)
    {
        // A null producer or one not from this client causes IllegalArgumentException instead of
        // JMSException.
        if (prod == null || !(prod instanceof TibjmsMessageProducer)) {
            throw new IllegalArgumentException("null or alien producer");
        }
        // Only the six NPSEND_CHECK_* values from 0 to 5 are accepted; any other int is rejected
        // before the producer is changed.
        if (  mode != NPSEND_CHECK_DEFAULT
           && mode != NPSEND_CHECK_ALWAYS
           && mode != NPSEND_CHECK_NEVER
           && mode != NPSEND_CHECK_TEMP_DEST
           && mode != NPSEND_CHECK_AUTH
           && mode != NPSEND_CHECK_TEMP_AUTH) {
            throw new IllegalArgumentException("invalid mode");
        }
        ((TibjmsMessageProducer)prod)._npsend_mode = mode;
    }

    /**
     * Returns NPSend checking mode for the producer.
     * @param prod  MessageProducer.
     * @return mode mode
     */
    public static int getNPSendCheckMode(MessageProducer prod)
    {
        if (prod == null || !(prod instanceof TibjmsMessageProducer)) {
            throw new IllegalArgumentException("null or alien producer");
        }
        return ((TibjmsMessageProducer)prod)._npsend_mode;
    }

    /**
     * Specifies whether multicast delivery should be allowed
     *
     * @param multicastEnabled whether multicast should be allowed.
     *
     * @see Tibjms#PROP_MULTICAST_ENABLED
     */
    public static void setMulticastEnabled(boolean multicastEnabled)
    {
        Tibjmsx.multicastEnabled = multicastEnabled;
    }

    /**
     * Retrieves whether multicast delivery is allowed
     *
     * @return boolean if TRUE multicast will be allowed.
     *
     * @see Tibjms#PROP_MULTICAST_ENABLED
     */
    public static boolean getMulticastEnabled()
    {
        return Tibjmsx.multicastEnabled;
    }

    /**
     * Specifies the default multicast daemon
     *
     * <P>
     * A value consisting only of a port number is turned into
     * "tcp://localhost:" followed by that port; any other value is used as given.
     *
     * @param multicastDaemon the default multicast daemon
     *
     * @see Tibjms#PROP_MULTICAST_DAEMON
     */
    public static void setMulticastDaemon(String multicastDaemon)
    {
        try {
            Integer.parseInt(multicastDaemon);
            Tibjmsx.multicastDaemon = "tcp://localhost:"+multicastDaemon;
            return;
        } catch (NumberFormatException nfe) {}
        Tibjmsx.multicastDaemon = multicastDaemon;
    }

    /**
     * Retrieves the default multicast daemon
     *
     * @see Tibjms#PROP_MULTICAST_DAEMON
     *
     * @return String - a string in the URL style of a server URL
     */
    public static String getMulticastDaemon()
    {
        return Tibjmsx.multicastDaemon;
    }

    /**
     * Determines whether this consumer has been created with multicast
     *
     * @return boolean - TRUE if the consumer is on a multicast topic, FALSE otherwise
     */
    public static boolean isConsumerMulticast(MessageConsumer consumer)
    {
        // A null consumer or one not from this client causes IllegalArgumentException.
        if (consumer == null || !(consumer instanceof TibjmsMessageConsumer)) {
            throw new IllegalArgumentException("null or alien consumer");
        }
        return ((TibjmsMessageConsumer) consumer)
                   ._isMulticast;
    }

    /**
     * Sets the listener to be notified of multicast exceptions
     *
     * @param mcExListener the listener to be notified of
     * multicast exceptions
     */
    public static void setMulticastExceptionListener(TibjmsMulticastExceptionListener mcExListener)
    {
        // This is a single global listener; each call replaces the previous one.
        Tibjmsx.mcExListener = mcExListener;
    }

    /**
     * Set a client trace file
     *
     * @param traceFileName name of the file receiving the trace
     */
     public static void setTraceFile (String traceFileName) throws IOException
     {
        TibjmsxTrace.setTraceFile(traceFileName);
     }
}

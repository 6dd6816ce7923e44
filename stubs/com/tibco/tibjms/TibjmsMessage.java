/*
 * Stand-in for the EMS client's message: an ActiveMQ message whose bytes are its OpenWire form,
 * with the sizes measured when it is written.
 */
package com.tibco.tibjms;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.activemq.command.ActiveMQMessage;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.openwire.v12.ActiveMQMessageMarshaller;
import org.apache.activemq.util.ByteSequence;
import org.apache.activemq.util.JMSExceptionSupport;

public class TibjmsMessage extends ActiveMQMessage {

    int _totalSize;
    int _headersSize;
    int _propsSize;
    int _bodySize;
    String _encoding = Tibjmsx.encoding;

    private static OpenWireFormat wireFormat() {
        OpenWireFormat format = new OpenWireFormat(12);
        format.setCacheEnabled(false);
        format.setTightEncodingEnabled(false);
        format.setSizePrefixDisabled(true);
        return format;
    }

    /**
     * Writes the message to the stream and measures its sizes; the flag changes nothing in this
     * stand-in.
     */
    void write(TibjmsxStream stream, boolean flag) throws JMSException {
        try {
            ByteSequence bytes = wireFormat().marshal(this);
            stream.write(bytes.getData(), bytes.getOffset(), bytes.getLength());
            _totalSize = bytes.getLength();
            _propsSize = marshalledProperties == null ? 0 : marshalledProperties.getLength();
            _bodySize = getContent() == null ? 0 : getContent().getLength();
            _headersSize = _totalSize - _propsSize - _bodySize;
        } catch (IOException e) {
            throw JMSExceptionSupport.create(e);
        }
    }

    /**
     * Reads a message written by write; the format argument changes nothing in this stand-in,
     * which has one format.
     */
    static Message _createFromBytes(byte[] bytes, int format) throws JMSException {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            if (in.readByte() != DATA_STRUCTURE_TYPE) {
                throw new JMSException("The bytes do not hold a message");
            }
            TibjmsMessage message = new TibjmsMessage();
            new ActiveMQMessageMarshaller().looseUnmarshal(wireFormat(), message, in);
            return message;
        } catch (IOException e) {
            throw JMSExceptionSupport.create(e);
        }
    }

    void _setWriteable() {
        setReadOnlyProperties(false);
        setReadOnlyBody(false);
    }
}

/*
 * Converts between application payloads and JMS messages in both directions, compressing large
 * bodies when enabled. Outbound, createTrmlMessage picks a body form from the payload's type. The
 * private helpers record serialization and compression labels in a TrmlSerializationResults, and
 * these are then stamped on the TrmlMessage as TR properties. Inbound, those same TR properties on
 * the received message decide whether a BytesMessage body becomes a String or stays byte[], and
 * whether it is decompressed first. The compression switch and threshold come from the settings
 * given to the constructor or to initialize.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.InvalidOperationException;
import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlByteSerializerSettings;
import com.dortevan.esp.messaging.settings.TrmlMessagePropertySettings;
import com.dortevan.esp.messaging.settings.TrmlSerializerSettings;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.logging.Level;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.w3c.dom.Document;

public class TrmlByteSerializer implements ITrmlSerializer {

	/**
	 * Compression switch and threshold used by both private helpers; initialize replaces it only
	 * when given a non-null value.
	 */
	private TrmlByteSerializerSettings settings;

	public TrmlByteSerializer() {
		this.settings = new TrmlByteSerializerSettings();
	}

	/**
	 * A TrmlSerializerSettings of any other subtype makes this cast throw ClassCastException.
	 */
	public TrmlByteSerializer(TrmlSerializerSettings settings) {
		this.settings = (TrmlByteSerializerSettings) settings;
	}

	@Override
	public TrmlMessage createTrmlMessage(TrmlSession session, TrmlMessagePropertySettings defaultProperties,
			Object payload) throws InvalidOperationException, JMSException, UnsupportedEncodingException {
		// Null is rejected first, so the type checks below always have a class to test.
		if (payload == null)
			throw new InvalidOperationException("The payload can not be null.");

		TrmlSerializationResults serializationResults = new TrmlSerializationResults();
		Message message = null;
		boolean converted = false;
		if (payload != null) {
			// Checks run byte[], then String, then Document, then Map; the converted flag makes
			// the first match win.
			if (!converted && payload instanceof byte[]) {
				byte[] bytes = (byte[]) payload;
				if (bytes != null) {
					serializationResults.setMessageContentType("byte[]");
					message = getBytesMessage(session.nativeSession, bytes, serializationResults);
					converted = true;
				}

			}

			if (!converted && payload instanceof String) {
				String s = (String) payload;
				if (s != null) {
					serializationResults.setMessageContentType("text");
					message = getTextMessage(session.nativeSession, s, serializationResults);
					converted = true;
				}
			}

			// A DOM document is turned into an XML string and then takes the text path, so it can
			// be compressed too; its content type is xml, while its serialization type is text.
			if (!converted && payload instanceof Document) {
				Document doc = (Document) payload;
				if (doc != null) {
					serializationResults.setMessageContentType("xml");
					message = getTextMessage(session.nativeSession, TrmlUtilities.getXmlString(doc), serializationResults);
					converted = true;
				}
			}
			
			// Maps are built by the helper from the whole session and never pass through the
			// compression helpers.
			if (!converted && payload instanceof Map) {
				@SuppressWarnings("rawtypes")
				Map m = (Map) payload;
				serializationResults.setMessageContentType("map");
					message = TrmlXmlSerializationHelper.createMessageForMap(m, session);
					if(Log.isLoggingEnabled())
						Log.getInstance().writeLog("MapMessage created", "TrmlByteSerializer.CreateTrmlMessage_3args", Level.FINER, null);
					converted = true;
			}

			// Any other type, such as an Integer, stops here with its class name in the exception
			// message.
			if (!converted) {
				throw new InvalidOperationException(
						"Unable to serialize the payload. Expected byte[] or string or map but received '"
								+ payload.getClass().getName() + "'");
			}
		}

		TrmlMessage rv = new TrmlMessage(message, defaultProperties);

		rv.setPayload(payload);

		// This label is what the inbound createTrmlMessage reads to decide between a String and a
		// byte[] payload.
		rv.setTRSerializationType(serializationResults.getSerializationType());

		// Null labels are left unset, so a missing compression property tells the receiver the
		// body is raw.
		if (serializationResults.getCompressionType() != null) // if null property is not added
			rv.setTRCompressionType(serializationResults.getCompressionType());
		if (serializationResults.getEncryptionType() != null)
			rv.setTREncryptionType(serializationResults.getEncryptionType());
		if (serializationResults.getEncodingType() != null)
			rv.setTREncodingType(serializationResults.getEncodingType());

		
		Log.getInstance().writeLog("Default properties added to the message", "TrmlByteSerializer.CreateTrmlMessage");
		return rv;
	}
	
	private BytesMessage getBytesMessage(Session session, byte[] bytes, TrmlSerializationResults results)
			throws JMSException {
		BytesMessage message = session.createBytesMessage();
		results.setSerializationType("byte[]");

		// Compresses only when enabled and the array is at least the threshold: with a threshold
		// of 1024, a 1024-byte array is compressed and a 1023-byte array is written as it is.
		if (settings.isCompressionEnabled()) {
			if (bytes.length >= settings.getCompressionThreshold()) {
				results.setCompressionType("gzip");
				try {
					byte[] buffer = TrmlUtilities.compress(bytes);
					message.writeBytes(buffer, 0, buffer.length);
				} catch (TrmlException e) {
					Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined,
							Level.SEVERE, null);
				}
			} else {
				results.setCompressionType(null);
				message.writeBytes(bytes);
			}

		} else {
			results.setCompressionType(null);
			message.writeBytes(bytes);
		}

		return message;
	}

	private Message getTextMessage(Session session, String text, TrmlSerializationResults results)
			throws JMSException, UnsupportedEncodingException {
		Message message = null;
		results.setSerializationType("text");

		// The threshold is compared with the character count, not the UTF-8 byte count. Compressed
		// text is sent as a BytesMessage while its serialization type stays text, so the receiver
		// decodes it back to a String.
		if (settings.isCompressionEnabled()) {
			if (text.length() >= settings.getCompressionThreshold()) {
				byte[] bytes = text.getBytes("UTF-8");

				results.setCompressionType("gzip");

				try {
					byte[] buffer = TrmlUtilities.compress(bytes);
					BytesMessage bytesMessage = session.createBytesMessage();
					bytesMessage.writeBytes(buffer, 0, buffer.length);
					message = bytesMessage;
					Log.getInstance().writeLog("BytesMessage created ", "TrmlByteSerializer.GetTextMessage");
				} catch (TrmlException e) {
					Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined,
							Level.SEVERE, null);
				}
			} else {
				// Below the threshold, the text goes unchanged in a TextMessage with no
				// compression label.
				message = session.createTextMessage(text);
				Log.getInstance().writeLog("TextMessage created ", "TrmlByteSerializer.GetTextMessage");
			}
		} else {
			message = session.createTextMessage(text);
			Log.getInstance().writeLog("TextMessage created from Ems Message ", "TrmlByteSerializer.GetTextMessage");
		}
		return message;
	}

	@Override
	public TrmlMessage createTrmlMessage(Message message)
			throws InvalidOperationException, JMSException, UnsupportedEncodingException {
		// The TR serialization and compression labels checked below are read through this wrapper
		// of the received message.
		TrmlMessage rv = new TrmlMessage(message);

		boolean converted = false;
		if (!converted && message instanceof BytesMessage) {
			BytesMessage bytesMessage = (BytesMessage) message;

			if (bytesMessage != null) {
				// The body length sizes the buffer exactly, and reset moves to the start of the
				// body so readBytes fills the buffer from the first byte.
				byte[] buffer = new byte[(int) bytesMessage.getBodyLength()];

				bytesMessage.reset();
				bytesMessage.readBytes(buffer);
				// The text label is matched regardless of case. With no compression label the
				// bytes are used directly; otherwise they are decompressed first, and a failure
				// becomes an InvalidOperationException.
				if ("text".equalsIgnoreCase(rv.getTRSerializationType())) {
					if (rv.getTRCompressionType() == null) {
						rv.setPayload(new String(buffer, "UTF-8"));
					} else {
						try {
							rv.setPayload(new String(TrmlUtilities.decompress(buffer), "UTF-8"));
						} catch (TrmlException e) {
							Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined,
									Level.WARNING, null);
							throw new InvalidOperationException(e.getMessage());
						}
					}
				} else {
					if (rv.getTRCompressionType() == null) {
						rv.setPayload(buffer);
					} else {
						try {
							rv.setPayload(TrmlUtilities.decompress(buffer));
						} catch (TrmlException e) {
							Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined,
									Level.WARNING, null);
							throw new InvalidOperationException(e.getMessage());
						}
					}
				}
				converted = true;
			}
		}

		// A TextMessage is never decompressed, because compressed text is always sent as bytes.
		if (!converted && message instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) message;

			if (textMessage != null) {
				rv.setPayload(textMessage.getText());
				converted = true;
			}
		}
		if (!converted && message instanceof MapMessage) {
			MapMessage mapMessage = (MapMessage) message;

			if (mapMessage != null) {
				rv.setPayload(TrmlXmlSerializationHelper.extractMapFromMessage (mapMessage));
				converted = true;
			}
		}
		

		// Other message kinds, such as an ObjectMessage, are refused.
		if (!converted)
			throw new InvalidOperationException(
					"Unable to process the EMS message type");

		// A positive expiration becomes the time left after sending: 1,000,060,000 with a
		// timestamp of 1,000,000,000 gives 60,000. Zero or less is kept as it is.
		if (rv.getExpiration() > 0)
			rv.setExpiration(rv.getExpiration() - message.getJMSTimestamp());

		return rv;
	}

	@Override
	public void initialize(Object initializationValues) throws NotSupportedException {

		// Null leaves the current settings in place; a value of any other type is refused with
		// NotSupportedException.
		if (initializationValues != null) {
			try {
				this.settings = (TrmlByteSerializerSettings) initializationValues;
			} catch (ClassCastException ex) {
				throw new NotSupportedException(
						"TrmlByteSerializer expects initialization parameter of type TrmlByteSerializerSettings");
			}
		}

	}
}

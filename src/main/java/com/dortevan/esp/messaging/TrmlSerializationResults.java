package com.dortevan.esp.messaging;

/**
 * What a serializer did to a payload; the serializer copies the non-null values to the message's
 * Tr* properties so the receiving side can decode the body.
 */
public class TrmlSerializationResults {

	private String messageContentType;
	private String serializationType;
	/**
	 * Left null when the payload was not compressed. SerializerTest expects gzip for 16 bytes at a
	 * 16-byte threshold, and null for 15.
	 */
	private String compressionType;
	private String encryptionType;
	/**
	 * SerializerTest expects base64 only for a compressed body sent as a TextMessage.
	 */
	private String encodingType;

	public void setMessageContentType(String messageContentType) {
		this.messageContentType = messageContentType;
	}

	public String getSerializationType() {
		return serializationType;
	}

	public void setSerializationType(String serializationType) {
		this.serializationType = serializationType;
	}

	public String getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(String compressionType) {
		this.compressionType = compressionType;
	}

	public String getEncryptionType() {
		return encryptionType;
	}

	public String getEncodingType() {
		return encodingType;
	}

	public void setEncodingType(String encodingType) {
		this.encodingType = encodingType;
	}
}

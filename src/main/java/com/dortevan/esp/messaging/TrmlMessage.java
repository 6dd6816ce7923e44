package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.InvalidOperationException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlMessagePropertySettings;
import com.dortevan.esp.messaging.settings.TrmlMessageTraceTypeSettings;
import com.dortevan.esp.messaging.settings.TrmlPropertySetting;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * <b>Description:</b><br>
 * Message wrapper. It contains an instance of the native JMS Message object.
 * <!-- End Class Description -->
 *
 */
public class TrmlMessage {
  /*************************************************************
   * Class Attributes
   *************************************************************/
  /** Wrapped native JMS message.*/
  Message nativeMessage;

  /** Payload object of the message.*/
  private Object payload;

  /** Map MsgType Class */
  private String msgType;

  /**
   * Provider errors are logged, not rethrown, so a rejected name or value leaves the message
   * unchanged without telling the caller.
   */
  public void setStringProperty(String stringProperty, String stringPropertyValue){
    try {
      nativeMessage.setStringProperty(stringProperty, stringPropertyValue);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * @return the correlationId
   */
  public String getCorrelationId() {
    try {
      // Same result as getCorrelationID.
      return nativeMessage == null ? null : nativeMessage.getJMSCorrelationID();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * @param correlationId the correlationId to set
   */
  public void setCorrelationId(String correlationId) {
    try {
      nativeMessage.setJMSCorrelationID(correlationId);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * @return
   */
  public byte[] getCorrelationIdAsBytes() {
    try {
      return nativeMessage == null ? null : nativeMessage.getJMSCorrelationIDAsBytes();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * @param correlationId
   * @throws JMSException
   */
  public void setCorrelationIdAsBytes(byte[] correlationId) throws JMSException {
    // Unlike setCorrelationIDAsBytes, this lets a JMSException reach the caller.
    nativeMessage.setJMSCorrelationIDAsBytes(correlationId);
  }

  /**
   * @return
   */
  public int getDeliveryMode() {
    try {
      // -1 is not a JMS delivery mode, so it shows there is no message or the read failed.
      return nativeMessage == null ? -1 : nativeMessage.getJMSDeliveryMode();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return -1;
  }

  /**
   * @param deliveryMode
   */
  public void setDeliveryMode(int deliveryMode) {
    try {
      nativeMessage.setJMSDeliveryMode(deliveryMode);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * @return
   */
  public TrmlDestination getTrmlDestination() {
    try { 
      // A fresh TrmlDestination is built on every call, so two calls give different wrapper
      // objects.
      if (nativeMessage == null || nativeMessage.getJMSDestination() == null) {
        return null;
      }
      else {
        return new TrmlDestination(nativeMessage.getJMSDestination());
      }
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * @param destination
   * @throws JMSException
   */

  public void setTrmlDestination(TrmlDestination destination) throws JMSException {
    // A null destination, or one with no native destination, clears the header.
    if (destination != null && destination.getNativeDestination() != null) {
      nativeMessage.setJMSDestination(destination.getNativeDestination());
    }
    else {
      nativeMessage.setJMSDestination(null);
    }  
  }

  public Message getNativeMessage() {
    return nativeMessage;
  }

  public void setNativeMessage(Message nativeMessage) {
    this.nativeMessage = nativeMessage;
  }

  public Object getPayload() {
    return payload;
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }

  /**
   * Constructor to create a TrmlMessage from a native Message object.
  * @param nativeMessage Message to wrap [Required]
  */
  public TrmlMessage(Message nativeMessage) {
    super();
    this.nativeMessage = nativeMessage;
  }
  
  /**
   * Constructor to create a TrmlMessage from a native Message object and apply the given property settings.
  * @param nativeMessage Message to wrap [Required]
  * @param properties property settings to apply [Optional]
  * @throws JMSException
   * @throws InvalidOperationException 
  */
  public TrmlMessage(Message nativeMessage, TrmlMessagePropertySettings properties) throws InvalidOperationException, JMSException {
    // Settings are applied in order: JMS headers, then the TR identity properties, then custom
    // properties. Custom properties come last, so one with the same name as a TR property
    // overwrites it.
    this(nativeMessage);
    
    // With no settings the wrapped message keeps whatever headers and properties it already has.
    if (properties == null) {
      return;
    }
    
    // Always the JMS default mode here. The settings give no delivery mode.
    setDeliveryMode(Message.DEFAULT_DELIVERY_MODE); 
    setPriority(properties.getJmsProperties().getPriority());
    // The time-to-live value is stored as the expiration header exactly as given. It is not added
    // to a current time.
    setExpiration(properties.getJmsProperties().getTimeToLive());
    
    // Each of these goes through setPropertyValue, so it is validated and can throw
    // InvalidOperationException or JMSException out of the constructor.
    setTRApiVersion(TrmlProcessInfo.getDllVersion());
    setTROriginatingHost(TrmlProcessInfo.getIpAddress());
    setTROriginatingProcess(TrmlProcessInfo.getProcessNameAndId());
    List<TrmlPropertySetting> settingList = properties.getCustomMessageProperties();
    if (settingList != null && settingList.size() > 0) {
      for (TrmlPropertySetting property : settingList) {
        setPropertyValue(property.getName(), property.getValue());
      }
    }
  }

  /**
   * Sets the value of the property
   * @param name     Name of the property to set value for.
   * @param value     Value to set the property to.
   * @throws JMSException
   * @throws InvalidOperationException 
   */
  public void setPropertyValue(String name, Object value) throws InvalidOperationException, JMSException {
    String traceValue = "";
    boolean flag = false;
    
    // Validation runs before any write, so a rejected name or value never reaches the native
    // message.
    TrmlMessageProperties.validatePropertySetting(name, value);
    
    try {
      // valueOf throws for a null name or a name with no matching constant. Either case is caught
      // below and the name is treated as an ordinary property.
      flag =  TrmlMessageProperties.MessageProperty.JMS_TIBCO_MSG_TRACE == TrmlMessageProperties.MessageProperty.valueOf(name);
    }
    catch(Exception ex) {
      flag = false;
    }
    if(flag) {
      // A trace property value must be a String naming a TrmlMessageTraceTypeSettings constant.
      // Any other value throws ClassCastException or IllegalArgumentException to the caller.
      String settingValue = (String) value;
      
      //case for message trace
      switch (TrmlMessageTraceTypeSettings.valueOf(settingValue)) {
        case BASIC_TRACE:
          // This is the four-character text "null", not a null reference.
          traceValue = "null"; 
          break;
        case FULL_TRACE:
          traceValue = "body";
          break;
        // For any other trace type traceValue stays empty and the property is not written at all.
        default:
      }
      if (! traceValue.isEmpty()) {
        nativeMessage.setObjectProperty(name, traceValue);
      }
    }
    else {
      nativeMessage.setObjectProperty(name, value);
    }
  }

  /**
   * Returns the raw payload from the wrapped JMS Mesage.
   * @return simple object for build in types, null for non build in types.
   * @throws JMSException
   */
  public Object getRawPayload() throws JMSException {
    Object rv = null;

    if (nativeMessage != null) {
      if (nativeMessage instanceof BytesMessage) {
        BytesMessage typedMessage = (BytesMessage) nativeMessage;
        // reset makes the body read-only and rewinds it. JMS only allows getBodyLength in
        // read-only mode.
        typedMessage.reset();
        // The long length is cast to int, so a body longer than Integer.MAX_VALUE bytes does not
        // fit this array.
        byte[] bytes = new byte[(int) typedMessage.getBodyLength()];
        // Rewinds again so readBytes starts at offset 0 and fills the whole array. For example, a
        // 12-byte body gives a 12-element array.
        typedMessage.reset();
        typedMessage.readBytes(bytes);
        rv = bytes;
      }
      else if (nativeMessage instanceof TextMessage) {
        TextMessage typedMessage = (TextMessage) nativeMessage;
        rv = typedMessage.getText();
      }
      else if (nativeMessage instanceof MapMessage) {
        MapMessage typedMessage = (MapMessage) nativeMessage;
        HashMap<String, Object> map = new HashMap<String, Object>();
        Enumeration<?> enumerator = typedMessage.getMapNames();
        while (enumerator.hasMoreElements()) {
          // Map names are taken through toString. Each value keeps the boxed type the provider
          // returns.
          String key = enumerator.nextElement().toString();
          map.put(key, typedMessage.getObject(key));
        }
        rv = map;
      }
      else {
        // Object, stream and plain messages have no raw form here and give null.
        rv = null;
      }
    }

    return rv;
  }

  /**
   * Gets correlation ID of the message.
   * @return     correlationID of message.
   */
  public String getCorrelationID(){
    try {
      return nativeMessage == null ? null : nativeMessage.getJMSCorrelationID();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Sets correlation ID of the message.
   * @param correlationID     correlationID of this message [Present]
   */
  public void setCorrelationID(String correlationID){
    try {
      nativeMessage.setJMSCorrelationID(correlationID);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * Gets correlation ID of the message as an array of bytes.
   * @return     correlationID of message.
   */
  public byte[] getCorrelationIDAsBytes(){
    try {
      return nativeMessage == null ? null : nativeMessage.getJMSCorrelationIDAsBytes();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Sets correlation ID of the message with an array of bytes.
   * @param correlationIDAsBytes     correlationID of this message [Optional]
   */
  public void setCorrelationIDAsBytes(byte[] correlationIDAsBytes){
    try {
      nativeMessage.setJMSCorrelationIDAsBytes(correlationIDAsBytes);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * Returns the expiration time of the message.
   * @return     Expiration time of this message.
   */
  public long getExpiration(){
    try {
      // -1 shows there is no message or the read failed. A JMS expiration of 0 means the message
      // never expires.
      return nativeMessage == null ? -1 : nativeMessage.getJMSExpiration();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return -1;
  }

  /**
   * Returns the delivery mode of the message, (Persistent or Non-persistent).
   * @return     Persistent or Non-Persistant Value.
   */
  public int getTrmlMessageDeliveryMode(){
    try {
      return nativeMessage == null ? -1 : nativeMessage.getJMSDeliveryMode();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return -1;
  }

  /**
   * Gets content type of the body object.
   * @return     content type of body object.
   */
  public String getContentType(){
    try {
      return nativeMessage == null ? null : nativeMessage.getJMSType();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Sets a content type of the body object.
   * @param contentType     content type of body object. [Optional]
   */
  public void setContentType(String contentType){
    try {
      nativeMessage.setJMSType(contentType);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * Sets the delivery mode of the message, (Persistent or Non-persistent).
   *
   * @param  deliveryMode  Persistent or Non-Persistant Value.
   **/
  public void setTrmlMessageDeliveryMode(int deliveryMode) throws JMSException{ 
    nativeMessage.setJMSDeliveryMode(deliveryMode);
  }

  /**
   * Sets the value of the Expiration of this message.
   *
   * @param  expiration     Expiration a message. [Present]
   **/
  public void setExpiration(long expiration){
    try {
      nativeMessage.setJMSExpiration(expiration);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * Returns the message ID value.
   *
   * @return     Message ID value.
   **/
  public String getMessageID(){
    try {
      return nativeMessage == null ? null : nativeMessage.getJMSMessageID();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Sets the string value of message ID.
   *
   * @param  messageID     Message ID value.
   **/
  public void setMessageID(String messageID){
    try {
      nativeMessage.setJMSMessageID(messageID);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * Returns the value of the MsgType property of Tibco.
   *
   * @return     MsgType value as a string.
   **/
  public String getMsgType(){
    return msgType;
  }

  /**
   * Sets the value of the MsgType property of Tibco.
   *
   * @param msgType MsgType value as a string.
   **/
  public void setMsgType(String msgType){
    this.msgType = msgType;
  }

  /**
   * Gets priority level of the message. [0-9] 0 is lowest 9 is highest.
   * @return     priority of message.
   */
  public int getPriority(){
    try {
      return nativeMessage == null ? -1 : nativeMessage.getJMSPriority();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return -1;
  }

  /**
   * Sets priority level of the mesage.
   * @param priority     priority of message. [Present]
   */
  public void setPriority(int priority){
    try {
      nativeMessage.setJMSPriority(priority);
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
  }

  /**
   * Gets whether the message is being redelivered.
   * @return     true if the message is redelivered.
   */
  public boolean isRedelivered(){
    try {
      // There is no null check here, unlike the other getters, so a wrapped message is required.
      return nativeMessage.getJMSRedelivered();
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return false;
  }

  /**
   * Changes user specified ReplyTo Destination to the message.
   * @param     replyTo     New ReplyTo. [Optional]
   * @throws JMSException
   * @return the given ReplyTo destination
   */
  public TrmlDestination setReplyTo(TrmlDestination replyTo) throws JMSException{ 
    if (replyTo != null && replyTo.getNativeDestination() != null) {
      nativeMessage.setJMSReplyTo(replyTo.getNativeDestination() );
    }
    else {
      nativeMessage.setJMSReplyTo(null);
    }
    // Returns the same argument object, including null. It is not a copy.
    return replyTo;
  }

  /**
   * Returns the <code>Destination</code> object to which a reply to this message should be
   * sento.
   * @return     The original <code>Destination<code> object stored in the message.
   */
  public TrmlDestination getReplyTo() { 
    try {
      if (nativeMessage == null || nativeMessage.getJMSReplyTo() == null) {
        return null;
      }
      else {
        return new TrmlDestination(nativeMessage.getJMSReplyTo());
      }
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Gets time stamp of the message.
   * @return     time stamp value as a date.
   */
  public Date getTimeStamp(){
    try {
      // A message with no timestamp set gives 0, which becomes the epoch date. It does not give
      // null.
      return nativeMessage == null ? null : new Date(nativeMessage.getJMSTimestamp());
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Returns TRApiVersion of version this specific message is assoctiated with.
   **/
  public String getTRApiVersion(){
    // The cast throws ClassCastException if this property was stored as something other than a
    // String.
    return (String) getPropertyValue(TrmlMessageProperties.TR_API_VERSION);
  }

  /**
   * Sets TRApiVersion of the version this message is generated from.
   *
   * @param  tRApiVersion  string representing the version of the api.
   *        [Optional]
   *
   **/
  public void setTRApiVersion(String tRApiVersion) throws InvalidOperationException, JMSException {
    setPropertyValue(TrmlMessageProperties.TR_API_VERSION,  tRApiVersion);
  }

  /**
   * Returns the message's ID of this message.
   *
   * @return This message's ID
   **/
  public String getTRMessageId() {
    return (String) getPropertyValue(TrmlMessageProperties.TR_MESSAGE_ID);
  }

  /**
   * Returns Property value of this message.
   * @param name     Property Name.
   * @return        Property value.
   **/
  public Object getPropertyValue(String name){
    try {
      // propertyExists is checked first so an absent property gives null from here rather than
      // from the provider.
      return nativeMessage != null && (nativeMessage.propertyExists(name)) ? nativeMessage.getObjectProperty(name) : null;
    }
    catch (JMSException JMSxp) {
      Log.getInstance().writeLog(JMSxp, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
    }
    return null;
  }

  /**
   * Sets message's Id property.
   *
   * @param  tRMessageId     tRMessageId of the message. [Optional]
   **/
  public void setTRMessageId(String tRMessageId) throws InvalidOperationException, JMSException {
    setPropertyValue(TrmlMessageProperties.TR_MESSAGE_ID, tRMessageId);
  }

  /**
   * Returns the Originating Host of this message.
   *
   * @return originating host as a string
   **/
  public String getTROriginatingHost(){
    return (String) getPropertyValue(TrmlMessageProperties.TR_ORIGINATING_HOST);
  }

  /**
   * Sets the host oriniating this message.
   *
   * @param  tROriginatingHost     Host name. [Optional]
   **/
  public void setTROriginatingHost(String tROriginatingHost) throws InvalidOperationException, JMSException {
    setPropertyValue(TrmlMessageProperties.TR_ORIGINATING_HOST, tROriginatingHost);
  }

  /**
   * Returns the originating Process of this message.
   *
   * @return Originating Process as a string
   **/
  public String getTROriginatingProcess() {
    return (String) getPropertyValue(TrmlMessageProperties.TR_ORIGINATING_PROCESS);
  }

  /**
   * Sets the this message generated Process.
   *
   * @param  tROriginatingProcess     Process name. [Optional]
   **/
  public void setTROriginatingProcess(String tROriginatingProcess) throws InvalidOperationException, JMSException {
    setPropertyValue(TrmlMessageProperties.TR_ORIGINATING_PROCESS, tROriginatingProcess);
  }

  /**
   * Returns serialization type of the message.
   *
   * @return Serialization type as a string.
   **/
  public String getTRSerializationType() {
    return (String) getPropertyValue(TrmlMessageProperties.TR_SERIALIZATION_TYPE);
  }

  /**
   * Sets serialization type of the message.
   *
   * @param  tRSerializationType     Serialization type to set. [Optional]
   **/
  public void setTRSerializationType(String tRSerializationType) throws InvalidOperationException, JMSException {
    setPropertyValue(TrmlMessageProperties.TR_SERIALIZATION_TYPE, tRSerializationType);
  }
  /**
   * Returns the message part count of this message.
   *
   * @return the numbers of parts of this message supposing multiple parts are present.
   *
   **/
  public int getTRMessagePartCount() {
    // The property value is unboxed, so a missing property throws NullPointerException and a
    // non-Integer value throws ClassCastException.
    return (Integer) getPropertyValue(TrmlMessageProperties.TR_MESSAGEPARTCOUNT);
  }

  /**
   * Sets a value of the number of parts this message holds.
   *
   * @param  tRMessagePartCount  the numbers of parts this message holds.
   *         [Optional]
   *
   **/
  public void setTRMessagePartCount(int tRMessagePartCount) throws InvalidOperationException, JMSException { 
    // The int is autoboxed, so it is stored as an Integer property, which is what the getter
    // expects.
    setPropertyValue(TrmlMessageProperties.TR_MESSAGEPARTCOUNT, tRMessagePartCount);
  }

  /**
   * Returns the part number of this message.
   *
   * @return the part number of this message.
   **/
  public int getTRMessagePartIndex() {
    // Unboxed like the part count, so a missing or non-Integer property throws.
    return (Integer) getPropertyValue(TrmlMessageProperties.TR_MESSAGEPARTINDEX);
  }

  /**
   * Sets the part number of this message.
   *
   * @param  tRMessagePartIndex  Part number of the message.
   *         [Optional]
   *
   **/
  public void setTRMessagePartIndex(int tRMessagePartIndex) throws InvalidOperationException, JMSException { 
    setPropertyValue(TrmlMessageProperties.TR_MESSAGEPARTINDEX, tRMessagePartIndex);
  }

  /**
   * Returns compression value supported by this message.
   *
   * @return compression value supported by this message.
   **/
  public String getTRCompressionType() {
    return (String)getPropertyValue(TrmlMessageProperties.TR_COMPRESSION_TYPE);
  }

  /**
   * Sets compression value on this message.
   *
   * @param  tRCompressionType  Optional compression value to set on this message.
   *         [Optional]
   *
   **/
  public void setTRCompressionType(String tRCompressionType) throws InvalidOperationException, JMSException { 
    setPropertyValue(TrmlMessageProperties.TR_COMPRESSION_TYPE, tRCompressionType);
  }

  /**
   * Returns the encoding value supported by this message.
   *
   * @return encoding value supported by this message.
   **/
  public String getTREncodingType() {
    return (String) getPropertyValue(TrmlMessageProperties.TR_ENCODING_TYPE);
  }

  /**
   * Sets encoding value.
   *
   * @param  tREncodingType  encoding value to set.
   *        [Optional]
   *
   **/
  public void setTREncodingType(String tREncodingType) throws InvalidOperationException, JMSException { 
    setPropertyValue(TrmlMessageProperties.TR_ENCODING_TYPE,  tREncodingType);
  }

  /**
   * Returns encryption value supported by this message.
   *
   * @return encryption value.
   **/
  public String getTREncryptionType() {
    return (String) getPropertyValue(TrmlMessageProperties.TR_ENCRYPTION_TYPE);
  }

  /**
   * Sets encryption value.
   *
   * @param  tREncryptionType  encryption value to set.
   *         [Optional]
   *
   **/
  public void setTREncryptionType(String tREncryptionType) throws InvalidOperationException, JMSException {
    setPropertyValue(TrmlMessageProperties.TR_ENCRYPTION_TYPE, tREncryptionType);
  }

  /**
   * Returns the signature supported by this message.
   *
   * @return signature value as a string.
   **/
  public String getTRSignatures() {
    return (String) getPropertyValue(TrmlMessageProperties.TR_SIGNATURES);
  }

  /**
   * Sets signatures.
   *
   * @param  tRSignatures  signatures value to set.
   *         [Optional]
   *
   **/
  public void setTRSignatures(String tRSignatures) throws InvalidOperationException, JMSException { 
    setPropertyValue(TrmlMessageProperties.TR_SIGNATURES, tRSignatures);
  }

  /**
   * Indicates whether an object is equal to this object. Two Messages are equal if the have the same nativeMessage, payload
   * and message type.
   *
   * @return <code>true</code> if <code>obj</code> is equal to this object, <code>false</code>
   *         otherwise
   */
  @Override
  public boolean equals(Object obj) {
      // Two wrappers are equal when they hold equal native messages, payloads and msgTypes.
      // Equality of the native message is whatever the provider's equals gives.
      if (obj == null) {
          return false;
      }
      if (obj == this) {
          return true;
      }
      // Comparing exact classes keeps a subclass from being equal to this class, so equals stays
      // symmetric.
      if (obj.getClass() != getClass()) {
          return false;
      }

      TrmlMessage rhs = (TrmlMessage) obj;

      return new EqualsBuilder().append(nativeMessage, rhs.nativeMessage).append(payload, rhs.payload)
              .append(msgType, rhs.msgType).isEquals();
  }

  /**
   * Returns a hash code for this <code>Message</code>.
   *
   * @return the hash code of this Message
   */
  @Override
  public int hashCode() {
      // Uses the same three fields as equals. payload and msgType can change, so changing either
      // while the object is in a hashed collection loses it there. HashCodeBuilder needs two odd
      // numbers, here 17 and 37.
      return new HashCodeBuilder(17, 37).append(nativeMessage).append(payload).append(msgType).toHashCode();
  }

}

/*
 * Defines the message property names used on messages: provider properties prefixed JMS_TIBCO_ and
 * library properties prefixed Tr. validatePropertySetting looks a property name up in
 * MessageProperty by exact, case-sensitive constant name and checks the value's type for the names
 * it knows. Names that are not enum constants are logged and accepted.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.InvalidOperationException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;

import java.text.MessageFormat;
import java.util.logging.Level;

public class TrmlMessageProperties {

	public static String JMS_TIBCO_CM_PUBLISHER = "JMS_TIBCO_CM_PUBLISHER";
	public static String JMS_TIBCO_CM_SEQUENCE = "JMS_TIBCO_CM_SEQUENCE";
	public static String JMS_TIBCO_COMPRESS = "JMS_TIBCO_COMPRESS";
	public static String JMS_TIBCO_DISABLE_SENDER = "JMS_TIBCO_DISABLE_SENDER";
	public static String JMS_TIBCO_IMPORTED = "JMS_TIBCO_IMPORTED";
	public static String JMS_TIBCO_MSG_EXT = "JMS_TIBCO_MSG_EXT";
	public static String JMS_TIBCO_MSG_TRACE = "JMS_TIBCO_MSG_TRACE";
	public static String JMS_TIBCO_PRESERVE_UNDELIVERED = "JMS_TIBCO_PRESERVE_UNDELIVERED";
	public static String JMS_TIBCO_SENDER = "JMS_TIBCO_SENDER";
	public static String JMS_TIBCO_SS_SENDER = "JMS_TIBCO_SS_SENDER";

	/**
	 * These values are the property names written on messages; only those also declared in
	 * MessageProperty are type-checked, so "TrConId", "TrMGrpId", "TrMPrtCt" and "TrMPtIx" fall
	 * through to the logging path.
	 */
	public static String TR_API_VERSION = "TrApiVer";
	public static String TR_MESSAGE_ID = "TrMId";
	public static String TR_CONVERSATIONID = "TrConId";
	public static String TR_MESSAGEGROUPID = "TrMGrpId";
	public static String TR_MESSAGEPARTCOUNT = "TrMPrtCt";
	public static String TR_MESSAGEPARTINDEX = "TrMPtIx";
	public static String TR_SIGNATURES = "TrSigs";
	public static String TR_ORIGINATING_HOST = "TrOrgHst";
	public static String TR_ORIGINATING_PROCESS = "TrOrgPrc";
	public static String TR_SERIALIZATION_TYPE = "TrSerTyp";
	public static String TR_COMPRESSION_TYPE = "TrCmpTyp";
	public static String TR_ENCRYPTION_TYPE = "TrEncTyp";
	public static String TR_ENCODING_TYPE = "TrEndTyp";

	/**
	 * Each constant must be spelled exactly as its property name string, because
	 * validatePropertySetting finds it with valueOf(name).
	 */
	enum MessageProperty
	{
		TrApiVer,
        TrMId,
        TrOrgHst,
        TrOrgPrc,
        TrSerTyp,
        TrCmpTyp,
        TrEncTyp,
        TrEndTyp,
        TrSigs,
        JMS_TIBCO_COMPRESS,
        JMS_TIBCO_PRESERVE_UNDELIVERED,
        JMS_TIBCO_CM_SEQUENCE,
        JMS_TIBCO_MSG_TRACE
	}
	
	 /**
	  * A null name makes valueOf throw NullPointerException, which this catch does not handle.
	  */
	 public static void validatePropertySetting(String name, Object value) throws InvalidOperationException
     {
         try{
        	 switch(MessageProperty.valueOf(name)){
        	 case  	TrApiVer                       :
        	 case   TrMId                          :
        	 case   TrOrgHst                       :
        	 case   TrOrgPrc                       :
        	 case   TrSerTyp                       :
        	 case   TrCmpTyp                       :
        	 case   TrEncTyp                       :
        	 case   TrEndTyp                       :
        	 case   TrSigs                         :
        	 		 // A null value passes. For example, an Integer 5 for "TrMId" throws with the
        	 		 // text: Invalid data type for message property 'TrMId'. Expected string but
        	 		 // was class java.lang.Integer. The doubled quotes in the pattern print as
        	 		 // single quotes.
        	 		 if((value != null) && !(value instanceof String))
        	 		 {
        	 			 throw new InvalidOperationException(MessageFormat.format("Invalid data type for message property ''{0}''.  Expected {1} but was {2}.", name, "string", value.getClass()));
        	 		 }
        	 		 break;
        	 case   JMS_TIBCO_COMPRESS 			 :
        	 case	JMS_TIBCO_PRESERVE_UNDELIVERED :
                 if((value != null) && !(value instanceof Boolean))
                 {
                     value = false;
                 }
                 break;
        	 case  	JMS_TIBCO_CM_SEQUENCE  :
                 if((value != null) && !(value instanceof Long))
                 {
                 }
                 break;
        	 // JMS_TIBCO_MSG_TRACE reaches this branch and is accepted with any value.
        	 default:
        		 break;
        	}
         } catch(IllegalArgumentException e)
         {
        	 // Unknown names, e.g. "TrConId", are logged at WARNING, and the method returns
        	 // normally.
        	 Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
         }
     }
}

package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.ITrmlLogger;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;
import com.dortevan.esp.messaging.settings.TrmlLogging;
import com.dortevan.esp.messaging.settings.TrmlMessageAcknowledgeModeSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.jms.Session;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Used for intiating all the external dependencies
 */
public class TrmlUtilities
{
    /**
     * Instantiate a type that implements IInitializable
     * 
     * @param typeName
     *            type name given in a form of full package-qualified type name
     * @param settings
     *            to pass to the object being created
     * @return Object
     */
    public static Object createObjectInstance(String typeName, Object settings)
    {
        Object rv = createObjectInstance(typeName);
        // The type must implement IInitializable, or this cast throws ClassCastException.
        IInitializable initializable = (IInitializable) rv;

            try {
                initializable.initialize(settings);
            } catch (NotSupportedException e) {
                // An initialize failure is only logged; the instance is returned uninitialized.
                Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.SEVERE, null);
            }

        return rv;
    }

    /**
     * Instantiate a type that does not need to be initializable
     * 
     * @param typeName
     *            type name given in a form of full package-qualified type name
     * @return T
     */
    public static <T> T createObjectInstance(String typeName)
    {
        // Unchecked cast, so a type mismatch only surfaces as ClassCastException where the caller
        // assigns the result; null when creation failed.
        return (T) TrmlTypeCache.getNewInstance(typeName);
    }

    /**
     * Instantiates a type that implements ITrmlLogger and initializes it
     * 
     * @param setting
     *            to pass to the logger's initialize method
     * @return ITrmlLogger
     */
    public static ITrmlLogger createLogger(TrmlLogging setting)
    {
        // The configured logger type must implement ITrmlLogger and have a public no-argument
        // constructor.
        ITrmlLogger rv = (ITrmlLogger) createObjectInstance(setting.getLoggerSettings().getTypeName());
        rv.initialize(setting);

        return rv;
    }

    /**
     * Returns an equivalent integer value for the given message acknowledgement mode settings.
     * 
     * @param settings
     *            acknowledgement mode
     * @return the JMS session acknowledge mode value, or -1 if unknown
     */
    public static int getValue(TrmlMessageAcknowledgeModeSettings settings)
    {
        // Stays -1 for null or any mode not matched below.
        int nRet = -1; // invalid value - shouldn't happen anyway

        if (settings == TrmlMessageAcknowledgeModeSettings.AUTO_ACKNOWLEDGE)
        {
            nRet = Session.AUTO_ACKNOWLEDGE;
        }
        else if (settings == TrmlMessageAcknowledgeModeSettings.CLIENT_ACKNOWLEDGE)
        {
            nRet = Session.CLIENT_ACKNOWLEDGE;
        }
        else if (settings == TrmlMessageAcknowledgeModeSettings.DUPS_OK_ACKNOWLEDGE)
        {
            nRet = Session.DUPS_OK_ACKNOWLEDGE;
        }
        else if (settings == TrmlMessageAcknowledgeModeSettings.SESSION_TRANSACTED)
        {
            nRet = Session.SESSION_TRANSACTED;
        }

        return nRet;
    }

    /**
     * compresses the byte array
     * 
     * @see TrmlUtilities#decompress(byte[] compressedText)
     * 
     * {@link #decompress(byte[])}
     * @param text
     *            byte array that should be compressed
     * 
     * @return byte[] compressed array
     */
    public static byte[] compress(byte[] text) throws TrmlException
    {
        // Sized to the input as a first guess; the buffer grows if the gzip output is larger.
        ByteArrayOutputStream compressed = new ByteArrayOutputStream(text.length);

        try
        {
            GZIPOutputStream gzout = new GZIPOutputStream(compressed);
            gzout.write(text, 0, text.length);
            // Closing finishes the gzip stream and writes its trailer; reading the buffer before
            // this would give truncated gzip data.
            gzout.close();
        }
        catch (IOException e)
        {
            Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.SEVERE, null);
        }

        return compressed.toByteArray();
    }

    /**
     * writes the document out as its XML text
     * 
     * @param document
     *            document that should be written
     * 
     * @return String the document's XML
     */
    public static String getXmlString(Document document)
    {
        StringWriter xml = new StringWriter();

        try
        {
            // Default transformer: an identity copy of the DOM into the writer.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
        }
        catch (TransformerException e)
        {
            Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.SEVERE, null);
        }

        return xml.toString();
    }

    /**
     * decompresses the byte array
     * 
     * @see TrmlUtilities#compress(byte[] text)
     * 
     * {@link #compress(byte[])}
     * @param compressedText
     *            byte array that should be decompressed
     * 
     * @return byte[] decompressed array
     */
    public static byte[] decompress(byte[] compressedText) throws TrmlException
    {
        ByteArrayInputStream bin = new ByteArrayInputStream(compressedText);
        // Starts at the compressed size; decompressed data is usually larger and the buffer grows.
        ByteArrayOutputStream unzip = new ByteArrayOutputStream(compressedText.length);
        
        try (GZIPInputStream gzin = new GZIPInputStream(bin))
        {
            byte[] buf = new byte[1024];
            int num;

            // Reads in 1024-byte chunks until read returns -1 at the end of the gzip data.
            while ((num = gzin.read(buf, 0, buf.length)) != -1)
            {
                unzip.write(buf, 0, num);
            }
        }
        catch (IOException e1)
        {
            // Input that is not gzip data, or that is truncated, ends up here.
            throw new TrmlException("Unable to decompres the text array");
        }
        
        return unzip.toByteArray();
    }
}

/*
 * Computes process identity values once, in a static initializer when the class loads: the local
 * host's IP address and the name and id of the thread that loads the class. The getters return
 * these cached values.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;

/**
 *  This class contains static properties that are computed once when the class is loaded.
 */
public class TrmlProcessInfo {
    /** The Trml library version */
    private static String dllVersion = "1.0";

    public static String getDllVersion()
    {
        return dllVersion;
    }

    private static String ipAddress;
    private static String processNameAndId;
	static
	{
        try
        {
        	ipAddress = InetAddress.getLocalHost().getHostAddress(); 
        }
        catch (UnknownHostException ex)
        {
            Log.getInstance().writeLog(ex, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.WARNING, null);
            // If the local host cannot be resolved, getIpAddress returns an empty string rather
            // than null.
            ipAddress = "";
        }

		Thread t = Thread.currentThread();
        // This describes the loading thread, not an operating-system process, e.g. "main - 1".
        processNameAndId = t.getName() + " - " + t.getId();
	}

	public static String getIpAddress()
    {
        return ipAddress;
    }

    public static String getProcessNameAndId()
    {
        return processNameAndId;
    }

}

package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.ArgumentNullException;
import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlConfigurationException;
import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.ITrmlLogger;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.settings.TrmlConnectionFactoryResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.dortevan.esp.messaging.settings.TrmlDestinationResolverSettings;
import com.dortevan.esp.messaging.settings.TrmlDestinationSettings;
import com.dortevan.esp.messaging.settings.TrmlLogging;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;
import com.tibco.tibjms.TibjmsConnection;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.jms.Destination;
import javax.jms.JMSException;

/**
 *  This class contains only static methods.
 */
public class TrmlMessageManager {
    private TrmlMessageManager()
    {
    }
    
    
    /**
     * Resolvers are cached per type name for the life of the class loader, so two settings objects
     * with the same type name share the first instance created, even if their other settings
     * differ.
     */
    private static ConcurrentHashMap<String, IConnectionFactoryResolver> connectionFactoryResolvers = new ConcurrentHashMap<String, IConnectionFactoryResolver>();
    private static ConcurrentHashMap<String, IDestinationResolver> destinationResolvers = new ConcurrentHashMap<String, IDestinationResolver>();
    
    /**
     * This method returns a connection factory resolver based on the default settings.
     * @return Connection factory resolver.
     */
    public static IConnectionFactoryResolver getConnectionFactoryResolver()
    {
        TrmlConnectionFactoryResolverSettings settings = TrmlSettingsHelper.getConnectionFactoryResolverSettings();
        return getConnectionFactoryResolver(settings);
    }
    
    /**
     * This method returns a connection factory resolver.
     * @param profileName Name of the profile in the settings file containing the connection factory resolver settings.
     * @return Connection factory resolver.
     * @throws TrmlConfigurationException, ArgumentNullException
     */
    public static IConnectionFactoryResolver getConnectionFactoryResolver(String profileName)  throws TrmlConfigurationException, ArgumentNullException
    {
        TrmlConnectionFactoryResolverSettings  settings = TrmlSettingsHelper.getConnectionFactoryResolverSettings(profileName);
        if(settings == null)
        {
        	Log.getInstance().writeLog("ConnectionFactoryResolverSettings settings are null", "TrmlMessageManager.GetConnectionFactoryResolver", Level.SEVERE, "Error");
            throw new TrmlConfigurationException();
        }
        return getConnectionFactoryResolver(settings);
    }

    /** This method returns a connection factory resolver, cached per resolver type name.
     * @param settings description of resolver configuration
     * @return IConnectionFactoryResolver object 
     */
    public static IConnectionFactoryResolver getConnectionFactoryResolver(TrmlConnectionFactoryResolverSettings settings)
    {
        // Reads happen outside the lock and writes inside it; a first read may miss an entry
        // another thread is adding, and the second lookup under the lock keeps the type from being
        // instantiated twice.
        IConnectionFactoryResolver resolver = null;
        
        // A null settings argument fails here with a NullPointerException, since this overload
        // does no null check.
        String resolverTypeName = settings.getTypeName();
        
        resolver = connectionFactoryResolvers.get(resolverTypeName);
        
        if(resolver == null)
        {
            synchronized (connectionFactoryResolvers)
            {
                // Checked again under the lock so that only the first thread to arrive creates and
                // stores the resolver.
                resolver = connectionFactoryResolvers.get(resolverTypeName);
                if(resolver == null)
                {
                    // The type name is used both as the cache key and as the class to instantiate,
                    // and the settings are handed to the new instance.
                    resolver = (IConnectionFactoryResolver) TrmlUtilities.createObjectInstance(settings.getTypeName(), settings);
                    connectionFactoryResolvers.put(resolverTypeName,resolver);
                }
            }
        }                
        return resolver;
    }
    
    /**
     * This method returns a native destination resolver.
     * @return Native destination resolver.
     */
    public static IDestinationResolver getDestinationResolver()
    {
        TrmlDestinationResolverSettings settings = TrmlSettingsHelper.getDestinationResolverSettings();
        return getDestinationResolver(settings);
    }
    
    /**
     * This method returns a native destination resolver
     * @param profileName Name of the profile in the settings file containing the destination resolver settings.
     * @return Native destination resolver.
     * @throws ArgumentNullException, TrmlConfigurationException
     */
    public static IDestinationResolver getDestinationResolver(String profileName) throws ArgumentNullException, TrmlConfigurationException
    {
        TrmlDestinationResolverSettings settings = TrmlSettingsHelper.getDestinationResolverSettings(profileName);
        if(settings == null)
        {
        	Log.getInstance().writeLog("DestinationResolverSettings settings are null", "TrmlMessageManager.GetDestinationResolver", Level.SEVERE, "Error");
            throw new TrmlConfigurationException();
        }
        return getDestinationResolver(settings);
    }
    
    /**
     * This method returns a native destination resolver, cached per resolver type name.
     * @param settings Destination resolver settings.
     * @return Native destination resolver.
     */
    public static IDestinationResolver getDestinationResolver(TrmlDestinationResolverSettings settings)
    {
        // Same cache pattern as the connection factory resolvers, but with its own map and lock,
        // so the two caches never block each other.
        IDestinationResolver resolver = null;
        
        String resolverTypeName = settings.getTypeName();
        
        resolver = destinationResolvers.get(resolverTypeName);
        
        if(resolver == null)
        {
            // Second lookup under the lock keeps concurrent first callers from each creating a
            // resolver for the same type name.
            synchronized (destinationResolvers)
            {
                resolver =  destinationResolvers.get(resolverTypeName);
                if(resolver == null)
                {
                    resolver = (IDestinationResolver) TrmlUtilities.createObjectInstance(settings.getTypeName(), settings);
                    destinationResolvers.put(resolverTypeName, resolver);
                }                
            }
        }
        return resolver;
    }
    
    /**
     * Gets the current logger interface.
     * @return An object that implements the interface ITrmlLogger.
     */
    public static ITrmlLogger getLogger()
    {
        return Log.getLogger();
    }
    
    /**
     * Use this method to set a custom logger 
     */
    public static void setLogger(ITrmlLogger value)
    {
   	     Log.getInstance().setLogger(value);  
    }
         
    /**
     * Creates a logger interface.
     * @param setting The setting that defines the logger type and parameters.
     * @return An object that implements the interface ITrmlLogger, or null when no setting is given.
     */
    
    public static ITrmlLogger createLogger(TrmlLogging setting)
    {
        // A null setting gives a null logger instead of an exception, so callers must check the
        // result.
        if (setting == null)
          return null;
    
        return  TrmlUtilities.createLogger(setting);
    }
    
    /**
     * Determines if the logging is enabled or not.
     * @return Boolean value indicating if logging is enabled or it is not.
     */
    public static boolean isLoggingEnabled()
    {
    	return Log.isLoggingEnabled();  	
    }
    
    /**
     * When set to false the Trml logger will not log anything. 
     * When set to true the Trml logger will use the logger instance that has been set with the setLogger method.
     */
    public static void setLoggingEnabled(boolean value)
    {
    	Log.setLoggingEnabled(value);    	
    }
    
    /**
     * Creates a connection with the default connection settings.
     * @return A disconnected connection.
     * @throws TrmlException
     */
    public static TrmlConnection createConnection() throws ArgumentNullException, TrmlConfigurationException, TrmlException
    {
        // An empty name sends the call down the default-settings path of the overload below.
        return createConnection("");
    }
    
    
    /**
     * Creates a connection using the connection profile settings.
     * @param connectionProfileName Name of a connection found in the settings file.
     * @return A disconnected connection.
     */
    
    public static TrmlConnection createConnection(String connectionProfileName) throws ArgumentNullException, TrmlConfigurationException, TrmlException
    {
        TrmlConnectionSettings settings;
        // Null, empty and all-blank names all count as "no profile" and select the default
        // connection settings.
        if(connectionProfileName== null || connectionProfileName.trim().equalsIgnoreCase(""))
        {
            settings =  TrmlSettingsHelper.getConnectionSettings();
        }
        else
        {
            settings =  TrmlSettingsHelper.getConnectionSettings(connectionProfileName);
        }
        // Either lookup may return null; that is treated as a configuration error, not an argument
        // error.
        if(settings== null)
        {
        	Log.getInstance().writeLog("TrmlConnectionSettings settings are null", "TrmlMessageManager.CreateConnection", Level.WARNING, "Error");
            throw new TrmlConfigurationException();
        }
        return createConnection(settings);
    }

    
    /**
     * Creates a connection using custom connection settings.
     * @param connectionSettings Settings that describe the connection parameters.
     * @return An unconnected connection.
     * @throws TrmlException
     */
    public static TrmlConnection createConnection(TrmlConnectionSettings connectionSettings) throws ArgumentNullException, TrmlException
    {
    	if (connectionSettings == null )
    	{
        	Log.getInstance().writeLog("TrmlConnectionSettings settings are null", "TrmlMessageManager.CreateConnection", Level.WARNING, "Error");
            throw new ArgumentNullException("connectionSettings");
    	}

    	// The connection is only constructed here; nothing connects it yet.
    	return new TrmlConnection(connectionSettings);
    }

    
    /**
     * Creates a native EMS connection through the configured connection factory resolver.
     * @param settings The connection settings to be used for creating the connection.
     * @return The native connection
     * @throws ArgumentNullException, NotSupportedException, TrmlException, TrmlConnectionException
     */
    public static TibjmsConnection createEmsConnection(TrmlConnectionSettings settings ) throws ArgumentNullException, NotSupportedException, TrmlException, TrmlConnectionException
    {
    	if (settings == null)
    	{
            Log.getInstance().writeLog("TrmlConnectionSettings settings are null", "TrmlMessageManager.CreateEmsConnection", Level.WARNING, "Error");
        	throw new ArgumentNullException("settings");
    	}

    	// The resolver comes from the shared cache, so its type name decides which cached instance
    	// builds the native connection.
    	IConnectionFactoryResolver resolver = getConnectionFactoryResolver(settings.getConnectionFactoryResolver());
    	return resolver.createEmsConnection(settings);
    }
    
    /**
     * Creates a destination based on the settings retrieved from a configured settings provider
     * @param destinationId
     * @param session
     * @return
     * @throws TrmlException 
     * @throws JMSException 
     */
    public static TrmlDestination createDestination(String destinationId, TrmlSession session) throws ArgumentNullException, JMSException, TrmlException
    {
    	// Blank identifiers such as "  " are rejected just like null.
    	if (destinationId == null || destinationId.trim().equals(""))
    	{
            Log.getInstance().writeLog("DestinationId is null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
    		throw new ArgumentNullException("destinationId");
    	}
    	if (session == null )
    	{
            Log.getInstance().writeLog("Session is null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
    		throw new ArgumentNullException("session");
    	}

    	// Destination settings are looked up in the settings of the connection that owns the
    	// session, so the same identifier can resolve differently per connection.
    	TrmlDestinationSettings settings =  TrmlSettingsHelper.getDestinationSettings(session.connection.getSettings(), destinationId);

    	return createDestination(settings, session);
    }

    /**
     * Creates a destination based on the destination settings provided.
     * @param destinationSettings
     * @param session
     * @return
     * @throws ArgumentNullException
     * @throws JMSException 
     * @throws TrmlException 
     */
    public static TrmlDestination createDestination(TrmlDestinationSettings destinationSettings, TrmlSession session) throws ArgumentNullException, JMSException, TrmlException
    {
    	if (destinationSettings == null)
    	{
            Log.getInstance().writeLog("DestinationSettings are null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
    		throw new ArgumentNullException("destinationSettings");
    	}
    	if (session == null)
    	{
    		Log.getInstance().writeLog("TrmlSession is null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
    		throw new ArgumentNullException("session");
    	}
    	// The destination resolver type comes from the session's connection settings, not from the
    	// destination settings.
    	TrmlDestinationResolverSettings drSettings = session.connection.getSettings().getDestinationResolver();
    	IDestinationResolver resolver = getDestinationResolver(drSettings);
    	Destination destination = createEmsDestination(resolver, destinationSettings, session);
    	return new TrmlDestination(destination);    	
    }

    /**
     * Creates a native destination based on the settings provided. 
     * @param resolver
     * @param settings
     * @param session
     * @return
     * @throws JMSException 
     * @throws ArgumentNullException 
     * @throws TrmlException 
     */
    public static Destination createEmsDestination(IDestinationResolver resolver, TrmlDestinationSettings settings, TrmlSession session) throws ArgumentNullException, JMSException, TrmlException 
    {
        if (resolver == null)
        {
        	Log.getInstance().writeLog("IDestinationResolver is null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
              throw new ArgumentNullException("resolver");
        }
        if (settings == null)
        {
        	Log.getInstance().writeLog("TrmlDestinationSettings are null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
            throw new ArgumentNullException("settings");
        }
        if (session == null)
        {
        	Log.getInstance().writeLog("TrmlSession is null or empty", "TrmlMessageManager.CreateDestination", Level.WARNING, "Error");
            throw new ArgumentNullException("session");
        }
        // The native session of the TRML session is what the resolver uses to build the
        // destination.
        return resolver.getDestination(session.nativeSession, settings);
    }
}

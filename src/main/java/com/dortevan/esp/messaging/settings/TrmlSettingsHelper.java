package com.dortevan.esp.messaging.settings;

import com.dortevan.esp.messaging.TrmlUtilities;
import com.dortevan.esp.messaging.exception.ArgumentNullException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Document;

/**
 * Helper class to load and store configuration settings.
 * 
 */
public class TrmlSettingsHelper {

	/**
	 * A relative path, so it resolves against the process working directory.
	 */
	private static final String defaultConfigFileName = "Messaging.xml";
	private static final String xsdNamespace = "http://schemas.dortevan.com/messaging/settings";

	/**
	 * Volatile so a config written by one thread becomes visible to readers without taking a lock.
	 */
	private static volatile TrmlMessagingConfigurationSettings messagingConfig;
	/**
	 * syncLock guards setMessagingConfig only. The loaders use the separate loadLock, so the two
	 * paths do not exclude each other.
	 */
	private static Object syncLock = new Object();

	/**
	 * @return messagingConfig
	 * @throws TrmlException
	 *             trml exception
	 */
	public static TrmlMessagingConfigurationSettings getMessagingConfig()
			throws TrmlException {

		// The check and the load are not atomic, so two threads can both load the file. The last
		// assignment wins.
		if (messagingConfig == null) {
			messagingConfig = getConfig();
		}
		return messagingConfig;
	}

	/**
	 * @param messagingConfig
	 *            configuration for messaging settings
	 */
	public static void setMessagingConfig(
			final TrmlMessagingConfigurationSettings messagingConfig) {
		// Sets the config and reinitializes the logger under one lock. A null config throws
		// NullPointerException in initializeLoggerFromConfig.
		synchronized (syncLock) {
			TrmlSettingsHelper.messagingConfig = messagingConfig;
			// initialize log from configuration
			initializeLoggerFromConfig();
		}
	}

	private static Object loadLock = new Object();

	/**
	 * @return configuration
	 * @throws TrmlException
	 *             trml exception
	 */
	public static TrmlMessagingConfigurationSettings getConfig()
			throws TrmlException {

		// Always reads the default file. getConfig(String) also replaces the cached
		// messagingConfig as a side effect.
		final String fileName = TrmlSettingsHelper.getDefaultConfigFileName();
		return TrmlSettingsHelper.getConfig(fileName);
	}

	/**
	 * Get messaging configuration
	 * 
	 * @param fileName
	 *            configuration file
	 * @return configuration
	 * @throws TrmlException
	 *             trml exception
	 */
	public static TrmlMessagingConfigurationSettings getConfig(
			final String fileName) throws TrmlException {
		try {
			// Blank or whitespace-only names are rejected the same way as null.
			if (fileName == null || fileName.trim().equalsIgnoreCase("")) {
				throw new ArgumentNullException("fileName");
			}
			// Builds a JAXB context for the whole package, which needs an ObjectFactory or
			// jaxb.index there.
			final JAXBContext jc = JAXBContext
					.newInstance("com.dortevan.esp.messaging.settings");
			final Unmarshaller unmarshaller = jc.createUnmarshaller();
			// The root is expected as a JAXBElement. A different root type fails the cast and is
			// reported as TrmlException.
			try (FileInputStream stream = new FileInputStream(fileName)) {
				@SuppressWarnings("unchecked")
				final JAXBElement<TrmlMessagingConfigurationSettings> element = (JAXBElement<TrmlMessagingConfigurationSettings>) unmarshaller
						.unmarshal(stream);
				// Overwrites the shared cache even when called directly, outside any lock.
				messagingConfig = element.getValue();
				return messagingConfig;
			}
		} catch (Exception ex) {
			// Every failure is logged, including the argument check, then wrapped so callers see
			// only TrmlException.
			Log.getInstance().writeLog(ex, TrmlLogCategory.Error,
					TrmlExceptionEvent.ConfigurationException, Level.SEVERE,
					null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	/**
	 * Read messaging configuration from the default file
	 * 
	 * @throws TrmlException
	 *             trml exception
	 * @throws ArgumentNullException
	 *             the file name is null or empty
	 */
	public static void loadConfig() throws TrmlException,
			ArgumentNullException {

		final String fileName = TrmlSettingsHelper.getDefaultConfigFileName();
		TrmlSettingsHelper.loadConfig(fileName);
	}

	/**
	 * @return name of default configuration file
	 */
	public static String getDefaultConfigFileName() {
		return TrmlSettingsHelper.defaultConfigFileName;
	}

	/**
	 * Read messaging configuration from file
	 * 
	 * @param fileName
	 *            configuration file name
	 * @throws TrmlException
	 *             file does not exist or cannot be read
	 * @throws ArgumentNullException
	 *             file name is null or empty
	 */
	public static void loadConfig(final String fileName) throws TrmlException,
			ArgumentNullException {
		if (fileName == null || fileName.trim().equalsIgnoreCase("")) {
			throw new ArgumentNullException("fileName");
		}
		// The existence check runs before parsing, so a missing file gives a plain message instead
		// of a wrapped IO error.
		final File configFile = new File(fileName);
		if (!configFile.exists()) {
			throw new TrmlException("Config file does not exists.");
		}
		synchronized (loadLock) {
			messagingConfig = TrmlSettingsHelper.getConfig(fileName);
		}

	}

	/**
	 * Read messaging configuration from xml
	 * 
	 * @param xmlConfig
	 *            XML with the configuration
	 * @throws TrmlException
	 *             trml exception
	 */
	public static void loadConfig(final Document xmlConfig)
			throws TrmlException {
		// A null document, or one with no root element, is rejected before parsing.
		if (xmlConfig == null || xmlConfig.getDocumentElement() == null) {
			throw new TrmlException("Config xml is empty.");
		}

		synchronized (loadLock) {
			messagingConfig = TrmlSettingsHelper.getConfig(xmlConfig);
		}
	}

	/**
	 * Get messaging configuration from xml
	 * 
	 * @param xmlConfig
	 *            xml document with configuration
	 * @return configuration
	 * @throws TrmlException
	 *             trml exception
	 */
	private static TrmlMessagingConfigurationSettings getConfig(
			final Document xmlConfig) throws TrmlException {
		try {
			// The document is written out as XML text and unmarshalled from that text.
			if (xmlConfig.getDocumentElement() == null) {
				throw new ArgumentNullException("fileName");
			}
			// loadLock is re-entered here when called from loadConfig(Document). Java monitors are
			// reentrant, so this does not deadlock.
			synchronized (loadLock) {
				final JAXBContext jc = JAXBContext
						.newInstance("com.dortevan.esp.messaging.settings");
				final Unmarshaller unmarshaller = jc.createUnmarshaller();
				@SuppressWarnings("unchecked")
				final JAXBElement<TrmlMessagingConfigurationSettings> element = (JAXBElement<TrmlMessagingConfigurationSettings>) unmarshaller
						.unmarshal(new StringReader(TrmlUtilities.getXmlString(xmlConfig)));
				messagingConfig = element.getValue();
				return messagingConfig;
			}

		} catch (Exception ex) {
			// Logged under the Trace category, unlike the file path, which logs under Error.
			Log.getInstance().writeLog(ex, TrmlLogCategory.Trace,
					TrmlExceptionEvent.ConfigurationException, Level.SEVERE,
					null);
			throw new TrmlException(ex.getMessage(), ex);
		}
	}

	private static void initializeLoggerFromConfig() {
		// With no Logging element the current logger is left as it is.
		if (messagingConfig.getLogging() != null) {
			Log.getInstance().setLogger(
					TrmlUtilities.createLogger(messagingConfig.getLogging()));
		}
	}

	/**
	 * Store messaging configuration
	 * 
	 * @throws ArgumentNullException
	 *             no configuration defined
	 * @throws TrmlException
	 *             the configuration cannot be written
	 */
	public static void saveConfig() throws ArgumentNullException, TrmlException {
		final String fileName = TrmlSettingsHelper.getDefaultConfigFileName();
		TrmlSettingsHelper.saveConfig(fileName);
	}

	/**
	 * Store messaging configuration
	 * 
	 * @param fileName
	 *            configuration file name
	 * @throws ArgumentNullException
	 *             file name is null or empty, or no configuration defined
	 * @throws TrmlException
	 *             the configuration cannot be written
	 */
	public static void saveConfig(final String fileName)
			throws ArgumentNullException, TrmlException {
		// Writes the cached config. If nothing has been loaded or set, this throws
		// ArgumentNullException for "config".
		TrmlSettingsHelper.saveConfig(fileName,
				TrmlSettingsHelper.messagingConfig);
	}

	/**
	 * Store configuration settings.
	 * 
	 * @param fileName
	 *            config file name
	 * @param config
	 *            messaging configuration
	 * @throws ArgumentNullException
	 *             file name is null or empty, or config is null
	 * @throws TrmlException
	 *             the configuration cannot be written
	 */
	public static void saveConfig(final String fileName,
			final TrmlMessagingConfigurationSettings config)
			throws ArgumentNullException, TrmlException {
		if (fileName == null || fileName.trim().equalsIgnoreCase("")) {
			throw new ArgumentNullException("fileName");
		}
		if (config == null) {
			throw new ArgumentNullException("config");
		}
		try {
			final JAXBContext jc = JAXBContext
					.newInstance("com.dortevan.esp.messaging.settings");
			final Marshaller marshaller = jc.createMarshaller();
			// Produces indented XML.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			try (FileOutputStream stream = new FileOutputStream(fileName)) {
				marshaller.marshal(new ObjectFactory().createMessaging(config), stream);
			}
		} catch (Exception e) {
			Log.getInstance().writeLog(e, TrmlLogCategory.Error,
					TrmlExceptionEvent.ConfigurationException, Level.SEVERE,
					null);
			throw new TrmlException(e.getMessage(), e);
		}

	}

	private static void initializeIfNecessary() {
		// Load errors are swallowed here. A failed load leaves the config null, and the callers
		// then throw NullPointerException.
		if (messagingConfig == null) {
			try {
				TrmlSettingsHelper.loadConfig();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return trml connection settings
	 */
	public static TrmlConnectionSettings getConnectionSettings() {

		initializeIfNecessary();

		// The first Connection is the default. An empty list throws IndexOutOfBoundsException.
		return messagingConfig.getConnections().get(0);
	}

	/**
	 * @param profileName
	 *            profile name
	 * @return connection settings
	 * @throws ArgumentNullException
	 *             profile name is null or empty
	 */
	public static TrmlConnectionSettings getConnectionSettings(
			final String profileName) throws ArgumentNullException {

		if (profileName == null || profileName.trim().equalsIgnoreCase("")) {
			throw new ArgumentNullException("profileName");
		}
		initializeIfNecessary();

		TrmlConnectionSettings rv = null;

		for (final TrmlConnectionSettings item : messagingConfig
				.getConnections()) {

			// Matching ignores case, and the first match wins. A connection with a null profile
			// name throws. No match returns null.
			if (item.getProfileName().equalsIgnoreCase(profileName)) {
				rv = item;
				break;
			}
		}

		return rv;
	}

	/**
	 * @return trml connection factory resolver settings
	 */
	public static TrmlConnectionFactoryResolverSettings getConnectionFactoryResolverSettings() {
		// If no connection matches, later lookups through this result fail. The same applies to
		// the profile-name variant.
		return TrmlSettingsHelper.getConnectionSettings().connectionFactoryResolver;
	}

	/**
	 * @param profileName
	 *            profile name
	 * @return trml connection factory resolver settings
	 * @throws ArgumentNullException
	 *             profile name is null or empty
	 */
	public static TrmlConnectionFactoryResolverSettings getConnectionFactoryResolverSettings(
			final String profileName) throws ArgumentNullException {
		// If no profile matches, the lookup returns null and this throws NullPointerException.
		return TrmlSettingsHelper.getConnectionSettings(profileName).connectionFactoryResolver;
	}

	/**
	 * @return destination resolver settings
	 */
	public static TrmlDestinationResolverSettings getDestinationResolverSettings() {
		return TrmlSettingsHelper.getConnectionSettings().destinationResolver;
	}

	/**
	 * @param profileName
	 *            profile name
	 * @return destination resolver settings
	 * @throws ArgumentNullException
	 *             profile name is null or empty
	 */
	public static TrmlDestinationResolverSettings getDestinationResolverSettings(
			final String profileName) throws ArgumentNullException {
		// If no profile matches, the lookup returns null and this throws NullPointerException.
		return TrmlSettingsHelper.getConnectionSettings(profileName).destinationResolver;
	}

	/**
	 * @param connectionSettings
	 *            connection settings
	 * @param destinationId
	 *            destination id
	 * @return destination settings
	 */
	public static TrmlDestinationSettings getDestinationSettings(
			final TrmlConnectionSettings connectionSettings,
			final String destinationId) {

		TrmlDestinationSettings rv = null;
		// No lazy load happens here; the caller supplies the settings. The first Id matching while
		// ignoring case is returned, or null if none matches.
		for (final TrmlDestinationSettings item : connectionSettings
				.getDestinations()) {
			if (item.getId().equalsIgnoreCase(destinationId)) {
				rv = item;
				break;
			}
		}
		return rv;
	}

	/**
	 * @param connectionSettings
	 *            connection settings
	 * @param sessionProfileName
	 *            session profile name
	 * @return producer session settings
	 */
	public static TrmlProducerSessionSettings getProducerSessionSettings(
			final TrmlConnectionSettings connectionSettings,
			final String sessionProfileName) {

		TrmlProducerSessionSettings rv = null;
		for (final TrmlProducerSessionSettings item : connectionSettings
				.getProducerSessions()) {
			// A null sessionProfileName never matches, so the result is null. An item with a null
			// Name throws instead.
			if (item.getName().equalsIgnoreCase(sessionProfileName)) {
				rv = item;
				break;
			}
		}
		return rv;
	}

	/**
	 * @param connectionSettings
	 *            connection settings
	 * @param sessionProfileName
	 *            session profile name
	 * @return consumer session settings
	 */
	public static TrmlConsumerSessionSettings getConsumerSessionSettings(
			final TrmlConnectionSettings connectionSettings,
			final String sessionProfileName) {

		TrmlConsumerSessionSettings rv = null;
		for (final TrmlConsumerSessionSettings item : connectionSettings
				.getConsumerSessions()) {
			// Same rule as for producer sessions: the first name matching while ignoring case is
			// returned, otherwise null.
			if (item.getName().equalsIgnoreCase(sessionProfileName)) {
				rv = item;
				break;
			}
		}
		return rv;
	}

	/**
	 * @param connectionSettings
	 *            connection settings
	 * @param sessionProfileName
	 *            session profile name
	 * @return async consumer session settings
	 */
	public static TrmlAsyncConsumerSessionSettings getAsyncConsumerSessionSettings(
			final TrmlConnectionSettings connectionSettings,
			final String sessionProfileName) {

		TrmlAsyncConsumerSessionSettings rv = null;
		for (final TrmlAsyncConsumerSessionSettings item : connectionSettings
				.getAsyncConsumerSessions()) {
			// Same rule as for producer sessions: the first name matching while ignoring case is
			// returned, otherwise null.
			if (item.getName().equalsIgnoreCase(sessionProfileName)) {
				rv = item;
				break;
			}
		}
		return rv;
	}

}

/*
 * Tests the two paths Log.getInstance writes through: a flat-file logger configured from
 * Messaging.xml, and a caller-supplied ITrmlLogger installed with TrmlMessageManager.setLogger.
 * Both tests change global state, the installed configuration and the installed logger, and leave
 * logging disabled when they finish.
 */
package com.dortevan.esp.messaging.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortevan.esp.messaging.TrmlMessageManager;
import com.dortevan.esp.messaging.settings.TrmlLogging;
import com.dortevan.esp.messaging.settings.TrmlMessagingConfigurationSettings;
import com.dortevan.esp.messaging.settings.TrmlPropertySetting;
import com.dortevan.esp.messaging.settings.TrmlSettingsHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.junit.Test;

public class LoggingTest {

    @Test
    public void flatFileLoggerWritesEntriesAtItsLevelUntilSwitchedOff() throws Exception {
        // The FilePath property of the logger settings is pointed at a file under target before
        // the configuration is installed, so the file logger writes there.
        File file = new File("target/logging-test.log");
        TrmlMessagingConfigurationSettings config = TrmlSettingsHelper.getConfig("Messaging.xml");
        for (TrmlPropertySetting property : config.getLogging().getLoggerSettings().getProperties()) {
            if (property.getName().equals("FilePath")) {
                property.setValue(file.getPath());
            }
        }
        TrmlSettingsHelper.setMessagingConfig(config);

        // Only the SEVERE entry must reach the file, so the level configured in Messaging.xml
        // filters out an entry written with writeLog's default level.
        Log.getInstance().writeLog("quiet entry", "InfoTitle");
        Log.getInstance().writeLog("loud entry", "SevereTitle", Level.SEVERE, "Connection");
        // With a file count above one, FileHandler adds the generation number to the name.
        File written = new File(file.getPath() + ".0");
        String text = new String(Files.readAllBytes(written.toPath()));
        // The record names the caller of writeLog, this test method, as its source, not Log
        // itself.
        assertTrue(text.contains("SEVERE " + getClass().getName() + ".flatFileLoggerWritesEntriesAtItsLevelUntilSwitchedOff"));
        assertTrue(text.contains("Title:SevereTitle"));
        assertTrue(text.contains("Categories:Connection"));
        assertTrue(text.contains("Message:loud entry"));
        assertFalse(text.contains("quiet entry"));

        // Installing the configuration again with logging disabled must turn logging off at
        // TrmlMessageManager.
        TrmlLogging logging = config.getLogging();
        logging.setLogEnabled(false);
        TrmlSettingsHelper.setMessagingConfig(config);
        assertFalse(TrmlMessageManager.isLoggingEnabled());
    }

    @Test
    public void callersLoggerGetsEntriesUntilLoggingIsDisabled() {
        List<LogInfo> received = new ArrayList<>();
        TrmlMessageManager.setLogger(new ITrmlLogger() {
            // The logger starts enabled and collects every entry in received, so the count shows
            // what got through.
            private boolean enabled = true;

            public void onLogEvent(LogInfo logInfo) {
                received.add(logInfo);
            }

            public void initialize(TrmlLogging setting) {
            }

            public boolean isLoggingEnabled() {
                return enabled;
            }

            public void setLoggingEnabled(boolean value) {
                enabled = value;
            }
        });
        Log.getInstance().writeLog("hello", "Greeting");
        assertEquals(1, received.size());
        assertEquals("hello", received.get(0).getMessage());
        // The source class recorded is the caller of writeLog.
        assertEquals(getClass().getName(), received.get(0).getSourceClassName());

        // After logging is disabled, writing again must not reach the logger, so the count stays
        // at one.
        TrmlMessageManager.setLoggingEnabled(false);
        Log.getInstance().writeLog("dropped", "Greeting");
        assertEquals(1, received.size());
    }
}

package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.log.Log;
import com.dortevan.esp.messaging.log.TrmlExceptionEvent;
import com.dortevan.esp.messaging.log.TrmlLogCategory;

import java.lang.reflect.Constructor;
import java.util.logging.Level;

/**
 * Creates instances of types given by name
 */
public class TrmlTypeCache {

    /**
     * Universal class loader, which allows to construct an object given the full type
     *
     * @param typeName - full class name
     * @return the new instance, or null if it could not be created
     */
    static public Object getNewInstance(String typeName) {
        Object newInstance = null;
        try {
            Class c = Class.forName(typeName);
            // The type must have a public no-argument constructor; any failure (unknown class, no
            // such constructor, constructor throwing) is logged and null is returned.
            Constructor ct = c.getConstructor();
            newInstance = ct.newInstance();
        } catch (Exception e) {
            Log.getInstance().writeLog(e, TrmlLogCategory.Error, TrmlExceptionEvent.Undefined, Level.SEVERE, null);
        }
        return newInstance;
    }
}

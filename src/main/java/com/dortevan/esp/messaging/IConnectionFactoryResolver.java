/*
 * Declares a resolver that builds a TIBCO EMS TibjmsConnection from TRML connection settings.
 * Because it extends IInitializable, it also accepts initialization values through initialize.
 */
package com.dortevan.esp.messaging;

import com.dortevan.esp.messaging.exception.NotSupportedException;
import com.dortevan.esp.messaging.exception.TrmlConnectionException;
import com.dortevan.esp.messaging.exception.TrmlException;
import com.dortevan.esp.messaging.settings.TrmlConnectionSettings;
import com.tibco.tibjms.TibjmsConnection;

public interface IConnectionFactoryResolver extends IInitializable {

	TibjmsConnection createEmsConnection(TrmlConnectionSettings trmlConnectionSettings)
			throws NotSupportedException, TrmlException,
			TrmlConnectionException;

}

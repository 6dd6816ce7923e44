/*
 * Stand-in for the EMS naming server's URL context: resolves tibjmsnaming://host:port/NAME through
 * ActiveMQ's JNDI naming against tcp://host:port.
 */
package com.tibco.tibjms.naming;

import com.tibco.tibjms.TibjmsConnectionFactory;
import com.tibco.tibjms.TibjmsQueue;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class TibjmsURLContext extends ReadOnlyContext {

    private static final String SCHEME = "tibjmsnaming://";

    public TibjmsURLContext(Hashtable environment) {
        super(environment);
    }

    @Override
    public Object lookup(String url) throws NamingException {
        if (!url.startsWith(SCHEME)) {
            throw new InvalidNameException(url);
        }
        int slash = url.indexOf('/', SCHEME.length());
        String server = "tcp://" + url.substring(SCHEME.length(), slash < 0 ? url.length() : slash);
        Hashtable<Object, Object> environment = new Hashtable<>(getEnvironment());
        environment.put(Context.PROVIDER_URL, server);
        Context names = new ActiveMQInitialContextFactory() {
            @Override
            protected ActiveMQConnectionFactory createConnectionFactory(Hashtable env) {
                return new TibjmsConnectionFactory(server);
            }
        }.getInitialContext(environment);
        Object found = names.lookup(slash < 0 ? "" : url.substring(slash + 1));
        // Only queues are turned into TibjmsQueue; a topic or any other object found comes back as
        // ActiveMQ's own class, where the EMS naming service would give Tibjms types.
        return found instanceof ActiveMQQueue ? new TibjmsQueue(((ActiveMQQueue) found).getPhysicalName()) : found;
    }
}

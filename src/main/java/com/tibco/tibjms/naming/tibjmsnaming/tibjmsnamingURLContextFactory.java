package com.tibco.tibjms.naming.tibjmsnaming;

import com.tibco.tibjms.naming.TibjmsURLContext;

import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * An implementation of the 
 * <code>javax.naming.spi.ObjectFactory</code>
 *  interface for handling TIBCO Enterprise Message Service-specific URLs (starting with <code>tibjmsnaming://</code> ). 
 *  It is used by JNDI to create an URL context.
 *
 * <p>Applications should use JNDI API to obtain 
 * an JMS Destination object from an URL.
 *
 * @see javax.naming.spi.ObjectFactory
 * @see com.tibco.tibjms.naming.TibjmsURLContext
 */

public class tibjmsnamingURLContextFactory
    implements ObjectFactory
{
    public tibjmsnamingURLContextFactory ()
    {
    }

    /**
     * Get an object from a JNDI URL ("tibjmsnaming://" name). This method is called by  JNDI.
     *
     * <p>Applications shouldn't call this method directly.
     *
     * @see com.tibco.tibjms.naming.TibjmsURLContext
     */

    public Object getObjectInstance(Object urlinfo, Name name, 
                    Context nameCtx, Hashtable environ) throws Exception
    {
	// A null urlinfo asks for the URL context itself rather than a resolved object; the caller
	// then owns it and must close it.
	if(urlinfo == null){
	    return new TibjmsURLContext(environ);
	} else if (urlinfo instanceof String) {
           Context ctx = new TibjmsURLContext(environ);
	   Object obj = null;
	   // An empty string resolves to an open context returned unclosed, unlike the lookup path
	   // below.
	   if(((String)urlinfo).length()<1){
	        return ctx;
	   }
	   try {
	       obj = ctx.lookup((String)urlinfo);
	   } finally {
	       ctx.close();
	   }
	   return obj;
       
        } else if (urlinfo instanceof String[]) {
            String[] urls = (String[])urlinfo;
            if (urls.length == 0)
              throw new ConfigurationException("tibjmsnamingURLContextFactory: empty URL array");

            Context ctx = new TibjmsURLContext(environ);
            try {
                // Try each URL in turn; if all fail, report the first error
                NamingException firsterr = null;
                for (int i = 0; i < urls.length; i++) {
                    try {
                        // The first URL that resolves wins; later URLs are never tried.
                        return ctx.lookup(urls[i]);
                    } catch (NamingException e) {
                        if (firsterr == null)
                          firsterr = e;
                    }
                }
                // firsterr cannot be null here because the array is non-empty and every iteration
                // either returned or recorded an error.
                throw firsterr;
            } finally {
                ctx.close();
            }
        }
	
	// Any other urlinfo type yields null, which tells JNDI this factory cannot handle it so other
	// factories may be tried.
	return null;
    }
}

/*
 * Stand-in for the EMS client's trace output: the client trace file.
 */
package com.tibco.tibjms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

class TibjmsxTrace {

    private static PrintStream traceStream;

    /** Opens the named file for the client trace, appending; null closes the current one. */
    static synchronized void setTraceFile(String traceFileName) throws IOException {
        if (traceStream != null) {
            traceStream.close();
        }
        traceStream = traceFileName == null ? null : new PrintStream(new FileOutputStream(traceFileName, true), true);
    }
}

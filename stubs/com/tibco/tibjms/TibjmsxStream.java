/*
 * Stand-in for the EMS client's message byte stream: a growing buffer and its write position.
 */
package com.tibco.tibjms;

import java.util.Arrays;

class TibjmsxStream {

    byte[] buffer;
    int curpos;

    TibjmsxStream(int capacity) {
        buffer = new byte[capacity];
    }

    void write(byte[] bytes, int offset, int length) {
        if (curpos + length > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, curpos + length));
        }
        System.arraycopy(bytes, offset, buffer, curpos, length);
        curpos += length;
    }
}

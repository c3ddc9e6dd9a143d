/*
 * Static helpers for the framed wire format: reading and writing 4-byte big-endian ints, and
 * masking strings before they are logged.
 */
package com.aldelio.pns;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Frame ints are big-endian.
 */
public final class ByteUtils {

    /**
     * Blocks until 4 bytes are read; EOFException at end of stream.
     */
    public static int readInt(InputStream in) throws IOException {
        // A new DataInputStream wraps the caller's stream on each call. It has no buffer of its
        // own, so exactly four bytes are taken and nothing more is consumed.
        return new DataInputStream(in).readInt();
    }

    public static byte[] intToBytes(int value) {
        // ByteBuffer is big-endian by default, so 1 becomes {0, 0, 0, 1} and 258 becomes {0, 0, 1,
        // 2}.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * Hides all but the first and last two characters, for log lines.
     */
    public static String maskString(String value) {
        // Null and values of four characters or fewer get only the mask, so no character of them
        // is shown. For example, "abcdef" becomes "ab****ef".
        if (value == null || value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
    }
}

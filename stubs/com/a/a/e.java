// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;

/** ByteString. */
public final class e {
    public static final e a = new e(ByteString.EMPTY);

    final ByteString bytes;

    private e(ByteString bytes) {
        this.bytes = bytes;
    }

    public static e a(byte[] data) {
        return new e(ByteString.copyFrom(data));
    }

    public String a(String charsetName) throws UnsupportedEncodingException {
        return bytes.toString(charsetName);
    }

    public byte[] b() {
        return bytes.toByteArray();
    }
}

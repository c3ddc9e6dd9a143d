// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** GeneratedMessageLite: a(i) = writeTo. */
public abstract class m implements c {
    public abstract void a(i output) throws IOException;

    public final byte[] w() {
        byte[] result = new byte[t()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            a(new i(output));
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
        return result;
    }
}

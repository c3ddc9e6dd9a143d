// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

import com.google.protobuf.CodedInputStream;

/** AbstractMessageLite.Builder: a(k) = mergeFrom(CodedInputStream). */
public abstract class a implements o {
    public abstract a a_4();

    public abstract a a(k input);

    public final o a(byte[] data) {
        a(new k(CodedInputStream.newInstance(data)));
        return this;
    }
}

// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

/** MessageLite.Builder: a(byte[]) = mergeFrom, c() = build. */
public interface o {
    o a(byte[] data);

    c c();
}

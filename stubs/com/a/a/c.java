// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

/** MessageLite: t() = getSerializedSize, w() = toByteArray, v() = newBuilderForType. */
public interface c {
    int t();

    byte[] w();

    o v();
}

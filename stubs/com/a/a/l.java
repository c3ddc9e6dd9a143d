// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

/** GeneratedMessageLite.Builder. */
public abstract class l extends a {
    public abstract l b_3();
}

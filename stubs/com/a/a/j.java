// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

/** Internal.EnumLiteMap (its lookup was stripped). */
public interface j {
}

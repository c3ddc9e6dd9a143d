// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/** UninitializedMessageException: build() of a message missing a required field. */
public class g extends UninitializedMessageException {
    public g() {
        super(Collections.<String>emptyList());
    }
}

// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** CodedInputStream; a malformed body throws unchecked (the shrunk runtime declared no exceptions here). */
public final class k {
    private final CodedInputStream input;

    k(CodedInputStream input) {
        this.input = input;
    }

    /** readTag */
    public int a() {
        try {
            return input.readTag();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** skipField */
    public boolean b(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** readString */
    public String c() {
        try {
            return input.readString();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** readInt32 (also enums) */
    public int d() {
        try {
            return input.readInt32();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** readInt64 */
    public long e() {
        try {
            return input.readInt64();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** readBytes */
    public e f() {
        try {
            return e.a(input.readByteArray());
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

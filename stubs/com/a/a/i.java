// Stand-in for the shrunk protobuf-lite runtime (com.a.a) the library was built against; hands on to protobuf-javalite.
package com.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * CodedOutputStream. The one-argument forms carry the only field number they were used with:
 * a(int)/b(int) enum field 1, a(e)/b(e) bytes field 4, a(long)/b(long) int64 field 5.
 */
public final class i {
    private final CodedOutputStream output;

    i(CodedOutputStream output) {
        this.output = output;
    }

    public void a(int field, String value) throws IOException {
        output.writeString(field, value);
    }

    public void a(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    public void a(int value) throws IOException {
        output.writeEnum(1, value);
    }

    public void a(e value) throws IOException {
        output.writeBytes(4, value.bytes);
    }

    public void a(long value) throws IOException {
        output.writeInt64(5, value);
    }

    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int b(int value) {
        return CodedOutputStream.computeEnumSize(1, value);
    }

    public static int b(e value) {
        return CodedOutputStream.computeBytesSize(4, value.bytes);
    }

    public static int b(long value) {
        return CodedOutputStream.computeInt64Size(5, value);
    }

    public static int a(String value) {
        return CodedOutputStream.computeStringSizeNoTag(value);
    }
}

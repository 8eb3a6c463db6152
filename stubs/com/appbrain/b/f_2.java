// Stand-in for the obfuscated protobuf runtime's CodedOutputStream (com.appbrain.b.f_2): a wrapper
// that hands on to protobuf-javalite's CodedOutputStream.
package com.appbrain.b;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.io.OutputStream;

public final class f_2 {
  final CodedOutputStream out;

  private f_2(CodedOutputStream out) {
    this.out = out;
  }

  public static f_2 a(OutputStream output) {
    return new f_2(CodedOutputStream.newInstance(output));
  }

  public void a() throws IOException {
    out.flush();
  }

  public void a(int field, d_2 value) throws IOException {
    out.writeBytes(field, value.bytes);
  }

  public void a(int field, boolean value) throws IOException {
    out.writeBool(field, value);
  }

  public void a(int field, int value) throws IOException {
    out.writeInt32(field, value);
  }

  public void a(int field, long value) throws IOException {
    out.writeInt64(field, value);
  }

  public void a(int field, float value) throws IOException {
    out.writeFloat(field, value);
  }

  public void a(int field, n message) throws IOException {
    out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    out.writeUInt32NoTag(message.c());
    message.a(this);
  }

  public void b(int field, int value) throws IOException {
    out.writeEnum(field, value);
  }

  public void c(d_2 value) throws IOException {
    out.writeRawBytes(value.bytes);
  }

  public void e(int value) throws IOException {
    out.writeUInt32NoTag(value);
  }

  public static int a(int field) {
    return CodedOutputStream.computeFloatSize(field, 0f);
  }

  public static int b(int field) {
    return CodedOutputStream.computeBoolSize(field, false);
  }

  public static int b(int field, d_2 value) {
    return CodedOutputStream.computeBytesSize(field, value.bytes);
  }

  public static int b(int field, long value) {
    return CodedOutputStream.computeInt64Size(field, value);
  }

  public static int b(int field, n message) {
    int size = message.c();
    return CodedOutputStream.computeTagSize(field)
        + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
  }

  public static int b(d_2 value) {
    return CodedOutputStream.computeBytesSizeNoTag(value.bytes);
  }

  public static int c(int field, int value) {
    return CodedOutputStream.computeInt32Size(field, value);
  }

  public static int c(int value) {
    return CodedOutputStream.computeInt32SizeNoTag(value);
  }

  public static int d(int field, int value) {
    return CodedOutputStream.computeEnumSize(field, value);
  }
}

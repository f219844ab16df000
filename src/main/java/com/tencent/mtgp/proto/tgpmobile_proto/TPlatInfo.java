/*
 * Describes a platform by an int code, a name and a version string as a protocol buffer nano
 * message. Zero and empty strings count as unset and are not written. A shared empty array is
 * exposed for containers that hold repeated TPlatInfo. mergeFrom overwrites each field whenever
 * its tag appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPlatInfo extends MessageNano
{
  /**
   * Volatile so the double-checked lazy initialisation below is seen fully built by every thread.
   */
  private static volatile TPlatInfo[] cachedEmptyArray;
  public int platform;
  public String name;
  public String version;

  /**
   * Returns one shared zero-length array, created once under the library-wide lazy-init lock, for
   * use as a default repeated-field value.
   */
  public static TPlatInfo[] emptyArray()
  {
    if (cachedEmptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (cachedEmptyArray == null)
          cachedEmptyArray = new TPlatInfo[0];
      }
    }
    return cachedEmptyArray;
  }

  public TPlatInfo()
  {
    clear();
  }

  public TPlatInfo clear()
  {
    this.platform = 0;
    // The strings start as "" rather than null, so the equals checks in writeTo and
    // computeSerializedSize never see null after clear().
    this.name = "";
    this.version = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.platform != 0)
      output.writeInt32(1, this.platform);
    // An empty name or version is skipped, so it cannot be told apart from unset after decoding.
    if (!this.name.equals(""))
      output.writeString(2, this.name);
    if (!this.version.equals(""))
      output.writeString(3, this.version);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.platform != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
    if (!this.name.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    if (!this.version.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
    return size;
  }

  @Override
  public TPlatInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.platform = input.readInt32();
        continue;
      case 18:
        this.name = input.readString();
        continue;
      // Tag 26 (field 3, length-delimited) breaks out of the switch so version is read by the
      // statement below.
      case 26:
      }
      this.version = input.readString();
    }
  }
}

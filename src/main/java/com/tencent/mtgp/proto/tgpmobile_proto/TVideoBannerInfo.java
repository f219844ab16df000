/*
 * Holds a banner's image address and target link as a protocol buffer nano message with two string
 * fields. An empty string counts as unset and is not written. emptyArray gives containers one
 * shared zero-length array as the default for repeated banners. mergeFrom overwrites each string
 * whenever its tag appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TVideoBannerInfo extends MessageNano
{
  /**
   * Volatile so that a thread seeing it non-null also sees the finished array created under the
   * lock.
   */
  private static volatile TVideoBannerInfo[] cachedEmptyArray;
  public String imageUrl;
  public String link;

  /**
   * Double-checked lazy initialisation: the outer check skips the lock after the first call, and
   * the inner one stops a second array being made by a racing thread.
   */
  public static TVideoBannerInfo[] emptyArray()
  {
    if (cachedEmptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (cachedEmptyArray == null)
          cachedEmptyArray = new TVideoBannerInfo[0];
      }
    }
    return cachedEmptyArray;
  }

  public TVideoBannerInfo()
  {
    clear();
  }

  public TVideoBannerInfo clear()
  {
    // Both strings default to "" so the equals("") tests below never meet null after clear().
    this.imageUrl = "";
    this.link = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each string is written only when non-empty; computeSerializedSize repeats the same tests so
    // the sizes match.
    if (!this.imageUrl.equals(""))
      output.writeString(1, this.imageUrl);
    if (!this.link.equals(""))
      output.writeString(2, this.link);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (!this.imageUrl.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
    if (!this.link.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.link);
    return size;
  }

  @Override
  public TVideoBannerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 10:
        this.imageUrl = input.readString();
        continue;
      // Tag 18 (field 2, length-delimited) exits the switch, so link is read by the statement
      // below and the loop then reads the next tag.
      case 18:
      }
      this.link = input.readString();
    }
  }
}

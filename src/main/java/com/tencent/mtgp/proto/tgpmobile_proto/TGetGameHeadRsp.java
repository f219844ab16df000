/*
 * Holds a game head response with two nested messages, a status and two flags, and converts it to
 * and from protobuf bytes. Each field is emitted only when it is non-null, non-zero or true, under
 * the same tests in computeSerializedSize and writeTo. mergeFrom creates a nested object the first
 * time its tag appears and merges later occurrences into it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameHeadRsp extends MessageNano
{
  public TGameDetailHeadInfo headInfo;
  public TPlatformInfo platformInfo;
  public int status;
  public boolean favorite;
  public boolean subscribed;

  public TGetGameHeadRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // j and i alternate as the running total, each step adding the next present field to the
    // previous sum. The last one, i, holds the size of all five fields.
    int j = super.computeSerializedSize();
    int i = j;
    if (this.headInfo != null)
      i = j + CodedOutputByteBufferNano.computeMessageSize(1, this.headInfo);
    j = i;
    if (this.platformInfo != null)
      j = i + CodedOutputByteBufferNano.computeMessageSize(2, this.platformInfo);
    i = j;
    if (this.status != 0)
      i = j + CodedOutputByteBufferNano.computeInt32Size(3, this.status);
    j = i;
    // A false flag costs nothing, while true costs two bytes: the tag plus a one-byte varint.
    if (this.favorite)
      j = i + CodedOutputByteBufferNano.computeBoolSize(4, this.favorite);
    i = j;
    if (this.subscribed)
      i = j + CodedOutputByteBufferNano.computeBoolSize(5, this.subscribed);
    return i;
  }

  @Override
  public TGetGameHeadRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        if (this.headInfo == null)
          this.headInfo = new TGameDetailHeadInfo();
        input.readMessage(this.headInfo);
        break;
      case 18:
        if (this.platformInfo == null)
          this.platformInfo = new TPlatformInfo();
        input.readMessage(this.platformInfo);
        break;
      // Tag 24 is varint field 3, and tags 32 and 40 hold the two booleans.
      case 24:
        this.status = input.readInt32();
        break;
      case 32:
        this.favorite = input.readBool();
        break;
      case 40:
        this.subscribed = input.readBool();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameHeadRsp reset()
  {
    // Nulling both nested messages makes the next mergeFrom allocate new objects rather than merge
    // into old ones.
    this.headInfo = null;
    this.platformInfo = null;
    this.status = 0;
    this.favorite = false;
    this.subscribed = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.headInfo != null)
      output.writeMessage(1, this.headInfo);
    if (this.platformInfo != null)
      output.writeMessage(2, this.platformInfo);
    if (this.status != 0)
      output.writeInt32(3, this.status);
    if (this.favorite)
      output.writeBool(4, this.favorite);
    if (this.subscribed)
      output.writeBool(5, this.subscribed);
    super.writeTo(output);
  }
}

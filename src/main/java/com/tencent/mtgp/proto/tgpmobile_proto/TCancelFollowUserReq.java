/*
 * Request with two int64 ids, userId as field 1 and uid as field 2, each left out of the encoding
 * when 0. computeSerializedSize and writeTo use matching zero checks, and mergeFrom maps tag 8 to
 * userId and tag 16 to uid.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCancelFollowUserReq extends MessageNano
{
  public long userId;
  public long uid;

  public TCancelFollowUserReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.userId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
    // A userId of 5 with a uid of 0 encodes to 2 bytes, tag 8 and the value 5, with no field 2.
    if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.userId != 0L)
      output.writeInt64(1, this.userId);
    if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
    }
    super.writeTo(output);
  }

  @Override
  public TCancelFollowUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Reads uid and goes straight back to the loop. Tag 8, by contrast, leaves the switch to
          // reach the userId read below.
          case 16: {
              this.uid = input.readInt64();
              continue;
          }
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
      }
      this.userId = input.readInt64();
    }
  }

  public TCancelFollowUserReq reset()
  {
    this.userId = 0L;
    this.uid = 0L;
    this.cachedSize = -1;
    return this;
  }
}

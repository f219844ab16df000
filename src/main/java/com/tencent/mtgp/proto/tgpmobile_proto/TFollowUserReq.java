/*
 * Request message with two int64 ids: userId in field 1 and uid in field 2. Each is dropped from
 * the output when zero and is reset to zero by clear.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TFollowUserReq extends MessageNano
{
  public long userId;
  public long uid;

  public TFollowUserReq()
  {
    clear();
  }

  public TFollowUserReq clear()
  {
    this.userId = 0L;
    this.uid = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.userId != 0L) {
      output.writeInt64(1, this.userId);
    }
    if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
    }
    if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
    }
    return size;
  }

  public TFollowUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          int tag = input.readTag();
          switch (tag) {
              // The order of the cases does not matter to the switch. Tag 16 is field 2 as a
              // varint and fills uid; tag 8 is field 1 and fills userId.
              case 16: {
                  this.uid = input.readInt64();
                  break;
              }
              case 0:
                  return this;
              case 8:
                  this.userId = input.readInt64();
                  break;
              default:
                  // Unrecognized fields are skipped, so a sender may include fields this class
                  // lacks. A false return, for an end-group tag, stops parsing and keeps what was
                  // read.
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}

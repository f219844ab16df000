/*
 * A nano request message carrying two 64-bit ids, forumId (field 1) and userId (field 2). Each is
 * written as a varint only when non-zero, counted the same way in computeSerializedSize, and
 * decoded from tags 8 and 16 in mergeFrom, where later occurrences overwrite earlier ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetForumInfoReq extends MessageNano
{

  public long forumId;
  public long userId;

  public TGetForumInfoReq()
  {
    clear();
  }

  public TGetForumInfoReq clear()
  {
    this.forumId = 0L;
    this.userId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each id is written only when non-zero, so 0 cannot be sent as an explicit id.
    if (this.forumId != 0L) {
      output.writeInt64(1, this.forumId);
    }
    if (this.userId != 0L) {
      output.writeInt64(2, this.userId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.forumId != 0L) {
      // A negative id costs the maximum 10 varint bytes plus 1 tag byte, while an id of 1000 costs
      // 1 + 2 = 3 bytes.
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.forumId);
    }
    if (this.userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
    }
    return size;
  }

  public TGetForumInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      // Tags 8 and 16 map to fields 1 and 2, and unknown tags fall through to default and are
      // skipped.
      case 8: 
        this.forumId = input.readInt64();
        break;
      case 16: 
        this.userId = input.readInt64();
        break;
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}

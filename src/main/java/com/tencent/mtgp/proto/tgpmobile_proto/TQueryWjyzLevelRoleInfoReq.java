/*
 * Serializes and parses a request carrying a single 64-bit uin value as protobuf field 1, written
 * only when it is non-zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQueryWjyzLevelRoleInfoReq extends MessageNano
{
  public long uin;

  public TQueryWjyzLevelRoleInfoReq()
  {
    reset();
  }

  public TQueryWjyzLevelRoleInfoReq reset()
  {
    this.uin = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero uin produces no bytes at all, so an empty message and a message with uin 0 look the
    // same on the wire and both parse back to 0.
    if (this.uin != 0L)
      output.writeInt64(1, this.uin);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.uin != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.uin);
    return size;
  }

  public TQueryWjyzLevelRoleInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 with varint wire type; any other tag is skipped or ends parsing.
      case 8:
        this.uin = input.readInt64();
        break;
      }
    }
  }
}

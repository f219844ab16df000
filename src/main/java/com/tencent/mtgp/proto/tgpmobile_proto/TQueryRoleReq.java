/*
 * Serializes and parses a role query request carrying a zone id and a role type in protobuf nano
 * format, skipping zero values on both write and size so the two agree.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQueryRoleReq extends MessageNano
{
  public int zoneId;
  public int roleType;

  public TQueryRoleReq()
  {
    reset();
  }

  public TQueryRoleReq reset()
  {
    this.zoneId = 0;
    this.roleType = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Field numbers here start at 2: zone id is field 2 and role type is field 3. The tags read
    // back in mergeFrom are therefore 16 and 24, and a field 1 entry would be skipped as unknown.
    if (this.zoneId != 0)
      output.writeInt32(2, this.zoneId);
    if (this.roleType != 0)
      output.writeInt32(3, this.roleType);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.zoneId != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.zoneId);
    if (this.roleType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.roleType);
    return size;
  }

  public TQueryRoleReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // A false return from parseUnknownField falls through to case 0 and ends parsing.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 16:
        this.zoneId = input.readInt32();
        break;
      case 24:
        this.roleType = input.readInt32();
        break;
      }
    }
  }
}

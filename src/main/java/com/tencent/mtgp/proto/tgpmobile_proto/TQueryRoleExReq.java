/*
 * Serializes and parses a request message with a role type, a zone id and a flag for deleted
 * roles, using the protobuf nano wire format. writeTo and computeSerializedSize skip the same
 * default values, so their byte counts agree. mergeFrom reads tags until the input ends,
 * overwriting whichever fields appear.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQueryRoleExReq extends MessageNano
{
  public int roleType;
  public int zoneId;
  public boolean includeDeleted;

  public TQueryRoleExReq()
  {
    reset();
  }

  public TQueryRoleExReq reset()
  {
    this.roleType = 0;
    this.zoneId = 0;
    this.includeDeleted = false;
    // Minus one marks the cached size as stale, so the next size query recomputes it from the
    // cleared fields.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.roleType != 0)
      output.writeInt32(1, this.roleType);
    if (this.zoneId != 0)
      output.writeInt32(2, this.zoneId);
    if (this.includeDeleted)
      output.writeBool(3, this.includeDeleted);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.roleType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.roleType);
    if (this.zoneId != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.zoneId);
    if (this.includeDeleted)
      size += CodedOutputByteBufferNano.computeBoolSize(3, this.includeDeleted);
    return size;
  }

  public TQueryRoleExReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unknown fields are skipped; when parseUnknownField reports false, control falls through to
      // case 0 and parsing stops.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tags 16 and 24 follow the same rule
      // as fields 2 and 3.
      case 8:
        this.roleType = input.readInt32();
        break;
      case 16:
        this.zoneId = input.readInt32();
        break;
      case 24:
        this.includeDeleted = input.readBool();
        break;
      }
    }
  }
}

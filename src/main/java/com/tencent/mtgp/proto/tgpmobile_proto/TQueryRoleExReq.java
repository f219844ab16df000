package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request message carrying a role type, zone and an include-deleted flag; fields 1 to 3 are all
 * varints.
 */
public final class TQueryRoleExReq extends MessageNano
{
  public int roleType;
  public int zoneId;
  public boolean includeDeleted;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TQueryRoleExReq()
  {
    reset();
  }

  public TQueryRoleExReq reset()
  {
    this.roleType = 0;
    this.zoneId = 0;
    this.includeDeleted = false;
    // Minus one marks the cached serialized size as not yet computed.
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Zero and false are proto3 defaults and are left off the wire, so a reader sees them as
    // unset.
    if (this.roleType != 0)
      output.a(1, this.roleType);
    if (this.zoneId != 0)
      output.a(2, this.zoneId);
    if (this.includeDeleted)
      output.a(3, this.includeDeleted);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Must add exactly what the writer emits, or the length prefix of an enclosing message goes
    // wrong.
    int i = super.b();
    if (this.roleType != 0)
      i += CodedOutputByteBufferNano.c(1, this.roleType);
    if (this.zoneId != 0)
      i += CodedOutputByteBufferNano.c(2, this.zoneId);
    if (this.includeDeleted)
      i += CodedOutputByteBufferNano.b(3, this.includeDeleted);
    return i;
  }

  public TQueryRoleExReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      // Unknown tags are skipped; a false return means an end-group tag, which falls through and
      // ends the merge.
      default:
        if (WireFormatNano.a(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 with wire type 0, computed as (1 << 3) | 0.
      case 8:
        this.roleType = input.f();
        break;
      case 16:
        this.zoneId = input.f();
        break;
      case 24:
        this.includeDeleted = input.g();
        break;
      }
    }
  }
}

package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with a result code, an optional nested role and a message string.
 */
public final class TQueryWjyzLevelRoleInfoRsp extends MessageNano
{
  public int resultCode;
  public RoleInfo roleInfo;
  public String message;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TQueryWjyzLevelRoleInfoRsp()
  {
    reset();
  }

  public TQueryWjyzLevelRoleInfoRsp reset()
  {
    this.resultCode = 0;
    // Null means no role; it is written only when set, so an absent role stays null after parsing.
    this.roleInfo = null;
    this.message = "";
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.resultCode != 0)
      output.a(1, this.resultCode);
    if (this.roleInfo != null)
      output.a(2, this.roleInfo);
    // An empty message is omitted; the field must never be null, since equals would throw.
    if (!this.message.equals(""))
      output.a(3, this.message);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    if (this.resultCode != 0)
      i += CodedOutputByteBufferNano.c(1, this.resultCode);
    if (this.roleInfo != null)
      i += CodedOutputByteBufferNano.c(2, this.roleInfo);
    // Strings are sized by their encoded bytes plus the length prefix and tag.
    if (!this.message.equals(""))
      i += CodedOutputByteBufferNano.b(3, this.message);
    return i;
  }

  public TQueryWjyzLevelRoleInfoRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (WireFormatNano.a(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.resultCode = input.f();
        break;
      // Tag 18 is field 2, length-delimited; a repeated occurrence merges into the same object
      // instead of replacing it.
      case 18:
        if (this.roleInfo == null)
          this.roleInfo = new RoleInfo();
        input.a(this.roleInfo);
        break;
      // Tag 26 is field 3, length-delimited text.
      case 26:
        this.message = input.h();
        break;
      }
    }
  }

  /**
   * Nested role record with an id, a name and a VIP level.
   */
  public static final class RoleInfo extends MessageNano
  {
    public int roleId;
    public String name;
    public int vipLevel;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
      return mergeFrom(input);
    }

    public RoleInfo()
    {
      reset();
    }

    public RoleInfo reset()
    {
      this.roleId = 0;
      this.name = "";
      this.vipLevel = 0;
      this.n = -1;
      return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException
    {
      if (this.roleId != 0)
        output.a(1, this.roleId);
      // The name must not be null; an empty name is left off the wire.
      if (!this.name.equals(""))
        output.a(2, this.name);
      if (this.vipLevel != 0)
        output.a(3, this.vipLevel);
      super.a(output);
    }

    @Override
    protected int b()
    {
      int i = super.b();
      if (this.roleId != 0)
        i += CodedOutputByteBufferNano.c(1, this.roleId);
      if (!this.name.equals(""))
        i += CodedOutputByteBufferNano.b(2, this.name);
      if (this.vipLevel != 0)
        i += CodedOutputByteBufferNano.c(3, this.vipLevel);
      return i;
    }

    public RoleInfo mergeFrom(CodedInputByteBufferNano input)
    {
      while (true)
      {
        int tag = input.a();
        switch (tag)
        {
        default:
          if (WireFormatNano.a(input, tag))
            continue;
        case 0:
          return this;
        case 8:
          this.roleId = input.f();
          break;
        // Tag 18 reads the name field, and tag 24 reads the VIP level varint.
        case 18:
          this.name = input.h();
          break;
        case 24:
          this.vipLevel = input.f();
          break;
        }
      }
    }
  }
}

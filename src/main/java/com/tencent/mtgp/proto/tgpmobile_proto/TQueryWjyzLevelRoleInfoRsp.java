/*
 * Serializes and parses a response with a result code, an optional nested role record and a
 * message string, in protobuf nano format. The nested RoleInfo is written as a length-delimited
 * sub-message whose size comes from its own computeSerializedSize, so the outer size depends on
 * the inner one. Zero numbers, a null roleInfo and empty strings are treated as unset and produce
 * no bytes.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQueryWjyzLevelRoleInfoRsp extends MessageNano
{
  public int resultCode;
  public RoleInfo roleInfo;
  public String message;

  public TQueryWjyzLevelRoleInfoRsp()
  {
    reset();
  }

  public TQueryWjyzLevelRoleInfoRsp reset()
  {
    this.resultCode = 0;
    // Null, not an empty RoleInfo, marks the nested record as absent; writeTo and
    // computeSerializedSize test for null before writing it.
    this.roleInfo = null;
    this.message = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.resultCode != 0)
      output.writeInt32(1, this.resultCode);
    if (this.roleInfo != null)
      output.writeMessage(2, this.roleInfo);
    if (!this.message.equals(""))
      output.writeString(3, this.message);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.resultCode != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
    if (this.roleInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.roleInfo);
    if (!this.message.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
    return size;
  }

  public TQueryWjyzLevelRoleInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 8:
        this.resultCode = input.readInt32();
        break;
      // Tag 18 is field 2, length-delimited. An existing roleInfo is reused, so a second field 2
      // entry merges into it: fields it carries overwrite earlier values, and fields it omits keep
      // them.
      case 18:
        if (this.roleInfo == null)
          this.roleInfo = new RoleInfo();
        input.readMessage(this.roleInfo);
        break;
      case 26:
        this.message = input.readString();
        break;
      }
    }
  }

  /**
   * Nested role record with an id, a name and a VIP level, encoded as fields 1, 2 and 3 with the
   * same skip-if-default rules as the outer message.
   */
  public static final class RoleInfo extends MessageNano
  {
    public int roleId;
    public String name;
    public int vipLevel;

    public RoleInfo()
    {
      reset();
    }

    public RoleInfo reset()
    {
      this.roleId = 0;
      this.name = "";
      this.vipLevel = 0;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      if (this.roleId != 0)
        output.writeInt32(1, this.roleId);
      // An empty name is not written, so it parses back as the empty string set by reset.
      if (!this.name.equals(""))
        output.writeString(2, this.name);
      if (this.vipLevel != 0)
        output.writeInt32(3, this.vipLevel);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.roleId != 0)
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.roleId);
      if (!this.name.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      if (this.vipLevel != 0)
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.vipLevel);
      return size;
    }

    public RoleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        case 8:
          this.roleId = input.readInt32();
          break;
        // Tag 18 is field 2 as a length-delimited string; tags 8 and 24 are fields 1 and 3 as
        // varints.
        case 18:
          this.name = input.readString();
          break;
        case 24:
          this.vipLevel = input.readInt32();
          break;
        }
      }
    }
  }
}

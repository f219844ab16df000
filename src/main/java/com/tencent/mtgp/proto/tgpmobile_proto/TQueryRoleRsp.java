/*
 * Serializes and parses a response that holds only a list of role entries, in protobuf nano
 * format. Each non-null entry is written as field 1 with its own length prefix, and
 * computeSerializedSize sums the same entries so the two stay in step. mergeFrom appends parsed
 * entries to whatever array is already present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQueryRoleRsp extends MessageNano
{
  public TRoleInfo[] roles;

  public TQueryRoleRsp()
  {
    reset();
  }

  public TQueryRoleRsp reset()
  {
    // An empty array, not null, is the cleared state; the null checks in writeTo and
    // computeSerializedSize still allow a caller to assign null.
    this.roles = TRoleInfo.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.roles != null) && (this.roles.length > 0))
      for (int i = 0; i < this.roles.length; i++)
      {
        TRoleInfo role = this.roles[i];
        if (role != null)
          output.writeMessage(1, role);
      }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.roles != null) && (this.roles.length > 0))
      for (int j = 0; j < this.roles.length; j++)
      {
        TRoleInfo role = this.roles[j];
        if (role != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, role);
      }
    return size;
  }

  public TQueryRoleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 10:
      {
        // Grow the array by the run of consecutive entries with the same tag
        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int m;
        if (this.roles == null)
          m = 0;
        else
          m = this.roles.length;
        TRoleInfo[] newRoles = new TRoleInfo[m + i];
        if (m != 0)
          System.arraycopy(this.roles, 0, newRoles, 0, m);
        while (m < -1 + newRoles.length)
        {
          newRoles[m] = new TRoleInfo();
          input.readMessage(newRoles[m]);
          input.readTag();
          m++;
        }
        newRoles[m] = new TRoleInfo();
        input.readMessage(newRoles[m]);
        this.roles = newRoles;
        break;
      }
      }
    }
  }
}

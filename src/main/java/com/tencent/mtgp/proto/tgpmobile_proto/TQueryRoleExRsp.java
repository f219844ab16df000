/*
 * Serializes and parses a response holding a list of role entries and a flag that more remain, in
 * protobuf nano format. Each non-null role is written as a length-delimited field 1 entry, and
 * null slots are skipped both when writing and when sizing. mergeFrom appends incoming roles to
 * any existing array rather than replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQueryRoleExRsp extends MessageNano
{
  public TRoleInfo[] roles;
  public boolean hasMore;

  public TQueryRoleExRsp()
  {
    reset();
  }

  public TQueryRoleExRsp reset()
  {
    this.roles = TRoleInfo.emptyArray();
    this.hasMore = false;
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
    if (this.hasMore)
      output.writeBool(2, this.hasMore);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.roles != null) && (this.roles.length > 0))
      for (int i = 0; i < this.roles.length; i++)
      {
        TRoleInfo role = this.roles[i];
        if (role != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, role);
      }
    if (this.hasMore)
      size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
    return size;
  }

  public TQueryRoleExRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts the run of
      // consecutive tag-10 entries, for example 3, so with 2 roles already held the new array has
      // 5 slots and the old 2 are copied in first.
      case 10:
      {
        // Grow the array by the run of consecutive entries with the same tag
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i;
        if (this.roles == null)
          i = 0;
        else
          i = this.roles.length;
        TRoleInfo[] newRoles = new TRoleInfo[i + j];
        if (i != 0)
          System.arraycopy(this.roles, 0, newRoles, 0, i);
        // All but the last entry read a message and then consume the following tag, which belongs
        // to the next entry in the run. The last entry is read without a tag read, so the outer
        // loop reads the tag that ends the run.
        while (i < -1 + newRoles.length)
        {
          newRoles[i] = new TRoleInfo();
          input.readMessage(newRoles[i]);
          input.readTag();
          i++;
        }
        newRoles[i] = new TRoleInfo();
        input.readMessage(newRoles[i]);
        this.roles = newRoles;
        break;
      }
      case 16:
        this.hasMore = input.readBool();
        break;
      }
    }
  }
}

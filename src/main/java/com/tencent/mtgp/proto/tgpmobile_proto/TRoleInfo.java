/*
 * Describes one role through three strings and two int32 values and converts it to and from
 * protobuf nano wire format. writeTo and computeSerializedSize treat empty strings and zeros as
 * absent. mergeFrom assigns each field from its tag, and a repeated tag overwrites the earlier
 * value. The static emptyArray() gives callers one shared zero-length array instead of a new
 * allocation each time.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRoleInfo extends MessageNano
{
  /**
   * Volatile lets a thread that sees a non-null reference outside the lock also see the fully
   * built array.
   */
  private static volatile TRoleInfo[] _emptyArray;
  public String icon;
  public int level;
  public String roleName;
  public String roleTitle;
  public int roleType;

  // lazily creates the shared empty array (double-checked locking)
  public static TRoleInfo[] emptyArray()
  {
    // The unlocked check avoids taking the lock once the array exists; the second check inside the
    // lock stops two threads that both saw null from each creating an array.
    if (_emptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new TRoleInfo[0];
      }
    }
    return _emptyArray;
  }

  public TRoleInfo()
  {
    clear();
  }

  public TRoleInfo clear()
  {
    // Strings are reset to "" rather than null because writeTo and computeSerializedSize call
    // equals on them.
    this.roleName = "";
    this.roleTitle = "";
    this.roleType = 0;
    this.level = 0;
    this.icon = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A string field is written as tag 10 (1 × 8 + 2), a varint length, then UTF-8 bytes; for
    // example, roleName "ab" costs 1 + 1 + 2 = 4 bytes.
    if (!this.roleName.equals(""))
      output.writeString(1, this.roleName);
    if (!this.roleTitle.equals(""))
      output.writeString(2, this.roleTitle);
    if (this.roleType != 0)
      output.writeInt32(3, this.roleType);
    // Varints use one byte per 7 bits, so a level of 150 takes two data bytes plus one tag byte.
    if (this.level != 0)
      output.writeInt32(4, this.level);
    if (!this.icon.equals(""))
      output.writeString(5, this.icon);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Size terms must follow the same conditions as the writes in writeTo().
    if (!this.roleName.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.roleName);
    if (!this.roleTitle.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.roleTitle);
    if (this.roleType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.roleType);
    if (this.level != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
    if (!this.icon.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(5, this.icon);
    return size;
  }

  public TRoleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unknown tags are skipped so newer senders' extra fields do not break parsing; a false
      // return falls into case 0 and ends the read.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.roleName = input.readString();
        break;
      case 18:
        this.roleTitle = input.readString();
        break;
      case 24:
        this.roleType = input.readInt32();
        break;
      case 32:
        this.level = input.readInt32();
        break;
      // Tag 42 is field 5 length-delimited (5 × 8 + 2); the case ends the switch, so the loop then
      // reads the next tag.
      case 42:
        this.icon = input.readString();
      }
    }
  }
}

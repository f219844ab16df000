package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Role description; all five fields are optional, with "" and 0 meaning unset.
 */
public final class TRoleInfo extends MessageNano
{
  /**
   * volatile lets emptyArray() publish the array safely without locking on every call.
   */
  private static volatile TRoleInfo[] _emptyArray;
  public String icon;
  public int level;
  public String roleName;
  public String roleTitle;
  public int roleType;

  // base-class parse entry point, delegates to the typed parser
  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  // lazily creates the shared empty array (double-checked locking)
  public static TRoleInfo[] emptyArray()
  {
    // Double-checked locking: the outer check avoids the lock once set, the inner one stops two
    // threads from each creating an array.
    if (_emptyArray == null)
    {
      synchronized (InternalNano.c)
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
    this.roleName = "";
    this.roleTitle = "";
    this.roleType = 0;
    this.level = 0;
    this.icon = "";
    // -1 marks the cached size as stale after a reset.
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Strings are compared with "" and not checked for null, so a null field throws here.
    if (!this.roleName.equals(""))
      output.a(1, this.roleName);
    if (!this.roleTitle.equals(""))
      output.a(2, this.roleTitle);
    if (this.roleType != 0)
      output.a(3, this.roleType);
    if (this.level != 0)
      output.a(4, this.level);
    if (!this.icon.equals(""))
      output.a(5, this.icon);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    // Size terms must follow the same conditions as the writes in a().
    if (!this.roleName.equals(""))
      i += CodedOutputByteBufferNano.b(1, this.roleName);
    if (!this.roleTitle.equals(""))
      i += CodedOutputByteBufferNano.b(2, this.roleTitle);
    if (this.roleType != 0)
      i += CodedOutputByteBufferNano.c(3, this.roleType);
    if (this.level != 0)
      i += CodedOutputByteBufferNano.c(4, this.level);
    if (!this.icon.equals(""))
      i += CodedOutputByteBufferNano.b(5, this.icon);
    return i;
  }

  public TRoleInfo mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int i = input.a();
      switch (i)
      {
      default:
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      case 10:
        this.roleName = input.h();
        break;
      case 18:
        this.roleTitle = input.h();
        break;
      case 24:
        this.roleType = input.f();
        break;
      case 32:
        this.level = input.f();
        break;
      // 42 is field 5 length-delimited (5*8+2).
      case 42:
        this.icon = input.h();
      }
    }
  }
}

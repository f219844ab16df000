/*
 * Compact user record with an id, two text fields, an avatar URL and a second name string,
 * nickName, which is distinct from nickname; these are protobuf fields 1 to 5. Fields 1 to 3 are
 * always written, while fields 4 and 5 are written only when non-empty. computeSerializedSize
 * tests the same conditions, so the size matches what writeTo emits. mergeFrom reads all five tags
 * back, and emptyArray hands out one shared zero-length array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBriefUserInfo extends MessageNano
{
  private static volatile TBriefUserInfo[] _emptyArray;
  public String nickname;
  public String signature;
  public long userId;
  public String avatarUrl;
  public String nickName;

  public TBriefUserInfo()
  {
    reset();
  }

  public static TBriefUserInfo[] emptyArray()
  {
    // Double-checked lazy initialisation. The volatile field lets the unlocked first check see a
    // fully built array, and the second check under the shared lock stops two threads from each
    // creating one.
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new TBriefUserInfo[0];
      }
    return _emptyArray;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = 0;
    // An empty avatarUrl adds nothing to the size, while a 10-character ASCII URL adds 12 bytes.
    if (!this.avatarUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
    }
    if (!this.nickName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.nickName);
    }
    return size + super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.userId) + CodedOutputByteBufferNano.computeStringSize(2, this.nickname) + CodedOutputByteBufferNano.computeStringSize(3, this.signature);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt64(1, this.userId);
    output.writeString(2, this.nickname);
    output.writeString(3, this.signature);
    if (!this.avatarUrl.equals("")) {
        output.writeString(4, this.avatarUrl);
    }
    if (!this.nickName.equals("")) {
        output.writeString(5, this.nickName);
    }
    super.writeTo(output);
  }

  @Override
  public TBriefUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tags 34 and 42 are fields 4 and 5 as length-delimited strings. Where a case sits in
          // the switch does not affect which tag it matches.
          case 34: {
              this.avatarUrl = input.readString();
              break;
          }
          case 42: {
              this.nickName = input.readString();
              break;
          }
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.userId = input.readInt64();
        break;
      case 18:
        this.nickname = input.readString();
        break;
      case 26:
        this.signature = input.readString();
      }
    }
  }

  public TBriefUserInfo reset()
  {
    this.userId = 0L;
    this.nickname = "";
    this.signature = "";
    this.avatarUrl = "";
    this.nickName = "";
    this.cachedSize = -1;
    return this;
  }
}

/*
 * Serializes and parses a user record: int64 userId, string nickName, avatarUrl, city and
 * province, and int32 gender on fields 1 to 6. computeSerializedSize and writeTo share the field
 * order and skip defaults, and mergeFrom overwrites fields by tag until end of input. Because 0
 * and "" are never sent, a zero gender or id reads back the same as an unset one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicUserInfo extends MessageNano
{
  public String avatarUrl;
  public String city;
  public int gender;
  public String nickName;
  public String province;
  public long userId;

  public TTopicUserInfo()
  {
    clear();
  }

  public TTopicUserInfo clear()
  {
    this.userId = 0L;
    this.nickName = "";
    this.avatarUrl = "";
    this.gender = 0;
    this.city = "";
    this.province = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // j and i alternate as running totals; j, returned at the end, holds the total after field 6.
    int j = super.computeSerializedSize();
    int i = j;
    if (this.userId != 0L)
      i = j + CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
    j = i;
    if (!this.nickName.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
    i = j;
    if (!this.avatarUrl.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
    j = i;
    if (this.gender != 0)
      j = i + CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
    i = j;
    if (!this.city.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(5, this.city);
    j = i;
    if (!this.province.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(6, this.province);
    return j;
  }

  public TTopicUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Tag 8 is field 1 as a varint (1 << 3 | 0); string fields use wire type 2, e.g. 18 for
      // field 2.
      case 8:
        this.userId = input.readInt64();
        break;
      case 18:
        this.nickName = input.readString();
        break;
      case 26:
        this.avatarUrl = input.readString();
        break;
      // readInt32 accepts the 10-byte varint that writeInt32 produces for a negative gender.
      case 32:
        this.gender = input.readInt32();
        break;
      case 42:
        this.city = input.readString();
        break;
      case 50:
        this.province = input.readString();
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (this.userId != 0L)
      output.writeInt64(1, this.userId);
    if (!this.nickName.equals(""))
      output.writeString(2, this.nickName);
    if (!this.avatarUrl.equals(""))
      output.writeString(3, this.avatarUrl);
    if (this.gender != 0)
      output.writeInt32(4, this.gender);
    if (!this.city.equals(""))
      output.writeString(5, this.city);
    if (!this.province.equals(""))
      output.writeString(6, this.province);
    super.writeTo(output);
  }
}
